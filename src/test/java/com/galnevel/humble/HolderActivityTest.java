/*
 * Robolectric test of HolderActivity's navigation: tab switches on the bottom bar, the More grid,
 * screens opened above a tab, and the back stack that the top bar's back button and the phone's
 * back key unwind. Screens are found by fragment tag, which is the feature id for tabs and the
 * class name for pushed screens, and shown counts a fragment only while it is visible. Each click
 * is followed by AppRun.idle, so the fragment transaction and any loading posted to the main
 * looper have run before the next assertion.
 */
package com.galnevel.humble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.galnevel.customize.HorizontalListView;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.utilities.WebBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolderActivityTest {

	@Test
	public void tabsMoreScreenAndBackOutOfTheApp() {
		HolderActivity holder = AppRun.startApp();
		assertNotNull("the home tab's background image", holder.findViewById(R.id.backimage));
		HorizontalListView bar = (HorizontalListView) holder.bottomPlaceHolderView.findViewById(R.id.listview);

		// Bar positions 1 to 4 are About, Gallery, Music and More; position 0 is the home tab,
		// which is already on screen.
		tab(bar, 1);
		assertShown(holder, "4", "About");
		assertNull("no image under a tab without one", holder.findViewById(R.id.backimage));
		tab(bar, 2);
		assertShown(holder, "5", "Gallery");
		tab(bar, 3);
		assertShown(holder, "6", "Music");
		// After three tab switches the back stack holds a single entry, so switching tabs does not
		// add an entry for each tab chosen.
		assertEquals(1, holder.getSupportFragmentManager().getBackStackEntryCount());

		tab(bar, 4);
		assertTrue(shown(holder, "1000") instanceof MoreFragment);
		GridView more = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
		// The grid's order is not assumed: the position of feature 8 is looked up in the adapter,
		// and stays -1 when it is absent.
		int news = -1;
		for (int i = 0; i < more.getAdapter().getCount(); i++)
			if (((HomeTabData) more.getAdapter().getItem(i)).getFeature_id().equals("8"))
				news = i;
		more.performItemClick(null, news, news);
		AppRun.idle(300);
		assertTrue(shown(holder, "8") instanceof NewsFragment);
		assertEquals("News", holder.topbarLayout.getTitle());
		// A screen opened from More hides the bottom bar and shows the top bar's back button.
		assertEquals(View.GONE, holder.bottomPlaceHolderView.getVisibility());
		assertEquals(View.VISIBLE, holder.findViewById(R.id.leftImageView).getVisibility());

		// two screens deep: a news item, then its link
		((ListView) holder.findViewById(R.id.news_list)).performItemClick(null, 1, 1);
		AppRun.idle(300);
		holder.findViewById(R.id.news_buy_tkt_layout).performClick();
		AppRun.idle(300);
		assertNotNull(shown(holder, WebBrowserFragment.class.getName()));

		// back: the top bar's back button, then the phone's
		holder.findViewById(R.id.leftImageView).performClick();
		AppRun.idle(100);
		// The top bar's back button pops one screen, just as the phone's back key does in the
		// steps that follow.
		assertNotNull(shown(holder, NewsDetailsFragment.class.getName()));
		back(holder);
		assertNotNull(shown(holder, "8"));
		back(holder);
		assertNotNull(shown(holder, "1000"));

		// a tab chosen two screens above More leaves only More under it
		more = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
		more.performItemClick(null, news, news);
		AppRun.idle(300);
		((ListView) holder.findViewById(R.id.news_list)).performItemClick(null, 1, 1);
		AppRun.idle(300);
		// Opening tab 4 through the holder's handler while News details sits above More must drop
		// both news screens, so a single back returns to More.
		AppRun.openTab(holder, "4");
		assertNotNull(shown(holder, "4"));
		back(holder);
		assertNotNull(shown(holder, "1000"));
		back(holder);
		assertShown(holder, "3", "Humble");
		assertEquals(0, holder.getSupportFragmentManager().getBackStackEntryCount());
		// With the back stack empty and home on screen, one more back finishes the activity.
		back(holder);
		assertTrue(holder.isFinishing());
	}

	private static void tab(HorizontalListView bar, int position) {
		// The child view at that position is passed along, as a real tap supplies it.
		bar.performItemClick(bar.getChildAt(position), position, position);
		AppRun.idle(300);
	}

	private static void back(HolderActivity holder) {
		holder.onBackPressed();
		AppRun.idle(100);
	}

	/** The fragment of that tag, when it is the one on screen. */
	private static Fragment shown(HolderActivity holder, String tag) {
		Fragment f = holder.getSupportFragmentManager().findFragmentByTag(tag);
		// A fragment found by its tag may be hidden or covered by another screen, hence the check
		// that it is visible.
		return f != null && f.isVisible() ? f : null;
	}

	/** A tab of the bar on screen, with its title and the bar showing. */
	private static void assertShown(HolderActivity holder, String featureId, String title) {
		assertNotNull("tab " + featureId + " is not on screen", shown(holder, featureId));
		assertEquals(title, holder.topbarLayout.getTitle());
		assertEquals(View.VISIBLE, holder.bottomPlaceHolderView.getVisibility());
	}
}
