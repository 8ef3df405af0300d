/*
 * Opens tab "15" and checks that the top bar reads Tickets and which URL the ticket WebView last
 * loaded.
 */
package com.galnevel.sections.tickets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketsFragmentTest {

	/** The tickets tab opens the app's ticket page, its address given without a scheme. */
	@Test
	public void ticketsOpensTicketPage() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "15");
		assertEquals("Tickets", holder.topbarLayout.getTitle());
		WebView web = (WebView) holder.findViewById(R.id.WebView_ticket);
		assertEquals("http://api.appvendor.example/tickets", shadowOf(web).getLastLoadedUrl());
	}
}
