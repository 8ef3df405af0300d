package com.galnevel.entities.menus.pastorders;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fan's past orders as the orders API answers them: an "orders" array of order records, in
 * the order the list shows them (newest first). A missing or null "orders" gives an empty list.
 */
public class PastOrders {
    public ArrayList<OrderItem> orders;

    public PastOrders(JSONObject pastOrders) throws Exception {
        if (pastOrders != null) {
            // A null argument leaves orders null rather than empty, so callers must check for
            // null.
            this.orders = pastOrders.isNull("orders") ? new ArrayList<OrderItem>() : getOrders(pastOrders.getJSONArray("orders"));
        }
    }

    private ArrayList<OrderItem> getOrders(JSONArray orders) throws Exception {
        ArrayList<OrderItem> orders_ = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            // Keeps the array's order. One record that fails to parse aborts the whole list, and
            // the exception reaches the caller.
            orders_.add(new OrderItem(orders.getJSONObject(i)));
        }

        return orders_;
    }
}
