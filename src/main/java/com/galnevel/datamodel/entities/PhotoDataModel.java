package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Single photo of an album (or of a team member). Through IPhotoData it reports type 1 in section
 * 5, the photos section.
 */
public class PhotoDataModel implements Serializable,Parcelable,IPhotoData {
    private int id;
    /**
     * Id of the record the photo belongs to; _class names that record's model.
     */
    private int foreign_id;
    private String _class;
    private String thumbImg;
    private String largeImg;
    private String caption;
    private int sortOrder;
    private String created;
    private String modified;
    /**
     * Contact address for the photo. The text "null" marks that there is none.
     */
    private String email;

    /**
     * Used to build a photo from server data through the setters. Fields stay 0 or null until
     * those run.
     */
    public PhotoDataModel(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setForeign_id(int foreign_id) {
        this.foreign_id = foreign_id;
    }

    public void set_class(String _class) {
        this._class = _class;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getLargeImg() {
        return largeImg;
    }

    public void setLargeImg(String largeImg) {
        this.largeImg = largeImg;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Returns the stored text as it is. Both null and the text "null" can come back, and a plain
     * null check catches only the first.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order is two ints, four strings, one int, three strings. The Parcel constructor
        // reads the same sequence. Strings placed next to each other would swap silently if
        // reordered on one side only.
        dest.writeInt(id);
        dest.writeInt(foreign_id);
        dest.writeString(_class);
        dest.writeString(thumbImg);
        dest.writeString(largeImg);
        dest.writeString(caption);
        dest.writeInt(sortOrder);
        dest.writeString(created);
        dest.writeString(modified);
        // email is the last field. A field added later must be appended after it on both sides.
        dest.writeString(email);

    }
    /**
     * AlbumData and MultyBioDataModel use this CREATOR to rebuild their photo lists.
     */
    public static final Creator<PhotoDataModel>CREATOR=new Creator<PhotoDataModel>() {
        @Override
        public PhotoDataModel createFromParcel(Parcel source) {
            return new PhotoDataModel(source);
        }

        @Override
        public PhotoDataModel[] newArray(int size) {
            return new PhotoDataModel[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public PhotoDataModel(Parcel dest){
        // The parameter named dest is the Parcel being read from.
        id=dest.readInt();
        foreign_id=dest.readInt();
        _class=dest.readString();
        thumbImg=dest.readString();
        largeImg=dest.readString();
        caption=dest.readString();
        sortOrder=dest.readInt();
        created=dest.readString();
        modified=dest.readString();
        email=dest.readString();
    }

    /**
     * Type 1 marks a single photo; albums return 11.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getSection() {
        return 5;
    }
}
