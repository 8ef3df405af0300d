/*
 * Describes one tab type: its id, names, description, icon, timestamps and whether it is required
 * and whether an app may hold several tabs of this type. It is filled through setters and passed
 * between components as a Parcelable or by Java serialization. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The tab type (feature) an app tab is an instance of: its default name and icon, and whether an
 * app may hold several tabs of this type.
 */
public class TabDataModel implements Serializable, Parcelable {

	/**
	 * Although the creator is declared above the fields, it is static, so its place in the class
	 * does not change initialisation; it only forwards to the Parcel constructor.
	 */
	public static final Parcelable.Creator<TabDataModel> CREATOR = new Parcelable.Creator<TabDataModel>() {

		public TabDataModel createFromParcel(Parcel in) {
			return new TabDataModel(in);
		}

		public TabDataModel[] newArray(int size) {
			return new TabDataModel[size];
		}
	};

	/**
	 * The feature id of the tab type, for example 17 for the team tab.
	 */
	private int id;
	private String tabName;
	private String pageTabName;
	private String modelName;
	private String description;
	private boolean required;
	/**
	 * isMultipleAllowed is the getter callers use; it decides whether another tab of this type may
	 * be added.
	 */
	private boolean multipleAllowed;
	private String created;
	private String modified;
	private String icon;

	public TabDataModel() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public void setPageTabName(String pageTabName) {
		this.pageTabName = pageTabName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isMultipleAllowed() {
		return multipleAllowed;
	}

	public void setMultipleAllowed(boolean multipleAllowed) {
		this.multipleAllowed = multipleAllowed;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(tabName);
		dest.writeString(pageTabName);
		dest.writeString(modelName);
		dest.writeString(description);
		// Parcel has no boolean writer here, so each flag goes out as a single byte, 1 for true
		// and 0 for false.
		dest.writeByte((byte) (required ? 1 : 0));
		dest.writeByte((byte) (multipleAllowed ? 1 : 0));
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(icon);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public TabDataModel(Parcel in) {
		id = in.readInt();
		tabName = in.readString();
		pageTabName = in.readString();
		modelName = in.readString();
		description = in.readString();
		// Only a byte equal to 1 gives true; any other value, such as 2, reads back as false.
		required = in.readByte() == 1;
		multipleAllowed = in.readByte() == 1;
		created = in.readString();
		modified = in.readString();
		icon = in.readString();
	}
}
