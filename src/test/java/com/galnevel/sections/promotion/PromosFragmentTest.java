package com.galnevel.sections.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.PhotoViewerFragment;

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
		AppRun.openTab(holder, "16");
		ListView promos = (ListView) holder.findViewById(R.id.promos_list);
		assertEquals(2, promos.getAdapter().getCount());
		// Position 1 is the second promo, the one whose title is checked.
		promos.performItemClick(null, 1, 0);
		// The detail is read after the looper has run, so its header image is there for sharing
		// and viewing below.
		AppRun.idle(1000);
		assertEquals("Free dessert", ((TextView) holder.findViewById(R.id.TextView_promoTitle)).getText().toString());
		assertEquals("A free brownie with every order over $20.",
				((TextView) holder.findViewById(R.id.TextView_promoDetails)).getText().toString().trim());

		holder.findViewById(R.id.promo_share_layout).performClick();
		// Sharing goes through a chooser. The actual share intent is its EXTRA_INTENT.
		Intent share = shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("A free brownie with every order over $20."));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared image must be a non-empty file.
		assertTrue(new File(image.getPath()).length() > 0);

		holder.findViewById(R.id.ImageView_promoHeaderImage).performClick();
		// The viewer is built from the recorded intent, since Robolectric does not start it.
		PhotoViewerFragment viewer = Robolectric.buildActivity(PhotoViewerFragment.class,
				shadowOf(holder).getNextStartedActivity()).setup().get();
		AppRun.idle(1000);
		assertEquals("Free dessert", ((TextView) viewer.findViewById(R.id.heading)).getText().toString());
		// A drawable shows the image itself was loaded, not just the layout.
		assertNotNull(((ImageView) viewer.findViewById(R.id.imageView1)).getDrawable());

		// The promo's link opens in an in-app WebView.
		holder.findViewById(R.id.promo_buy_tkt_layout).performClick();
		AppRun.idle(300);
		WebView page = (WebView) holder.findViewById(R.id.WebView_promoDescriptionWebUrl);
		assertEquals("http://api.appvendor.example/promos/free-dessert", shadowOf(page).getLastLoadedUrl());
	}
}
