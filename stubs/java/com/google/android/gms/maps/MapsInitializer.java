// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (Play services, not served).
// The Maps stand-in needs no Play services, so there is nothing to initialize.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {

	private MapsInitializer() {
	}

	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
