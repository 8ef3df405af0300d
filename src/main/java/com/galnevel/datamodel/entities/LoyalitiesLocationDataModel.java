/*
 * Holds one link row between a loyalty card and a location: the row id, the location and loyalty
 * ids, and two timestamp texts. Setters fill it, and there are no getters. writeToParcel writes
 * three ints and then two strings, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle the link between a loyalty card and its location .
 */
public class LoyalitiesLocationDataModel implements Serializable, Parcelable {

	private int id;

	private int location_id;

	private int loyality_id;

	private String created;

	private String modified;

	public LoyalitiesLocationDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setLoyality_id(int loyality_id) {
		this.loyality_id = loyality_id;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public static final Creator<LoyalitiesLocationDataModel> CREATOR = new Creator<LoyalitiesLocationDataModel>() {
		@Override
		public LoyalitiesLocationDataModel createFromParcel(Parcel in) {
			return new LoyalitiesLocationDataModel(in);
		}

		@Override
		public LoyalitiesLocationDataModel[] newArray(int size) {
			return new LoyalitiesLocationDataModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence id, location_id, loyality_id, created, modified is the whole format. A
		// Parcel keeps no field names, so the constructor must change together with this method.
		dest.writeInt(id);
		dest.writeInt(location_id);
		dest.writeInt(loyality_id);
		dest.writeString(created);
		dest.writeString(modified);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public LoyalitiesLocationDataModel(Parcel in) {
		id = in.readInt();
		location_id = in.readInt();
		loyality_id = in.readInt();
		created = in.readString();
		modified = in.readString();
	}
}
