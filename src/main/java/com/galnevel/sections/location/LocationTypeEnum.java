/*
 * Declares six named constants with no fields or methods.
 */
package com.galnevel.sections.location;

public enum LocationTypeEnum {
	
	LOCATION,
	CATALOG,
	LOYALTY,
	TAXI,
	RESERVATION,
	PROXIMITY

}
