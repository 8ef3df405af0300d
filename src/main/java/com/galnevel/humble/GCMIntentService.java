/*
 * Handles the callbacks the GCM library sends to this service. A new registration id is sent to
 * the server; an unregistration reaches the server only when the device is recorded as registered
 * there. Each push message becomes a notification on the "push" channel that opens
 * LauncherActivity when tapped, and errors are only logged.
 */
package com.galnevel.humble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 * The intent service that GCM hands the device's registration, unregistration and push messages
 * to. Registrations are reported to the CMS through GCMServerUtilities; a message is shown as a
 * notification that opens the app.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// GCMServerUtilities carries the registration id to the server.
		GCMServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// Skips the server call when GCMRegistrar does not record this device as registered on the
		// server.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			GCMServerUtilities.unregister(context, registrationId);
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so running this on
		// each message is harmless.
		manager.createNotificationChannel(new NotificationChannel("push",
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		// Tapping opens LauncherActivity; FLAG_IMMUTABLE stops the receiver from changing the
		// wrapped intent.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context,
				LauncherActivity.class), PendingIntent.FLAG_IMMUTABLE);
		// The fixed id 0 makes each new message replace the previous notification instead of
		// stacking. A missing "message" extra leaves the text null.
		manager.notify(0, new Notification.Builder(context, "push")
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(open).setAutoCancel(true).build());
	}

	@Override
	protected void onError(Context context, String errorId) {
		// Errors are only logged, with no retry.
		Log.e("GCMService", "Received error: " + errorId);
	}
}
