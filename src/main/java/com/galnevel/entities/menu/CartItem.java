/*
 * Snapshots a menu Item into a cart entry. The constructor copies the add-on and option choices
 * flagged in cart into CartItemAddon and CartItemOption lists, and stores the name, base price,
 * quantity, id, tags and the item itself. Net price is quantity times the base price plus the
 * selected extras. It can be recomputed from the stored lists by calculateNetPrice or from the
 * item's current selection by CartItemt. getCartJsonObject turns the entry into the per-item JSON
 * that Cart sends with an order.
 */
package com.galnevel.entities.menu;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItem implements Cloneable {

	String	name;

	float itemPrice;
	
	/**
	 * Held unrounded; getItemNetPrice rounds it when read, and Cart sums those rounded values.
	 */
	float itemNetPrice;

	int itemCount;
	
	int id;

	ArrayList<CartItemAddon> 	addonList;

	ArrayList<CartItemOption> 	optionsList;

	private boolean				isChecked	= false;
	
	private Item item;

	String tags;
	
	/**
	 * Example: base price 5, one selected add-on at 1.5, one option at 0.5 and quantity 2 give a
	 * unit price of 7 and a net price of 14.
	 */
	public CartItem(Item item) {
		float tlPrice = 0;
		
		addonList = new ArrayList<CartItemAddon>();
		for (AddOnItem ai : item.getAddOns().getListOfAddOnItem()) {
			for (AddonAttributeOptions aao : ai.getListOfAddonAttributeOptions()) {
				if (aao.isInCart()) {
					CartItemAddon cia = new CartItemAddon();
					cia.setName(aao.getName());
					cia.setPrice(aao.getPrice());
					cia.setId(aao.getId());
					cia.setParentID(aao.getParentID());
					addonList.add(cia);
					tlPrice += aao.getPrice();
				}
			}
		}
		optionsList = new ArrayList<CartItemOption>();
		for (OptionItem oi : item.getOptions().getOptionItems()) {
			for (OptionAttributeOptions oao : oi.getListOfOptionAttributeOptions()) {
				if (oao.isInCart()) {
					CartItemOption cio = new CartItemOption();
					cio.setName(oao.getName());
					cio.setPrice(oao.getPrice());
					cio.setPrice(oao.getPrice());
					cio.setId(oao.getId());
					cio.setParentID(oao.getParentID());
					optionsList.add(cio);
					tlPrice += oao.getPrice();
				}
			}
		}
		tlPrice += item.getPrice();
		itemNetPrice = item.getQuantity() * tlPrice ;
		this.name = item.getName();
		this.itemPrice = (float) item.getPrice();
		this.itemCount = item.getQuantity();
		this.id = item.getId();
		this.tags = item.getTags();
		this.item = item;
	}
	
	/**
	 * Joins add-on names, then option names, with ", " and drops the leading separator, so
	 * "Cheese" and "Large" give "Cheese, Large". With no extras it returns the tags instead.
	 */
	public String getDescription() {
		String description  = "";
		if (addonList != null && addonList.size() > 0 ) {
			for (CartItemAddon addon : addonList) {
				description = description + ", "+ addon.getName();
			}
		}
		if (optionsList != null && optionsList.size() > 0) {
			for (CartItemOption option : optionsList) {
				description = description + ", "+ option.getName();
			}
		}
		if (description.length() < 1) {
			description =  getTags();
		} else {
			description =  description.replaceFirst(", ", "");
		}
		return description;
	}

	/**
	 * Uses the stored itemPrice and extras, not the Item, so later changes to the Item's selection
	 * are ignored. It updates itemNetPrice but not itemCount. The stored value stays unrounded
	 * while the returned one is rounded to two decimals.
	 */
	public double calculateNetPrice(int qty) {
		float tlPrice = itemPrice;
		for (CartItemAddon addon : addonList) {
			tlPrice += addon.getPrice();
		}
		for (CartItemOption opt : optionsList) {
			tlPrice += opt.getPrice();
		}
		tlPrice = tlPrice * qty;
		this.itemNetPrice = tlPrice;
		final DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(tlPrice));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getItemPrice() {
		// Formats with a dot separator and at most two decimals, then parses back, so 3.456
		// becomes 3.46.
		final DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(itemPrice));
	}

	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
	}

	public double getItemNetPrice() {
		final DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(itemNetPrice));
	}

	/**
	 * Delegates to CartItemt, so only the lists and itemNetPrice change. The name, itemPrice,
	 * itemCount, id, tags and stored item keep their earlier values.
	 */
	public void setItemNetPrice(Item item) {
		CartItemt(item);
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public ArrayList<CartItemAddon> getAddonList() {
		return addonList;
	}

	public void setAddonList(ArrayList<CartItemAddon> addonList) {
		this.addonList = addonList;
	}

	public ArrayList<CartItemOption> getOptionsList() {
		return optionsList;
	}

	public void setOptionsList(ArrayList<CartItemOption> optionsList) {
		this.optionsList = optionsList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public Item getItem() {
		return item;
	}
	
	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
	
	/**
	 * Produces "item_id", "quantity", "addons" and "options". Each extra becomes an object holding
	 * its parentID as "attribute_id" and its own id as "attribute_option_id". Prices and names are
	 * not sent.
	 */
	public JSONObject getCartJsonObject() {
		JSONObject itemReturnJSJsonObject = new JSONObject();
		try {
			itemReturnJSJsonObject.put("item_id", id);
			itemReturnJSJsonObject.put("quantity", itemCount);
			
			JSONArray addonsJsonArray = new JSONArray();
			for (int i = 0; i < addonList.size(); i++) {
				
				CartItemAddon addOnItem = addonList.get(i);
				JSONObject ordersItemsAddonObject = new JSONObject();
				ordersItemsAddonObject.put("attribute_id",addOnItem.getParentID());
				ordersItemsAddonObject.put("attribute_option_id", addOnItem.getId());
				addonsJsonArray.put(ordersItemsAddonObject);
			}
			itemReturnJSJsonObject.put("addons", addonsJsonArray);
			
			JSONArray optionsJsonArray = new JSONArray();
			for (int i = 0; i < optionsList.size(); i++) {
				
				CartItemOption optionOnItem = optionsList.get(i);
				JSONObject ordersItemsAddonObject = new JSONObject();
				ordersItemsAddonObject.put("attribute_id",optionOnItem.getParentID());
				ordersItemsAddonObject.put("attribute_option_id", optionOnItem.getId());
				optionsJsonArray.put(ordersItemsAddonObject);
			}
			itemReturnJSJsonObject.put("options", optionsJsonArray);
			
			
			return itemReturnJSJsonObject;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return itemReturnJSJsonObject;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same add-on list, option list and
	 * Item with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// Rebuilds the add-on and option lists and the net price from the item's current selection
	public void CartItemt(Item item) {
		float tlPrice = 0;
		addonList = new ArrayList<CartItemAddon>();
		for (AddOnItem ai : item.getAddOns().getListOfAddOnItem()) {
			for (AddonAttributeOptions aao : ai.getListOfAddonAttributeOptions()) {
				if (aao.isInCart()) {
					CartItemAddon cia = new CartItemAddon();
					cia.setName(aao.getName());
					cia.setPrice(aao.getPrice());
					cia.setId(aao.getId());
					cia.setParentID(aao.getParentID());
					addonList.add(cia);
					tlPrice += aao.getPrice();
				}
			}
		}
		optionsList = new ArrayList<CartItemOption>();
		for (OptionItem oi : item.getOptions().getOptionItems()) {
			for (OptionAttributeOptions oao : oi.getListOfOptionAttributeOptions()) {
				if (oao.isInCart()) {
					CartItemOption cio = new CartItemOption();
					cio.setName(oao.getName());
					cio.setPrice(oao.getPrice());
					cio.setPrice(oao.getPrice());
					cio.setId(oao.getId());
					cio.setParentID(oao.getParentID());
					optionsList.add(cio);
					tlPrice += oao.getPrice();
				}
			}
		}
		tlPrice += item.getPrice();
		itemNetPrice = item.getQuantity() * tlPrice ;
	}

}
