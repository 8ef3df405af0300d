/*
 * Holds one proximity alert: its message, a date range, a daily time window, a radius, timestamps,
 * and the link row that ties it to a location. Every value is set through setters, and there are
 * no getters here. writeToParcel writes nine plain values and then the link object. The Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle proximity alert object of a location .
 */
public class ProximityalertDataModel implements Serializable, Parcelable {

	private int id;

	private String message;

	/**
	 * Dates and times are kept as text, and this class does not parse them.
	 */
	private String startDate;

	private String endDate;

	private String timeFrom;

	private String timeTo;

	/**
	 * Kept as the text the server sent.
	 */
	private String radius;

	private String created;

	private String modified;

	private LocationsProximityalertModel locProxialertmodel;

	public ProximityalertDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}

	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setLocProxialertmodel(LocationsProximityalertModel locProxialertmodel) {
		this.locProxialertmodel = locProxialertmodel;
	}

	public static final Creator<ProximityalertDataModel> CREATOR = new Creator<ProximityalertDataModel>() {
		@Override
		public ProximityalertDataModel createFromParcel(Parcel in) {
			return new ProximityalertDataModel(in);
		}

		@Override
		public ProximityalertDataModel[] newArray(int size) {
			return new ProximityalertDataModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(message);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(timeFrom);
		dest.writeString(timeTo);
		dest.writeString(radius);
		dest.writeString(created);
		dest.writeString(modified);
		// writeParcelable stores the link's class name followed by its own five values. When no
		// link was set it writes a null marker instead, and the constructor then reads back null.
		dest.writeParcelable(locProxialertmodel, flags);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public ProximityalertDataModel(Parcel in) {
		id = in.readInt();
		message = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		timeFrom = in.readString();
		timeTo = in.readString();
		radius = in.readString();
		created = in.readString();
		modified = in.readString();
		// The class loader lets readParcelable resolve the class name written for the link.
		locProxialertmodel = in.readParcelable(LocationsProximityalertModel.class.getClassLoader());
	}
}
