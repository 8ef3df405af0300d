/*
 * Turns one ordered item from JSON into name, id, price, an order-item link, a rating and a list
 * of attributes, and flattens that tree into a Parcel. Nested objects are built by their own
 * classes, so one malformed child makes this constructor throw. The Parcel form also carries
 * fanrating, which the JSON constructor leaves null. It omits isInCart, which therefore comes back
 * false after unparceling.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Item implements Parcelable {
    public String name;
    public int id;
    public float price;
    public OrdersItem OrdersItem;
    public Rating Rating;
    public Fanrating fanrating;
    public ArrayList<Attribute> attributes;
    public boolean isInCart = false;


    public Item(JSONObject item) throws Exception {
        if (item != null) {
            this.name = item.isNull("name") ? "" : item.getString("name");
            this.id = item.isNull("id") ? 0 : item.getInt("id");
            this.price = item.isNull("price") ? 0 : Float.parseFloat(item.getString("price"));
            this.OrdersItem = item.isNull("OrdersItem") ? null : new OrdersItem(item.getJSONObject("OrdersItem"));
            // Only the first element of the "Rating" array is kept; an empty array gives null, as
            // a missing key does.
            this.Rating = item.isNull("Rating") ? null : getRating(item.getJSONArray("Rating"));
            // A missing key gives null while an empty array gives an empty list; both survive the
            // Parcel round trip because writeTypedList records a null list separately.
            this.attributes = item.isNull("attributes") ? null : getAttributes(item.getJSONArray("attributes"));
        }
    }

    private Rating getRating(JSONArray rating) throws Exception {
        Rating rate = null;

        if(rating != null && rating.length() > 0) {
            rate = new Rating(rating.getJSONObject(0));
        }

        return rate;
    }

    private ArrayList<Attribute> getAttributes(JSONArray attrs) throws Exception {
        ArrayList<Attribute> attributes = new ArrayList<>();
        for(int i = 0; i < attrs.length(); i++){
            attributes.add(new Attribute(attrs.getJSONObject(i)));
        }

        return attributes;
    }

    /**
     * Field reads mirror writeToParcel's order exactly; moving one line on either side shifts
     * every later value.
     */
    public Item(Parcel in) {
        name = in.readString();
        id = in.readInt();
        price = in.readFloat();
        OrdersItem = in.readParcelable(OrdersItem.class.getClassLoader());
        Rating = in.readParcelable(Rating.class.getClassLoader());
        attributes = in.createTypedArrayList(Attribute.CREATOR);
        fanrating = in.readParcelable(Fanrating.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeFloat(price);
        dest.writeParcelable(OrdersItem, flags);
        dest.writeParcelable(Rating, flags);
        dest.writeTypedList(attributes);
        dest.writeParcelable(fanrating, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
