package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The order line joining an item to its past order; it carries how many of the item were ordered.
 * The details screen also overwrites quantity when the user picks another amount to reorder.
 */
public class OrdersItem implements Parcelable {
    public int quantity;

    /**
     * A missing or null quantity gives 0.
     */
    public OrdersItem(JSONObject ordersItem) throws Exception {
        // A null object leaves quantity at 0. A value that getInt cannot turn into a number
        // throws, and the exception leaves the constructor.
        if (ordersItem != null) {
            this.quantity = ordersItem.isNull("quantity") ? 0 : ordersItem.getInt("quantity");
        }
    }

    public OrdersItem(Parcel in) {
        // Reads the single int that writeToParcel writes.
        quantity = in.readInt();
    }

    public static final Creator<OrdersItem> CREATOR = new Creator<OrdersItem>() {
        @Override
        public OrdersItem createFromParcel(Parcel in) {
            return new OrdersItem(in);
        }

        @Override
        public OrdersItem[] newArray(int size) {
            return new OrdersItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quantity);
    }
}
