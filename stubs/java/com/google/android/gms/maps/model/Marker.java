// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (Play services, not served).
// A marker kept by the GoogleMap stand-in; the getters let tests read it back.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions mOptions;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.position;
	}

	public String getTitle() {
		return mOptions.title;
	}

	public String getSnippet() {
		return mOptions.snippet;
	}
}
