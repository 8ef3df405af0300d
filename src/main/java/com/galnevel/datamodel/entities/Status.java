package com.galnevel.datamodel.entities;

/**
 * The status of an app on the CMS, by id and name.
 */
public class Status {

	private int id;
	private String name;

	/**
	 * No-argument constructor; the fields are filled only through the setters.
	 */
	public Status() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
