// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (Play services, not served).
// The plain map view has no compass or zoom controls to show.
package com.google.android.gms.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
