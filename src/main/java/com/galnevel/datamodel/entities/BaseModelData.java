/*
 * Abstract base that carries an id and an app id for Parcelable entities and writes both ints to a
 * Parcel before any subclass fields. The Parcel constructor reads them back in that same order, so
 * a subclass must call super first on both sides.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class BaseModelData implements Serializable, Parcelable {

    /**
     * Neither field has a setter, so each value is fixed by whichever constructor ran.
     */
    private int id;

    private int mobapp_id;

    BaseModelData(int id, int _mobapp_id) {
        super();
        this.id = id;


        this.mobapp_id = _mobapp_id;
    }

    public int getId() {
        return id;
    }


    public int getMobapp_id() {
        return mobapp_id;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(mobapp_id);
    }

    BaseModelData(Parcel in) {
        this.id = in.readInt();
        this.mobapp_id = in.readInt();
    }


}
