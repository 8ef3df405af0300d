/*
 * Holds one app record as plain fields that setters fill after the no-argument constructor runs.
 * It has no getters, and the nested User, Category and Status objects are stored beside their
 * numeric ids with no check that the two agree.
 */
package com.galnevel.datamodel.entities;

/**
 * The app as the CMS describes it: its ids, and the owning user, category and status objects.
 */
public class ApplicationDataModel {

	private int id;
	private int user_id;
	private int category_id;
	private int status_id;
	private String created;
	private String modified;
	private User _user;
	private Category _category;
	private Status _status;

	public ApplicationDataModel() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setStatus_id(int status_id) {
		this.status_id = status_id;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void set_user(User _user) {
		this._user = _user;
	}

	public void set_category(Category _category) {
		this._category = _category;
	}

	public void set_status(Status _status) {
		this._status = _status;
	}
}
