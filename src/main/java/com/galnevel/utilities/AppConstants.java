package com.galnevel.utilities;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.Locale;

/**
 * App-wide settings and state. APP_ID, APP_NAME and APP_PREFS are set by the start screens for the
 * app being shown (configured, preview or wedding); APP_PREFS is always "AppData_" + APP_ID, the
 * preferences file that holds that app's data.
 */
public class AppConstants {

	public static String APP_ID = "";
	public static String APP_NAME = "";
	/**
	 * This is computed once at class load, while APP_ID is still "". Whatever sets APP_ID must
	 * also set APP_PREFS.
	 */
	public static String APP_PREFS = "AppData_" + APP_ID;

	// preview login: the CMS user and the e-mail typed at login
	public static String USER_ID = "";
	public static String USER_EMAIL_ID = "";

	public static boolean isCustomized = false;
	public static boolean isPreviewApp = false;
	public static boolean isWedding = false;
	// an app of the "express" category (20) has no mailing list prompts
	public static boolean isexpress = false;
	public static boolean isSingleLocation = false;
	// set when the video screen is left in landscape, so the list screen restores the orientation
	public static boolean ischeckautorotate = false;

	// the app's icon, shown where a post or a news item has no image of its own
	public static Drawable appIconResourceID;

	// Google Analytics property id from the app's settings
	public static String Analytic_id = "";

	// choices of the mailing list form
	public static final String[] sexArray = { "Male", "Female" };
	public static final String[] COUNTRIES;
	static {
		String[] codes = Locale.getISOCountries();
		COUNTRIES = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			// A locale with only a country gives that country's name, here in English.
			COUNTRIES[i] = new Locale("", codes[i]).getDisplayCountry(Locale.ENGLISH);
		}
		// The list is sorted by name, so an index no longer follows the ISO code order.
		Arrays.sort(COUNTRIES);
	}
}
