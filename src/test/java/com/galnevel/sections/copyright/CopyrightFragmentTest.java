package com.galnevel.sections.copyright;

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
public class CopyrightFragmentTest {

	/** The copyright tab shows the app's copyright text. */
	@Test
	public void copyrightShowsText() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "14");
		assertEquals("Copyright", holder.topbarLayout.getTitle());
		WebView web = (WebView) holder.findViewById(R.id.WebView_copyrightContent);
		// The page reaches the WebView through loadData as Base64 text, so it is decoded before
		// the substring check; the whole line must appear unchanged.
		String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
		assertTrue(html, html.contains("2024 Humble Diner. All rights reserved."));
	}
}
