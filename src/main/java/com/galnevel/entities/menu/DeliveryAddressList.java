/*
 * Keeps one shared list of delivery addresses, reached through getInstance, which creates the
 * single instance on its first call. Each of the three list methods creates the list on first use,
 * so getListOfDeliveryAddresses never returns null.
 */
package com.galnevel.entities.menu;

import java.util.ArrayList;

public class DeliveryAddressList {
	private ArrayList<DeliveryAddress> listOfDeliveryAddresses;
	private static DeliveryAddressList deliveryAddressList;
	private DeliveryAddressList() {
		
	}
	public static DeliveryAddressList getInstance() {
		if (deliveryAddressList==null) {
			deliveryAddressList = new DeliveryAddressList();
		}
		return deliveryAddressList;
	}
	public void addAddressInList(DeliveryAddress _deliveryAddress) {
		if (listOfDeliveryAddresses==null) {
			listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();
		}
		listOfDeliveryAddresses.add(_deliveryAddress);
	}
	public ArrayList<DeliveryAddress> getListOfDeliveryAddresses() {
		if (listOfDeliveryAddresses==null) {
			listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();
		}
		return listOfDeliveryAddresses;
	}
	
	/**
	 * Copies the given elements into the existing list instead of storing the argument, so a list
	 * returned earlier by the getter sees the new contents. A null argument throws from addAll.
	 */
	public void setListOfDeliveryAddresses(ArrayList<DeliveryAddress> _list) {
		if (listOfDeliveryAddresses==null) {
			listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();
		}
		if (listOfDeliveryAddresses.size()>0)
			listOfDeliveryAddresses.clear();
		
		listOfDeliveryAddresses.addAll(_list);
	}
}
