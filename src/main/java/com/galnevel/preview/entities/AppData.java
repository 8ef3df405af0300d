package com.galnevel.preview.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One app of the preview account's app list (users/get_apps.json "data" entries). It is passed
 * to the app list and splash screens as a Parcelable.
 */
public class AppData implements Parcelable {

	/**
	 * Every field may be null: a missing key, a null JSON object or a failed parse all leave it
	 * unset.
	 */
	private String mobapp_id;
	private String name;
	private String description;
	private String tag;
	private String app_icon;
	private String appSplashImage640x960;

	public AppData(JSONObject jsonObject) {
		init(jsonObject);
	}

	private void init(JSONObject jsonObject) {
		if (jsonObject != null)
			parse(jsonObject);
	}

	/**
	 * Every key is optional; a missing key leaves its field null.
	 */
	private void parse(JSONObject jsonObject)
	{
		try
		{
			// A key whose getString throws ends the parse here, so the fields after it stay null
			// while the earlier ones keep their values.
			mobapp_id = jsonObject.has("mobapp_id") ? jsonObject.getString("mobapp_id") : null;
			name = jsonObject.has("name") ? jsonObject.getString("name") : null;
			description = jsonObject.has("description") ? jsonObject.getString("description") : null;
			tag = jsonObject.has("tag") ? jsonObject.getString("tag") : null;
			app_icon = jsonObject.has("app_icon") ? jsonObject.getString("app_icon") : null;
			appSplashImage640x960 = jsonObject.has("appSplashImage640x960") ? jsonObject.getString("appSplashImage640x960") : null;
		}
		catch(Exception ex)
		{ ex.printStackTrace();}
	}

	/**
	 * The app id, as text, because it becomes AppConstants.APP_ID.
	 */
	public String getMobapp_id() {
		return mobapp_id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTag() {
		return tag;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public String getAppSplashImage640x960() {
		return appSplashImage640x960;
	}

	public static final Parcelable.Creator<AppData> CREATOR = new Parcelable.Creator<AppData>() {

		public AppData createFromParcel(Parcel in) {
			return new AppData(in);
		}

		public AppData[] newArray(int size) {
			return new AppData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout that AppData(Parcel) reads back; change both
		// together. Null strings are written and read back as null.
		dest.writeString(mobapp_id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(tag);
		dest.writeString(app_icon);
		dest.writeString(appSplashImage640x960);
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public AppData(Parcel in) {
		mobapp_id = in.readString();
		name = in.readString();
		description = in.readString();
		tag = in.readString();
		app_icon = in.readString();
		appSplashImage640x960 = in.readString();
	}
}
