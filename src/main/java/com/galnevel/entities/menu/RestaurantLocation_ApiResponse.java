/*
 * Parses a JSON array string into RestaurantLocation objects, unwrapping each element's "Location"
 * object.
 */
package com.galnevel.entities.menu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestaurantLocation_ApiResponse {

    ArrayList<RestaurantLocation> locationsList;


    public RestaurantLocation_ApiResponse(String jString) throws Exception {

        // A null string leaves locationsList null.
        if (jString != null) {
            parse(new JSONArray(jString));
        }

    }

    private void parse(JSONArray jsonArray) throws Exception {

        locationsList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            // An element without "Location" still adds a location whose fields are all null, so
            // the list size equals the array length.
            JSONObject jsonOBJ = jsonArray.getJSONObject(i).has("Location") ? jsonArray.getJSONObject(i).getJSONObject("Location") : null;

            RestaurantLocation rl = new RestaurantLocation(jsonOBJ);

            locationsList.add(rl);

        }

    }

    public ArrayList<RestaurantLocation> getLocationsList() {
        return locationsList;
    }
}
