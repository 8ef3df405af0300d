/*
 * Holds a currency record filled through setters, with getters only for the symbol and the code.
 * Like CountryDataModel it is Serializable for Java serialization and Parcelable through
 * writeToParcel and the Parcel constructor, which must keep the same field order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Currency of a location: the symbol shown next to prices and the code sent to the payment
 * screen.
 */
public class CurrencyDataModel implements Serializable, Parcelable {

	private int id;
	private String symbol;
	private String code;
	private String created;
	private String modified;

	public CurrencyDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public static final Parcelable.Creator<CurrencyDataModel> CREATOR = new Parcelable.Creator<CurrencyDataModel>() {

		public CurrencyDataModel createFromParcel(Parcel in) {
			return new CurrencyDataModel(in);
		}

		public CurrencyDataModel[] newArray(int size) {
			return new CurrencyDataModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// One int and then four strings; the Parcel constructor reads them back in this order, and
		// a mismatch shifts every later field.
		dest.writeInt(id);
		dest.writeString(symbol);
		dest.writeString(code);
		dest.writeString(created);
		dest.writeString(modified);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public CurrencyDataModel(Parcel in) {
		id = in.readInt();
		symbol = in.readString();
		code = in.readString();
		created = in.readString();
		modified = in.readString();
	}
}
