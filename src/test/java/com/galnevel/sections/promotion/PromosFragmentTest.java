/*
 * Opens the promotions tab and takes the second promo through the actions its detail screen
 * offers. It checks the offer text and the share chooser with a non-empty image file. It then
 * checks the zoomable viewer, which is built as an activity from the intent the header click
 * starts. The promo's link must load in the web view. Last, it checks that a reused list row keeps
 * a cached thumbnail when a late load for the row's previous promotion returns.
 */
package com.galnevel.sections.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromosFragmentTest {

	/** The second promo shows its offer, is shared with its image, shows the image zoomable, opens its link. */
	@Test
	public void promoDetailSharesAndOpensItsLink() {
		HolderActivity holder = AppRun.startApp();
		// Tab "16" is passed as AppRun.openTab takes it.
		AppRun.openTab(holder, "16");
		ListView promos = (ListView) holder.findViewById(R.id.promos_list);
		// Two promotions are expected in the list.
		assertEquals(2, promos.getAdapter().getCount());
		// Passing a null view with position 1 selects the second promotion without laying out the
		// list.
		promos.performItemClick(null, 1, 0);
		AppRun.idle(1000);
		assertEquals("Free dessert", ((TextView) holder.findViewById(R.id.TextView_promoTitle)).getText().toString());
		assertEquals("A free brownie with every order over $20.",
				((TextView) holder.findViewById(R.id.TextView_promoDetails)).getText().toString().trim());

		holder.findViewById(R.id.promo_share_layout).performClick();
		// The started intent is a chooser; the real share intent is carried in its EXTRA_INTENT.
		Intent share = shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("A free brownie with every order over $20."));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared image must exist on disk with a length above zero.
		assertTrue(new File(image.getPath()).length() > 0);

		holder.findViewById(R.id.ImageView_promoHeaderImage).performClick();
		// The header click starts PhotoViewerFragment as an activity, so it is built from that
		// intent to inspect its views.
		PhotoViewerFragment viewer = Robolectric.buildActivity(PhotoViewerFragment.class,
				shadowOf(holder).getNextStartedActivity()).setup().get();
		AppRun.idle(1000);
		assertEquals("Free dessert", ((TextView) viewer.findViewById(R.id.heading)).getText().toString());
		assertNotNull(((ImageView) viewer.findViewById(R.id.imageView1)).getDrawable());

		holder.findViewById(R.id.promo_buy_tkt_layout).performClick();
		AppRun.idle(300);
		WebView page = (WebView) holder.findViewById(R.id.WebView_promoDescriptionWebUrl);
		// The buy link is loaded into the promo web view.
		assertEquals("http://api.appvendor.example/promos/free-dessert", shadowOf(page).getLastLoadedUrl());

		// a row reused for a promotion whose image is cached keeps that image when the load for
		// the row's last promotion comes back
		ListAdapter rows = promos.getAdapter();
		// Deleting row 0's cached 60x60 thumbnail forces its image to load, so that load can
		// return after the row is reused.
		new AQuery(holder).getCachedFile(Utility.getSquareImageThumbPhotoURL(
				((PromotionDataModel) rows.getItem(0)).getImg(), 60, 60)).delete();
		// Row 0's view is passed as the convert view for position 1, so one view serves both
		// promotions in turn.
		View row = rows.getView(1, rows.getView(0, null, promos), promos);
		// Position 1's thumbnail is cached, so the drawable is set at once.
		Drawable cached = ((ImageView) row.findViewById(R.id.ImageView_promoThumb)).getDrawable();
		assertNotNull(cached);
		AppRun.idle(1000);
		// assertSame requires the very same Drawable instance, so any replacement by row 0's late
		// load fails the test.
		assertSame(cached, ((ImageView) row.findViewById(R.id.ImageView_promoThumb)).getDrawable());
	}
}
