/*
 * Holds one menu option, read either from a JSON object or from an Android Parcel, together with
 * its list of attribute choices. The JSON path runs through init, then parse, then getList. The
 * Parcel path runs through writeToParcel and the Parcel constructor, which must read and write the
 * same four fields in the same order. getSelectedTitle reads the choices to pick a display title.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionItem implements Parcelable {

    private int id;
    private int parentID;
    private String optionTitle;
    /**
     * Starts out empty so readTypedList in the Parcel constructor has a list to fill. parse sets
     * it to null when the "AttributeOption" key is missing.
     */
    private ArrayList<OptionAttributeOptions> listOfOptionAttributeOptions = new ArrayList<>();
    /**
     * Kept only as input for parse. It is not written to the Parcel, so an object rebuilt from a
     * Parcel has it null.
     */
    private JSONObject jsonObject;

    public OptionItem() {

    }

    /**
     * Reads id, parentID, title, then the choices, which is the exact order writeToParcel writes
     * them.
     */
    public OptionItem(Parcel in) {
        this.id = in.readInt();
        this.parentID = in.readInt();
        this.optionTitle = in.readString();
        in.readTypedList(listOfOptionAttributeOptions, OptionAttributeOptions.CREATOR);
    }

    public OptionItem(JSONObject jsonObject) {

        init(jsonObject);

    }


    /**
     * Returns the name of the first choice whose isInCart is true. Otherwise it returns
     * optionTitle, which can be null. It goes through the getter so a null list counts as empty.
     */
    public String getSelectedTitle() {
        for (OptionAttributeOptions oao : getListOfOptionAttributeOptions()) {
            if (oao.isInCart()) {
                return oao.getName();
            }
        }
        return getOptionTitle();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentID);
        dest.writeString(this.optionTitle);
        dest.writeTypedList(listOfOptionAttributeOptions);
    }

    public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {

        public OptionItem createFromParcel(Parcel in) {
            return new OptionItem(in);
        }

        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    };

    /**
     * A null object is ignored and the current fields are left as they are. A later call runs
     * parse again, and keys that are absent reset their fields to 0 or null.
     */
    public void init(JSONObject jsonObject) {

        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            parse();
        }
    }

    private void parse() {

        try {

            // If a getter below throws, the assignments already made stay and the rest are
            // skipped. For example, an "ItemsAttribute" object without "attribute_id" leaves the
            // title and list unchanged.
            this.id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
            // parentID comes from the nested "ItemsAttribute" object, not from the top level.
            this.parentID = jsonObject.has("ItemsAttribute") ? jsonObject.getJSONObject("ItemsAttribute").getInt("attribute_id") : 0;
            this.optionTitle = jsonObject.has("name") ? jsonObject.getString("name") : null;
            this.listOfOptionAttributeOptions = jsonObject.has("AttributeOption") ? getList(jsonObject.getJSONArray("AttributeOption")) : null;

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getParentID() {
        return parentID;
    }

    /**
     * Swaps a null list for an empty one, so callers never get null.
     */
    public ArrayList<OptionAttributeOptions> getListOfOptionAttributeOptions() {
        if (listOfOptionAttributeOptions == null) {
            listOfOptionAttributeOptions = new ArrayList<>();
        }

        return listOfOptionAttributeOptions;
    }

    /**
     * Skips entries that throw. For an array of three where index 1 is not an object, the list
     * holds two.
     */
    private ArrayList<OptionAttributeOptions> getList(JSONArray jsonArray) {

        ArrayList<OptionAttributeOptions> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list.add(new OptionAttributeOptions(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;

    }

    public int getId() {
        return id;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setListOfOptionAttributeOptions(ArrayList<OptionAttributeOptions> listOfOptionAttributeOptions) {
        this.listOfOptionAttributeOptions = listOfOptionAttributeOptions;
    }
}
