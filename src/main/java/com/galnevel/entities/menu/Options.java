/*
 * Turns a menu item's "Option" JSON array into a list of OptionItem, one per element. It is built
 * from JSON through init and parse, or rebuilt from a Parcel, which carries only the list; after
 * unparcelling, the raw array is null.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The option groups of a menu item, parsed from its "Option" array, one OptionItem per element.
 */
public class Options implements Parcelable {

	private JSONArray				jsonArray;

	private ArrayList<OptionItem>	optionItems	= new ArrayList<OptionItem>();

	public Options() {}

	public Options(JSONArray jsonArray) {
		init(jsonArray);
	}

	public Options(Parcel parcel) {
		// readTypedList fills the list created at the field declaration, with OptionItem.CREATOR
		// building each element.
		parcel.readTypedList(optionItems, OptionItem.CREATOR);
	}

	public void init(JSONArray jsonArray) {
		// With a null array the list stays empty, never null.
		if (jsonArray != null) {
			this.jsonArray = jsonArray;
			parse();
		}
	}

	private void parse() {
		ArrayList<OptionItem> list = new ArrayList<OptionItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				list.add(new OptionItem(jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Assigning a fresh list means a repeated init replaces the earlier options instead of
		// appending to them.
		optionItems = list;
	}

	public ArrayList<OptionItem> getOptionItems() {
		return optionItems;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeTypedList(optionItems);
	}

	public static final Parcelable.Creator<Options>	CREATOR	= new Parcelable.Creator<Options>() {
																@Override
																public Options createFromParcel(Parcel parcel) {
																	return new Options(parcel);
																}

																@Override
																public Options[] newArray(int size) {
																	return new Options[size];
																}
															};

}
