/*
 * Links one taxi service to one location by their ids, along with the record's own id and its
 * created and modified strings. It implements Serializable so instances can be written with Java
 * serialization, and every field is a plain int or String.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * Class is used to handle taxi-services location object .
 */
public class TaxiservicesLocationDataModel implements Serializable {


    private int id;

    private int taxiservice_id;

    private int location_id;

    private String created;

    private String modified;
    /**
     * Leaves all three ids at 0 and both strings null; callers fill each one through its setter.
     */
    public TaxiservicesLocationDataModel(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaxiservice_id() {
        return taxiservice_id;
    }

    public void setTaxiservice_id(int taxiservice_id) {
        this.taxiservice_id = taxiservice_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
