// Stand-in for Google Cloud Messaging's com.google.android.gcm.GCMRegistrar (gcm.jar, not served).
// A plain push service stand-in: as GCM does, register and unregister answer through the app's
// intent service (<app package>.GCMIntentService): register hands it a new registration id,
// unregister an unregistration. GCMBaseIntentService keeps or drops the id. No network.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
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
	 * Hands a new registration id to the app's intent service; the sender ids are not used.
	 */
	public static void register(Context context, String... senderIds) {
		context.startService(toService(context).putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID,
				UUID.randomUUID().toString()));
	}

	/**
	 * Hands an unregistration to the app's intent service.
	 */
	public static void unregister(Context context) {
		context.startService(toService(context).putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED,
				context.getPackageName()));
	}

	/**
	 * @return the kept registration id, or "" when the device is not registered.
	 */
	public static String getRegistrationId(Context context) {
		// Unlike gcm.jar, which drops the id after an app version change, this stub returns the
		// kept id regardless.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Keeps the id; an empty one drops it. @return the id kept before. */
	static String setRegistrationId(Context context, String regId) {
		String old = getRegistrationId(context);
		if (regId.isEmpty())
			getPreferences(context).edit().remove(PROPERTY_REG_ID).commit();
		else
			getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		return old;
	}

	private static Intent toService(Context context) {
		return new Intent(GCMBaseIntentService.ACTION_REGISTRATION).setClassName(
				context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
	}
}
