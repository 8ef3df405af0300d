package com.galnevel.entities.menu;

/**
 * A chosen add-on value copied into a CartItem from the menu's AddonAttributeOptions, so the
 * cart line keeps its name and price even when the menu selection changes. id is the attribute
 * option id and parentID the attribute id, the pair sent with the order.
 */
public class CartItemAddon {

	/**
	 * Both ids stay 0 until their setters run, and price does too. The two ids together identify
	 * the chosen value.
	 */
	private int		id,
					parentID;

	private String	name;

	private float	price;

	public CartItemAddon() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
