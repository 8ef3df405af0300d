package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * The copyright text of the app with its header image. It adds no parcel writing of its own, so
 * only the base class fields are carried by a Parcel.
 */
public class CopyrightDataModel extends BaseClassTabData implements Serializable {

	private String img;
	private String imgThumb;
	/**
	 * HTML text of the copyright notice.
	 */
	private String content;

	/**
	 * Only the base fields come through the constructor. img, imgThumb and content stay null until
	 * their setters run.
	 */
	public CopyrightDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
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
