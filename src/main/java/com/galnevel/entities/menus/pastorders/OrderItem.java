/*
 * Assembles one past order from a JSON object holding its Order header, ShippingAddress, Location
 * and an "Item" array, building each part through that class's own JSON constructor. The same
 * nested tree is written to and rebuilt from a Parcel, with each part parceled by its own
 * writeToParcel. The raw JSON object is kept in jsonObject but is not parceled.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderItem implements Parcelable {
    public Order Order;
    public ShippingAddress ShippingAddress;
    public Location Location;
    public ArrayList<Item> Item_2;

    JSONObject jsonObject;

    public OrderItem(JSONObject orderItem) throws Exception {
        jsonObject = orderItem;
        if (orderItem != null) {
            this.Order = orderItem.isNull("Order") ? null : new Order(orderItem.getJSONObject("Order"));
            this.ShippingAddress = orderItem.isNull("ShippingAddress") ? null : new ShippingAddress(orderItem.getJSONObject("ShippingAddress"));
            this.Location = orderItem.isNull("Location") ? null : new Location(orderItem.getJSONObject("Location"));
            // The "Item" array lands in Item_2; a missing key leaves it null, and an empty array
            // gives an empty list.
            this.Item_2 = orderItem.isNull("Item") ? null : getItems(orderItem.getJSONArray("Item"));
        }
    }

    private ArrayList<Item> getItems(JSONArray items) throws Exception {
        ArrayList<Item> items_ = new ArrayList<>();
        for(int i =0; i < items.length(); i++){
            items_.add(new Item(items.getJSONObject(i)));
        }

        return items_;
    }

    /**
     * readParcelable returns null where writeParcelable wrote null, so parts absent from the JSON
     * stay absent after unparceling.
     */
    public OrderItem(Parcel in) {
        Order = in.readParcelable(Order.class.getClassLoader());
        ShippingAddress = in.readParcelable(ShippingAddress.class.getClassLoader());
        Location = in.readParcelable(Location.class.getClassLoader());
        Item_2 = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Order, flags);
        dest.writeParcelable(ShippingAddress, flags);
        dest.writeParcelable(Location, flags);
        dest.writeTypedList(Item_2);
    }
}
