package com.galnevel.entities.menu;

/**
 * The address an order is placed with, filled from the chosen DeliveryAddress. Cart sends name,
 * email, phone, address_line_1, address_line_2 and city as the "ShippingAddress" JSON field; the
 * CMS hands the stored address back in past orders (see pastorders.ShippingAddress).
 */
public class ShippingAddress {

	private int		id,
					fanID;

	/**
	 * Some field names differ from the JSON keys: fanEmail goes out as "email", and addressLine1
	 * and addressLine2 as "address_line_1" and "address_line_2".
	 */
	private String	name,
					fanEmail,
					phone,
					addressLine1,
					addressLine2,
					city,
					state,
					zipcode;

	/**
	 * Starts empty; every field stays null or 0 until it is copied from the chosen
	 * DeliveryAddress.
	 */
	public ShippingAddress() {}

	public void setId(int id) {
		this.id = id;
	}

	public void setFanID(int fanID) {
		this.fanID = fanID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFanEmail() {
		return fanEmail;
	}

	public void setFanEmail(String fanEmail) {
		this.fanEmail = fanEmail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
