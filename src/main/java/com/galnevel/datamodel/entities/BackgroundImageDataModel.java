package com.galnevel.datamodel.entities;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Declares Parcelable but shows no CREATOR and no writeToParcel of its own, so only the base
 * fields get written.
 */
public class BackgroundImageDataModel extends BaseClassTabData implements
		Serializable, Parcelable {
	private String image;
	private int tab_id;
	private TabDataModel tabdata;

	public BackgroundImageDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getTab_id() {
		return tab_id;
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public TabDataModel getTabdata() {
		return tabdata;
	}

	public void setTabdata(TabDataModel tabdata) {
		this.tabdata = tabdata;
	}

	public int describeContents() {
		return 0;
	}

}
