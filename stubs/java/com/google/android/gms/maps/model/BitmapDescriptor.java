// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (Play services, not
// served): a marker icon, which the plain map view does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
