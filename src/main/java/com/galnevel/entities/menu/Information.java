/*
 * Holds one name and value pair from a menu item's "Extra" JSON element. An instance is built from
 * JSON through init and parse, or from a Parcel. Only name and value cross a Parcel, and the raw
 * object is not restored, so a parcelled copy keeps just the two strings.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One extra fact about a menu item (an element of its "Extra" array), shown on the item screen as
 * a section titled name holding value.
 */
public class Information implements Parcelable {

	private JSONObject	jsonObject;

	private String		name,
						value;

	public Information() {}

	public Information(JSONObject jsonObject) {
		init(jsonObject);
	}

	public Information(Parcel parcel) {
		// Name is read before value, the same order writeToParcel uses.
		name = parcel.readString();
		value = parcel.readString();
	}

	public void init(JSONObject jsonObject) {
		// A null object leaves both strings null.
		if (jsonObject != null) {
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse() {
		try {
			// A missing key gives null instead of throwing, so an element with only "name" still
			// parses.
			name = jsonObject.has("name") ? jsonObject.getString("name") : null;
			value = jsonObject.has("value") ? jsonObject.getString("value") : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		// Matches the two readString calls in the Parcel constructor.
		parcel.writeString(value);
	}

	public static final Parcelable.Creator<Information>	CREATOR	= new Parcelable.Creator<Information>() {
																	@Override
																	public Information createFromParcel(Parcel parcel) {
																		return new Information(parcel);
																	}

																	@Override
																	public Information[] newArray(int size) {
																		return new Information[size];
																	}
																};

}
