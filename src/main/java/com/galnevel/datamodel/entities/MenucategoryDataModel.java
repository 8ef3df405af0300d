/*
 * Holds a menu category built on BaseClassTabData, which receives the id, mobapp_id and
 * timestamps. On top of that it adds a name, a sort order, a root flag and a list of MenuDataModel
 * entries. In a Parcel the base class's fields come first, then the category's own fields, then
 * the entry list, and the Parcel constructor reads them back in that order. Through IPhotoData it
 * reports type 10 and section 9.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class MenucategoryDataModel  extends BaseClassTabData implements Serializable,Parcelable,IPhotoData
{
    private String name;
    private int sortOrder;
    private boolean isRoot;

    /**
     * Field initializers run after super(...) returns but before the constructor body, so this
     * list already exists when the Parcel constructor fills it with readTypedList.
     */
    private ArrayList<MenuDataModel> menudatamodal=new ArrayList<MenuDataModel>();

    public MenucategoryDataModel(int id,int mobapp_id,String created,String modified){
        super(id, mobapp_id, created, modified);
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    public static final Creator<MenucategoryDataModel> CREATOR=new Creator<MenucategoryDataModel>() {
        @Override
        public MenucategoryDataModel createFromParcel(Parcel source) {
            return new MenucategoryDataModel(source);
        }

        @Override
        public MenucategoryDataModel[] newArray(int size) {
            return new MenucategoryDataModel[size];
        }
    };

    public ArrayList<MenuDataModel> getMenudatamodal() {
        return menudatamodal;
    }

    public void setMenudatamodal(ArrayList<MenuDataModel> menudatamodal) {
        this.menudatamodal = menudatamodal;
    }

    /**
     * super(dest) must run first because writeToParcel writes the base class's fields before this
     * class's own.
     */
    public MenucategoryDataModel(Parcel dest){
        super(dest);
        name=dest.readString();
        sortOrder=dest.readInt();
        // Only byte 1 reads as true; any other value means not root.
        isRoot=dest.readByte()==1;
        dest.readTypedList(menudatamodal, MenuDataModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(name);
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (isRoot?1:0));
        // writeTypedList writes the count, then each entry through its own writeToParcel; the
        // Parcel constructor restores them with MenuDataModel.CREATOR.
        dest.writeTypedList(menudatamodal);
    }

    /**
     * Returns 10, the same type that MultibiocategoryDataModel reports.
     */
    @Override
    public int getType() {
        return 10;
    }

    @Override
    public int getSection() {
        return 9;
    }
}
