/*
 * Models one node of a menu tree built from JSON: a section holds its Catalog, its items, its
 * photos and a Children wrapper of nested sections. The query methods walk the tree depth first,
 * visiting this section's items before recursing into each child in order. Most of them thread one
 * caller-supplied collection through every call, create it when it is null, and return it filled.
 */
package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.ITypeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogSection implements ITypeData {

	private Catalog catalog;
	/**
	 * Depth first: items first, then this section if the catalog name matches case-insensitively,
	 * then child sections. Any of listOfItems, catalog and children that parse left null because
	 * its key was absent is skipped.
	 */
	public ArrayList<Object> search(String _searchString, ArrayList<Object> _listOfCatalogSection) {
		if (_listOfCatalogSection == null)
			_listOfCatalogSection = new ArrayList<Object>();
		if (listOfItems != null) for(Item itm : listOfItems) {
			_listOfCatalogSection = itm.search(_searchString, _listOfCatalogSection);
		}
		// Both names are lowercased with the default locale, so "Pizza" matches the search string
		// "IZZ". The contains check stops a section from being added twice when the caller's list
		// already holds it.
		if (catalog != null && catalog.getName().toLowerCase(Locale.getDefault()).contains(_searchString.toLowerCase(Locale.getDefault())) && _listOfCatalogSection.contains(this) == false)
			_listOfCatalogSection.add(this);
		if (children != null) for(CatalogSection cs : children.getListOfCatalogSections()) {
			_listOfCatalogSection = cs.search(_searchString, _listOfCatalogSection);
		}
		
		return _listOfCatalogSection;
	}
	/**
	 * Passes the same table into every item and child section, then merges each returned table
	 * back with putAll. A later result therefore replaces an earlier Boolean for the same key.
	 */
	public Hashtable<String, Boolean> checkRestaurantOptions(Hashtable<String, Boolean> _dictionaryOfOptions) {
      
	    if (_dictionaryOfOptions == null)
        _dictionaryOfOptions = new Hashtable<>();
      if(_dictionaryOfOptions.contains("DINEIN") && _dictionaryOfOptions.contains("DELIVERY") &&_dictionaryOfOptions.contains("PICKUP")  ) {
        
      }else {
        if (listOfItems != null) for(Item itm : listOfItems) {
          _dictionaryOfOptions.putAll(itm.checkRestaurantOptions(_dictionaryOfOptions));
          }
        if (children != null) for(CatalogSection cs : children.getListOfCatalogSections()) {
          _dictionaryOfOptions.putAll(cs.checkRestaurantOptions(_dictionaryOfOptions));
        }
      }
      
      return _dictionaryOfOptions;  
     
      
  }
	/**
	 * Threads one filter map through every item and then every child section, and each call
	 * returns the map to pass on. A null argument starts a new map.
	 */
	public HashMap<String, String> getFilter(
        HashMap<String, String> _filters) {
      if(_filters ==null)
          _filters = new HashMap<String, String>();
      if (listOfItems != null) for(Item itm : listOfItems) {
          _filters = itm.getFilter(_filters);
      }
      if (children != null) for(CatalogSection cs : children.getListOfCatalogSections()) {
          _filters = cs.getFilter(_filters);
      }

      return _filters;
 }
	private ArrayList<Item> listOfItems;
	private ArrayList<Photo> listOfPhotos;
	private Children children;
	private int id;
	private JSONObject jsonObject;
	public CatalogSection() {
		
	}
	public CatalogSection(JSONObject _jsonObject) {
		init(_jsonObject);
	}
	
	public void init(JSONObject _jsonObject){
		if(_jsonObject!=null) {
			jsonObject = _jsonObject;
			parse();
		}
	}
	private void parse() {
		
		try {
			// The id comes from the "id" of the "Catalog" object and is 0 without that key. If
			// "Catalog" has no integer "id", the exception is caught and catalog, items, photos
			// and children are not set.
			id = jsonObject.has("Catalog") ? jsonObject.getJSONObject("Catalog").getInt("id") : 0;
			catalog = jsonObject.has("Catalog") ? new Catalog(jsonObject.getJSONObject("Catalog")) : null;
			// Each missing key leaves its field null, and the tree walks test for null before
			// looping.
			listOfItems = jsonObject.has("Item") ? getListItems(jsonObject.getJSONArray("Item")) : null;
			listOfPhotos = jsonObject.has("Photo") ? getListPhotos(jsonObject.getJSONArray("Photo")) : null;
			children = jsonObject.has("children") ? new Children(jsonObject.getJSONArray("children")) : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private ArrayList<Item> getListItems(JSONArray _jsonArray) {
		ArrayList<Item> listofItems = new ArrayList<Item>();
		// An entry that is not a JSON object is skipped and the rest are kept, so an array of
		// three entries with a bad second one yields two items.
		for (int i=0;i<_jsonArray.length();i++) {
			try {
				listofItems.add(new Item(_jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listofItems;
	}
	private ArrayList<Photo> getListPhotos(JSONArray _jsonArray) {
		ArrayList<Photo> listofPhotos = new ArrayList<Photo>();
		// Uses the same skipping rule as getListItems: bad entries are dropped and the others are
		// kept in order.
		for (int i=0;i<_jsonArray.length();i++) {
			try {
				listofPhotos.add(new Photo(_jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listofPhotos;
	}
	public Children getChildren() {
		return children;
	}
	public Catalog getCatalog() {
		return catalog;
	}
	public ArrayList<Item> getListOfItems() {
		return listOfItems;
	}
	public ArrayList<Photo> getListOfPhotos() {
		return listOfPhotos;
	}
	
	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}
	public void setChildren(Children children) {
		this.children = children;
	}
	public void setListOfPhotos(ArrayList<Photo> listOfPhotos) {
		this.listOfPhotos = listOfPhotos;
	}
	public void setListOfItems(ArrayList<Item> listOfItems) {
		this.listOfItems = listOfItems;
	}
	@Override
	public int getType() {
		return 0;
	}
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Skips a null item list or null children; it appends in-cart items in tree order into the
	 * caller's list and returns that same list.
	 */
	public ArrayList<Item> getCartItems(ArrayList<Item> cartItems) {
		if(listOfItems!=null){
		for(int i=0;i<listOfItems.size();i++){
			if(listOfItems.get(i).isInCart()){
				cartItems.add(listOfItems.get(i));
			}
		}
		}
		if(children!=null && children.getListOfCatalogSections()!=null)
		for(int i=0;i<children.getListOfCatalogSections().size();i++){
			children.getListOfCatalogSections().get(i).getCartItems(cartItems);
		}
		return cartItems;
	}

	/**
	 * Unlike search, it never matches a section's own catalog name. Only results from Item.search
	 * are collected, and child sections recurse through searchTag.
	 */
	public ArrayList<Object> searchTag(String _searchString, ArrayList<Object> _listOfCatalogSection) {
		if (_listOfCatalogSection == null)
			_listOfCatalogSection = new ArrayList<Object>();
		if (listOfItems != null) for(Item itm : listOfItems) {
			_listOfCatalogSection = itm.search(_searchString, _listOfCatalogSection);
		}
		
		if (children != null) for(CatalogSection cs : children.getListOfCatalogSections()) {
			_listOfCatalogSection = cs.searchTag(_searchString, _listOfCatalogSection);
		}
		
		return _listOfCatalogSection;
	}
	/**
	 * Returns the first item with the id in depth-first order, checking this section's own items
	 * before any child's. Returns null when no item matches.
	 */
	public Item getMenuItemByID(int _id) {
		if (listOfItems != null) for(Item itm: listOfItems){
			if(itm.getId()==_id){
				return itm;
			}
		}
		if (children != null) for(CatalogSection cs : children.getListOfCatalogSections()){
			Item itm = cs.getMenuItemByID(_id);
			if(itm!=null){
				return itm;
			}
		}
		return null;
	}
	/**
	 * Calls resetItem and then clears the cart flag on every item, in this section and in all
	 * nested sections.
	 */
	public void resetMenuItems() {
		if (listOfItems != null) for(Item itm: listOfItems){
			itm.resetItem();
			itm.setInCart(false);
			
		}
		if (children != null) for(CatalogSection cs : children.getListOfCatalogSections()){
			cs.resetMenuItems();
		}
		
	}
}
