package com.galnevel.entities.menu;

/**
 * One fan comment on a menu item as the review list shows it: the "Comment" part (id, comment,
 * images, created time in seconds, liked_by_me "1"/"0", rating) and the commenting fan's name and
 * photo.
 */
public class Review {

	private int		id;

	private String	comment,
					msgFullImage,
					msgThumbImage,
					time,
					liked_by_me,
					ratings,
					name,
					usrImage;

	public Review() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setMsgFullImage(String msgFullImage) {
		this.msgFullImage = msgFullImage;
	}

	public void setMsgThumbImage(String msgThumbImage) {
		this.msgThumbImage = msgThumbImage;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLiked_by_me() {
		return liked_by_me;
	}

	public void setLiked_by_me(String liked_by_me) {
		this.liked_by_me = liked_by_me;
	}

	public void setRatings(String ratings) {
		this.ratings = ratings;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsrImage() {
		return usrImage;
	}

	public void setUsrImage(String usrImage) {
		this.usrImage = usrImage;
	}
}
