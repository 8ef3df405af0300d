package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * The contact page of the app. It adds no parcel writing of its own, so only the base class
 * fields are carried by a Parcel.
 */
public class ContactDataModel extends BaseClassTabData implements Serializable {

	/**
	 * HTML text of the contact page.
	 */
	private String content;

	/**
	 * content is not part of the constructor and stays null until setContent is called.
	 */
	public ContactDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
