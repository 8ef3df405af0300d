/*
 * Holds one event: title, description, start and end dates, city, country, venue, a link, images,
 * sort order, four int ids and a timezone value. It extends BaseClassTabData for id, app id and
 * timestamps, and it is both Serializable and Parcelable. writeToParcel and the Parcel constructor
 * walk the fields in one fixed sequence, starting with the base fields and the nested country
 * object and ending with timezone. Any change to one of these methods needs the matching change in
 * the other.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EventDataModel extends BaseClassTabData implements Serializable, Parcelable,IPhotoData {

    public static final Parcelable.Creator<EventDataModel> CREATOR = new Parcelable.Creator<EventDataModel>() {

        public EventDataModel createFromParcel(Parcel in) {
            return new EventDataModel(in);
        }

        public EventDataModel[] newArray(int size) {
            return new EventDataModel[size];
        }
    };
	
    /**
     * Parcelled as a nested Parcelable right after the base fields, so it comes back null when it
     * was null on write.
     */
    private CountryDataModel countryData;
	private String title;
	private String description;
	private String startDate;
	private String endDate;
	private String city;
	private int sortOrder;
	/**
	 * This id string has its own setter and is stored separately from countryData; setting one
	 * does not change the other.
	 */
	private String country_id;
	private String venue;
	private String ticketURL;
	private String img;
	private String imgThumb;
	private int importSiteId;
	private int importArtistId;
	private int fbId;
	private int gigatoolsId;
	private int timezone;
	/**
	 * Sets only the base fields; every event field keeps its Java default, null or 0, until a
	 * setter runs.
	 */
	public EventDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}
	
	@Override
	public int getType(){
		
		return 7;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry_id() {
		return country_id;
	}
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	public String getVenue() {
		return venue;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}
	public String getTicketURL() {
		return ticketURL;
	}
	public void setTicketURL(String ticketURL) {
		this.ticketURL = ticketURL;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImgThumb() {
		return imgThumb;
	}
	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}
	public int getImportSiteId() {
		return importSiteId;
	}
	public void setImportSiteId(int importSiteId) {
		this.importSiteId = importSiteId;
	}
	public int getImportArtistId() {
		return importArtistId;
	}
	public void setImportArtistId(int importArtistId) {
		this.importArtistId = importArtistId;
	}
	public int getFbId() {
		return fbId;
	}
	public void setFbId(int fbId) {
		this.fbId = fbId;
	}
	public int getGigatoolsId() {
		return gigatoolsId;
	}
	public void setGigatoolsId(int gigatoolsId) {
		this.gigatoolsId = gigatoolsId;
	}
	public CountryDataModel getCountryData() {
		return countryData;
	}
	public void setCountryData(CountryDataModel countryData) {
		this.countryData = countryData;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		
		
		super.writeToParcel(dest, flags);
		dest.writeParcelable(countryData, flags);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(startDate);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(city);
		dest.writeInt(sortOrder);
		dest.writeString(country_id);
		dest.writeString(venue);
		dest.writeString(ticketURL);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeInt(importSiteId);
		dest.writeInt(importArtistId);
		dest.writeInt(fbId);
		dest.writeInt(gigatoolsId);
		dest.writeInt(timezone);
	}
	
	
	public EventDataModel(Parcel in) {
        super(in);
        // Passing CountryDataModel's class loader lets readParcelable resolve the nested class
        // when the Parcel is read in another component.
        countryData = in.readParcelable(CountryDataModel.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        // startDate takes two consecutive slots on both the write side and the read side, and the
        // second read is the value kept. Removing only one of the two reads or writes shifts every
        // later field.
        startDate = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        city = in.readString();
        sortOrder = in.readInt();
        country_id = in.readString();
        venue = in.readString();
        ticketURL = in.readString();
        img = in.readString();
        imgThumb = in.readString();
        importSiteId = in.readInt();
        importArtistId = in.readInt();
        fbId = in.readInt();
        gigatoolsId = in.readInt();
        // timezone is the last value written and read, so a new field appended after it on both
        // sides leaves the positions of all earlier fields unchanged.
        timezone = in.readInt();
    }

	/**
	 * getType and getSection return the fixed constants 7 and 10 for every event, just as
	 * AlbumData returns its own fixed 11 and 5.
	 */
	@Override
	public int getSection() {
		
		return 10;
	}

	public int getTimezone() {
		return timezone;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}
}
