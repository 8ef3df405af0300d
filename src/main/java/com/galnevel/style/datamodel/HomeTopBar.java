/*
 * Adds one background color string to the inherited TextStyle text settings for the home top bar.
 */
package com.galnevel.style.datamodel;

public class HomeTopBar extends TextStyle {

	private String background_color;

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

}
