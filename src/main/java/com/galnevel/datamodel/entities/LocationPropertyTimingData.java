/*
 * Holds one record of a day-keyed service schedule: two int ids and fifteen strings for service
 * flags, start and end hours, charge, discount, minimum order and timestamps. Each field has a
 * plain getter and setter. The record can go through Java serialization or an Android Parcel. For
 * the Parcel, writeToParcel writes the fields in one fixed order and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The no-arg constructor leaves every
 * int at 0 and every string null until setters fill them.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class  LocationPropertyTimingData implements Serializable,Parcelable {
    private int id;

    private int locationPropertyID;

    /**
     * Kept as free text; this class never parses or checks the day value.
     */
    private String day;

    /**
     * The three service flags are strings, not booleans, so whatever text the source supplies is
     * kept unchanged; nothing in this class interprets them.
     */
    private String is_pickup;

    private String is_delivery;

    private String is_dine_in;

    /**
     * Hour bounds are plain strings; no parsing happens here, and nothing checks that a start
     * comes before its end.
     */
    private String dinein_hours_start;

    private String dinein_hours_end ;
    
    private String pickup_hours_start;

    private String pickup_hours_end;

    private String delivery_hours_start;

    private String delivery_hours_end;
    
    /**
     * Charge, discount and minimum order are also strings, so any numeric conversion and
     * validation must happen in the code that reads them.
     */
    private String delivery_charge;
   
    private String discount;
    
    private String min_order;

    private String created;

    private String modified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocationPropertyID() {
        return locationPropertyID;
    }

    public void setLocationPropertyID(int locationPropertyID) {
        this.locationPropertyID = locationPropertyID;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIs_pickup() {
        return is_pickup;
    }

    public void setIs_pickup(String is_pickup) {
        this.is_pickup = is_pickup;
    }

    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getIs_dine_in() {
        return is_dine_in;
    }

    public void setIs_dine_in(String is_dine_in) {
        this.is_dine_in = is_dine_in;
    }

    public String getDinein_hours_start() {
        return dinein_hours_start;
    }

    public void setDinein_hours_start(String dinein_hours_start) {
        this.dinein_hours_start = dinein_hours_start;
    }

    public String getDinein_hours_end() {
        return dinein_hours_end;
    }

    public void setDinein_hours_end(String dinein_hours_end) {
        this.dinein_hours_end = dinein_hours_end;
    }

    public String getPickup_hours_start() {
        return pickup_hours_start;
    }

    public void setPickup_hours_start(String pickup_hours_start) {
        this.pickup_hours_start = pickup_hours_start;
    }

    public String getPickup_hours_end() {
        return pickup_hours_end;
    }

    public void setPickup_hours_end(String pickup_hours_end) {
        this.pickup_hours_end = pickup_hours_end;
    }

    public String getDelivery_hours_start() {
        return delivery_hours_start;
    }

    public void setDelivery_hours_start(String delivery_hours_start) {
        this.delivery_hours_start = delivery_hours_start;
    }

    public String getDelivery_hours_end() {
        return delivery_hours_end;
    }

    public void setDelivery_hours_end(String delivery_hours_end) {
        this.delivery_hours_end = delivery_hours_end;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMin_order() {
        return min_order;
    }

    public void setMin_order(String min_order) {
        this.min_order = min_order;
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

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<LocationPropertyTimingData> CREATOR = new Creator<LocationPropertyTimingData>() {
        @Override
        public LocationPropertyTimingData createFromParcel(Parcel in) {
            return new LocationPropertyTimingData(in);
        }

        @Override
        public LocationPropertyTimingData[] newArray(int size) {
            return new LocationPropertyTimingData[size];
        }
    };

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id and locationPropertyID as ints, then the fifteen strings in declaration order;
     * null strings are allowed by writeString. The Parcel constructor must read the same types in
     * the same order, so adding or moving a field means changing both methods, otherwise every
     * later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeInt(locationPropertyID);
        dest.writeString(day);
        dest.writeString(is_pickup);
        dest.writeString(is_delivery);
        dest.writeString(is_dine_in);
        dest.writeString(dinein_hours_start);
        dest.writeString(dinein_hours_end);
        dest.writeString(pickup_hours_start);
        dest.writeString(pickup_hours_end);
        dest.writeString(delivery_hours_start);
        dest.writeString(delivery_hours_end);
        dest.writeString(delivery_charge);
        dest.writeString(discount);
        dest.writeString(min_order);
        dest.writeString(created);
        dest.writeString(modified);

    }
    /**
     * Despite its name, dest is the source parcel here; each read mirrors one write in
     * writeToParcel, step for step.
     */
    public LocationPropertyTimingData(Parcel dest)
    {
         id=dest.readInt();
        locationPropertyID=dest.readInt();
        day=dest.readString();
        is_pickup=dest.readString();
        is_delivery=dest.readString();
        is_dine_in=dest.readString();
        dinein_hours_start=dest.readString();
        dinein_hours_end=dest.readString();
        pickup_hours_start=dest.readString();
        pickup_hours_end=dest.readString();
        delivery_hours_start=dest.readString();
        delivery_hours_end=dest.readString();
        delivery_charge=dest.readString();
        discount=dest.readString();
        min_order=dest.readString();
        created=dest.readString();
        modified=dest.readString();

    }
    /**
     * Used when building a record field by field through the setters rather than from a parcel.
     */
    public LocationPropertyTimingData()
    {

    }

}
