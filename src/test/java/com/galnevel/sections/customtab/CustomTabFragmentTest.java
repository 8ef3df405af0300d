/*
 * Opens the custom tab, lets it fetch its entry, and checks the title and the HTML shown in its
 * WebView.
 */
package com.galnevel.sections.customtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabFragmentTest {

	/** The custom tab fetches its own entry and shows its HTML page. */
	@Test
	public void customTabShowsItsPage() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "23");
		AppRun.idle(300);
		assertEquals("Specials", holder.topbarLayout.getTitle());
		WebView web = (WebView) holder.findViewById(R.id.WebView_ticket);
		// This page goes through loadDataWithBaseURL as plain text rather than Base64, so unlike
		// the other tabs' pages it is searched without decoding.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("Smoked brisket sandwich"));
	}
}
