// Stand-in for Google Analytics v2's com.google.analytics.tracking.android.GoogleAnalytics
// (libGoogleAnalyticsV2.jar, not served). It sends nothing; it only lets the app's calls run.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public void setDebug(boolean debug) {
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker();
	}
}
