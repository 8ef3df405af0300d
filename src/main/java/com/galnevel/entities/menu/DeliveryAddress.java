package com.galnevel.entities.menu;

/**
 * One address the user saved on this device (a row of MENUS_DELIVERY_ADDRESSES). The title is the
 * user's label for it and is unique; isPickup marks the rows kept for pickup orders (a person to
 * collect), the others are delivery addresses.
 */
public class DeliveryAddress {

	/**
	 * title identifies the saved row, so a new address needs a title that is not already in use.
	 */
	private String	title,
					name,
					countryCode,
					phone,
					email,
					city,
					addressLine1,
					addressLine2;

	/**
	 * Defaults to false, so a new instance counts as a delivery address until setPickup(true).
	 * Pickup rows reuse the same fields for the person who collects.
	 */
	private boolean	isPickup;

	public DeliveryAddress() {}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public boolean isPickup() {
		return isPickup;
	}

	public void setPickup(boolean isPickup) {
		this.isPickup = isPickup;
	}
}
