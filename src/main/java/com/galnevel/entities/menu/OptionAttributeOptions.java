/*
 * Holds one selectable choice of an option attribute: its id, the id of the attribute it belongs
 * to, a name and a price read from JSON, plus an isInCart flag. Item.getItemNetPrice adds the
 * price of choices marked as in the cart, and Item.resetItem clears the flag. The parcel carries
 * id, parentID, name and price in that order, without isInCart.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionAttributeOptions implements Parcelable
{
	private int id, parentID;
	private String name;
	private float price;
	private JSONObject jsonObject;
	private boolean isInCart; 

	public OptionAttributeOptions()
	{
		
	}
	
	public OptionAttributeOptions(JSONObject jsonObject)
	{
		init(jsonObject);
	}

	/**
	 * The object is stored even when null, but parsing runs only for a non-null object.
	 */
	public void init(JSONObject jsonObject)
	{
		this.jsonObject = jsonObject;
		if(jsonObject != null)
			parse();
	}

	/**
	 * Absent keys give 0 or null; a JSONException, such as a non-numeric price, is printed and
	 * leaves the remaining fields unset.
	 */
	private void parse()
	{
		try
		{
			id = (jsonObject.has("id") ? jsonObject.getInt("id") : 0); 
			parentID = (jsonObject.has("attribute_id") ? jsonObject.getInt("attribute_id") : 0);
			name = (jsonObject.has("name") ? jsonObject.getString("name") : null);
			price = (jsonObject.has("price") ? (float) jsonObject.getDouble("price") : 0);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public int getParentID()
	{
		return parentID;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public float getPrice()
	{
		return price;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them.
	 */
	public OptionAttributeOptions(Parcel in)
	{
		id = in.readInt();
		parentID = in.readInt(); 
		name = in.readString();
		price = in.readFloat();
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeInt(parentID); 
		dest.writeString(name);
		dest.writeFloat(price);
	}
	
	public static final Parcelable.Creator<OptionAttributeOptions> CREATOR = new Parcelable.Creator<OptionAttributeOptions>()
	{
		@Override
		public OptionAttributeOptions createFromParcel(Parcel in)
		{
			return new OptionAttributeOptions(in);
		}

		@Override
		public OptionAttributeOptions[] newArray(int size)
		{
			return new OptionAttributeOptions[size];
		}
	};

	public void setId(int id)
	{
		this.id = id;
	}

	public void setParentID(int parentID)
	{
		this.parentID = parentID;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPrice(float price)
	{
		this.price = price;
	}

	public boolean isInCart()
	{
		return isInCart;
	}

	public void setInCart(boolean isInCart)
	{
		this.isInCart = isInCart;
	}
}
