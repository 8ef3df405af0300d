/*
 * Opens the photos tab "5". The folder grid shows one album, and tapping it replaces the grid with
 * the album's four photos. Tapping the third photo records a started-activity intent, from which
 * the test builds GalleryFragment through Robolectric. In the gallery, the heading and the mail
 * button change with the pager's page. A mail app is then registered so the send intent resolves,
 * and the test checks that intent's package, recipient, text and attached file.
 */
package com.galnevel.sections.photos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotosGridFragmentTest {

	/** The album of four photos opens its third in the gallery; a swipe, then it is mailed. */
	@Test
	public void albumOpensGalleryAndMailsThePhoto() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "5");
		GridView grid = (GridView) holder.findViewById(R.id.photos_grid);
		// the empty album "Coming soon" is not shown
		assertEquals(1, grid.getAdapter().getCount());
		TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.menu_folder_name);
		assertEquals("The Diner", name.getText().toString());

		// Tapping position 0 opens the album.
		grid.performItemClick(null, 0, 0);
		AppRun.idle(300);
		// Looked up again because the album's grid replaces the folder grid.
		grid = (GridView) holder.findViewById(R.id.photos_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// Position 2 is the third photo; the click starts an activity, which the holder's shadow
		// records.
		grid.performItemClick(null, 2, 2);
		Intent intent = shadowOf(holder).getNextStartedActivity();
		// Robolectric does not launch started activities by itself, so the gallery is built from
		// the recorded intent and taken through setup.
		GalleryFragment gallery = Robolectric.buildActivity(GalleryFragment.class, intent).setup().get();
		TextView heading = (TextView) gallery.findViewById(R.id.heading);
		View mail = gallery.findViewById(R.id.more_info_btn);
		assertEquals("Friday night", heading.getText().toString());
		// On the third photo the mail button is hidden.
		assertEquals(View.GONE, mail.getVisibility());

		((ViewPager) gallery.findViewById(R.id.myfivepanelpager)).setCurrentItem(3);
		AppRun.idle(1000);
		assertEquals("The counter", heading.getText().toString());
		assertEquals(View.VISIBLE, mail.getVisibility());

		// The shadow package manager resolves nothing for ACTION_SEND with image/jpeg until this
		// ResolveInfo is added; the sent intent then names its package.
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.example.mail";
		mailApp.activityInfo.name = "com.example.mail.Compose";
		shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("image/jpeg"), mailApp);
		mail.performClick();
		Intent sent = shadowOf(gallery).getNextStartedActivity();
		assertEquals("com.example.mail", sent.getPackage());
		assertArrayEquals(new String[] { "photos@humblediner.example" }, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("The counter", sent.getStringExtra(Intent.EXTRA_TEXT));
		Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached stream points to a non-empty file on disk.
		assertTrue(new File(file.getPath()).length() > 0);
	}
}
