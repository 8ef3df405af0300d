/*
 * Maps the header of a past order from JSON into strings plus two long timestamps, and passes it
 * through a Parcel. Every string defaults to "" and each timestamp to 0 when its key is absent or
 * JSON null, so a JSON-built Order has no null fields. A null argument, though, leaves every
 * string null. amount stays a string, with no numeric parsing.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Order implements Parcelable {
    public String id;
    public String mobapp_id;
    public String fan_id;
    public String location_id;
    public String ordertype;
    public String email;
    public String shipping_address_id;
    public String special_instruction;
    public String amount;
    public long created;
    public long modified;

    public Order(JSONObject order) throws Exception {
        if (order != null) {
            // getString converts a numeric JSON value, so an id of 42 is stored as "42".
            this.id = order.isNull("id") ? "" : order.getString("id");
            this.mobapp_id = order.isNull("mobapp_id") ? "" : order.getString("mobapp_id");
            this.fan_id = order.isNull("fan_id") ? "" : order.getString("fan_id");
            this.location_id = order.isNull("location_id") ? "" : order.getString("location_id");
            this.ordertype = order.isNull("ordertype") ? "" : order.getString("ordertype");
            this.email = order.isNull("email") ? "" : order.getString("email");
            this.shipping_address_id = order.isNull("shipping_address_id") ? "" : order.getString("shipping_address_id");
            this.special_instruction = order.isNull("special_instruction") ? "" : order.getString("special_instruction");
            this.amount = order.isNull("amount") ? "" : order.getString("amount");
            // getLong accepts a number or a numeric string; any other value throws out of the
            // constructor.
            this.created = order.isNull("created") ? 0 : order.getLong("created");
            this.modified = order.isNull("modified") ? 0 : order.getLong("modified");
        }
    }

    /**
     * Reads nine strings then two longs, in the order writeToParcel emits them; a new field has to
     * go at the same position in both methods.
     */
    public Order(Parcel in) {
        id = in.readString();
        mobapp_id = in.readString();
        fan_id = in.readString();
        location_id = in.readString();
        ordertype = in.readString();
        email = in.readString();
        shipping_address_id = in.readString();
        special_instruction = in.readString();
        amount = in.readString();
        created = in.readLong();
        modified = in.readLong();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mobapp_id);
        dest.writeString(fan_id);
        dest.writeString(location_id);
        dest.writeString(ordertype);
        dest.writeString(email);
        dest.writeString(shipping_address_id);
        dest.writeString(special_instruction);
        dest.writeString(amount);
        dest.writeLong(created);
        dest.writeLong(modified);
    }

}
