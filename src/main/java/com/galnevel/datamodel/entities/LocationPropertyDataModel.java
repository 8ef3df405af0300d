package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parcel layout is id, the eighteen strings in declaration order, then the timing list; writer and
 * reader must stay aligned.
 */
public class LocationPropertyDataModel implements Serializable, Parcelable {

	private int id;
	private String timezone;
	private String offday;
	/**
	 * The is_ flags are stored as strings, not booleans; compare them as text.
	 */
	private String is_pickup;
	private String is_delivery;
	private String is_dine_in;
	/**
	 * Opening hours stay as unparsed strings and are read against the timezone field by whatever
	 * uses them.
	 */
	private String dinein_hours_start;
	private String dinein_hours_end;
	private String pickup_hours_start;
	private String pickup_hours_end;
	private String delivery_hours_start;
	private String delivery_hours_end;
	/**
	 * Money and rate fields stay as strings; parse them before doing any arithmetic.
	 */
	private String delivery_charge;
	private String tax;
	private String discount;
	private String min_order;
	private String location_id;
	private String created;
	private String modified;
	/**
	 * Initialised at declaration so the Parcel constructor's readTypedList has a list to fill and
	 * the getter is non-null by default.
	 */
	private ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas = new ArrayList<LocationPropertyTimingData>();

	public LocationPropertyDataModel() {

	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * @param timezone
	 *            the timezone to set
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * @return the offday
	 */
	public String getOffday() {
		return offday;
	}

	/**
	 * @param offday
	 *            the offday to set
	 */
	public void setOffday(String offday) {
		this.offday = offday;
	}

	/**
	 * @return the is_pickup
	 */
	public String getIs_pickup() {
		return is_pickup;
	}

	/**
	 * @param is_pickup
	 *            the is_pickup to set
	 */
	public void setIs_pickup(String is_pickup) {
		this.is_pickup = is_pickup;
	}

	/**
	 * @return the is_delivery
	 */
	public String getIs_delivery() {
		return is_delivery;
	}

	/**
	 * @param is_delivery
	 *            the is_delivery to set
	 */
	public void setIs_delivery(String is_delivery) {
		this.is_delivery = is_delivery;
	}

	/**
	 * @return the is_dine_in
	 */
	public String getIs_dine_in() {
		return is_dine_in;
	}

	/**
	 * @param is_dine_in
	 *            the is_dine_in to set
	 */
	public void setIs_dine_in(String is_dine_in) {
		this.is_dine_in = is_dine_in;
	}

	/**
	 * @return the dinein_hours_start
	 */
	public String getDinein_hours_start() {
		return dinein_hours_start;
	}

	/**
	 * @param dinein_hours_start
	 *            the dinein_hours_start to set
	 */
	public void setDinein_hours_start(String dinein_hours_start) {
		this.dinein_hours_start = dinein_hours_start;
	}

	/**
	 * @return the dinein_hours_end
	 */
	public String getDinein_hours_end() {
		return dinein_hours_end;
	}

	/**
	 * @param dinein_hours_end
	 *            the dinein_hours_end to set
	 */
	public void setDinein_hours_end(String dinein_hours_end) {
		this.dinein_hours_end = dinein_hours_end;
	}

	/**
	 * @return the pickup_hours_start
	 */
	public String getPickup_hours_start() {
		return pickup_hours_start;
	}

	/**
	 * @param pickup_hours_start
	 *            the pickup_hours_start to set
	 */
	public void setPickup_hours_start(String pickup_hours_start) {
		this.pickup_hours_start = pickup_hours_start;
	}

	/**
	 * @return the pickup_hours_end
	 */
	public String getPickup_hours_end() {
		return pickup_hours_end;
	}

	/**
	 * @param pickup_hours_end
	 *            the pickup_hours_end to set
	 */
	public void setPickup_hours_end(String pickup_hours_end) {
		this.pickup_hours_end = pickup_hours_end;
	}

	/**
	 * @return the delivery_hours_start
	 */
	public String getDelivery_hours_start() {
		return delivery_hours_start;
	}

	/**
	 * @param delivery_hours_start
	 *            the delivery_hours_start to set
	 */
	public void setDelivery_hours_start(String delivery_hours_start) {
		this.delivery_hours_start = delivery_hours_start;
	}

	/**
	 * @return the delivery_hours_end
	 */
	public String getDelivery_hours_end() {
		return delivery_hours_end;
	}

	/**
	 * @param delivery_hours_end
	 *            the delivery_hours_end to set
	 */
	public void setDelivery_hours_end(String delivery_hours_end) {
		this.delivery_hours_end = delivery_hours_end;
	}

	/**
	 * @return the delivery_charge
	 */
	public String getDelivery_charge() {
		return delivery_charge;
	}

	/**
	 * @param delivery_charge
	 *            the delivery_charge to set
	 */
	public void setDelivery_charge(String delivery_charge) {
		this.delivery_charge = delivery_charge;
	}

	/**
	 * @return the tax
	 */
	public String getTax() {
		return tax;
	}

	/**
	 * @param tax
	 *            the tax to set
	 */
	public void setTax(String tax) {
		this.tax = tax;
	}

	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}

