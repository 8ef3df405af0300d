/*
 * Holds the colors of the home screen bottom bar as strings. It adds a background color and two
 * icon colors, one for the normal state and one for the selected state, to the text settings it
 * inherits from TextStyle.
 */
package com.galnevel.style.datamodel;

public class HomeBottomBar extends TextStyle {

	private String background_color;
	private String iconcolor;
	private String selectediconcolor;

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public String getIconcolor() {
		return iconcolor;
	}

	public void setIconcolor(String iconcolor) {
		this.iconcolor = iconcolor;
	}

	public String getSelectediconcolor() {
		return selectediconcolor;
	}

	public void setSelectediconcolor(String selectediconcolor) {
		this.selectediconcolor = selectediconcolor;
	}

}
