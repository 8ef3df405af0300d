/*
 * Models one menu catalog entry parsed from JSON: an id, a parent id, a name, a description and
 * three service flags for dine-in, delivery and pickup. init ignores a null object; otherwise
 * parse fills the fields, and missing keys leave them as 0, null or false.
 */
package com.galnevel.entities.menu;

import org.json.JSONException;
import org.json.JSONObject;

public class Catalog {

	/**
	 * Kept as the source for parse; it is set only for a non-null argument.
	 */
	private JSONObject	jsonObject;

	private int			id, parentID;

	private String		name, description;

	/**
	 * Each flag is true only when its JSON value is the integer 1; 0, 2 or a missing key all give
	 * false.
	 */
	private boolean		isDineIn,isDelivery,isPickup;

	public Catalog() {}

	public Catalog(JSONObject jsonObject) {
		init(jsonObject);
	}

	public void init(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse() {
		// A JSONException, such as a non-integer "parent_id", ends parsing at that key, so the
		// later fields keep their defaults.
		try {
			id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
			parentID = jsonObject.has("parent_id") ? jsonObject.getInt("parent_id") : 0;
			name = jsonObject.has("name") ? jsonObject.getString("name") : null;
			description = jsonObject.has("description") ? jsonObject.getString("description") : null;
			isDineIn = jsonObject.has("is_dine_in") ? jsonObject.getInt("is_dine_in") == 1 : false;
			isDelivery = jsonObject.has("is_delivery") ? jsonObject.getInt("is_delivery") == 1 : false;
			isPickup = jsonObject.has("is_pickup") ? jsonObject.getInt("is_pickup") == 1 : false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getParentID() {
		return parentID;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDineIn() {
		return isDineIn;
	}

	public void setDineIn(boolean isDineIn) {
		this.isDineIn = isDineIn;
	}

	public boolean isDelivery() {
		return isDelivery;
	}

	public void setDelivery(boolean isDelivery) {
		this.isDelivery = isDelivery;
	}

	public boolean isPickup() {
		return isPickup;
	}

	public void setPickup(boolean isPickup) {
		this.isPickup = isPickup;
	}

}
