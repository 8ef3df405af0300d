/*
 * Holds the single shopping cart shared across the app: a list of CartItem entries plus the
 * location, ids, instructions and shipping address needed to place an order.
 * getCartItemsTotalPrice sums item net prices and applies the location's discount, delivery charge
 * and tax, storing those parts for the getters. getCartNameValuePair then packs the ids, total,
 * order type, shipping address JSON and each item's JSON into form parameters. Callers need to set
 * the location data model and call initShippingAddress before building the parameters.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.utilities.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart {

	private static Cart							cart;

	private float								amount					= 0;

	private ArrayList<CartItem>	cartItemList			= new ArrayList<CartItem>();

	private int									locationID,
												mobAppID, 
												fanID;
	
	private String								specialInstructions;
	
	private LocationDataModel 		 			locationDataModel;

	private double 								tax, miscCharges, discount;
	
	private ShippingAddress shippingAddress;
	

	private Cart() {}

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static Cart getInstance() {
		if (cart == null) {
			cart = new Cart();
		}
		return cart;
	}
	
	public void initShippingAddress(int mobAppID, int fanID, ShippingAddress shippingAddress){
		this.mobAppID = mobAppID;
		this.fanID = fanID;
		this.shippingAddress = shippingAddress;
	}
	
	public ArrayList<NameValuePair> getCartNameValuePair() throws JSONException{
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mobapp_id",String.valueOf(mobAppID)));
		nameValuePairs.add(new BasicNameValuePair("fan_id",String.valueOf(fanID)));
		// String.valueOf turns a null specialInstructions into the text "null".
		nameValuePairs.add(new BasicNameValuePair("special_instruction",String.valueOf(specialInstructions)));
		// Computing the amount here also refreshes tax, miscCharges and discount as a side effect.
		nameValuePairs.add(new BasicNameValuePair("amount",String.valueOf(getCartItemsTotalPrice())));
		nameValuePairs.add(new BasicNameValuePair("location_id",String.valueOf(getLocationID())));
		// The order type is "2" only when the menu's option is DELIVERY, and "1" for every other
		// value.
		if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DELIVERY){
			nameValuePairs.add(new BasicNameValuePair("ordertype","2"));
		} else {
			nameValuePairs.add(new BasicNameValuePair("ordertype","1"));
		}
		
		JSONObject shippingAddressObject = new JSONObject();

		shippingAddressObject.put("name",shippingAddress.getName());
		shippingAddressObject.put("email", shippingAddress.getFanEmail());
		shippingAddressObject.put("phone", shippingAddress.getPhone());
		shippingAddressObject.put("address_line_1", shippingAddress.getAddressLine1());
		shippingAddressObject.put("address_line_2", shippingAddress.getAddressLine2());
		shippingAddressObject.put("city", shippingAddress.getCity());

		nameValuePairs.add(new BasicNameValuePair("ShippingAddress", shippingAddressObject.toString()));

		JSONArray itemsArray = new JSONArray();
		for (int i = 0; i < cartItemList.size(); i++) {
			itemsArray.put(cartItemList.get(i).getCartJsonObject());
		}
		nameValuePairs.add(new BasicNameValuePair("items", itemsArray.toString()));
		return nameValuePairs;
	}

	public LocationDataModel getLocationDataModel() {
		return locationDataModel;
	}

	public void setLocationDataModel(LocationDataModel locationDataModel) {
		this.locationDataModel = locationDataModel;
	}

	public void addCartItem(CartItem cItem) {
		cartItemList.add(cItem);
	}

	/**
	 * ArrayList.remove throws IndexOutOfBoundsException for a position outside 0..size-1.
	 */
	public CartItem removeCartItem(int position) {
		return cartItemList.remove(position);
	}

	public ArrayList<CartItem> getCartItems() {
		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		return cartItemList;
	}

	/**
	 * Copies the entries into the existing list rather than keeping a reference to the passed
	 * list.
	 */
	public void setCartItems(ArrayList<CartItem> cartItemsList) {
		if (cartItemList.size() > 0) {
			cartItemList.clear();
		}
		cartItemList.addAll(cartItemsList);
	}
	
	/**
	 * Counts units, not entries: two entries with quantities 2 and 3 give 5.
	 */
	public int getCartItemCount() {
		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		int qty = 0;
		for (int i = 0; i < cartItemList.size(); i++) {
			qty += cartItemList.get(i).getItemCount();
		}
		return qty;
	}

	public double getCartItemsTotalPrice() {
		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		float tlPrice = 0;
		for (CartItem cItem : cartItemList) {
			tlPrice += cItem.getItemNetPrice() ;
		}
		// Tax and discount are both percentages of the pre-discount subtotal, and the location
		// strings must parse as numbers or parseDouble throws. Example: subtotal 20, tax "10",
		// delivery charge "2.5" and discount "5" give discount 1, tax 2 and a total of 20 - 1 +
		// 2.5 + 2 = 23.5.
		tax = tlPrice * (Double.parseDouble(getLocationDataModel().getLocationPropertyDataModel().getTax())/100);
		miscCharges = Double.parseDouble(Cart.getInstance().getLocationDataModel().getLocationPropertyDataModel().getDelivery_charge());
		discount = tlPrice * (Double.parseDouble(getLocationDataModel().getLocationPropertyDataModel().getDiscount())/100);
		tlPrice = (float) ((float) ((float) (tlPrice - discount) + miscCharges) + tax  );
		// Formatting with "#.##" rounds to at most two decimals; the result always uses a dot as
		// decimal separator before parsing back.
		final DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(df.format(tlPrice));
	}
	
	public  String getSpecialInstructions() {
		return specialInstructions;
	}

	public  void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}

	public int getLocationID() {
		return locationID;
	}

	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}
	
	/**
	 * Besides emptying the list, this calls resetMenuItems on the menu held by
	 * Utility.menus_ApiResponse.
	 */
	public void clearCart(){
		getCartItems().clear();
		Utility.menus_ApiResponse.getMenu().resetMenuItems();
	}

	/**
	 * Returns the value stored by the most recent getCartItemsTotalPrice call, or 0 before any
	 * call.
	 */
	public float getTax() {
		return (float) tax;
	}

	public float getMiscCharges() {
		return (float) miscCharges;
	}

	public float getDiscount() {
		return  (float)discount;
	}

}
