package com.galnevel.sections.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.sections.home.homegallery.HomeGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/** The app starts on its home tab: the gallery pages the home images, the news line shows. */
	@Test
	public void homeShowsImagesAndNews() {
		HolderActivity holder = AppRun.startApp();
		// The home content is read only after the main looper has run for a second after start-up.
		AppRun.idle(1000);
		// The gallery is found by its type, searching under the root layout.
		HomeGallery gallery = find(holder.findViewById(R.id.rootFrameLayout), HomeGallery.class);
		assertNotNull("no home gallery", gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		// Moving to the last of the three pages checks that index 2 can be reached.
		gallery.setCurrentItem(2);
		AppRun.idle(100);
		assertEquals(2, gallery.getCurrentItem());
		TextView news = (TextView) holder.findViewById(R.id.flash_news);
		assertEquals(View.VISIBLE, news.getVisibility());
		assertTrue(news.getText().toString(), news.getText().toString().contains("second diner"));
	}

	/**
	 * Depth-first search that includes the root itself. Returns the first view of the type, or
	 * null if there is none.
	 */
	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
