/*
 * Holds a single float rating and moves it through an Android Parcel; it can only be built from a
 * Parcel, whose one float replaces the field's zero default.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

public class Fanrating implements Parcelable {
    public float rating = 0;

    public Fanrating(Parcel in) {
        rating = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Fanrating> CREATOR = new Creator<Fanrating>() {
        @Override
        public Fanrating createFromParcel(Parcel in) {
            return new Fanrating(in);
        }

        @Override
        public Fanrating[] newArray(int size) {
            return new Fanrating[size];
        }
    };
}
