/*
 * Opens the news tab "8", checks that there are three items and reads the title of the top one,
 * then opens items 0 and 1 in turn. Item 0 has no link, so its link layout is hidden, and its
 * share button starts a chooser whose wrapped intent carries the body text. Item 1's link layout
 * loads its address in the promo WebView. Between the two, the back stack is popped and the list
 * is looked up again.
 */
package com.galnevel.sections.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class NewsFragmentTest {

	/** News newest first; an item with a link opens it in the browser, one without has no link. */
	@Test
	public void newsOpenTheirDetailAndLink() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "8");
		ListView news = (ListView) holder.findViewById(R.id.news_list);
		assertEquals(3, news.getAdapter().getCount());
		TextView first = (TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.TextView_newsTitle);
		assertEquals("The summer menu is here", first.getText().toString());

		// The click passes no view, only a position and an id.
		news.performItemClick(null, 0, 0);
		AppRun.idle(300);
		assertEquals("The summer menu is here", ((TextView) holder.findViewById(R.id.TextView_newsTitle)).getText().toString());
		assertEquals(View.GONE, holder.findViewById(R.id.news_buy_tkt_layout).getVisibility());
		holder.findViewById(R.id.news_share_layout).performClick();
		// Share goes through a chooser; the intent it wraps is read from EXTRA_INTENT.
		Intent chooser = shadowOf(holder).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Lemonade, salads and a new veggie burger."));
		// Returns to the list; the list is looked up again because the view found earlier may no
		// longer be on screen.
		holder.getSupportFragmentManager().popBackStackImmediate();
		AppRun.idle(100);

		news = (ListView) holder.findViewById(R.id.news_list);
		news.performItemClick(null, 1, 1);
		AppRun.idle(300);
		assertEquals("City Food Guide: best burger in town",
				((TextView) holder.findViewById(R.id.TextView_newsTitle)).getText().toString());
		// The link opens inside the app's promo WebView, which the check below reads.
		holder.findViewById(R.id.news_buy_tkt_layout).performClick();
		AppRun.idle(300);
		WebView page = (WebView) holder.findViewById(R.id.WebView_promoDescriptionWebUrl);
		assertEquals("http://api.appvendor.example/press/best-burger", shadowOf(page).getLastLoadedUrl());
	}
}
