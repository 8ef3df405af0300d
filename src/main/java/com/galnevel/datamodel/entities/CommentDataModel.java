/*
 * Represents one comment: its author, text, optional image, thumbnail and video links, location,
 * view count and status. It also holds the likes attached to the comment, plus a liked-by-me flag
 * and a like count. It extends BaseClassTabData for id, app id and timestamps, and it moves
 * between Android components as a Parcel. The Parcel constructor must read exactly what
 * writeToParcel writes, in the same order: base fields, the nested fan object, the scalar fields,
 * the like list, then the two counters.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentDataModel extends BaseClassTabData implements Parcelable {

	public static final Parcelable.Creator<CommentDataModel> CREATOR = new Parcelable.Creator<CommentDataModel>() {

		public CommentDataModel createFromParcel(Parcel in) {
			return new CommentDataModel(in);
		}

		public CommentDataModel[] newArray(int size) {
			return new CommentDataModel[size];
		}
	};

	private String _class;
	private long foreign_id;
	private long fan_id;
	private String comment;
	private String img;
	private String thumbImg;
	private String video_url;
	private String latitude;
	private String longitude;
	private String views;
	private String status;
	private int userType;
	
	private FanDataModel fanDataModel;
	/**
	 * Unlike the counters below, this field has no initializer, so it stays null after the
	 * four-argument constructor until setLikeDataModel runs; callers of getLikeDataModel must
	 * allow for null.
	 */
	private ArrayList<LikeDataModel> likeDataModel;

	/**
	 * Both counters default to 0 until a setter or the Parcel constructor assigns them.
	 */
	private int isLikeByMe = 0;
	private int likeCount = 0;

	/**
	 * Sets only the base fields; every comment field keeps its Java default, and likeDataModel
	 * stays null.
	 */
	public CommentDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);
	}

	public CommentDataModel(Parcel in) {
		super(in);
		// The fan object is read first after the base fields because writeToParcel writes it
		// first. A fan object that was null when written comes back as null.
		fanDataModel = in.readParcelable(FanDataModel.class.getClassLoader());
		_class = in.readString();
		foreign_id = in.readLong();
		fan_id = in.readLong();
		comment = in.readString();
		img = in.readString();
		thumbImg = in.readString();
		video_url = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		views = in.readString();
		status = in.readString();
		userType = in.readInt();
		// The field has no initializer, so it is null at this point and a new list is created;
		// readTypedList adds entries into an existing list and needs one to fill.
		if (likeDataModel == null)
			likeDataModel = new ArrayList<LikeDataModel>();
		in.readTypedList(likeDataModel, LikeDataModel.CREATOR);
		isLikeByMe = in.readInt();
		likeCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(fanDataModel, flags);
		dest.writeString(_class);
		dest.writeLong(foreign_id);
		dest.writeLong(fan_id);
		dest.writeString(comment);
		dest.writeString(img);
		dest.writeString(thumbImg);
		dest.writeString(video_url);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(views);
		dest.writeString(status);
		dest.writeInt(userType);
		// The like list is written after userType and before the two counters; the Parcel
		// constructor rebuilds each entry at this same position through LikeDataModel.CREATOR.
		dest.writeTypedList(likeDataModel);
		dest.writeInt(isLikeByMe);
		dest.writeInt(likeCount);

	}

	public int describeContents() {
		return 0;
	}

	public String get_class() {
		return _class;
	}

	public void set_class(String _class) {
		this._class = _class;
	}

	public long getForeign_id() {
		return foreign_id;
	}

	public void setForeign_id(long foreign_id) {
		this.foreign_id = foreign_id;
	}

	public long getFan_id() {
		return fan_id;
	}

	public void setFan_id(long fan_id) {
		this.fan_id = fan_id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public FanDataModel getFanDataModel() {
		return fanDataModel;
	}

	public void setFanDataModel(FanDataModel fanDataModel) {
		this.fanDataModel = fanDataModel;
	}
	
	public ArrayList<LikeDataModel> getLikeDataModel() {
		return likeDataModel;
	}

	public void setLikeDataModel(ArrayList<LikeDataModel> likeDataModel) {
		this.likeDataModel = likeDataModel;
	}

	public int getIsLikeByMe() {
		return isLikeByMe;
	}

	public void setIsLikeByMe(int isLikeByMe) {
		this.isLikeByMe = isLikeByMe;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
}
