package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo whose parent is a catalog or an item; only parentID and largeImage go through the Parcel.
 */
public class Photo implements Parcelable {

    private int parentID;
    private String largeImage;

    private JSONObject jsonObject;


    /**
     * Read from parcel
     */
    public Photo(Parcel in) {
        this.parentID = in.readInt();
        this.largeImage = in.readString();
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
        // Order must match Photo(Parcel): parentID, then largeImage.
        dest.writeInt(this.parentID);
        dest.writeString(this.largeImage);
    }

    // this is used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };


    public Photo() {

    }

    public Photo(JSONObject jsonObject) {

        init(jsonObject);

    }


    public void init(JSONObject jsonObject) {

        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            parse();
        }

    }

    private void parse() {

        try {

            // CatalogsPhoto wins when both wrappers are present; with neither, parentID keeps its
            // prior value, 0 on a new object.
            if (jsonObject.has("CatalogsPhoto")){
                this.parentID = jsonObject.getJSONObject("CatalogsPhoto").getInt("catalog_id") ;
            }
            else if(jsonObject.has("ItemsPhoto")){
                this.parentID = jsonObject.getJSONObject("ItemsPhoto").getInt("item_id") ;
            }
            // If a parent wrapper lacks its id key, the exception skips this line and largeImage
            // stays unset.
            this.largeImage = jsonObject.has("largeImg") ? jsonObject.getString("largeImg") : null ;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getParentID() {
        return parentID;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }
}
