/*
 * Declares paired store-and-fetch operations for restaurant timings, menus, facility types, past
 * orders and user information. Each store method returns a boolean, and all except
 * saveUserInformations take no arguments.
 */
package com.galnevel.db;

import com.galnevel.entities.menu.CatalogProperty;
import com.galnevel.entities.menu.Menu;
import com.galnevel.entities.menu.User;
import com.galnevel.entities.menus.pastorders.OrderItem;

import java.util.ArrayList;

public interface MenuDataProviderContract {
	
	public boolean setRestaurantTimings();

	public CatalogProperty getRestaurantTimings(); 
	
	public boolean setRestaurantMenus();
	
	public Menu getRestaurantMenus();
	
	public boolean setRestaurantFacilitiesTypes();
	
	public ArrayList<String> getRestaurantFacilitiesTypes();
	
	public boolean setPastOrders();
	
	public ArrayList<OrderItem> getPastOrders();
	
	public boolean saveUserInformations(User pUser);
	
	public User getUserInformaions();
	
}
