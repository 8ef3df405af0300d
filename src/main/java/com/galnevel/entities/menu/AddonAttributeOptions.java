/*
 * Models one selectable add-on choice with an id, an owning attribute id, a name and a price. It
 * is filled from JSON by init and parse or restored from a Parcel, and it carries an in-cart flag
 * that callers set while building an order.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonAttributeOptions implements Parcelable {

	private JSONObject	jsonObject;

	private int			id, parentID;

	private String		name;

	private float		price;

	/**
	 * Set only through setInCart. Neither JSON parsing nor parcelling touches it, so both new and
	 * restored objects start with false.
	 */
	private boolean		isInCart;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeInt(parentID);
		parcel.writeString(name);
		parcel.writeFloat(price);
	}

	public AddonAttributeOptions() {}

	public AddonAttributeOptions(JSONObject jsonObject) {
		init(jsonObject);
	}

	public void init(JSONObject jsonObject) {
		// Unlike AddOnItem, the JSON reference is stored even when it is null; parsing runs only
		// for a non-null object.
		this.jsonObject = jsonObject;
		if (jsonObject != null) {
			parse();
		}
	}

	private void parse() {
		try {
			id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
			// attribute_id becomes parentID, which CartItem later sends as "attribute_id" in the
			// order JSON.
			parentID = jsonObject.has("attribute_id") ? jsonObject.getInt("attribute_id") : 0;
			name = jsonObject.has("name") ? jsonObject.getString("name") : null;
			// The JSON number is read as a double and narrowed to float; a missing key gives 0.
			price = jsonObject.has("price") ? (float) jsonObject.getDouble("price") : 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getParentID() {
		return parentID;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public AddonAttributeOptions(Parcel parcel) {
		id = parcel.readInt();
		parentID = parcel.readInt();
		name = parcel.readString();
		price = parcel.readFloat();
	}

	public boolean isInCart() {
		return isInCart;
	}

	public void setInCart(boolean isInCart) {
		this.isInCart = isInCart;
	}

	public static final Parcelable.Creator<AddonAttributeOptions>	CREATOR	= new Parcelable.Creator<AddonAttributeOptions>() {
																				@Override
																				public AddonAttributeOptions createFromParcel(Parcel parcel) {
																					return new AddonAttributeOptions(parcel);
																				}

																				@Override
																				public AddonAttributeOptions[] newArray(int size) {
																					return new AddonAttributeOptions[size];
																				}
																			};

}
