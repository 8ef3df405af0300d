/*
 * Drives the photos tab through the holder activity. It checks the grid's entries, follows a menu
 * tile into the gallery screen, then opens the folder tile and checks the grid that remains.
 */
package com.galnevel.section.menu.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.sections.photos.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPhotosGridFragmentTest {

	/** The root category's menus show in the grid, the other category as a folder. */
	@Test
	public void menuPhotosOpenInTheGallery() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "9");
		GridView grid = (GridView) holder.findViewById(R.id.photos_grid);
		// Three entries: the folder for the other category at position 0, then the root category's
		// menus.
		assertEquals(3, grid.getAdapter().getCount());
		TextView folder = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.menu_folder_name);
		assertEquals("Drinks", folder.getText().toString());

		grid.performItemClick(null, 2, 2);
		// Robolectric records started activities instead of launching them, so the gallery is
		// built from the recorded intent to check what the tile passed on.
		Intent intent = shadowOf(holder).getNextStartedActivity();
		GalleryFragment gallery = Robolectric.buildActivity(GalleryFragment.class, intent).setup().get();
		assertEquals("Burgers and mains", ((TextView) gallery.findViewById(R.id.heading)).getText().toString());
		assertEquals(View.GONE, gallery.findViewById(R.id.more_info_btn).getVisibility());

		grid.performItemClick(null, 0, 0);
		AppRun.idle(300);
		// The grid is fetched again after the folder is opened, rather than reusing the earlier
		// reference, and must now hold a single entry.
		grid = (GridView) holder.findViewById(R.id.photos_grid);
		assertEquals(1, grid.getAdapter().getCount());
	}
}
