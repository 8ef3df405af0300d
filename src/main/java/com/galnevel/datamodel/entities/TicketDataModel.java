package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * The ticket page of the app: a link opened in the browser. It adds no parcel writing of its
 * own, so only the base class fields are carried by a Parcel.
 */
public class TicketDataModel extends BaseClassTabData implements Serializable {

	private String url;

	/**
	 * Hands the shared tab fields to BaseClassTabData. url is not set here and stays null until
	 * setUrl is called.
	 */
	public TicketDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
