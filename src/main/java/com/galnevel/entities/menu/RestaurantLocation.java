/*
 * Turns one JSON object into a plain holder of eighteen location fields that have only getters.
 * All the parsing happens in the constructor, and it happens once.
 */
package com.galnevel.entities.menu;

import org.json.JSONObject;

public class RestaurantLocation {

    /**
     * Every field is a String, numeric ones included. Any field whose key is absent stays null.
     */
    private String id, AppId, name, branch, address1, address2, city, state, country, zipcode;
    private String phone, email, latitude, longitude, proximity_added, sortOrder, created, modified;


    /**
     * A null object leaves every field null. A JSONException from parse passes straight to the
     * caller, so no partly built location is returned.
     */
    public RestaurantLocation(JSONObject jsonObject) throws Exception {

        if (jsonObject != null) {
            parse(jsonObject);
        }

    }

    private void parse(JSONObject jsonObject) throws Exception {

        // Each key is checked with has first, so a missing key gives null rather than an
        // exception.
        this.id = jsonObject.has("id") ? jsonObject.getString("id") : null;
        this.AppId = jsonObject.has("AppId") ? jsonObject.getString("AppId") : null;
        this.name = jsonObject.has("name") ? jsonObject.getString("name") : null;
        this.branch = jsonObject.has("branch") ? jsonObject.getString("branch") : null;
        this.address1 = jsonObject.has("address1") ? jsonObject.getString("address1") : null;
        this.address2 = jsonObject.has("address2") ? jsonObject.getString("address2") : null;
        this.city = jsonObject.has("city") ? jsonObject.getString("city") : null;
        this.state = jsonObject.has("state") ? jsonObject.getString("state") : null;
        this.country = jsonObject.has("country") ? jsonObject.getString("country") : null;
        this.zipcode = jsonObject.has("zipcode") ? jsonObject.getString("zipcode") : null;
        this.phone = jsonObject.has("phone") ? jsonObject.getString("phone") : null;
        this.email = jsonObject.has("email") ? jsonObject.getString("email") : null;
        // getString turns a JSON number into its text. For example, 32.1 becomes "32.1", so
        // callers must parse the coordinates themselves.
        this.latitude = jsonObject.has("latitude") ? jsonObject.getString("latitude") : null;
        this.longitude = jsonObject.has("longitude") ? jsonObject.getString("longitude") : null;
        this.proximity_added = jsonObject.has("proximity_added") ? jsonObject.getString("proximity_added") : null;
        // sortOrder is kept as text, so sorting on it compares strings: "10" comes before "9".
        this.sortOrder = jsonObject.has("sortOrder") ? jsonObject.getString("sortOrder") : null;
        this.created = jsonObject.has("created") ? jsonObject.getString("created") : null;
        this.modified = jsonObject.has("modified") ? jsonObject.getString("modified") : null;

    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return AppId;
    }

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProximity_added() {
        return proximity_added;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

}
