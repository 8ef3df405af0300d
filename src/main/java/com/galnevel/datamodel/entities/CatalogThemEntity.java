/*
 * Holds the color theme as class-wide hex strings that begin with '#', each with a built-in
 * default. Each setter takes a color without the leading '#' and ignores both the empty string and
 * the literal text "null". Otherwise it prefixes '#' and stores the result. The fields are static,
 * so a setter call on any instance changes the value that every reader of the class sees.
 */
package com.galnevel.datamodel.entities;

public class CatalogThemEntity {

	/**
	 * These defaults stay in effect until a setter accepts a value; because the fields are public
	 * and static, code anywhere can also assign them directly.
	 */
	public static String primary_color = "#1e7fa9";
	public static String secondary_color = "#c95d1c";
	public static String tertiary_color = "#ffffff";
	public static String primary_text_color = "#555555";
	public static String secondary_text_color = "#ffffff";
	public static String primary_button_color = "#c95d1c";
	public static String secondary_button_color = "#2d2d2d";
	public static String tertiary_button_color = "#c95d1c";
	public static String list_item_color_even = "#fafafa";
	public static String list_item_color_odd = "#ffffff";

	public void setPrimary_color(String primary_color) {
		// For example, setPrimary_color("1e7fa9") stores "#1e7fa9", while "" or "null" leaves the
		// current value unchanged.
		if (!"".equals(primary_color) && !"null".equals(primary_color))
			this.primary_color = "#" + primary_color;
	}

	public void setSecondary_color(String secondary_color) {
		if (!"".equals(secondary_color) && !"null".equals(secondary_color))
			this.secondary_color = "#" + secondary_color;

	}

	public void setTertiary_color(String tertiary_color) {
		if (!"".equals(tertiary_color) && !"null".equals(tertiary_color))
			this.tertiary_color = "#" + tertiary_color;

	}

	public void setPrimary_text_color(String primary_text_color) {
		if (!"".equals(primary_text_color) && !"null".equals(primary_text_color))
			this.primary_text_color = "#" + primary_text_color;

	}

	public void setSecondary_text_color(String secondary_text_color) {
		if (!"".equals(secondary_text_color) && !"null".equals(secondary_text_color))
			this.secondary_text_color = "#" + secondary_text_color;

	}

	public void setPrimary_button_color(String primary_button_color) {
		if (!"".equals(primary_button_color) && !"null".equals(primary_button_color))
			this.primary_button_color = "#" + primary_button_color;

	}

	public void setSecondary_button_color(String secondary_button_color) {
		// Only this setter trims its input, so " 2d2d2d " becomes "#2d2d2d"; the other setters
		// keep any surrounding spaces.
		if (!"".equals(secondary_button_color) && !"null".equals(secondary_button_color))
			this.secondary_button_color = "#" + secondary_button_color.trim();

	}

	public void setTertiary_button_color(String tertiary_button_color) {
		if (!"".equals(tertiary_button_color) && !"null".equals(tertiary_button_color))
			this.tertiary_button_color = "#" + tertiary_button_color;

	}

	public void setList_item_color_even(String list_item_color_even) {
		if (!"".equals(list_item_color_even) && !"null".equals(list_item_color_even))
			this.list_item_color_even = "#" + list_item_color_even;

	}

	public void setList_item_color_odd(String list_item_color_odd) {
		if (!"".equals(list_item_color_odd) && !"null".equals(list_item_color_odd))
			this.list_item_color_odd = "#" + list_item_color_odd;
	}

}
