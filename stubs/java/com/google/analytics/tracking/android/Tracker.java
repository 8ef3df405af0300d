// Stand-in for Google Analytics v2's com.google.analytics.tracking.android.Tracker
// (libGoogleAnalyticsV2.jar, not served). Views and events are dropped: nothing is sent.
package com.google.analytics.tracking.android;

public class Tracker {

	Tracker() {
	}

	public void sendView(String appScreen) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}
}
