/*
 * Maps a delivery address from JSON, together with the first name of its linked fan, and passes it
 * through a Parcel. Strings default to "" and timestamps to 0 when a key is missing or JSON null,
 * so a JSON-built instance holds no nulls unless the argument itself was null. The Parcel form
 * holds twelve strings and two longs, with the longs placed between country_id and email.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ShippingAddress implements Parcelable {
    public String id;
    public String fan_id;
    public String name;
    public String phone;
    public String address_line_1;
    public String address_line_2;
    public String city;
    public String state;
    public String zipcode;
    public String country_id;
    public long created;
    public long modified;
    public String email;
    public String firstName;

    public ShippingAddress(JSONObject ship) throws Exception {
        if (ship != null) {
            this.id = ship.isNull("id") ? "" : ship.getString("id");
            this.fan_id = ship.isNull("fan_id") ? "" : ship.getString("fan_id");
            this.name = ship.isNull("name") ? "" : ship.getString("name");
            this.phone = ship.isNull("phone") ? "" : ship.getString("phone");
            this.address_line_1 = ship.isNull("address_line_1") ? "" : ship.getString("address_line_1");
            this.address_line_2 = ship.isNull("address_line_2") ? "" : ship.getString("address_line_2");
            this.city = ship.isNull("city") ? "" : ship.getString("city");
            this.state = ship.isNull("state") ? "" : ship.getString("state");
            this.zipcode = ship.isNull("zipcode") ? "" : ship.getString("zipcode");
            this.country_id = ship.isNull("country_id") ? "" : ship.getString("country_id");
            // getLong takes a number or a numeric string, so both 42 and "42" give 42L; any other
            // value throws.
            this.created = ship.isNull("created") ? 0 : ship.getLong("created");
            this.modified = ship.isNull("modified") ? 0 : ship.getLong("modified");
            this.email = ship.isNull("email") ? "" : ship.getString("email");
            // firstName comes from the nested "Fan" object rather than from the address itself; if
            // the object or its key is absent, the result is "".
            this.firstName = ship.isNull("Fan") ? "" : ship.getJSONObject("Fan").isNull("firstName") ? "" : ship.getJSONObject("Fan").getString("firstName");
        }
    }

    /**
     * created and modified sit after country_id and before email, matching writeToParcel; a
     * mismatch would read string data as longs and shift every later field.
     */
    public ShippingAddress(Parcel in) {
        id = in.readString();
        fan_id = in.readString();
        name = in.readString();
        phone = in.readString();
        address_line_1 = in.readString();
        address_line_2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        country_id = in.readString();
        created = in.readLong();
        modified = in.readLong();
        email = in.readString();
        firstName = in.readString();
    }

    public static final Creator<ShippingAddress> CREATOR = new Creator<ShippingAddress>() {
        @Override
        public ShippingAddress createFromParcel(Parcel in) {
            return new ShippingAddress(in);
        }

        @Override
        public ShippingAddress[] newArray(int size) {
            return new ShippingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fan_id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address_line_1);
        dest.writeString(address_line_2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(country_id);
        dest.writeLong(created);
        dest.writeLong(modified);
        dest.writeString(email);
        dest.writeString(firstName);
    }
}
