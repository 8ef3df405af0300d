package com.galnevel.datamodel.entities;

/**
 * The app record itself. The category tells which kind of app it is (for example 20 or 21 for
 * the kinds that start a different flow).
 */
public class MobappDataModel {

	/**
	 * Unlike the other models here, this class is neither Serializable nor Parcelable. It cannot
	 * be put in a Bundle as it is.
	 */
	private int user_id;
	private int category_id;

	public MobappDataModel() {

	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
}
