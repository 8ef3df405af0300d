/*
 * Parses a menus API response whose "menus" array carries the fan ratings, catalog properties and
 * menu in its first entry. menu and fanratings are static, so each parsed response replaces them
 * for all instances and for static callers such as getCartItems.
 */
package com.galnevel.entities.menu;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menus_ApiResponse
{
	private JSONArray jsonArray;
	private CatalogProperty catalogProperty;
	private static Menu menu;
	public static Hashtable<Integer, FanRating> fanratings;

	public Menus_ApiResponse()
	{
		
	}
	
	public Menus_ApiResponse(String apiResponse) throws Exception
	{
		if(apiResponse != null)
			init(new JSONObject(apiResponse));
	}

	/**
	 * When "menus" cannot be read the exception is printed and parse still runs on whatever
	 * jsonArray holds, its own catch absorbing any failure.
	 */
	public void init(JSONObject jsonObject) throws Exception
	{
		if(jsonObject != null)
		{
			try
			{
				jsonArray = jsonObject.getJSONArray("menus");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			parse();
		}
	}

	private void parse()
	{
		try
		{
			// fanratings is assigned before menu because Item.parse looks each item up in it while
			// the menu is built.
			fanratings = (jsonArray.getJSONObject(0).has("fanratings") ? getFanRatings(jsonArray.getJSONObject(0).getJSONArray("fanratings")) : null);
			catalogProperty = (jsonArray.getJSONObject(0).has("CatalogProperty") ? new CatalogProperty(jsonArray.getJSONObject(0).getJSONObject("CatalogProperty")) : null);
			menu = (jsonArray.getJSONObject(0).has("menu") ? new Menu(jsonArray.getJSONObject(0).getJSONArray("menu")) : null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Keys each nested Rating by its item id, so a later rating for the same item replaces an
	 * earlier one.
	 */
	private Hashtable<Integer, FanRating> getFanRatings(JSONArray jsonArray) throws Exception
	{
		Hashtable<Integer, FanRating> list = new Hashtable<Integer, FanRating>();
		{
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				FanRating fanRating = new FanRating(jsonArray.getJSONObject(i).getJSONObject("Rating"));
				list.put(fanRating.getItem_id(), fanRating);
			}
		}
		return list;
	}

	public CatalogProperty getCatalogProperty()
	{
		if(catalogProperty == null)
			catalogProperty = new CatalogProperty();
		return catalogProperty;
	}

	/**
	 * Creates an empty Menu on first use so callers never receive null.
	 */
	public Menu getMenu()
	{
		if(menu == null)
			menu = new Menu();
		return menu;
	}
	
	public void setCatalogProperty(CatalogProperty catalogProperty)
	{
		this.catalogProperty = catalogProperty;
	}

	public void setMenu(Menu menu)
	{
		Menus_ApiResponse.menu = menu;
	}

	/**
	 * A null list is replaced by a new one; the shared menu must already be set.
	 */
	public static ArrayList<Item> getCartItems(ArrayList<Item> listOfCartItems)
	{
		if(listOfCartItems == null)
			listOfCartItems = new ArrayList<Item>();
		return menu.getCartItems(listOfCartItems);
	}
}
