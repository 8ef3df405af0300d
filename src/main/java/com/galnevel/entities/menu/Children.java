/*
 * Wraps a JSON array of nested menu sections. Constructing with the array, or calling init, turns
 * each entry into a CatalogSection, which in turn builds its own Children from its "children" key.
 * The list stays null after the no-arg constructor or after init is given null.
 */
package com.galnevel.entities.menu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Children {
	private ArrayList<CatalogSection> listOfCatalogSections;
	private JSONArray jsonArray;
	public Children() {
		
	}
	public Children(JSONArray _jsonArray) {
		init(_jsonArray);
	}
	
	public void init(JSONArray _jsonArray) {
		if (_jsonArray!=null) {
			jsonArray = _jsonArray;
			parse();
		}
	}	
	
	private void parse() {
		listOfCatalogSections = getListCatalogSections(jsonArray);
	}

	public ArrayList<CatalogSection> getListOfCatalogSections() {
		return listOfCatalogSections;
	}

	private ArrayList<CatalogSection> getListCatalogSections(JSONArray _jsonArray) {
		ArrayList<CatalogSection> listOfCatalog = new ArrayList<CatalogSection>();
		// Entries that are not JSON objects are skipped, so the list can be shorter than the
		// array.
		for (int i=0;i<_jsonArray.length();i++) {
			try {
				listOfCatalog.add(new CatalogSection(_jsonArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listOfCatalog;
	}

	public void setListOfCatalogSections(ArrayList<CatalogSection> listOfCatalogSections) {
		this.listOfCatalogSections = listOfCatalogSections;
	}
}
