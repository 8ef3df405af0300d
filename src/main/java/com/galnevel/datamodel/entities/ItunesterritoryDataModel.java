package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * iTunes territory of a music track. The app data carries only the territory id on the track
 * (itunes_territory_id), so this object holds no fields of its own; it is parcelled as an empty
 * entry with the track.
 */
public class ItunesterritoryDataModel implements Serializable, Parcelable {

	public static final Parcelable.Creator<ItunesterritoryDataModel> CREATOR = new Parcelable.Creator<ItunesterritoryDataModel>() {

		public ItunesterritoryDataModel createFromParcel(Parcel in) {
			return new ItunesterritoryDataModel(in);
		}

		public ItunesterritoryDataModel[] newArray(int size) {
			return new ItunesterritoryDataModel[size];
		}
	};

	/**
	 * Reads nothing, to match writeToParcel, which writes nothing. If either side read or wrote a
	 * value, every field parcelled after this entry would shift.
	 */
	public ItunesterritoryDataModel(Parcel in) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must stay empty while the Parcel constructor reads nothing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
