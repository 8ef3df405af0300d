/*
 * Holds one menu image entry: a category id, three image strings of different sizes, a caption, a
 * sort order and timestamps. The entry can go through Java serialization or an Android Parcel. The
 * Parcel round trip writes and reads the fields in declaration order. Through IPhotoData it
 * reports the fixed type 1 and section 9; the section matches what MenucategoryDataModel reports,
 * while the type differs from that class's 10.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MenuDataModel implements Serializable,Parcelable,IPhotoData {
    private int id;
    /**
     * Kept as a plain int; this class never checks it against any category object.
     */
    private int menu_category_id;
    /**
     * The original image and the two thumbnail strings are stored as given, with no checks on path
     * or URL format.
     */
    private String menuImgOriginal;
    private String menuThumbImgBig;
    private String menuThumbImgSmall;
    private String caption;
    private int sortOrder;
    private String created;
    private String modified;

    public MenuDataModel(){

    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMenu_category_id() {
        return menu_category_id;
    }

    public void setMenu_category_id(int menu_category_id) {
        this.menu_category_id = menu_category_id;
    }

    public String getMenuImgOriginal() {
        return menuImgOriginal;
    }

    public void setMenuImgOriginal(String menuImgOriginal) {
        this.menuImgOriginal = menuImgOriginal;
    }

    public String getMenuThumbImgBig() {
        return menuThumbImgBig;
    }

    public void setMenuThumbImgBig(String menuThumbImgBig) {
        this.menuThumbImgBig = menuThumbImgBig;
    }

    public String getMenuThumbImgSmall() {
        return menuThumbImgSmall;
    }

    public void setMenuThumbImgSmall(String menuThumbImgSmall) {
        this.menuThumbImgSmall = menuThumbImgSmall;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two ints, four strings, sortOrder, then created and modified. That is the declaration
     * order, and the Parcel constructor reads it back in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeInt(menu_category_id);
        dest.writeString(menuImgOriginal);
        dest.writeString(menuThumbImgBig);
        dest.writeString(menuThumbImgSmall);
        dest.writeString(caption);
        dest.writeInt(sortOrder);
        dest.writeString(created);
        dest.writeString(modified);

    }
    /**
     * Android uses this static CREATOR to rebuild entries; MenucategoryDataModel also passes it to
     * readTypedList when it restores its list of entries.
     */
    public static final Creator<MenuDataModel>CREATOR=new Creator<MenuDataModel>() {
        @Override
        public MenuDataModel createFromParcel(Parcel source) {
            return new MenuDataModel(source);
        }

        @Override
        public MenuDataModel[] newArray(int size) {
            return new MenuDataModel[size];
        }
    };

    /**
     * Each read matches one write in writeToParcel; changing either method alone shifts every
     * later field.
     */
    public MenuDataModel(Parcel dest){
        id=dest.readInt();
        menu_category_id=dest.readInt();
        menuImgOriginal=dest.readString();
        menuThumbImgBig=dest.readString();
        menuThumbImgSmall=dest.readString();
        caption=dest.readString();
        sortOrder=dest.readInt();
        created=dest.readString();
        modified=dest.readString();
    }
    /**
     * Always returns 1, unlike the 10 returned by both category classes.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Returns 9, the same section that MenucategoryDataModel reports.
     */
    @Override
    public int getSection() {
        return 9;
    }
}
