/*
 * Fills in the reservation form on tab "20" at the second location. A 6-digit phone number and
 * then yesterday's date are each rejected by a toast. The test then picks tomorrow at 19:00, the
 * fourth party-size entry and a 10-digit phone number, and the request succeeds. pickDate opens
 * the date dialog, sets the day and presses OK. The stored "reservations" entry is checked against
 * strings built from the same Calendar, so the test passes on any day it runs.
 */
package com.galnevel.sections.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReservationFormFragmentTest {

	@Test
	public void tableForFourTomorrowAtSevenIsHeldByTheServer() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "20");
		holder.findViewById(R.id.spinnerLocationsTV).performClick();
		AppRun.idle(100);
		ListView locations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerListView);
		// Position 1 is the second location, stored below as location_id "2".
		shadowOf(locations).performItemClick(1);
		holder.findViewById(R.id.goButton).performClick();
		AppRun.idle(300);

		((EditText) holder.findViewById(R.id.nameEdit)).setText("Dana Tester");
		((EditText) holder.findViewById(R.id.phoneEdit)).setText("555020");
		holder.findViewById(R.id.reserveButton).performClick();
		// Six digits fail the phone check, which asks for 10.
		assertEquals("Please enter 10 digit phone number", ShadowToast.getTextOfLatestToast());

		Calendar day = Calendar.getInstance();
		// Yesterday's date is rejected on picking, before reserve is pressed.
		day.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(holder, day);
		assertEquals("Please select a valid date.", ShadowToast.getTextOfLatestToast());

		// From yesterday, adding 2 gives tomorrow; Calendar.add carries over the ends of months
		// and years.
		day.add(Calendar.DAY_OF_MONTH, 2);
		pickDate(holder, day);
		holder.findViewById(R.id.timePickerButton).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The hour is given on the 24-hour scale, so 19, 0 becomes 19:00:00 in the stored date.
		time.updateTime(19, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(0);
		((Spinner) holder.findViewById(R.id.numberOfPeopleSpinner)).setSelection(3);
		((EditText) holder.findViewById(R.id.phoneEdit)).setText("5550200123");
		// Lets the spinner's selection and the new phone number settle before the form is read.
		AppRun.idle(100);
		holder.findViewById(R.id.reserveButton).performClick();
		AppRun.idle(1000);

		// The request succeeds, and an alert dialog titled Reservation requested is shown.
		assertEquals("Reservation requested", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		List<Map<String, String>> held = CmsServer.stored("reservations");
		Map<String, String> r = held.get(held.size() - 1);
		assertEquals("2", r.get("location_id"));
		// Selection index 3, the fourth entry, is stored as "4" persons.
		assertEquals("4", r.get("no_of_persons"));
		// Calendar.MONTH is zero-based, so 1 is added; for example, index 0 is written as "01".
		assertEquals(String.format("%04d-%02d-%02d 19:00:00", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
				day.get(Calendar.DAY_OF_MONTH)), r.get("date_of_reservation"));
	}

	private static void pickDate(HolderActivity holder, Calendar day) {
		holder.findViewById(R.id.datePickerButton).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog also takes a zero-based month, so the Calendar's month is passed
		// unchanged.
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date callback and any toast it posts run before the caller asserts.
		AppRun.idle(0);
	}
}
