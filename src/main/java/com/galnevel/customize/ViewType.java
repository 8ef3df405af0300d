/*
 * Slider kinds; SetCustomView builds views only for LEFT_SLIDER, RIGHT_SLIDER and BOTTOM_SLIDER.
 */
package com.galnevel.customize;

public enum ViewType {
	LEFT_SLIDER, RIGHT_SLIDER, BOTTOM_SLIDER_FIX, BOTTOM_SLIDER, BOTTOM_SLIDER_EXPRESS
}
