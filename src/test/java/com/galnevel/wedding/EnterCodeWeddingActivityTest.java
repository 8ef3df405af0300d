/*
 * Checks the wedding app's code entry against the test CMS. A splash left with back must start
 * nothing, while a fresh splash must lead to the code screen. A valid code loads the matching app
 * into HolderActivity and keeps its id and name in the "SLPref" preferences. An empty code, a code
 * for another app and an unknown code each get their own toast and change nothing. The flows write
 * static AppConstants fields, so they are reset after each test.
 */
package com.galnevel.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterCodeWeddingActivityTest {

	/**
	 * The wedding flow sets these static fields, so each one is restored for the tests that run
	 * next.
	 */
	@After
	public void resetStatics() {
		AppConstants.isWedding = false;
		AppConstants.APP_ID = "";
		AppConstants.APP_NAME = "";
		AppConstants.APP_PREFS = "AppData_";
		AppConstants.appIconResourceID = null;
	}

	@Test
	public void weddingCodeLoadsTheWeddingAppAndIsKept() {
		WeddingSplashActivity left = Robolectric.buildActivity(WeddingSplashActivity.class).setup().get();
		left.onBackPressed();
		// 1700 ms of idle time lets a start scheduled by the splash within that time run, so the
		// null check below means back stopped it.
		AppRun.idle(1700);
		assertNull("a splash left with back opened the code screen", shadowOf(left).getNextStartedActivity());

		EnterCodeWeddingActivity code = AppRun.follow(WeddingSplashActivity.class, null, EnterCodeWeddingActivity.class, 10000);
		assertNotNull("the wedding splash did not open the code screen", code);

		enter(code, "7676327");
		// The holder is followed from the intent the code screen started.
		HolderActivity holder = AppRun.follow(HolderActivity.class, shadowOf(code).getNextStartedActivity(), HolderActivity.class, 1000);
		List<Map<String, String>> loads = CmsServer.received("mobapps/api");
		// The last load request must name app "763" for this code.
		assertEquals("763", loads.get(loads.size() - 1).get("app_id"));
		assertEquals("Dana & Noam", holder.topbarLayout.getTitle());
		// Mode 0 is MODE_PRIVATE; the kept id and name let the chosen app be found again later.
		SharedPreferences kept = code.getSharedPreferences("SLPref", 0);
		assertEquals("763", kept.getString("APP_ID", null));
		assertEquals("Dana & Noam", kept.getString("APP_NAME", null));
	}

	@Test
	public void emptyCodeOtherAppsCodeAndUnknownCodeAreRefused() {
		EnterCodeWeddingActivity code = AppRun.follow(EnterCodeWeddingActivity.class, null, EnterCodeWeddingActivity.class, 1000);

		enter(code, "");
		assertEquals(code.getString(R.string.please_enter_valid_pin), ShadowToast.getTextOfLatestToast());

		enter(code, "76100127");
		assertEquals(code.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());

		enter(code, "7699927");
		assertEquals(code.getString(R.string.loyalty_invalid_code), ShadowToast.getTextOfLatestToast());

		// After three refusals nothing was started, the screen stays open and no app id was kept.
		assertNull(shadowOf(code).getNextStartedActivity());
		assertFalse(code.isFinishing());
		assertFalse(code.getSharedPreferences("SLPref", 0).contains("APP_ID"));
	}

	private static void enter(EnterCodeWeddingActivity code, String text) {
		((EditText) code.findViewById(R.id.enterCodeEdit)).setText(text);
		// The toast count before the click tells the loop below when a new toast has appeared.
		int toasts = ShadowToast.shownToastCount();
		code.findViewById(R.id.submitButton).performClick();
		// Idles up to 50 times 200 ms (at most 10000 ms) until a new toast or a started activity
		// appears; peek leaves that activity for the caller to take.
		for (int i = 0; i < 50 && ShadowToast.shownToastCount() == toasts && shadowOf(code).peekNextStartedActivity() == null; i++)
			AppRun.idle(200);
	}
}
