// Stand-in for Google Cloud Messaging's com.google.android.gcm.GCMRegistrar (gcm.jar, not served).
// A plain push service stand-in: register hands out a generated registration id and keeps it in
// the app's SharedPreferences, so the next start finds it and reports it to the CMS. No network.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * The stand-in needs no Google services on the device, so every device is supported.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * The stand-in needs no receiver or permission in the manifest, so there is nothing to check.
	 */
	public static void checkManifest(Context context) {
	}

	/**
	 * Hands out a new registration id and keeps it; the sender ids are not used.
	 */
	public static void register(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString();
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/**
	 * Drops the kept registration id and the server flag.
	 */
	public static void unregister(Context context) {
		getPreferences(context).edit().remove(PROPERTY_REG_ID)
				.remove(PROPERTY_ON_SERVER).commit();
	}

	/**
	 * @return the kept registration id, or "" when the device is not registered.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
	}
}
