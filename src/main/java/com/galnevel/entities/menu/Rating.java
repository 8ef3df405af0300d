package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Rating built from the first element of a JSON array; later elements are ignored.
 */
public class Rating implements Parcelable {

    private int parentID, id, ratingCount ;
    private float itemRating = 0;
    private JSONArray jsonArray;


    /**
     * Read from parcel
     */
    public Rating(Parcel in) {
        this.parentID = in.readInt();
        this.id = in.readInt();
        this.ratingCount = in.readInt();
        this.itemRating = in.readFloat();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match Rating(Parcel): parentID, id, ratingCount, itemRating.
        dest.writeInt(this.parentID);
        dest.writeInt(this.id);
        dest.writeInt(this.ratingCount);
        dest.writeFloat(this.itemRating);
    }

    // this is used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    public Rating() {

    }

    public Rating(JSONArray jsonArray) {

        init(jsonArray);

    }


    public void init(JSONArray jsonArray) {

        // A null or empty array leaves all fields at their defaults, 0 for every number.
        if (jsonArray != null && jsonArray.length() != 0) {
            this.jsonArray = jsonArray;
            parse();
        }

    }

    private void parse() {

        try {

            // Each missing key defaults to 0; a failure stops the sequence, so fields after the
            // failing one keep their previous values.
            this.id = jsonArray.getJSONObject(0).has("id") ? jsonArray.getJSONObject(0).getInt("id") : 0 ;
            this.parentID = jsonArray.getJSONObject(0).has("item_id") ? jsonArray.getJSONObject(0).getInt("item_id") : 0 ;
            this.ratingCount = jsonArray.getJSONObject(0).has("ratingcount") ? jsonArray.getJSONObject(0).getInt("ratingcount") : 0 ;
            // getDouble is narrowed to float, so precision beyond float is lost.
            this.itemRating = jsonArray.getJSONObject(0).has("itemrating") ? (float) jsonArray.getJSONObject(0).getDouble("itemrating") : 0 ;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getParentID() {
        return parentID;
    }

    public int getId() {
        return id;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public float getItemRating() {
        return itemRating;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setItemRating(float itemRating) {
        this.itemRating = itemRating;
    }
}
