// Stand-in for Google Cloud Messaging's com.google.android.gcm.GCMBaseIntentService (gcm.jar,
// not served): the base of the app's GCMIntentService. It keeps or drops the registration id
// that GCMRegistrar hands it, and calls the app's callbacks; a message intent goes to onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (intent.hasExtra(EXTRA_REGISTRATION_ID)) {
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		} else if (intent.hasExtra(EXTRA_UNREGISTERED)) {
			onUnregistered(context, GCMRegistrar.setRegistrationId(context, ""));
		} else if (intent.hasExtra(EXTRA_ERROR)) {
			// gcm.jar retries SERVICE_NOT_AVAILABLE through onRecoverableError; this stub hands
			// every error to onError.
			onError(context, intent.getStringExtra(EXTRA_ERROR));
		}
	}
}
