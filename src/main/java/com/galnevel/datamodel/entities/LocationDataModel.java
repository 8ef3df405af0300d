/*
 * Holds one location record: its name, branch, address, contact data, coordinates, a sort order,
 * the country, currency and property objects, and four lists of linked records. Setters fill it,
 * and getters hand back the stored values and lists themselves rather than copies. To move it
 * between Android components, writeToParcel writes the base class fields first and then every
 * field here except the catalog, in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.entities.menu.Menus_ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A location of the app (a shop, a restaurant, a venue). The same location object carries what
 * each location section needs: taxi services, loyalty cards, reservation settings, proximity
 * alerts, and for ordering its property, currency, country and catalog.
 */
public class LocationDataModel extends BaseClassTabData implements Serializable, Parcelable, ITypeData {

	/**
	 * Android calls createFromParcel to rebuild a location from a Parcel, which hands the work to
	 * the Parcel constructor; newArray only allocates a typed array.
	 */
	public static final Parcelable.Creator<LocationDataModel> CREATOR = new Parcelable.Creator<LocationDataModel>() {

		public LocationDataModel createFromParcel(Parcel in) {
			return new LocationDataModel(in);
		}

		public LocationDataModel[] newArray(int size) {
			return new LocationDataModel[size];
		}
	};

	private String name;
	private String branch;
	private String address1;
	private String address2;
	private String city;
	private String state;
	/**
	 * country_id has a setter but no getter in this class, so it is only stored and carried
	 * through the Parcel.
	 */
	private String country_id;
	/**
	 * The currency text of the location; "" when the server sent none.
	 */
	private String currency;
	private String zipcode;
	private String phone;
	private String email;
	/**
	 * Latitude and longitude stay strings; callers parse them before using them as numbers.
	 */
	private String latitude;
	private String longitude;
	/**
	 * proximity_added and sortOrder also have setters but no getters here; both are carried
	 * through the Parcel unchanged.
	 */
	private String proximity_added;
	private int sortOrder;
	/**
	 * The three linked objects start as null and stay null unless set. writeParcelable and
	 * readParcelable accept null and give back null, so a location without a country, currency or
	 * property still survives a Parcel round trip.
	 */
	private CountryDataModel countryDataModel;
	private CurrencyDataModel currencyDataModel;
	private LocationPropertyDataModel locationPropertyDataModel;
	/**
	 * The catalog (menus) of the location. It is not written to the Parcel, so it is null after
	 * the location is rebuilt from one.
	 */
	private transient Menus_ApiResponse menus_ApiResponse;
	/**
	 * The four lists start empty rather than null, and the Parcel constructor relies on that. Each
	 * list setter stores the caller's list itself, not a copy, so later changes the caller makes
	 * to that list show up here and in the next Parcel write.
	 */
	private ArrayList<ProximityalertDataModel> proxyalertdatas = new ArrayList<ProximityalertDataModel>();
	private ArrayList<TaxiserviceDataModel> taxiservicedatas = new ArrayList<TaxiserviceDataModel>();
	private ArrayList<LoyalityDataModel> loyalitydatas = new ArrayList<LoyalityDataModel>();
	private ArrayList<ReservationDataModel> reservationDatas = new ArrayList<ReservationDataModel>();

