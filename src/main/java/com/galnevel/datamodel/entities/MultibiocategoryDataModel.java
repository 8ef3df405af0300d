/*
 * Holds a category node on top of BaseClassTabData: a name, a status, a sort order, a list of
 * MultyBioDataModel items and a list of child categories, so categories can form a tree. search
 * walks that tree depth-first and collects every item whose name contains the query, ignoring
 * case. The Parcel round trip carries the base fields, then sortOrder, categoryName, status and
 * the item list, in that order. Through IPhotoData it reports type 10 and section 0.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class MultibiocategoryDataModel extends BaseClassTabData implements Serializable,Parcelable,IPhotoData {
    private String categoryName;

    private int status;

    private int sortOrder;

    /**
     * Both lists start non-null; the initializer runs before the Parcel constructor's body, so
     * readTypedList has a list to fill.
     */
    private ArrayList<MultyBioDataModel> multybiodata=new ArrayList<MultyBioDataModel>();
    private ArrayList<MultibiocategoryDataModel>multybiocategorydata=new ArrayList<MultibiocategoryDataModel>();

    public MultibiocategoryDataModel(int id,int mobapp_id,String created,String modified){
        super(id, mobapp_id, created, modified);
    }
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public static final Creator<MultibiocategoryDataModel> CREATOR = new Creator<MultibiocategoryDataModel>() {
        @Override
        public MultibiocategoryDataModel createFromParcel(Parcel in) {
            return new MultibiocategoryDataModel(in);
        }

        @Override
        public MultibiocategoryDataModel[] newArray(int size) {
            return new MultibiocategoryDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // sortOrder is written before categoryName, which differs from the declaration order; the
        // Parcel constructor follows this written order.
        dest.writeInt(sortOrder);
        dest.writeString(categoryName);
        dest.writeInt(status);
        dest.writeTypedList(multybiodata);
    }

    public MultibiocategoryDataModel(Parcel dest) {
        super(dest);
        // Reads mirror writeToParcel's order after super(dest) has consumed the base class's
        // fields.
        sortOrder = dest.readInt();
        categoryName = dest.readString();
        status = dest.readInt();
        dest.readTypedList(multybiodata, MultyBioDataModel.CREATOR);
    }

    public ArrayList<MultyBioDataModel> getMultybiodata() {
        return multybiodata;
    }

    public void setMultybiodata(ArrayList<MultyBioDataModel> multybiodata) {
        this.multybiodata = multybiodata;
    }

    public ArrayList<MultibiocategoryDataModel> getMultybiocategorydata() {
        return multybiocategorydata;
    }

    public void setMultybiocategorydata(ArrayList<MultibiocategoryDataModel> multybiocategorydata) {
        this.multybiocategorydata = multybiocategorydata;
    }

    /**
     * Returns type 10, like the menu category class, but section 0 rather than 9.
     */
    @Override
    public int getType() {
        return 10;
    }

    @Override
    public int getSection() {
        return 0;
    }


    /**
     * Appends matches to item_search and returns that same list, so one accumulator passes through
     * the whole subtree. This node's own items come before those of its children. No
     * de-duplication is done, so an item held by two categories appears twice. For example, the
     * query "an" matches "Anna" and "Dan".
     */
    public ArrayList<MultyBioDataModel> search(String searchedtext,ArrayList<MultyBioDataModel> item_search){

        // Lets a top-level caller pass null and receive a fresh list.
        if (item_search == null) {
            item_search = new ArrayList<>();
        }

        for (MultyBioDataModel multi_bio_modal : getMultybiodata()) {
            // Both sides are lowercased, so "ANN" finds "Joanne". An empty query is contained in
            // every name, so it matches all items.
            if (multi_bio_modal.getName().toLowerCase().
                    contains(searchedtext.toLowerCase())) {
                item_search.add(multi_bio_modal);
            }
        }

        if (getMultybiocategorydata()!=null) {
            for (MultibiocategoryDataModel multi_bio_modal : getMultybiocategorydata()) {
                // The returned list is reassigned so the same accumulator flows into each child's
                // recursive call in turn.
                item_search = multi_bio_modal.search(searchedtext, item_search);
            }
        }
        return item_search;
    }


}
