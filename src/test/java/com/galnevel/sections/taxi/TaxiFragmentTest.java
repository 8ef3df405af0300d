/*
 * Opens tab "21", picks the first location from the spinner dialog and presses Go; the taxi list
 * then holds two entries. The test checks the second row's name and rate labels. It then presses
 * that row's call button and checks the recorded ACTION_CALL intent and its tel: URI. The
 * activity's shadow records the intent, so nothing is dialled.
 */
package com.galnevel.sections.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaxiFragmentTest {

	@Test
	public void firstLocationListsTwoTaxisAndDialsOne() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "21");
		holder.findViewById(R.id.spinnerLocationsTV).performClick();
		AppRun.idle(100);
		ListView locations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerListView);
		shadowOf(locations).performItemClick(0);
		holder.findViewById(R.id.goButton).performClick();
		AppRun.idle(300);

		ListView taxis = (ListView) holder.findViewById(R.id.callTaxiListView);
		assertEquals(2, taxis.getAdapter().getCount());
		// getView builds row 1 on its own, and its call button already has a click listener, so
		// clicking it starts the call.
		View row = taxis.getAdapter().getView(1, null, taxis);
		assertEquals("Green Taxi", ((TextView) row.findViewById(R.id.taxiNameTV)).getText().toString());
		// The rate label puts "$ " before the number and "/KM" after it.
		assertEquals("$ 1.05/KM", ((TextView) row.findViewById(R.id.taxiRateTV)).getText().toString());
		row.findViewById(R.id.callButtonTV).performClick();
		Intent call = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550112", call.getDataString());
	}
}
