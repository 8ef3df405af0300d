/*
 * Holds the restaurant location of a past order, with its id and name both kept as strings, built
 * from JSON or from a Parcel. A null JSON object leaves both fields null instead of "".
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The restaurant location a past order was placed with. Missing or null keys become "".
 */
public class Location implements Parcelable {
    public String id;
    public String name;

    /**
     * Declared to throw because getString can fail on an unexpected value.
     */
    public Location(JSONObject location) throws Exception {
        if (location != null) {
            // isNull is true both for a missing key and for a JSON null, so either case gives "".
            // A numeric id such as 12 comes back as the text "12".
            this.id = location.isNull("id") ? "" : location.getString("id");
            this.name = location.isNull("name") ? "" : location.getString("name");
        }
    }

    public Location(Parcel in) {
        // Read in the order writeToParcel writes: id, then name.
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
