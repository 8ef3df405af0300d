/*
 * Declares seven weekday constants from Monday to Sunday, followed by ERROR as the eighth.
 */
package com.galnevel.entities.menu;

public enum DaysOfTheWeek {
	MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY, ERROR;
}
