// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (Play services, not served).
// The plain map view has no camera, so an update carries nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {

	CameraUpdate() {
	}
}
