/*
 * Holds the author of a fan wall post or comment. The base class carries the id, mobapp_id and
 * timestamps, and this class adds profile, device and location fields. Parcelling is layered:
 * writeToParcel writes the base fields first through super and then its own, and the Parcel
 * constructor reads them in the same order, so both halves must stay aligned.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fan (app user) who wrote a fan wall post or comment. Parcelled after the base class fields
 * in declaration order.
 */
public class FanDataModel extends BaseClassTabData implements Parcelable {

	/**
	 * Rebuilds a fan from a Parcel through the Parcel constructor, which first reads the base
	 * class part.
	 */
	public static final Parcelable.Creator<FanDataModel> CREATOR = new Parcelable.Creator<FanDataModel>() {

		public FanDataModel createFromParcel(Parcel in) {
			return new FanDataModel(in);
		}

		public FanDataModel[] newArray(int size) {
			return new FanDataModel[size];
		}
	};

	private String firstName;
	private String lastName;
	private String email;
	private String userPhoto;
	private String birthYear;
	private String gender;
	private String postalCode;
	private String deviceId;
	private String deviceType;
	private String latitude;
	private String longitude;
	private String loginVia;
	private int country_id;
	/**
	 * Picture URL of the fan; callers show it only when it starts with "http".
	 */
	private String avatar;

	public FanDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLoginVia(String loginVia) {
		this.loginVia = loginVia;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must come first, because super(in) in the Parcel constructor reads the base class fields
		// before this class's own.
		super.writeToParcel(dest, flags);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(email);
		dest.writeString(userPhoto);
		dest.writeString(birthYear);
		dest.writeString(gender);
		dest.writeString(postalCode);
		dest.writeString(deviceId);
		dest.writeString(deviceType);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(loginVia);
		// The one int sits between strings, so it has to be read back with readInt at this same
		// position.
		dest.writeInt(country_id);
		dest.writeString(avatar);
	}

	public FanDataModel(Parcel in) {
		super(in);
		firstName = in.readString();
		lastName = in.readString();
		email = in.readString();
		userPhoto = in.readString();
		birthYear = in.readString();
		gender = in.readString();
		postalCode = in.readString();
		deviceId = in.readString();
		deviceType = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		loginVia = in.readString();
		country_id = in.readInt();
		avatar = in.readString();
	}
}
