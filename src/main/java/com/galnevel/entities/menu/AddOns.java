/*
 * Turns a menu item's "Addon" JSON array into a list of AddOnItem, one per element. An instance is
 * built either from JSON through init and parse, or from a Parcel, in which case only the item
 * list is restored and the raw array stays null.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The add-on groups of a menu item, parsed from its "Addon" array, one AddOnItem per element.
 */
public class AddOns implements Parcelable {

	private JSONArray				jsonArray;

	private ArrayList<AddOnItem>	listOfAddOnItem	= new ArrayList<AddOnItem>();

	public AddOns() {}

	public AddOns(JSONArray jsonArray) {
		init(jsonArray);
	}

	public AddOns(Parcel parcel) {
		// readTypedList fills the empty list made at the field declaration.
		parcel.readTypedList(listOfAddOnItem, AddOnItem.CREATOR);
	}

	public void init(JSONArray jsonArray) {
		// A null array leaves the list empty rather than null.
		if (jsonArray != null) {
			this.jsonArray = jsonArray;
			parse();
		}
	}

	private void parse() {
		ArrayList<AddOnItem> list = new ArrayList<AddOnItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				list.add(new AddOnItem(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The list is replaced rather than added to, so calling init a second time discards the
		// earlier items.
		listOfAddOnItem = list;
	}

	public ArrayList<AddOnItem> getListOfAddOnItem() {
		return listOfAddOnItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Matches readTypedList with AddOnItem.CREATOR in the Parcel constructor.
		parcel.writeTypedList(listOfAddOnItem);
	}

	public static final Parcelable.Creator<AddOns>	CREATOR	= new Parcelable.Creator<AddOns>() {
																@Override
																public AddOns createFromParcel(Parcel parcel) {
																	return new AddOns(parcel);
																}

																@Override
																public AddOns[] newArray(int size) {
																	return new AddOns[size];
																}
															};

}
