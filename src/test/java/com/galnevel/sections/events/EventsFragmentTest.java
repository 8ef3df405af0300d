/*
 * Opens the events tab and checks the upcoming and past lists. It then follows one upcoming
 * event's detail screen and the two ways its ticket button can lead: a PDF opened in a separate
 * viewer activity, or a link loaded in the app's own WebView. Started activities are read from the
 * Robolectric shadow, and the viewer is built by hand from its intent. The fragment back stack is
 * popped between the two events to return to the list.
 */
package com.galnevel.sections.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.ViewPDFActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

	/**
	 * Upcoming and past events; the detail of the first upcoming one shows its time in the event's
	 * time zone, adds it to the calendar and opens its PDF; the second one's link opens in the app.
	 */
	@Test
	public void eventsByDateWithCalendarPdfAndLink() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "10");
		ListView events = (ListView) holder.findViewById(R.id.events_list);
		assertEquals(2, events.getAdapter().getCount());
		View row = events.getAdapter().getView(0, null, events);
		assertEquals("Jazz Night", text(row, R.id.TextView_eventTitle));
		assertEquals("03:00 PM", text(row, R.id.TextView_eventTime));
		assertEquals("Springfield, United States", text(row, R.id.TextView_eventLocation));
		holder.findViewById(R.id.Button_past).performClick();
		// The same ListView is reused, and Past makes it hold the single past event. Upcoming is
		// clicked afterwards so the detail steps below open upcoming events.
		assertEquals(1, events.getAdapter().getCount());
		assertEquals("Opening Party", text(events.getAdapter().getView(0, null, events), R.id.TextView_eventTitle));
		holder.findViewById(R.id.Button_upcoming).performClick();

		events.getAdapter().getView(0, null, events).performClick();
		AppRun.idle(300);
		// The label comes from R.string.event_start_date_suffix, so the expected text follows the
		// resource; the date part follows a tab and a dash.
		assertEquals("Start Date\t - Jun 01,2030 03:00 PM".replace("Start Date", holder.getString(R.string.event_start_date_suffix)),
				text(holder.getWindow().getDecorView(), R.id.TextView_eventStartDate));
		holder.findViewById(R.id.addcal).performClick();
		Intent calendar = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("Jazz Night", calendar.getStringExtra("title"));
		// The calendar intent carries its data as the extras title, beginTime in epoch
		// milliseconds, and eventLocation, which here is a venue name rather than the row's city
		// line.
		assertEquals(1906574400000L, calendar.getLongExtra("beginTime", 0));
		assertEquals("Humble Diner Downtown", calendar.getStringExtra("eventLocation"));

		holder.findViewById(R.id.news_buy_tkt_layout).performClick();
		Intent pdf = shadowOf(holder).getNextStartedActivity();
		ViewPDFActivity viewer = Robolectric.buildActivity(ViewPDFActivity.class, pdf).setup().get();
		WebView page = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		// The viewer wraps the PDF address in a document-viewer URL, percent-encoding it as a
		// query parameter, so ':' becomes %3A and '/' becomes %2F.
		assertEquals("https://docs.google.com/gview?embedded=true&url="
				+ "http%3A%2F%2Fapi.appvendor.example%2Ffiles%2Fjazz-night-tickets.pdf", shadowOf(page).getLastLoadedUrl());

		// Popping the back stack returns to the list, whose ListView is fetched again rather than
		// reusing the old reference.
		holder.getSupportFragmentManager().popBackStackImmediate();
		AppRun.idle(100);
		events = (ListView) holder.findViewById(R.id.events_list);
		events.getAdapter().getView(1, null, events).performClick();
		AppRun.idle(300);
		// For this event the same button loads the ticket link into a WebView on the screen
		// instead of starting an activity.
		holder.findViewById(R.id.news_buy_tkt_layout).performClick();
		AppRun.idle(300);
		WebView link = (WebView) holder.findViewById(R.id.WebView_promoDescriptionWebUrl);
		assertEquals("http://api.appvendor.example/tickets/burger-festival", shadowOf(link).getLastLoadedUrl());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
