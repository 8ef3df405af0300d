/*
 * Holds one taxi service offered at a location: its name, phone, rate per kilometre and currency,
 * sort order, timestamps and its link to the location. It travels as a Parcelable or by Java
 * serialization, and the Parcel constructor reads back in the order writeToParcel writes. The rate
 * stays raw text from the server, so callers parse it themselves and must handle the "null"
 * marker.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle taxi-service object of a location .
 */
public class TaxiserviceDataModel implements Serializable, Parcelable {

	private int id;

	private String name;

	private String phone;

	/**
	 * Kept as the text the server sent; the literal "null" marks an absent rate.
	 */
	private String rate_per_km;

	private String currency;

	private int sortOrder;

	private String created;

	private String modified;

	/**
	 * The link to the location. It is only Serializable, so it travels in the Parcel as a
	 * serialized value.
	 */
	private TaxiservicesLocationDataModel loctaxiservicesmodel;

	public TaxiserviceDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns the raw text, so a caller must check for "null" before parsing it as a number.
	 */
	public String getRate_per_km() {
		return rate_per_km;
	}

	public void setRate_per_km(String rate_per_km) {
		this.rate_per_km = rate_per_km;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	/**
	 * The object passed here is the one written by writeToParcel through Java serialization.
	 */
	public void setLoctaxiservicesmodel(TaxiservicesLocationDataModel loctaxiservicesmodel) {
		this.loctaxiservicesmodel = loctaxiservicesmodel;
	}

	public static final Creator<TaxiserviceDataModel> CREATOR = new Creator<TaxiserviceDataModel>() {
		@Override
		public TaxiserviceDataModel createFromParcel(Parcel in) {
			return new TaxiserviceDataModel(in);
		}

		@Override
		public TaxiserviceDataModel[] newArray(int size) {
			return new TaxiserviceDataModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(rate_per_km);
		dest.writeString(currency);
		dest.writeInt(sortOrder);
		dest.writeString(created);
		dest.writeString(modified);
		// The link is written last, using Java serialization inside the parcel, so
		// TaxiservicesLocationDataModel and every field it holds must stay serializable. A null
		// link comes back as null.
		dest.writeSerializable(loctaxiservicesmodel);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public TaxiserviceDataModel(Parcel in) {
		id = in.readInt();
		name = in.readString();
		phone = in.readString();
		rate_per_km = in.readString();
		currency = in.readString();
		sortOrder = in.readInt();
		created = in.readString();
		modified = in.readString();
		// The cast only succeeds when the serialized object is a TaxiservicesLocationDataModel, so
		// changing the field's type needs a matching change here.
		loctaxiservicesmodel = (TaxiservicesLocationDataModel) in.readSerializable();
	}
}
