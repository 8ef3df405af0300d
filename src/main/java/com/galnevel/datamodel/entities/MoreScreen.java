/*
 * Extends TextStyle with one icon colour string, held through a plain getter and setter; the
 * string's format is not checked.
 */
package com.galnevel.datamodel.entities;

public class MoreScreen extends TextStyle
{
    private String iconcolor;

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

}
