package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The average rating of an ordered item, from the first element of the item's "Rating" array.
 */
public class Rating implements Parcelable {
    /**
     * Also stays 0 when the constructor gets a null object.
     */
    public float itemrating = 0;

    /**
     * A missing or null itemrating gives 0.
     */
    public Rating(JSONObject rating) throws Exception {
        if (rating != null) {
            // The double is narrowed to float. For example, 4.5 stays 4.5, but 3.3333333333 keeps
            // only about seven significant digits.
            this.itemrating = rating.isNull("itemrating") ? 0 : (float) rating.getDouble("itemrating");
        }
    }

    public Rating(Parcel in) {
        itemrating = in.readFloat();
    }

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(itemrating);
    }
}
