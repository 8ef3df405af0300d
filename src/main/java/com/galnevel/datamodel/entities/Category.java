package com.galnevel.datamodel.entities;

/**
 * The category (plan) of an app with its prices, kept as the text the server sent.
 */
public class Category {

	private int id;
	private String name;
	/**
	 * Prices stay as the server's text; nothing here parses or rounds them.
	 */
	private String monthlyPrice;
	private String annualPrice;

	public Category() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMonthlyPrice(String monthlyPrice) {
		this.monthlyPrice = monthlyPrice;
	}

	public void setAnnualPrice(String annualPrice) {
		this.annualPrice = annualPrice;
	}
}
