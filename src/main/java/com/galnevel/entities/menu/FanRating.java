package com.galnevel.entities.menu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in fan's own rating of one menu item, from the "Rating" object of a "fanratings"
 * entry; Menus_ApiResponse keys them by item id so Item can show "your rating".
 */
public class FanRating {

	private JSONObject	jsonObject;

	private int			item_id;

	private float		rating;

	public FanRating() {}

	public FanRating(JSONObject jsonObject) {
		init(jsonObject);
	}

	/**
	 * A null object leaves both fields at 0.
	 */
	public void init(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.jsonObject = jsonObject;
			parse();
		}
	}

	private void parse() {
		try {
			// Absent keys give 0. A present item_id that is not a number throws before rating is
			// read, which leaves both at 0 on a new instance.
			item_id = jsonObject.has("item_id") ? jsonObject.getInt("item_id") : 0;
			rating = jsonObject.has("rating") ? (float) jsonObject.getDouble("rating") : 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getItem_id() {
		return item_id;
	}

	public float getRating() {
		return rating;
	}
}
