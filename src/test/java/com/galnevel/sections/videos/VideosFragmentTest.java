/*
 * Opens the videos tab "7" and the second of its two videos, then checks the title and
 * description, the share intent and playback. Share starts an ACTION_SEND intent directly, with
 * the watch link in its text. With strict activity checks on, the play button loads the embed link
 * in the app's promo WebView.
 */
package com.galnevel.sections.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

	/** The second video opens its detail, is shared, and plays in the app (no YouTube app). */
	@Test
	public void videoDetailSharesAndPlaysInTheApp() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "7");
		ListView videos = (ListView) holder.findViewById(R.id.ListView_videos);
		assertEquals(2, videos.getAdapter().getCount());
		videos.performItemClick(null, 1, 1);
		AppRun.idle(300);
		assertEquals("Friday night live", ((TextView) holder.findViewById(R.id.video_detail_title)).getText().toString());
		assertEquals("The Humble Band live at the diner",
				((TextView) holder.findViewById(R.id.video_discription)).getText().toString());

		holder.findViewById(R.id.videos_share_layout).performClick();
		Intent share = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text holds the watch link for the video's id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.youtube.com/watch?v=hum0002"));

		// checkActivities(true) makes startActivity throw when no activity resolves the intent, so
		// the play button must fall back to the in-app WebView.
		shadowOf(holder.getApplication()).checkActivities(true);
		holder.findViewById(R.id.video_play_restrict).performClick();
		AppRun.idle(300);
		WebView player = (WebView) holder.findViewById(R.id.WebView_promoDescriptionWebUrl);
		// The player loads the embed form of the link, not the watch link that was shared.
		assertEquals("http://www.youtube.com/embed/hum0002", shadowOf(player).getLastLoadedUrl());
	}
}
