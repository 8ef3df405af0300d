package com.galnevel.locationservices;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the user's latest known position. updateLocation asks the platform LocationManager for a
 * fresh fix; until one arrives the last known position of the chosen provider is used.
 */
public class UserLocationManager implements LocationListener {

	private static UserLocationManager instance;

	private LocationManager locationManager;
	private String provider;
	private Location currentLocation;

	/**
	 * Created on first call with no locking, so call it from one thread only, the UI thread.
	 */
	public static UserLocationManager getInstance() {
		if (instance == null) {
			instance = new UserLocationManager();
		}
		return instance;
	}

	/**
	 * Picks the best enabled provider (GPS when fineAccuracy, else network) and requests one
	 * update; call it from a thread with a Looper (the UI thread).
	 */
	public void updateLocation(Context context, boolean fineAccuracy) {
		// Uses the application context so that the long-lived singleton does not keep an Activity
		// alive.
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(fineAccuracy ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
		// Only enabled providers are considered. When none qualifies, this returns null and the
		// kept position stays unchanged.
		provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			return;
		}
		try {
			// Takes the last known position first, so callers have a value before the single
			// update arrives.
			updateWithNewLocation();
			locationManager.requestSingleUpdate(provider, this, null);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the provider's last known position when it is newer than the one kept, and returns
	 * the kept one (null while there is none).
	 */
	public Location updateWithNewLocation() {
		if (locationManager != null && provider != null) {
			try {
				Location last = locationManager.getLastKnownLocation(provider);
				// A fix older than the kept one never replaces it, including one delivered through
				// onLocationChanged. On equal times the provider's object is taken.
				if (last != null && (currentLocation == null || last.getTime() >= currentLocation.getTime())) {
					currentLocation = last;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return currentLocation;
	}

	public Location getUserCurrentlocation() {
		return currentLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every update from the platform replaces the kept position, with no time comparison.
		currentLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