	/**
	 * The four values go to the base class. Every other field stays null, 0 or an empty list until
	 * its setter is called.
	 */
	public LocationDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProximity_added(String proximity_added) {
		this.proximity_added = proximity_added;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public CountryDataModel getCountryDataModel() {
		return countryDataModel;
	}

	public void setCountryDataModel(CountryDataModel countryDataModel) {
		this.countryDataModel = countryDataModel;
	}

	public CurrencyDataModel getCurrencyDataModel() {
		return currencyDataModel;
	}

	public void setCurrencyDataModel(CurrencyDataModel currencyDataModel) {
		this.currencyDataModel = currencyDataModel;
	}

	public LocationPropertyDataModel getLocationPropertyDataModel() {
		return locationPropertyDataModel;
	}

	public void setLocationPropertyDataModel(
			LocationPropertyDataModel locationPropertyDataModel) {
		this.locationPropertyDataModel = locationPropertyDataModel;
	}

	/**
	 * The catalog is transient, so Java serialization skips it as well and a deserialized copy
	 * also comes back without a catalog.
	 */
	public Menus_ApiResponse getMenus_ApiResponse() {
		return menus_ApiResponse;
	}

	public void setMenus_ApiResponse(Menus_ApiResponse menus_ApiResponse) {
		this.menus_ApiResponse = menus_ApiResponse;
	}

	public void setProxyalertdatas(ArrayList<ProximityalertDataModel> proxyalertdatas) {
		this.proxyalertdatas = proxyalertdatas;
	}

	/**
	 * Returns the live list, so adding to it or removing from it changes this location directly.
	 */
	public ArrayList<TaxiserviceDataModel> getTaxiservicedatas() {
		return taxiservicedatas;
	}

	public void setTaxiservicedatas(ArrayList<TaxiserviceDataModel> taxiservicedatas) {
		this.taxiservicedatas = taxiservicedatas;
	}

	public void setLoyalitydatas(ArrayList<LoyalityDataModel> loyalitydatas) {
		this.loyalitydatas = loyalitydatas;
	}

	public ArrayList<ReservationDataModel> getReservationDatas() {
		return reservationDatas;
	}

	public void setReservationDatas(ArrayList<ReservationDataModel> reservationDatas) {
		this.reservationDatas = reservationDatas;
	}

	/**
	 * Location lists hold only locations, so the type is always 0.
	 */
	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base class fields go first because the Parcel constructor calls super(in) before it
		// reads anything else. A Parcel keeps no field names, so each value is read back purely by
		// its position.
		super.writeToParcel(dest, flags);
		dest.writeString(name);
		dest.writeString(branch);
		dest.writeString(address1);
		dest.writeString(address2);
		dest.writeString(city);
		dest.writeString(state);
		// Any line added, removed or moved in this method needs the same change in the Parcel
		// constructor, or every later read gets the wrong value. For example, swapping name and
		// branch here alone would put the branch text into name after a round trip.
		dest.writeString(country_id);
		dest.writeString(currency);
		dest.writeString(zipcode);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(proximity_added);
		dest.writeInt(sortOrder);
		// writeParcelable records each object's class name before its fields, so the reader must
		// pass a class loader that can resolve that class.
		dest.writeParcelable(countryDataModel, flags);
		dest.writeParcelable(currencyDataModel, flags);
		dest.writeParcelable(locationPropertyDataModel, flags);
		dest.writeTypedList(proxyalertdatas);
		dest.writeTypedList(taxiservicedatas);
		dest.writeTypedList(loyalitydatas);
		dest.writeTypedList(reservationDatas);
	}

	/**
	 * Reads in the order writeToParcel writes, starting with the base class fields. The lists are
	 * created at declaration, so readTypedList has a list to fill.
	 */
	public LocationDataModel(Parcel in) {
		super(in);
		name = in.readString();
		branch = in.readString();
		address1 = in.readString();
		address2 = in.readString();
		city = in.readString();
		state = in.readString();
		country_id = in.readString();
		currency = in.readString();
		zipcode = in.readString();
		phone = in.readString();
		email = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		proximity_added = in.readString();
		sortOrder = in.readInt();
		countryDataModel = in.readParcelable(CountryDataModel.class.getClassLoader());
		currencyDataModel = in.readParcelable(CurrencyDataModel.class.getClassLoader());
		locationPropertyDataModel = in.readParcelable(LocationPropertyDataModel.class.getClassLoader());
		// Each list must be read with the CREATOR of the element type written in the same
		// position: proximity alerts, taxi services, loyalty cards, then reservations.
		in.readTypedList(proxyalertdatas, ProximityalertDataModel.CREATOR);
		in.readTypedList(taxiservicedatas, TaxiserviceDataModel.CREATOR);
		in.readTypedList(loyalitydatas, LoyalityDataModel.CREATOR);
		in.readTypedList(reservationDatas, ReservationDataModel.CREATOR);
	}
}
