/*
 * Opens the About tab and checks the title, the bio page loaded into its WebView and that the
 * header image received a drawable.
 */
package com.galnevel.sections.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

	/** The About tab shows the sample bio: its header image and its text. */
	@Test
	public void aboutShowsTheBio() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "4");
		AppRun.idle(1500);
		assertEquals("About", holder.topbarLayout.getTitle());
		WebView web = (WebView) holder.findViewById(R.id.WebView_bio);
		// The shadow keeps the data exactly as passed to loadData, here Base64 text, so it is
		// decoded before searching; the page is passed as the assertion message so a failure
		// prints it.
		String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
		assertTrue(html, html.contains("About Humble Diner"));
		assertNotNull(((ImageView) holder.findViewById(R.id.ImageView_bioHeaderImage)).getDrawable());
	}
}
