/*
 * Holds a background image reference tied to one tab, plus the id, app id and timestamps from
 * BaseClassTabData. It passes between Android components as a Parcel or through Java
 * serialization.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelled as the base fields, then image, tab id and tab data.
 */
public class BackgroundImageDataModel extends BaseClassTabData implements
		Serializable, Parcelable {
	private String image;
	private int tab_id;
	private TabDataModel tabdata;

	/**
	 * Lets Android rebuild instances, and arrays of them, from a Parcel that writeToParcel
	 * produced.
	 */
	public static final Parcelable.Creator<BackgroundImageDataModel> CREATOR = new Parcelable.Creator<BackgroundImageDataModel>() {

		public BackgroundImageDataModel createFromParcel(Parcel in) {
			return new BackgroundImageDataModel(in);
		}

		public BackgroundImageDataModel[] newArray(int size) {
			return new BackgroundImageDataModel[size];
		}
	};

	/**
	 * Sets only the base fields; image is null, tab_id is 0 and tabdata is null until their
	 * setters run.
	 */
	public BackgroundImageDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getTab_id() {
		return tab_id;
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public TabDataModel getTabdata() {
		return tabdata;
	}

	public void setTabdata(TabDataModel tabdata) {
		this.tabdata = tabdata;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(image);
		dest.writeInt(tab_id);
		dest.writeParcelable(tabdata, flags);
	}

	// Reads fields in the same order writeToParcel writes them.
	public BackgroundImageDataModel(Parcel in) {
		super(in);
		image = in.readString();
		tab_id = in.readInt();
		// Passes TabDataModel's class loader so readParcelable can resolve the nested class even
		// when the Parcel is read in another component.
		tabdata = in.readParcelable(TabDataModel.class.getClassLoader());
	}

}