	/**
	 * @param discount
	 *            the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * @return the min_order
	 */
	public String getMin_order() {
		return min_order;
	}

	/**
	 * @param min_order
	 *            the min_order to set
	 */
	public void setMin_order(String min_order) {
		this.min_order = min_order;
	}

	/**
	 * @return the location_id
	 */
	public String getLocation_id() {
		return location_id;
	}

	/**
	 * @param location_id
	 *            the location_id to set
	 */
	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	/**
	 * @return the created
	 */
	public String getCreated() {
		return created;
	}

	/**
	 * @param created
	 *            the created to set
	 */
	public void setCreated(String created) {
		this.created = created;
	}

	/**
	 * @return the modified
	 */
	public String getModified() {
		return modified;
	}

	/**
	 * @param modified
	 *            the modified to set
	 */
	public void setModified(String modified) {
		this.modified = modified;
	}

	/**
	 * Returns the live internal list, so changes made by callers show up in this object.
	 */
	public ArrayList<LocationPropertyTimingData> getLocationPropertyTimingData() {
		return locationPropertyTimingDatas;
	}

	/**
	 * Copies the elements into the list this object owns instead of keeping the caller's list, so
	 * later changes to the argument don't leak in. Passing the internal list itself clears it
	 * before the copy and leaves it empty; a null argument throws.
	 */
	public void setLocationPropertyTimingData(
			ArrayList<LocationPropertyTimingData> locationPropertyTimingData) {
		if (locationPropertyTimingDatas != null)
			locationPropertyTimingDatas.clear();
		else
			locationPropertyTimingDatas = new ArrayList<LocationPropertyTimingData>();
		locationPropertyTimingDatas.addAll(locationPropertyTimingData);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(id);
		dest.writeString((timezone));
		dest.writeString((offday));
		dest.writeString(is_pickup);
		dest.writeString(is_delivery);
		dest.writeString(is_dine_in);
		dest.writeString(dinein_hours_start);
		dest.writeString(dinein_hours_end);
		dest.writeString(pickup_hours_start);
		dest.writeString(pickup_hours_end);
		dest.writeString(delivery_hours_start);
		dest.writeString(delivery_hours_end);
		dest.writeString(delivery_charge);
		dest.writeString(tax);
		dest.writeString(discount);
		dest.writeString(min_order);
		dest.writeString(location_id);
		dest.writeString(created);
		dest.writeString(modified);
		// A null list would be written as a null marker, but the field starts non-null, so this
		// normally writes a count followed by the elements.
		dest.writeTypedList(locationPropertyTimingDatas);

	}

	/**
	 * Field initialisers run before this body, so the timing list already exists when
	 * readTypedList fills it.
	 */
	public LocationPropertyDataModel(Parcel in) {
		id = in.readInt();
		timezone = in.readString();
		offday = in.readString();
		is_pickup = in.readString();
		is_delivery = in.readString();
		is_dine_in = in.readString();
		dinein_hours_start = in.readString();
		dinein_hours_end = in.readString();
		pickup_hours_start = in.readString();
		pickup_hours_end = in.readString();
		delivery_hours_start = in.readString();
		delivery_hours_end = in.readString();
		delivery_charge = in.readString();
		tax = in.readString();
		discount = in.readString();
		min_order = in.readString();
		location_id = in.readString();
		created = in.readString();
		modified = in.readString();
		// readTypedList makes the list the same size as the written count, dropping extra entries
		// or adding new ones to fit.
		in.readTypedList(locationPropertyTimingDatas,
				LocationPropertyTimingData.CREATOR);

	}

	public static final Parcelable.Creator<LocationPropertyDataModel> CREATOR = new Parcelable.Creator<LocationPropertyDataModel>() {
		public LocationPropertyDataModel createFromParcel(Parcel in) {
			return new LocationPropertyDataModel(in);
		}

		public LocationPropertyDataModel[] newArray(int size) {
			return new LocationPropertyDataModel[size];
		}
	};

}
