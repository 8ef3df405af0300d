/*
 * Login kinds, each carrying the label returned by toString; for example, PREVIEW prints as
 * "StoreLogin".
 */
package com.galnevel.social;

/**
 * Enum to define login type
 *
 */
public enum LoginType {
	
	PREVIEW("StoreLogin"), FACEBOOK("Facebook"), TWITTER("Twitter");
	
	
	private final String text;

	private LoginType(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
