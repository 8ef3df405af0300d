package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * One image of the home screen gallery. It adds no parcel writing of its own, so only the base
 * class fields are carried by a Parcel.
 */
public class HomeImageDataModel extends BaseClassTabData implements Serializable {

	/**
	 * image and sortOrder are filled only by the setters. Neither is parcelled, so after a Parcel
	 * round trip they come back as null and 0.
	 */
	private String image;
	private int sortOrder;

	public HomeImageDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
