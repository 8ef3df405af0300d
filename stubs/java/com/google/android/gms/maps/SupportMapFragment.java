// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (Play services, not
// served). A support-v4 Fragment that shows a plain view in place of map tiles; its GoogleMap
// keeps the markers added to it. No network.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(229, 227, 223));
		return view;
	}

	/**
	 * @return the same map each time, so markers added to it can be read back.
	 */
	public final GoogleMap getMap() {
		// Unlike Play services, getMap never returns null here.
		if (mMap == null) {
			mMap = new GoogleMap();
		}
		return mMap;
	}
}
