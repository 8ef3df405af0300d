/*
 * Holds one fan post and moves it between Android components as a Parcel. A post carries its text,
 * media links, coordinates, counters, the posting fan, and its comment and like lists.
 * writeToParcel and the Parcel constructor both start with BaseClassTabData's part, then handle
 * the same fields in the same order. FanDataModel is nested via writeParcelable, and the two lists
 * via CommentDataModel.CREATOR and LikeDataModel.CREATOR. Through IPhotoData it reports fixed type
 * and section codes. The distance value is set from a caller's Location and read back, but it is
 * never part of the parcel.
 */
package com.galnevel.datamodel.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FanPostDataModel extends BaseClassTabData implements Parcelable,
		IPhotoData {

	private int fan_id;
	private int userType;
	private String post;
	private String img;
	private String thumbImg;
	private String video_url;
	private String latitude;
	private String longitude;
	private String views;
	private String status;
	private FanDataModel fanDataModel;
	/**
	 * Kept as an int flag rather than a boolean; it starts at 0 until setIsLikeByMe is called, and
	 * it is parcelled with writeInt.
	 */
	private int isLikeByMe = 0;

	private ArrayList<CommentDataModel> commentDataModel;
	private ArrayList<LikeDataModel> likeDataModel;

	private int likeCount;
	private int commentCount;
	/**
	 * Neither written to nor read from the parcel, so an instance rebuilt by CREATOR holds 0.0
	 * until setDistanceFromCurLoc runs again.
	 */
	private double mDistanceFromCurLoc;

	public FanPostDataModel(int id, int mobapp_id, String created,
			String modified) {
		super(id, mobapp_id, created, modified);

	}

	public ArrayList<CommentDataModel> getCommentDataModel() {
		return commentDataModel;
	}

	public void setCommentDataModel(
			ArrayList<CommentDataModel> commentDataModel) {
		this.commentDataModel = commentDataModel;
	}

	public ArrayList<LikeDataModel> getLikeDataModel() {
		return likeDataModel;
	}

	public void setLikeDataModel(ArrayList<LikeDataModel> likeDataModel) {
		this.likeDataModel = likeDataModel;
	}

	public int getFan_id() {
		return fan_id;
	}

	public void setFan_id(int fan_id) {
		this.fan_id = fan_id;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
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

	public FanDataModel getFanDataModel() {
		return fanDataModel;
	}

	public void setFanDataModel(FanDataModel fanDataModel) {
		this.fanDataModel = fanDataModel;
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

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass fields go first, and the Parcel constructor calls super(in) first for the
		// same reason: a Parcel is read strictly in write order, so any reordering here must be
		// mirrored there.
		super.writeToParcel(dest, flags);
		// writeParcelable records the class name along with the data, so a null fanDataModel
		// round-trips as null.
		dest.writeParcelable(fanDataModel, flags);
		dest.writeInt(fan_id);
		dest.writeInt(userType);
		dest.writeString(post);
		dest.writeString(img);
		dest.writeString(thumbImg);
		dest.writeString(video_url);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(views);
		dest.writeString(status);
		dest.writeTypedList(commentDataModel);
		dest.writeTypedList(likeDataModel);
		dest.writeInt(isLikeByMe);
		dest.writeInt(likeCount);
		dest.writeInt(commentCount);

	}

	public FanPostDataModel(Parcel in) {
		super(in);
		// The FanDataModel class loader lets readParcelable resolve the class name that
		// writeParcelable wrote.
		fanDataModel = in.readParcelable(FanDataModel.class.getClassLoader());
		fan_id = in.readInt();
		userType = in.readInt();
		post = in.readString();
		img = in.readString();
		thumbImg = in.readString();
		video_url = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		views = in.readString();
		status = in.readString();
		// readTypedList fills an existing list, so one must exist first; the field is still null
		// during construction, so a fresh list is always made here.
		if (commentDataModel == null)
			commentDataModel = new ArrayList<CommentDataModel>();
		in.readTypedList(commentDataModel, CommentDataModel.CREATOR);
		if (likeDataModel == null)
			likeDataModel = new ArrayList<LikeDataModel>();
		in.readTypedList(likeDataModel, LikeDataModel.CREATOR);
		isLikeByMe = in.readInt();
		likeCount = in.readInt();
		commentCount = in.readInt();

	}

	public static final Parcelable.Creator<FanPostDataModel> CREATOR = new Parcelable.Creator<FanPostDataModel>() {

		@Override
		public FanPostDataModel createFromParcel(Parcel source) {
			return new FanPostDataModel(source);
		}

		@Override
		public FanPostDataModel[] newArray(int size) {
			return new FanPostDataModel[size];
		}
	};

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int getSection() {
		// Fixed code returned for every fan post, whatever its content.
		return 12;
	}

	/**
	 * Only the latitude and longitude of the argument are copied into a new Location; a null
	 * argument throws NullPointerException.
	 */
	public void setDistanceFromCurLoc(Location another) {
		Location current = new Location("");
		current.setLatitude(another.getLatitude());
		current.setLongitude(another.getLongitude());
		mDistanceFromCurLoc = distanceBetweenLatLongs(current);

	}

	public double getDistanceFromCurLoc() {
		return mDistanceFromCurLoc;
	}

	private double distanceBetweenLatLongs(Location another) {
		// Distance is not calculated; always zero
		return 0;
	}
}
