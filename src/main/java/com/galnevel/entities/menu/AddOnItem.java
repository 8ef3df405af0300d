/*
 * Models one menu add-on group parsed from JSON: its id, the attribute id it belongs to, a title
 * and a list of AddonAttributeOptions choices. The same data also travels across Android parcels.
 * JSON input goes through init into parse, which builds each option from the "AttributeOption"
 * array. Parcel input reads the fields back in the order writeToParcel wrote them.
 * getSelectedTitle reads the options' in-cart flags to choose a display title.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOnItem implements Parcelable {

	private JSONObject						jsonObject;

	/**
	 * parentID comes from the nested "ItemsAttribute" object's "attribute_id", not from a
	 * top-level key.
	 */
	private int								id,
											parentID;

	private String							addOnTitle;

	/**
	 * Starts non-null so the Parcel constructor can fill it in place with readTypedList.
	 */
	private ArrayList<AddonAttributeOptions>	listOfAddonAttributeOptions	= new ArrayList<AddonAttributeOptions>();

	public AddOnItem() {};

	public AddOnItem(Parcel parcel) {
		id = parcel.readInt();
		parentID = parcel.readInt();
		addOnTitle = parcel.readString();
		// Reads must keep the same order and types as writeToParcel, or every later field is
		// misread.
		parcel.readTypedList(listOfAddonAttributeOptions, AddonAttributeOptions.CREATOR);
	}

	public AddOnItem(JSONObject jsonObject) {
		init(jsonObject);
	}

	/**
	 * Returns the name of the first option flagged in cart, in list order. With none flagged it
	 * falls back to the add-on title, which may be null.
	 */
	public String getSelectedTitle() {
		for (AddonAttributeOptions aao : getListOfAddonAttributeOptions()) {
			if (aao.isInCart()) {
				return aao.getName();
			}
		}
		return getAddOnTitle();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeInt(parentID);
		parcel.writeString(addOnTitle);
		parcel.writeTypedList(listOfAddonAttributeOptions);
	}

	/**
	 * A null argument leaves every field untouched.
	 */
	public void init(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse() {
		try {
			id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
			parentID = jsonObject.has("ItemsAttribute") ? jsonObject.getJSONObject("ItemsAttribute").getInt("attribute_id") : 0;
			addOnTitle = jsonObject.has("name") ? jsonObject.getString("name") : null;
			// Runs last, so a missing "AttributeOption" array throws here after id, parentID and
			// title are already set. The catch then leaves the list as it was, which is empty for
			// a fresh object.
			listOfAddonAttributeOptions = getList(jsonObject.getJSONArray("AttributeOption"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getParentID() {
		return parentID;
	}

	private ArrayList<AddonAttributeOptions> getList(JSONArray jsonArray) throws Exception {
		ArrayList<AddonAttributeOptions> list = new ArrayList<AddonAttributeOptions>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(new AddonAttributeOptions(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	public int getId() {
		return id;
	}

	public String getAddOnTitle() {
		return addOnTitle;
	}

	public ArrayList<AddonAttributeOptions> getListOfAddonAttributeOptions() {
		if (listOfAddonAttributeOptions == null) {
			listOfAddonAttributeOptions = new ArrayList<AddonAttributeOptions>();
		}
		return listOfAddonAttributeOptions;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public void setAddOnTitle(String addOnTitle) {
		this.addOnTitle = addOnTitle;
	}

	public void setListOfAddonAttributeOptions(ArrayList<AddonAttributeOptions> listOfAddonAttributeOptions) {
		this.listOfAddonAttributeOptions = listOfAddonAttributeOptions;
	}

	public static final Parcelable.Creator<AddOnItem>	CREATOR	= new Parcelable.Creator<AddOnItem>() {
																	@Override
																	public AddOnItem createFromParcel(Parcel parcel) {
																		return new AddOnItem(parcel);
																	}

																	@Override
																	public AddOnItem[] newArray(int size) {
																		return new AddOnItem[size];
																	}
																};

}
