// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Play services, not served).
// A renderer with nothing to draw: it keeps the markers added to it so they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final UiSettings mUiSettings = new UiSettings();
	private OnInfoWindowClickListener mOnInfoWindowClickListener;

	GoogleMap() {
	}

	/**
	 * The plain map view has only one look.
	 */
	public void setMapType(int type) {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	/**
	 * Nothing is drawn, so there is no camera to move.
	 */
	public void animateCamera(CameraUpdate update) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		// Never called here; Play services calls it on info-window taps.
		mOnInfoWindowClickListener = listener;
	}

	/**
	 * Not in the real GoogleMap: lets tests read back the markers added.
	 */
	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}
}
