/*
 * Extends the inherited TextStyle text settings with a single icon color string.
 */
package com.galnevel.style.datamodel;

public class MoreScreen extends TextStyle {

	private String iconcolor;

	public String getIconcolor() {
		return iconcolor;
	}

	public void setIconcolor(String iconcolor) {
		this.iconcolor = iconcolor;
	}

}
