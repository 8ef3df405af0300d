/*
 * Records one like, made of a class string, a foreign id and a fan id stored as longs. It parcels
 * them after the BaseClassTabData fields, and FanPostDataModel reads its like list through this
 * class's CREATOR.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeDataModel extends BaseClassTabData implements Parcelable {

	private String _class;
	private long foreign_id;
	/**
	 * A long here, while FanPostDataModel keeps its fan_id as an int.
	 */
	private long fan_id;

	public LikeDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields first, then _class, foreign_id and fan_id; the Parcel constructor reads them
		// in exactly this order.
		super.writeToParcel(dest, flags);
		dest.writeString(_class);

		dest.writeLong(foreign_id);
		dest.writeLong(fan_id);

	}

	public LikeDataModel(Parcel in) {
		super(in);
		_class = in.readString();
		foreign_id = in.readLong();
		fan_id = in.readLong();
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing in the parcel is a file descriptor.
		return 0;
	}

	/**
	 * @return the _class
	 */
	public String get_class() {
		return _class;
	}

	/**
	 * @param _class
	 *            the _class to set
	 */
	public void set_class(String _class) {
		this._class = _class;
	}

	/**
	 * @return the foreign_id
	 */
	public long getForeign_id() {
		return foreign_id;
	}

	/**
	 * @param foreign_id
	 *            the foreign_id to set
	 */
	public void setForeign_id(long foreign_id) {
		this.foreign_id = foreign_id;
	}

	/**
	 * @return the fan_id
	 */
	public long getFan_id() {
		return fan_id;
	}

	/**
	 * @param fan_id
	 *            the fan_id to set
	 */
	public void setFan_id(long fan_id) {
		this.fan_id = fan_id;
	}

	/**
	 * Passed to readTypedList, which calls createFromParcel once for each list entry.
	 */
	public static final Parcelable.Creator<LikeDataModel> CREATOR = new Parcelable.Creator<LikeDataModel>() {
		@Override
		public LikeDataModel createFromParcel(Parcel source) {
			return new LikeDataModel(source);
		}

		@Override
		public LikeDataModel[] newArray(int size) {
			return new LikeDataModel[size];
		}
	};

}
