/*
 * Checks what the home tab shows on start, and that its news timer is started and stopped with the
 * screen. One test pages the home gallery and reads the news line. The other counts live
 * java.util.Timer threads around home screens that are destroyed. One home is destroyed after its
 * news load, another while an AsyncTask is held back by a latch.
 */
package com.galnevel.sections.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.sections.home.homegallery.HomeGallery;
import com.galnevel.utilities.AppConstants;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/** The app starts on its home tab: the gallery pages the home images, the news line shows. */
	@Test
	public void homeShowsImagesAndNews() {
		HolderActivity holder = AppRun.startApp();
		AppRun.idle(1000);
		// find walks the view tree from the root frame, since the gallery has no id to look it up
		// by.
		HomeGallery gallery = find(holder.findViewById(R.id.rootFrameLayout), HomeGallery.class);
		assertNotNull("no home gallery", gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		gallery.setCurrentItem(2);
		AppRun.idle(100);
		assertEquals(2, gallery.getCurrentItem());
		TextView news = (TextView) holder.findViewById(R.id.flash_news);
		assertEquals(View.VISIBLE, news.getVisibility());
		// The news text is passed as the failure message, so a miss shows what the line held.
		assertTrue(news.getText().toString(), news.getText().toString().contains("second diner"));
	}

	/**
	 * With no welcome message stored, home offers the mailing list. A home closed after its news
	 * load leaves no news timer running, and one closed before it returns starts none.
	 */
	@Test
	public void closedHomeLeavesNoNewsTimer() throws Exception {
		HolderActivity holder = AppRun.startApp();
		// With the value stored under JSONConstants.INGREDIENT removed, the next home built offers
		// the mailing list dialog checked below.
		holder.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).edit()
				.remove(JSONConstants.INGREDIENT).commit();
		// Baseline count taken before the new home exists, so only timers it starts are counted.
		int timers = timerThreads();
		ActivityController<HolderActivity> home = Robolectric.buildActivity(HolderActivity.class, holder.getIntent()).setup();
		AppRun.idle(500);
		assertEquals(holder.getString(R.string.mailing_list),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A single new home that has loaded its news runs exactly one timer thread more.
		assertEquals(timers + 1, timerThreads());
		home.pause().stop().destroy();
		AppRun.idle(300);
		// Destroying that home must end its timer thread, bringing the count back to the baseline.
		assertEquals(timers, timerThreads());

		final CountDownLatch loading = new CountDownLatch(1);
		// AsyncTask.execute uses the serial executor, so this blocked task holds back serially
		// executed tasks queued after it until the latch opens.
		AsyncTask.execute(() -> {
			try {
				loading.await();
			} catch (InterruptedException e) {
				// The interrupt flag is restored rather than swallowed.
				Thread.currentThread().interrupt();
			}
		});
		home = Robolectric.buildActivity(HolderActivity.class, holder.getIntent()).setup();
		// This home is destroyed while the latch still blocks, so work it queued on the serial
		// executor only runs afterwards.
		home.pause().stop().destroy();
		loading.countDown();
		AppRun.idle(500);
		// A load finishing after destroy must start no timer, so the count stays at the baseline.
		assertEquals(timers, timerThreads());
	}

	/**
	 * java.util.Timer names its threads "Timer-" plus a number, so counting that prefix across all
	 * live threads counts timers.
	 */
	private static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().startsWith("Timer-"))
				count++;
		return count;
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * match, or null when no view in the tree has that type.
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
