/*
 * Holds a menu's per-location settings: a delivery charge, a tax value, an off-day value and start
 * and end strings for dine-in, pickup and delivery hours. Constructing with a JSON object, or
 * calling init later, fills only the six hour strings, from the nested "timings" object. The id,
 * location, charge, tax and off-day fields are set only through their setters and otherwise stay
 * 0.
 */
package com.galnevel.entities.menu;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogProperty {
	private int id;
	private int locationID;
	private int deliveryCharge;
	private float chargesTax;
	private String dineinHoursStart;
	private String dineinHoursEnd;
	private String pickupHoursStart;
	private String pickupHoursEnd;
	private String deliveryHoursStart;
	private String deliveryHoursEnd;
	private int offday;
	
	/**
	 * The last non-null object given to init; parse reads only from this field.
	 */
	private JSONObject jsonObject;
	public CatalogProperty () {
		
	}
	public CatalogProperty (JSONObject _jsonObject) {
		init(_jsonObject);
	}
	
	public void init(JSONObject _jsonObject) {
		// A null argument is ignored, so the fields and the stored object keep their earlier
		// values.
		if (_jsonObject!=null) {
			jsonObject = _jsonObject;
			parse();
		}
	}
	
	private void parse() {
		try {
			// When "timings" is absent or not an object, this throws, the exception is caught
			// below, and none of the hour fields change.
			JSONObject json = jsonObject.getJSONObject("timings");
			// Each hour field becomes null when its key is missing. The reads run in order, so an
			// exception on one key leaves that field and the ones after it with their previous
			// values.
			dineinHoursStart = json.has("dinein_hours_start") == true ?  json.getString("dinein_hours_start") :  null;
			dineinHoursEnd   = json.has("dinein_hours_end")   == true ?  json.getString("dinein_hours_end")   :  null;
			pickupHoursStart = json.has("pickup_hours_start") == true ?  json.getString("pickup_hours_start") :  null;
			pickupHoursEnd   = json.has("pickup_hours_end")   == true ?  json.getString("pickup_hours_end")   :  null;
			deliveryHoursStart   = json.has("delivery_hours_start") == true ?  json.getString("delivery_hours_start") : null;
			deliveryHoursEnd = json.has("delivery_hours_end")   == true ?  json.getString("delivery_hours_end")   : null;
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getDeliveryCharge() {
		return deliveryCharge;
	}

	public float getChargesTax() {
		return chargesTax;
	}

	public int getId() {
		return id;
	}

	public int getLocationID() {
		return locationID;
	}
	public String getDineinHoursStart() {
		return dineinHoursStart;
	}

	public String getDineinHoursEnd() {
		return dineinHoursEnd;
	}

	public String getPickupHoursStart() {
		return pickupHoursStart;
	}

	public String getPickupHoursEnd() {
		return pickupHoursEnd;
	}

	public String getDeliveryHoursStart() {
		return deliveryHoursStart;
	}

	public String getDeliveryHoursEnd() {
		return deliveryHoursEnd;
	}

	public int getOffday() {
	    return offday;
	}

	// Setter methods

	public void setId(int id) {
		this.id = id;
	}

	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}

	public void setDeliveryCharge( int deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public void setChargesTax(float charges_tax) {
		this.chargesTax = charges_tax;
	}

	
	public void setDineinHoursStart(String dineinHoursStart) {
		this.dineinHoursStart = dineinHoursStart;
	}

	public void setDineinHoursEnd(String dineinHoursEnd) {
		this.dineinHoursEnd = dineinHoursEnd;
	}

	public void setPickupHoursStart(String pickupHoursStart) {
		this.pickupHoursStart = pickupHoursStart;
	}

	public void setPickupHoursEnd(String pickupHoursEnd) {
		this.pickupHoursEnd = pickupHoursEnd;
	}

	public void setDeliveryHoursStart(String deliveryHoursStart) {
		this.deliveryHoursStart = deliveryHoursStart;
	}

	public void setDeliveryHoursEnd(String deliveryHoursEnd) {
		this.deliveryHoursEnd = deliveryHoursEnd;
	}
	public void setOffday(int offDay) {
		this.offday = offDay;
	}
	
}
