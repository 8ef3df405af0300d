/*
 * Collects the server endpoint addresses as string constants; the class has no methods or state,
 * and callers read the fields directly. Only the constants built by concatenating BASE_URL follow
 * a change to it. The later literals spell out the same host in full, and URL_MENUS_LOCATION uses
 * a different host, so moving servers means editing each literal as well. Several values carry a
 * query parameter, and some end with an empty one that still needs a value.
 */
package com.galnevel.utilities;

public class APIs {

	/**
	 * Private, so it is reachable only through the concatenated constants below it; it has no
	 * trailing slash, which is why every path appended to it starts with one.
	 */
	private static final String BASE_URL = "http://api.appvendor.example";
	/**
	 * Written as a full literal on its own host rather than built from BASE_URL, with its AppId
	 * already in the query string.
	 */
	public static final String URL_MENUS_LOCATION = "http://dev.appvendor.example/dev/locations/getLocations?AppId=YOUR_APP_ID";
	public static final String URL_MENUS_DATA = BASE_URL + "/catalogs/api.json";
	public static final String URL_MENUS_PLACEORDER = BASE_URL + "/orders/add.json";
	public static final String URL_MENUS_DESIGNS = BASE_URL + "/themes/api.json?app_id=YOUR_APP_ID";
	public static final String URL_SOCIAL_LOGIN = BASE_URL + "/fans/login.json";
	public static final String URL_SOCIAL_GETCOMMENTS = BASE_URL + "/comments/getcomments.json";
	public static final String URL_SOCIAL_POSTCOMMENT = BASE_URL + "/comments/postacomment.json";
	public static final String URL_SOCIAL_POSTRATING = BASE_URL + "/ratings/rate.json";
	public static final String URL_SOCIAL_POSTLIKE = BASE_URL + "/likes/likeapost.json";
	/**
	 * Resolves to the same string as URL_SOCIAL_LOGIN, so either constant reaches the same
	 * endpoint.
	 */
	public static final String URL_LOGIN_API = BASE_URL + "/fans/login.json";

	// SOCIAL
	public static final String SNP_LOGIN_CHECK_ACCOUNT = "http://api.appvendor.example/fans/check_account.json";
	public static final String SNP_LOGIN_TAB_CHECK_ACCOUNT = "http://api.appvendor.example/fans/tab_create_account.json";
	public static final String SNP_LOGIN_FORGOT_PASSWORD = "http://api.appvendor.example/fans/forgot_password.json";
	public static final String SNP_LOGIN_CREATE_ACCOUNT = "http://api.appvendor.example/fans/create_account.json";
	public static final String SNP_LOGIN_UPDATE_PASSWORD = "http://api.appvendor.example/fans/update_password.json";
	public static final String SNP_FORGOT_PASSWORD = "http://api.appvendor.example/fans/get_password.json";

	// PUNCHCARD
	public static final String REGISTER_MAILING_LIST_URL = "http://api.appvendor.example/service_mailing_newdevice.php";
	public static final String REDEEM_REQUEST_URL = "http://api.appvendor.example/punchcards/redeem";
	public static final String VALIDATE_SECRATE_CODE = "http://api.appvendor.example/punchcards/validatepunch";

	// RESERVATION
	public static final String RESERVATION_REQUEST_URL = "http://api.appvendor.example/reservations/makeReservation";

	public static final String PASTORDERS_URL = "http://api.appvendor.example/orders/api.json";
	public static final String PANCHCARD_URL = "http://api.appvendor.example/locations/punchcards.json";

	public static final String URL_POST_FANWALLPOST = "http://api.appvendor.example/fanwalls/postmessage";

	/**
	 * Same address as URL_SOCIAL_GETCOMMENTS, while the comment and like posting URLs next to it
	 * drop the .json suffix that their BASE_URL counterparts carry.
	 */
	public static final String GET_ITEM_URL = "http://api.appvendor.example/comments/getcomments.json";
	public static final String POST_COMMENT_URL = "http://api.appvendor.example/comments/postacomment";
	public static final String POST_LIKE_URL = "http://api.appvendor.example/likes/likeapost";

	/**
	 * Ends with an empty app_id parameter, so the application id must be appended to the string
	 * before use; URL_POST_LIST works the same way.
	 */
	public static final String GET_APP_DATA_URL = "http://api.appvendor.example/mobapps/api.json?app_id=";
	public static final String PREVIEW_GET_APP_DATA = "http://api.appvendor.example/users/get_apps.json";
	public static final String URL_POST_LIST = "http://api.appvendor.example/posts/get_artist_posts.json?app_id=";

	public static final String REGISTER_DEVICE_GCM_URL = "http://api.appvendor.example/deviceregistrations/registerdevice.json";
	public static final String UNREGISTER_DEVICE_GCM_URL = "http://api.appvendor.example/deviceregistrations/unregisterdevice.php";

	public static final String GOOGLE_ANALYTICS_API = "http://api.appvendor.example/homeapplists/settings";
	public static final String SEND_DEVICE_DETAIL = "http://api.appvendor.example/homeapplists/saveDeviceDetail";

	public static final String MUSIC_DOWNLOAD_CHECK = "http://api.appvendor.example/mailings/download.json";

	// 2checkout, Payment Gateway
	public static final String URL_2CHECKOUT = "https://www.2checkout.com/checkout/purchase";

}
