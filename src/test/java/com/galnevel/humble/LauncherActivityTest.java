/*
 * Robolectric tests of the app's start path: a full start against the CMS replacement, a second
 * start that reuses the stored data, a start while the CMS is down and a first start without a
 * network. Full starts go through AppRun.startApp; the failing starts launch LauncherActivity,
 * take the intent it starts and launch SplashScreen by hand, because AppRun.follow would start the
 * CMS again. The tabs helper gathers the texts of the bottom bar's visible TextViews into one
 * string, with a space before each.
 */
package com.galnevel.humble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.utilities.AppConstants;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/**
	 * aStartThatCannotReachTheCms stops the CMS replacement, so it is started again after each
	 * test for the tests that follow.
	 */
	@After
	public void restartCms() {
		CmsServer.start();
	}

	@Test
	public void startsTheSampleAppAndStartsAgainFromTheStoredData() {
		HolderActivity holder = AppRun.startApp();
		assertEquals("Humble", holder.topbarLayout.getTitle());
		// tabs puts a space before every visible text, hence the leading space in the expected
		// string.
		assertEquals(" Home About Gallery Music More", tabs(holder.bottomPlaceHolderView));
		assertTrue(holder.getSupportFragmentManager().findFragmentByTag("3") instanceof HomeFragment);
		assertTrue(holder.getSupportFragmentManager().findFragmentByTag("3").isVisible());
		// The version kept by the first start; the second start must send it to the CMS.
		String version = holder.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE)
				.getString("version", null);

		// the second start asks with the stored version, gets no new data and shows the stored app
		HolderActivity again = AppRun.startApp();
		// The last mobapps/api request is the one the second start made, so only the last element
		// is checked.
		List<Map<String, String>> asked = CmsServer.received("mobapps/api");
		assertEquals("1001", asked.get(asked.size() - 1).get("app_id"));
		assertEquals(version, asked.get(asked.size() - 1).get("version"));
		assertEquals("Humble", again.topbarLayout.getTitle());
		assertEquals(" Home About Gallery Music More", tabs(again.bottomPlaceHolderView));
	}

	@Test
	public void aStartThatCannotReachTheCms() {
		// the CMS is down: the failure toast, and the splash stays
		CmsServer.stop();
		SplashScreen splash = (SplashScreen) AppRun.launch(SplashScreen.class,
				shadowOf(AppRun.launch(LauncherActivity.class, null)).getNextStartedActivity());
		// 1.5 s gives the failed request time to come back and its toast to be shown.
		AppRun.idle(1500);
		assertEquals(splash.getString(R.string.loyalty_invalid_code), ShadowToast.getTextOfLatestToast());
		// No activity was started, so the splash stays on screen.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// no network on a first start: the no-internet dialog, whose OK closes the app
		shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// The active network was cleared above, and the dialog is read straight after this launch,
		// without idling.
		splash = (SplashScreen) AppRun.launch(SplashScreen.class,
				shadowOf(AppRun.launch(LauncherActivity.class, null)).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.no_internet_connection_title),
				shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) only runs what the click queued on the main looper, without waiting.
		AppRun.idle(0);
		assertTrue(splash.isFinishing());
	}

	private static String tabs(View view) {
		// A visible TextView yields its text with a space before it; any other view yields the
		// joined texts of its children, and a view with neither yields an empty string.
		if (view instanceof TextView && view.isShown())
			return " " + ((TextView) view).getText();
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += tabs(((ViewGroup) view).getChildAt(i));
		return texts;
	}
}
