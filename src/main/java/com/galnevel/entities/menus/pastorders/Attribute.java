/*
 * Builds one attribute line of a past order item from a JSON object whose values sit in three
 * nested objects, "oi", "a" and "ao", and carries it between Android components as a Parcel. The
 * JSON constructor falls back to "" or zero when a nested object or key is absent. The Parcel
 * constructor reads the same six fields in the exact order writeToParcel writes them.
 */
package com.galnevel.entities.menus.pastorders;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Attribute implements Parcelable {
    public long item_id;
    public String quantity;
    public String type;
    public String name;
    public String choice;
    public float price;

    public Attribute(JSONObject attribute) throws Exception {
        if (attribute != null) {
            // isNull is true for an absent key as well as for a JSON null, so a missing "oi"
            // object or a missing item_id both give 0.
            this.item_id = (attribute.isNull("oi") || attribute.getJSONObject("oi").isNull("item_id")) ? 0 : attribute.getJSONObject("oi").getLong("item_id");
            this.quantity = (attribute.isNull("oi") ? "" : attribute.getJSONObject("oi").isNull("quantity") ? "" : attribute.getJSONObject("oi").getString("quantity"));
            this.type = (attribute.isNull("a") ? "" : attribute.getJSONObject("a").isNull("type") ? "" : attribute.getJSONObject("a").getString("type"));
            this.name = (attribute.isNull("a") ? "" : attribute.getJSONObject("a").isNull("name") ? "" : attribute.getJSONObject("a").getString("name"));
            this.choice = (attribute.isNull("ao") ? "" : attribute.getJSONObject("ao").isNull("choice") ? "" : attribute.getJSONObject("ao").getString("choice"));
            // price arrives as a string and is parsed, so "ao": {"price": "2.50"} gives 2.5f; a
            // non-numeric string makes Float.parseFloat throw out of the constructor.
            this.price = (attribute.isNull("ao") ? 0.0f : attribute.getJSONObject("ao").isNull("price") ? 0.0f : Float.parseFloat(attribute.getJSONObject("ao").getString("price")) );
        }
    }

    /**
     * The read order must match writeToParcel: one long, four strings, then one float.
     */
    public Attribute(Parcel in) {
        item_id = in.readLong();
        quantity = in.readString();
        type = in.readString();
        name = in.readString();
        choice = in.readString();
        price = in.readFloat();
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(item_id);
        dest.writeString(quantity);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(choice);
        dest.writeFloat(price);
    }
}
