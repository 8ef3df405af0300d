/*
 * Opens the locations tab, picks the second of two locations, and checks its address lines, its
 * map marker, the call intent and the directions link built from a simulated GPS fix.
 */
package com.galnevel.sections.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationDetailsFragmentTest {

	@Test
	public void twoLocationsListedOneOpensWithItsMarkerAndCalls() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "19");
		ListView list = (ListView) holder.findViewById(R.id.locationsListView);
		assertEquals(2, list.getAdapter().getCount());
		// populateItems lays out the list's rows, so getChildAt(1) returns the second row instead
		// of null.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		AppRun.idle(300);

		assertEquals("3 Pier Road", ((TextView) holder.findViewById(R.id.addressLine1)).getText().toString());
		assertEquals("Springfield, IL, 62702", ((TextView) holder.findViewById(R.id.addressLine3)).getText().toString());
		SupportMapFragment map = (SupportMapFragment) holder.getSupportFragmentManager().findFragmentById(R.id.map);
		// The first marker is the chosen location's, and its latitude reappears as the destination
		// in the directions link below.
		Marker marker = map.getMap().getMarkers().get(0);
		assertEquals("Harbor, Springfield", marker.getSnippet());
		assertEquals(39.8010, marker.getPosition().latitude, 1e-6);

		holder.findViewById(R.id.callButton).performClick();
		Intent call = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent carries the location's number as a tel: URI.
		assertEquals("tel:5550200", call.getDataString());

		// The permission is granted and a fix is simulated before the map button is pressed,
		// because the directions start from the current position.
		shadowOf(holder.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.5);
		here.setLongitude(-89.5);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) holder.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		holder.findViewById(R.id.mapButton).performClick();
		AppRun.idle(1500);
		Intent directions = shadowOf(holder).getNextStartedActivity();
		// saddr is the simulated fix, 39.5,-89.5, and daddr is the location's coordinates, with
		// the same latitude as the marker.
		assertEquals("http://maps.google.com/maps?saddr=39.5,-89.5&daddr=39.8010,-89.6440", directions.getDataString());
	}
}
