/*
 * Opens the Contacts tab, decodes the Base64 page loaded into its WebView, and checks the title,
 * the telephone and mail links, and the street address.
 */
package com.galnevel.sections.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

	/** Contacts shows the sample contact with its phone number and email address as links. */
	@Test
	public void contactsShowsLinkedContact() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "13");
		assertEquals("Contact us", holder.topbarLayout.getTitle());
		WebView web = (WebView) holder.findViewById(R.id.WebView_bio);
		String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
		// Only the tel: scheme is matched for the phone, so the number's format doesn't matter,
		// while the mail link must match exactly.
		assertTrue(html, html.contains("href=\"tel:"));
		assertTrue(html, html.contains("href=\"mailto:hello@humble.example\""));
		assertTrue(html, html.contains("12 Main Street, Springfield"));
	}
}
