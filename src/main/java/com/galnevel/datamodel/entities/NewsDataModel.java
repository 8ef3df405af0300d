package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * News item with its image, link and date. It is a list row (ITypeData) and can be shown in the
 * photo viewer through IPhotoData, where it reports type 6.
 */
public class NewsDataModel extends BaseClassTabData implements Serializable, Parcelable, IPhotoData, ITypeData {

	public static final Parcelable.Creator<NewsDataModel> CREATOR = new Parcelable.Creator<NewsDataModel>() {

		public NewsDataModel createFromParcel(Parcel in) {
			return new NewsDataModel(in);
		}

		public NewsDataModel[] newArray(int size) {
			return new NewsDataModel[size];
		}
	};

	private String title;
	private String category;
	/**
	 * HTML text of the item.
	 */
	private String content;
	private String img;
	private String imgThumb;
	private String url;
	/**
	 * Publication time in seconds since the epoch, as text.
	 */
	private String date;
	private int sortOrder;

	/**
	 * Only the base fields are set here. Title, content, images, url and date stay null and
	 * sortOrder stays 0 until the setters run.
	 */
	public NewsDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Type 6 is reported together with section 8 through IPhotoData.
	 */
	@Override
	public int getType() {
		return 6;
	}

	@Override
	public int getSection() {
		return 8;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields go first to match super(in) in the Parcel constructor. Changing this
		// order on one side misreads every field.
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(category);
		dest.writeString(content);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeString(url);
		// Written as text, so date is carried without being parsed.
		dest.writeString(date);
		// sortOrder is written last and is the only int here. The Parcel constructor reads it last
		// as well.
		dest.writeInt(sortOrder);
	}

	/**
	 * Reads in the order writeToParcel writes, starting with the base class fields.
	 */
	public NewsDataModel(Parcel in) {
		super(in);
		title = in.readString();
		category = in.readString();
		content = in.readString();
		img = in.readString();
		imgThumb = in.readString();
		url = in.readString();
		date = in.readString();
		sortOrder = in.readInt();
	}
}
