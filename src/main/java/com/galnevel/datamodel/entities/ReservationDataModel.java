/*
 * Holds one location's reservation settings: its ids, the two phone numbers, the mail address, two
 * labelled options with their choices, a sort order and the created and modified text. Instances
 * are filled field by field through setters and can cross Android component boundaries either as a
 * Parcelable, through CREATOR and the Parcel constructor, or by Java serialization. writeToParcel
 * and the Parcel constructor must stay in step field by field, because a Parcel stores bare values
 * with no names.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle reservation settings of a location . The two options each carry a
 * label and a comma-separated list of choices.
 */
public class ReservationDataModel implements Serializable, Parcelable {

	private int id;

	private int location_id;

	private String phone;

	private String publicPhone;

	/**
	 * Address the reservation request mail goes to.
	 */
	private String email;

	private String option1Name;

	private String option1Value;

	private String option2Name;

	private String option2Value;

	private int sortOrder;

	private String created;

	private String modified;

	public ReservationDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPublicPhone(String publicPhone) {
		this.publicPhone = publicPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOption1Name() {
		return option1Name;
	}

	public void setOption1Name(String option1Name) {
		this.option1Name = option1Name;
	}

	public String getOption1Value() {
		return option1Value;
	}

	public void setOption1Value(String option1Value) {
		this.option1Value = option1Value;
	}

	public String getOption2Name() {
		return option2Name;
	}

	public void setOption2Name(String option2Name) {
		this.option2Name = option2Name;
	}

	public String getOption2Value() {
		return option2Value;
	}

	public void setOption2Value(String option2Value) {
		this.option2Value = option2Value;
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
	 * Android calls this to rebuild instances on the receiving side; createFromParcel hands the
	 * whole Parcel to the Parcel constructor.
	 */
	public static final Creator<ReservationDataModel> CREATOR = new Creator<ReservationDataModel>() {
		@Override
		public ReservationDataModel createFromParcel(Parcel in) {
			return new ReservationDataModel(in);
		}

		@Override
		public ReservationDataModel[] newArray(int size) {
			// The returned array holds only nulls; the platform fills it afterwards.
			return new ReservationDataModel[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero, because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence is two ints, seven strings, one int and two strings. Adding or moving a
		// field here without the same change in the Parcel constructor shifts every later value,
		// so that, for instance, a string written here would be read back as an int.
		dest.writeInt(id);
		dest.writeInt(location_id);
		dest.writeString(phone);
		dest.writeString(publicPhone);
		dest.writeString(email);
		dest.writeString(option1Name);
		dest.writeString(option1Value);
		dest.writeString(option2Name);
		dest.writeString(option2Value);
		dest.writeInt(sortOrder);
		dest.writeString(created);
		dest.writeString(modified);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public ReservationDataModel(Parcel in) {
		id = in.readInt();
		location_id = in.readInt();
		phone = in.readString();
		publicPhone = in.readString();
		email = in.readString();
		option1Name = in.readString();
		option1Value = in.readString();
		option2Name = in.readString();
		option2Value = in.readString();
		// sortOrder is the one int between the strings, so it must be read here, matching its
		// place in writeToParcel.
		sortOrder = in.readInt();
		created = in.readString();
		modified = in.readString();
	}
}
