/*
 * Holds a country record filled through setters, and carries it in two independent ways: Java
 * serialization of all its fields, and a Parcel written by writeToParcel and read back by the
 * Parcel constructor. Only short_name has a getter.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Country of an event or a location. Parcelled with its owner in declaration order.
 */
public class CountryDataModel implements Serializable, Parcelable {

	private int id;
	private String iso2;
	private String short_name;
	private String long_name;
	private String iso3;
	private String numcode;
	private String un_member;
	private String calling_code;
	private String cctld;
	/**
	 * Only set for a location's country; an event's country leaves it null.
	 */
	private String timezone;

	public CountryDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIso2(String iso2) {
		this.iso2 = iso2;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public void setLong_name(String long_name) {
		this.long_name = long_name;
	}

	public void setIso3(String iso3) {
		this.iso3 = iso3;
	}

	public void setNumcode(String numcode) {
		this.numcode = numcode;
	}

	public void setUn_member(String un_member) {
		this.un_member = un_member;
	}

	public void setCalling_code(String calling_code) {
		this.calling_code = calling_code;
	}

	public void setCctld(String cctld) {
		this.cctld = cctld;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * Android looks up this public static field by name to rebuild instances from a Parcel; it
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<CountryDataModel> CREATOR = new Parcelable.Creator<CountryDataModel>() {

		public CountryDataModel createFromParcel(Parcel in) {
			return new CountryDataModel(in);
		}

		public CountryDataModel[] newArray(int size) {
			return new CountryDataModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores no field names, so reading back depends on this exact order and these
		// exact types; a field added here must be added at the same position in the constructor
		// below.
		dest.writeInt(id);
		dest.writeString(iso2);
		dest.writeString(short_name);
		dest.writeString(long_name);
		dest.writeString(iso3);
		dest.writeString(numcode);
		dest.writeString(un_member);
		dest.writeString(calling_code);
		dest.writeString(cctld);
		// Written even when null, because writeString and readString carry a null through
		// unchanged.
		dest.writeString(timezone);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public CountryDataModel(Parcel in) {
		id = in.readInt();
		iso2 = in.readString();
		short_name = in.readString();
		long_name = in.readString();
		iso3 = in.readString();
		numcode = in.readString();
		un_member = in.readString();
		calling_code = in.readString();
		cctld = in.readString();
		timezone = in.readString();
	}
}
