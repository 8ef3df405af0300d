/*
 * Parses one menu item from a JSON object into a price, service flags, an HTML tag string and
 * nested add-ons, options, photos, extras and ratings, and tracks cart state through quantity and
 * per-choice isInCart flags. Parsing reads the item's rating from the static
 * Menus_ApiResponse.fanratings table, which Menus_ApiResponse.parse fills before it builds the
 * menu. The search methods filter by the option selected on the shared Menu reached through
 * Utility.menus_ApiResponse. getItemNetPrice and resetItem walk the add-on and option choices to
 * total or clear the cart selection. Parcelable support writes and reads the fields in one fixed
 * order.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.sections.catalog.RestorantProvidedOptionsFragment;
import com.galnevel.utilities.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item implements Parcelable, ITypeData
{
	private int id;
	private int parentID;
	private String name;
	private String description;
	/**
	 * Holds the HTML bullet string that parse builds and getFilter splits back into plain tags; it
	 * starts empty rather than null.
	 */
	private String tags = "";
	private float price;
	private boolean isDineIn, isDelivery, isPickup;
	/**
	 * -1 when the JSON has no is_veg key, otherwise the raw integer from the JSON.
	 */
	private short isVeg;
	private float yourRating;
	/**
	 * Source object kept by init so parse can read it.
	 */
	private JSONObject jsonObject;
	private Rating rating;
	private AddOns addOns;
	private Options options;
	/**
	 * Count of this item in the cart; getItemNetPrice multiplies by it and resetItem sets it back
	 * to 0.
	 */
	int quantity;
	private ArrayList<Photo> listOfPhotos = new ArrayList<Photo>();
	private ArrayList<Information> listOfInformation = new ArrayList<Information>();
	boolean isInCart;
	
	public Item()
	{
		
	}
	
	public Item(JSONObject jsonObject)
	{
		init(jsonObject);
	}

	/**
	 * A null argument skips parsing and leaves every field at its default.
	 */
	public void init(JSONObject jsonObject)
	{
		if(jsonObject != null)
		{
			this.jsonObject = jsonObject;
			parse();
		}
	}

	/**
	 * Any JSONException is printed and stops parsing at the failing field, so the fields after it
	 * keep their previous values.
	 */
	private void parse()
	{
		try
		{
			id = (jsonObject.has("id") ? jsonObject.getInt("id") : 0);
			// Takes the fan rating stored for this id, or 0 when the table has no entry, so id
			// must be read first.
			yourRating = (Menus_ApiResponse.fanratings.containsKey(id)) ? Menus_ApiResponse.fanratings.get(id).getRating() : 0;
			// The parent catalog id comes from the catalog_id of the nested CatalogsItem object.
			parentID = (jsonObject.has("CatalogsItem")) ? jsonObject.getJSONObject("CatalogsItem").getInt("catalog_id") : 0;
			name = (jsonObject.has("name") ? jsonObject.getString("name") : null);
			description = (jsonObject.has("description") ? jsonObject.getString("description") : null);
			if(jsonObject.has("Tag"))
			{
				for (int i = 0; i < jsonObject.getJSONArray("Tag").length(); i++) 
				{
					// Each tag becomes an HTML bullet entry, e.g. tags "Spicy" and "Hot" give
					// "&bull;&nbsp;Spicy&nbsp;&nbsp;&nbsp;&bull;&nbsp;Hot&nbsp;&nbsp;&nbsp;".
					tags = (tags == null ? "" : tags) + "&bull;&nbsp;" + jsonObject.getJSONArray("Tag").getJSONObject(i).getString("name");
					tags = tags + "&nbsp;&nbsp;&nbsp;";
				}
				if(tags != null && tags.endsWith(","))
					tags = tags.substring(0, tags.lastIndexOf(","));
			}
			else
				tags = "";
			// isNull is true for both an absent key and a JSON null, so either one gives a price
			// of 0.
			price = jsonObject.isNull("price") ? 0 : (float) jsonObject.getDouble("price");
			// Each service flag is true only when its value is exactly 1; 0, 2 or an absent key
			// give false.
			isDineIn = (jsonObject.has("is_dine_in") ? (jsonObject.getInt("is_dine_in") == 1 ? true : false)
					: false);
			isDelivery = (jsonObject.has("is_delivery") ? (jsonObject.getInt("is_delivery") == 1 ? true : false)
					: false);
			isPickup = (jsonObject.has("is_pickup") ? (jsonObject.getInt("is_pickup") == 1 ? true : false) : false);
			isVeg = (short) (jsonObject.has("is_veg") ? jsonObject.getInt("is_veg") : -1);
			addOns = (jsonObject.has("Addon") ? new AddOns(jsonObject.getJSONArray("Addon")) : null);
			options = (jsonObject.has("Option") ? new Options(jsonObject.getJSONArray("Option")) : null);
			// When Extra or Photo is absent these lists become null, replacing the empty lists
			// from the field initializers; getListOfInformation swaps null for an empty list,
			// while getListOfPhotos returns it as is.
			listOfInformation = (jsonObject.has("Extra") ? (getListInformations(jsonObject.getJSONArray("Extra"))) : null);
			listOfPhotos = (jsonObject.has("Photo") ? (getListPhotos(jsonObject.getJSONArray("Photo"))) : null);
			rating = (jsonObject.has("Rating") ? new Rating(jsonObject.getJSONArray("Rating")) : null);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public AddOns getAddOns()
	{
		return addOns;
	}

	public Options getOptions()
	{
		return options;
	}
	
	/**
	 * An entry that fails to parse is printed and skipped, so the result may be shorter than the
	 * array.
	 */
	private ArrayList<Photo> getListPhotos(JSONArray jsonArray)
	{
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			try
			{
				list.add(new Photo(jsonArray.getJSONObject(i)));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Builds Information entries the same way, skipping any entry that fails to parse.
	 */
	private ArrayList<Information> getListInformations(JSONArray jsonArray)
	{
		ArrayList<Information> list = new ArrayList<Information>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			try
			{
				list.add(new Information(jsonArray.getJSONObject(i)));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Adds this item to listOfItems, which is created when null, if it matches searchText and
	 * offers the selected service, and returns the list so the next item can extend it.
	 */
	public ArrayList<Object> search(String searchText, ArrayList<Object> listOfItems)
	{
		// Check If Item is not Excluded from Search
		if(listOfItems == null)
			listOfItems = new ArrayList<Object>();
		// A hyphen before the search text in the tags or the name excludes the item: searching
		// "nut" skips an item named "Salad -nut" even though the name contains "nut".
		if(!isItemSearchable() || !tags.toLowerCase().contains("-"+searchText.toLowerCase()))
		{	
			if(!isItemSearchable() || !name.toLowerCase().contains("-"+searchText.toLowerCase()))
			{
				// The match is a case-insensitive substring test on the tag string, HTML entities
				// included, or on the name, and the item is added at most once.
				if (isItemSearchable() 
						&& ((tags!=null && tags.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault()) ) ) || (name!=null && name.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault()) ) ))) 
					if(!listOfItems.contains(this))
						listOfItems.add(this);
			}
		}
		return listOfItems;
	}	
	
	/**
	 * Splits tags on commas and bullets and adds each non-blank tag, keyed by its lower-case form, so
	 * duplicates differing only in case are kept once with the first spelling.
	 */
	public HashMap<String, String> getFilter(HashMap<String, String> _filters)
	{
		// For "&bull;&nbsp;Spicy&nbsp;&nbsp;&nbsp;" the replacements give ", Spicy   " and the
		// split gives "" and " Spicy   "; the empty piece is dropped below and the other is stored
		// as "spicy" mapped to "Spicy".
		String _tags[] = tags.replaceAll("&nbsp;", " ").replaceAll("&bull;", ",").split(",");
		for (int i = 0; i < _tags.length; i++)
		{
			if((_filters.containsKey(_tags[i].toLowerCase().trim()))==false && (_tags[i].trim().equals("")==false)) _filters.put(_tags[i].toLowerCase().trim(), _tags[i].trim());
		}
		return _filters;
	}
	
	/**
	 * Returns the item's flag for the option selected on the shared menu; any value other than the
	 * three known options gives false, which keeps the item out of search results.
	 */
	private boolean isItemSearchable()
	{
		boolean isItemSearchable = false;
		switch (Utility.menus_ApiResponse.getMenu().getSelectedRestaurantProvidedOption())
		{
			case RestorantProvidedOptionsFragment.DINEIN:
				isItemSearchable = isDineIn();
				break;
			case RestorantProvidedOptionsFragment.DELIVERY:
				isItemSearchable = isDelivery();
				break;
			case RestorantProvidedOptionsFragment.PICKUP:
				isItemSearchable = isPickup();
				break;
		}
		return isItemSearchable;
	}
	
	public int getId()
	{
		return id;
	}

	public int getParentID()
	{
		return parentID;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String getTags()
	{
		return tags;
	}

	/**
	 * Rounds to at most two decimals: 7.999f formats as "8" and parses back to 8.0. US symbols
	 * keep the dot separator that Double.parseDouble needs, whatever the default locale.
	 */
	public double getPrice()
	{
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(df.format(price));
	}

	public boolean isDineIn()
	{
		return isDineIn;
	}

	public boolean isDelivery()
	{
		return isDelivery;
	}

	public boolean isPickup()
	{
		return isPickup;
	}

	public short isVeg()
	{
		return isVeg;
	}

	public float getYourRating()
	{
		return yourRating;
	}
	
	public void setYourRating(float yourRating)
	{
		this.yourRating = yourRating;
	}

	public ArrayList<Photo> getListOfPhotos()
	{
		return listOfPhotos;
	}

	/**
	 * Replaces a null list with an empty one so callers can iterate without a null check.
	 */
	public ArrayList<Information> getListOfInformation()
	{
		if(listOfInformation == null)
			listOfInformation = new ArrayList<Information>();
		return listOfInformation;
	}

	public Rating getRating()
	{
		return rating;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * The order here must match the Parcel constructor field for field; booleans go as 0 or 1 ints
	 * and isVeg is widened to an int. jsonObject and isInCart are not written.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeInt(parentID);
		dest.writeInt(quantity);

		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(tags);
		
		dest.writeFloat(price);
		
		dest.writeInt( isDineIn ? 1 : 0);
		dest.writeInt(isDelivery ? 1 : 0);
		dest.writeInt(isPickup ? 1 : 0);
		dest.writeInt(isVeg);

		dest.writeParcelable(rating, flags);
		dest.writeFloat(yourRating);

		dest.writeParcelable(addOns, flags);

		dest.writeParcelable(options, flags);

		dest.writeTypedList(listOfPhotos);

		dest.writeTypedList(listOfInformation);
	}

	public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>()
		{
			@Override
			public Item createFromParcel(Parcel in)
			{
				return new Item(in);
			}

			@Override
			public Item[] newArray(int size)
			{
				return new Item[size];
			}
		};

	/**
	 * readTypedList fills the lists created by the field initializers, which run before this body.
	 */
	public Item(Parcel in)
	{
		id = in.readInt();
		parentID = in.readInt();
		quantity = in.readInt();

		name = in.readString();
		description = in.readString();
		tags = in.readString();

		price = in.readFloat();
		isDineIn = in.readInt() == 1 ? true : false;
		isDelivery = in.readInt() == 1 ? true : false;
		isPickup = in.readInt() == 1 ? true : false;
		isVeg = (short) in.readInt();

		rating = in.readParcelable(Rating.class.getClassLoader());
		yourRating = in.readFloat();

		addOns = in.readParcelable(AddOns.class.getClassLoader());

		options = in.readParcelable(Options.class.getClassLoader());

		in.readTypedList(listOfPhotos, Photo.CREATOR);

		in.readTypedList(listOfInformation, Information.CREATOR);
	}

	public int getType()
	{
		return 1;
	}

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

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setTags(String tags)
	{
		this.tags = tags;
	}

	public void setPrice(float price)
	{
		this.price = price;
	}

	public void setDineIn(boolean isDineIn)
	{
		this.isDineIn = isDineIn;
	}

	public void setDelivery(boolean isDelivery)
	{
		this.isDelivery = isDelivery;
	}

	public void setPickup(boolean isPickup)
	{
		this.isPickup = isPickup;
	}

	public void setVeg(short isVeg)
	{
		this.isVeg = isVeg;
	}

	public void setRating(Rating rating)
	{
		this.rating = rating;
	}

	public void setAddOns(AddOns addOns)
	{
		this.addOns = addOns;
	}

	public void setOptions(Options options)
	{
		this.options = options;
	}

	public void setListOfPhotos(ArrayList<Photo> listOfPhotos)
	{
		this.listOfPhotos = listOfPhotos;
	}

	public void setListOfInformation(ArrayList<Information> listOfInformation)
	{
		this.listOfInformation = listOfInformation;
	}

	public boolean isInCart()
	{
		return isInCart;
	}

	public void setInCart(boolean isInCart)
	{
		this.isInCart = isInCart;
	}

	/**
	 * Adds the rounded base price to the price of each in-cart add-on and option choice,
	 * multiplies by quantity and rounds to two decimals; price 10 with in-cart choices of 2.5 and
	 * 1 and quantity 2 gives 27.0. Both getAddOns() and getOptions() must be non-null here.
	 */
	public double getItemNetPrice()
	{
		// Base Price
		float amount = 0.0f;
		amount += getPrice();
		// Adding Addons Prices
		for (AddOnItem ai : getAddOns().getListOfAddOnItem())
			for (AddonAttributeOptions aao : ai.getListOfAddonAttributeOptions())
				if(aao.isInCart())
					amount += aao.getPrice();

		// Adding Options Prices
		for (OptionItem oi : getOptions().getOptionItems())
			for (OptionAttributeOptions oao : oi.getListOfOptionAttributeOptions())
				if(oao.isInCart())
					amount += oao.getPrice();
		
		// Multiplying '= amount * quantity'
		amount *= quantity;

		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(df.format(amount));
	}

	/**
	 * Clears the cart selection: quantity goes back to 0 and every add-on and option choice is
	 * marked out of the cart, skipping add-on or option groups that were not parsed.
	 */
	public void resetItem()
	{
		setQuantity(0);
		if (getAddOns() != null)
		for (AddOnItem ai : getAddOns().getListOfAddOnItem())
			for (AddonAttributeOptions aao : ai.getListOfAddonAttributeOptions())
					aao.setInCart(false);
		if (getOptions() != null)
		for (OptionItem oi : getOptions().getOptionItems())
			for (OptionAttributeOptions oao : oi.getListOfOptionAttributeOptions())
					oao.setInCart(false);
	}

	/**
	 * Records the services this item offers into the given table; only true is ever stored, so
	 * passing one table across many items gives the union of their services.
	 */
	public Hashtable<String, Boolean> checkRestaurantOptions(Hashtable<String, Boolean> listOfItems)
	{
		if(listOfItems == null)
			listOfItems = new Hashtable<String, Boolean>();
		if(isDineIn())
			listOfItems.put("DINEIN", true);
		if(isDelivery())
			listOfItems.put("DELIVERY", true);
		if(isPickup())
			listOfItems.put("PICKUP", true);
		return listOfItems;
	}
	
	/**
	 * Same case-insensitive tag-or-name substring test as search, without the hyphen exclusion or
	 * the selected-option check.
	 */
	public boolean searchTag(String searchText)
	{
		return ((tags!=null && tags.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault()) ) ) || (name!=null && name.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault()) ) ));
	}
}
