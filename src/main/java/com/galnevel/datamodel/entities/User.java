/*
 * Plain holder for the account record, with a no-argument constructor and one setter per field and
 * no getters. It implements neither Parcelable nor Serializable, so it cannot be put into an
 * Intent or Bundle as it stands.
 */
package com.galnevel.datamodel.entities;

/**
 * The CMS account that owns the app.
 */
public class User {

	private int id;
	private String username;
	private String password;
	private String email;
	/**
	 * role and status are plain ints, and this class defines no codes for their values.
	 */
	private int role;
	private String firstName;
	private String lastName;
	private String address1;
	private String address2;
	/**
	 * Coordinates are kept as the text received and are not parsed into numbers.
	 */
	private String latitude;
	private String longitude;
	/**
	 * lastLogin, created and modified are stored as text, with no date parsing.
	 */
	private String lastLogin;
	private String city;
	private String country;
	private String zip;
	private String phone;
	private int status;
	private String created;
	private String modified;

	public User() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}
}
