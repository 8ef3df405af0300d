/*
 * Holds one link row between a proximity alert and a location: the row id, both record ids and two
 * timestamp texts. It has setters but no getters. writeToParcel and the Parcel constructor move
 * the five fields in the same order, three ints and then two strings, and CREATOR connects the
 * constructor to Android's unparcelling.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle the link between a proximity alert and its location .
 */
public class LocationsProximityalertModel implements Serializable, Parcelable {

	private int id;

	private int location_id;

	private int proximityalert_id;

	private String created;

	private String modified;

	public LocationsProximityalertModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setProximityalert_id(int proximityalert_id) {
		this.proximityalert_id = proximityalert_id;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public static final Creator<LocationsProximityalertModel> CREATOR = new Creator<LocationsProximityalertModel>() {
		@Override
		public LocationsProximityalertModel createFromParcel(Parcel in) {
			return new LocationsProximityalertModel(in);
		}

		@Override
		public LocationsProximityalertModel[] newArray(int size) {
			return new LocationsProximityalertModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// ProximityalertDataModel writes this object with writeParcelable, so this output sits
		// inside that alert's data. Any change of order here must be matched in the constructor
		// below.
		dest.writeInt(id);
		dest.writeInt(location_id);
		dest.writeInt(proximityalert_id);
		dest.writeString(created);
		dest.writeString(modified);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public LocationsProximityalertModel(Parcel in) {
		id = in.readInt();
		location_id = in.readInt();
		proximityalert_id = in.readInt();
		created = in.readString();
		modified = in.readString();
	}
}
