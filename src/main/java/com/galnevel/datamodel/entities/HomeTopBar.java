/*
 * Adds a single background color, kept as a string, to the text styling inherited from TextStyle.
 */
package com.galnevel.datamodel.entities;

@SuppressWarnings("serial")
public class HomeTopBar extends TextStyle {

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    private String background_color;


}
