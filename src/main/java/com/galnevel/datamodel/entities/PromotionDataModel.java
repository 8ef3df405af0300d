/*
 * Holds one promotion on top of the base class fields: a title, HTML text, a full image, small and
 * big thumbnails, a link and a sort order. Setters fill it. writeToParcel writes the base class
 * fields first and then these seven values, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Promotion with its image, thumbnails and link. It can be shown in the photo viewer through
 * IPhotoData, where it reports type 3.
 */
public class PromotionDataModel extends BaseClassTabData implements Serializable, Parcelable, IPhotoData {

	public static final Parcelable.Creator<PromotionDataModel> CREATOR = new Parcelable.Creator<PromotionDataModel>() {

		public PromotionDataModel createFromParcel(Parcel in) {
			return new PromotionDataModel(in);
		}

		public PromotionDataModel[] newArray(int size) {
			return new PromotionDataModel[size];
		}
	};

	private String title;
	/**
	 * HTML text of the promotion.
	 */
	private String content;
	private String img;
	private String imgThumbSmall;
	private String imgThumbBig;
	private String url;
	private int sortOrder;

	public PromotionDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * The two thumbnails have setters but no getters here; they are only stored and carried
	 * through the Parcel.
	 */
	public void setImgThumbSmall(String imgThumbSmall) {
		this.imgThumbSmall = imgThumbSmall;
	}

	public void setImgThumbBig(String imgThumbBig) {
		this.imgThumbBig = imgThumbBig;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int getType() {
		return 3;
	}

	/**
	 * Section 16 is fixed for every promotion, including one held in a team member's promotion
	 * list.
	 */
	@Override
	public int getSection() {
		return 16;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// super.writeToParcel must stay first, because the constructor calls super(in) before it
		// reads title.
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(img);
		dest.writeString(imgThumbSmall);
		dest.writeString(imgThumbBig);
		dest.writeString(url);
		dest.writeInt(sortOrder);
	}

	/**
	 * Reads in the order writeToParcel writes, starting with the base class fields.
	 */
	public PromotionDataModel(Parcel in) {
		super(in);
		title = in.readString();
		content = in.readString();
		img = in.readString();
		imgThumbSmall = in.readString();
		imgThumbBig = in.readString();
		url = in.readString();
		sortOrder = in.readInt();
	}
}
