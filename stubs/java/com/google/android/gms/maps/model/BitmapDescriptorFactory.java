// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (Play
// services, not served).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static final float HUE_AZURE = 210.0f;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		// The hue is ignored here.
		return new BitmapDescriptor();
	}
}
