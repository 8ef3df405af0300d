/*
 * Holds a menu's catalog sections parsed from a JSON array, one CatalogSection per array entry,
 * plus the selected restaurant-provided option that Item.isItemSearchable reads through
 * Utility.menus_ApiResponse.getMenu(). Cart collection, item lookup and reset walk the sections in
 * order and delegate the work to each CatalogSection.
 */
package com.galnevel.entities.menu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Menu
{
	private ArrayList<CatalogSection> listOfCatalogSections;
	private JSONArray jsonArray;
	public int selectedRestaurantProvidedOption;
	private RestaurantOptionsEnum optionsEnum;
	
	public Menu()
	{
		
	}
	
	public Menu(JSONArray jsonArray)
	{
		init(jsonArray);
	}

	public void init(JSONArray jsonArray)
	{
		if(jsonArray != null)
		{
			this.jsonArray = jsonArray;
			parse();
		}
	}

	private void parse()
	{
		listOfCatalogSections =  getListCatalogSections(jsonArray);
	}
	
	/**
	 * A section that fails to parse is printed and skipped.
	 */
	private ArrayList<CatalogSection> getListCatalogSections(JSONArray jsonArray)
	{
		ArrayList<CatalogSection> list = new ArrayList<CatalogSection>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			try
			{
				list.add(new CatalogSection(jsonArray.getJSONObject(i)));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	public ArrayList<CatalogSection> getListOfCatalogSections()
	{
		return listOfCatalogSections;
	}

	public ArrayList<Item> search(String searchText, ArrayList<Item> listOfItems)
	{
		if(listOfItems == null)
			listOfItems = new ArrayList<Item>();
		return listOfItems;
	}

	public void setListOfCatalogSections(ArrayList<CatalogSection> listOfCatalogSections)
	{
		this.listOfCatalogSections = listOfCatalogSections;
	}

	public int getSelectedRestaurantProvidedOption()
	{
		return selectedRestaurantProvidedOption;
	}

	public void setSelectedRestaurantProvidedOption(int selectedRestaurantProvidedOption)
	{
		this.selectedRestaurantProvidedOption = selectedRestaurantProvidedOption;
	}

	/**
	 * Threads one list through every section, each call returning the list that the next section
	 * extends; before any array is parsed the given list comes back untouched.
	 */
	public ArrayList<Item> getCartItems(ArrayList<Item> listOfCartItems)
	{
		if(listOfCatalogSections != null)
		{
			for (int i = 0; i < listOfCatalogSections.size(); i++)
				listOfCartItems = listOfCatalogSections.get(i).getCartItems(listOfCartItems);
		}
		return listOfCartItems;
	}

	public RestaurantOptionsEnum getOptionsEnum()
	{
		return optionsEnum;
	}

	public void setOptionsEnum(RestaurantOptionsEnum optionsEnum)
	{
		this.optionsEnum = optionsEnum;
	}

	/**
	 * Returns the first match in section order, or null when no section has the id.
	 */
	public Item getMenuItemByID(int itemId)
	{
		Item item = null;
		for(CatalogSection catalogSection : getListOfCatalogSections())
		{
			item = catalogSection.getMenuItemByID(itemId);
			if(item != null)
				return item;
		}
		return item;
	}

	/**
	 * Does nothing before a menu array has been parsed.
	 */
	public void resetMenuItems()
	{
		if(listOfCatalogSections == null)
			return;
		for(CatalogSection catalogSection : getListOfCatalogSections())
			catalogSection.resetMenuItems();
	}
}
