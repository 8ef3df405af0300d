/*
 * Drives the preview app's entry flow through the real activities and checks the requests the test
 * CMS records. A splash left with back must start nothing, while a fresh splash must lead to the
 * login screen. Logging in then leads to an app list for a multi-app account, or straight to a
 * single-app screen. Picking an app starts SplashScreen and then HolderActivity with that app
 * loaded. The flows write static AppConstants fields, so every test is followed by a reset of
 * those fields.
 */
package com.galnevel.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.humble.SplashScreen;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewLoginActivityTest {

	/**
	 * AppConstants fields are static and outlive a test, so each value the preview flows set is
	 * put back here; APP_PREFS returns to its bare "AppData_" prefix.
	 */
	@After
	public void resetStatics() {
		AppConstants.isPreviewApp = false;
		AppConstants.APP_ID = "";
		AppConstants.APP_NAME = "";
		AppConstants.APP_PREFS = "AppData_";
		AppConstants.USER_ID = "";
		AppConstants.USER_EMAIL_ID = "";
		AppConstants.appIconResourceID = null;
	}

	@Test
	public void previewUserPicksSecondAppWhichLoads() {
		PreviewSplashActivity left = Robolectric.buildActivity(PreviewSplashActivity.class).setup().get();
		// Backing out right after setup gives the splash the chance to cancel any start it has
		// scheduled.
		left.onBackPressed();
		// 2000 ms of idle time lets a start scheduled by the splash within that time run, so the
		// null check below means the back press stopped it.
		AppRun.idle(2000);
		assertNull("a splash left with back opened the login", shadowOf(left).getNextStartedActivity());

		// A null result means the login activity never appeared from a fresh splash within the
		// 10000 ms budget.
		PreviewLoginActivity login = AppRun.follow(PreviewSplashActivity.class, null, PreviewLoginActivity.class, 10000);
		assertNotNull("the preview splash did not open the login", login);

		Intent next = login(login, "preview@galnevel.example", "preview123");
		List<Map<String, String>> sent = CmsServer.received("users/get_apps");
		// The last recorded call is read, since earlier steps in the same run may have recorded
		// others.
		assertEquals("preview@galnevel.example", sent.get(sent.size() - 1).get("username"));
		assertEquals(PreviewAppListSelectionActvity.class.getName(), next.getComponent().getClassName());

		PreviewAppListSelectionActvity list = AppRun.follow(PreviewAppListSelectionActvity.class, next,
				PreviewAppListSelectionActvity.class, 1000);
		ListView apps = (ListView) list.findViewById(R.id.ListView_appList);
		// The preview account owns two apps, so the list must hold exactly two rows.
		assertEquals(2, apps.getAdapter().getCount());
		// A ListView under Robolectric has no child views until laid out; populateItems creates
		// them so getChildAt(1) is not null.
		shadowOf(apps).populateItems();
		assertEquals("Dana & Noam", ((TextView) apps.getChildAt(1).findViewById(R.id.TextView_appName)).getText().toString());
		// Clicking position 1 picks the second app, the one whose name was just checked.
		apps.performItemClick(apps.getChildAt(1), 1, apps.getAdapter().getItemId(1));
		Intent splash = shadowOf(list).getNextStartedActivity();

		HolderActivity holder = AppRun.follow(SplashScreen.class, splash, HolderActivity.class, 20000);
		assertNotNull("the picked app did not open", holder);
		// The picked app's id lands in the static APP_ID, and the next assertion checks that the
		// mobapps/api load used that same id.
		assertEquals("763", AppConstants.APP_ID);
		List<Map<String, String>> loads = CmsServer.received("mobapps/api");
		assertEquals("763", loads.get(loads.size() - 1).get("app_id"));
		assertEquals("Dana & Noam", holder.topbarLayout.getTitle());
		ArrayList<View> tab = new ArrayList<View>();
		// findViewsWithText matches case-insensitive substrings, so the count of 1 shows exactly
		// one bottom tab contains that text.
		holder.bottomPlaceHolderView.findViewsWithText(tab, "Our story", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, tab.size());
	}

	@Test
	public void emptyUserNameAndWrongPasswordAreRefused() {
		PreviewLoginActivity login = AppRun.follow(PreviewLoginActivity.class, null, PreviewLoginActivity.class, 1000);

		// A null intent means no activity was started, so the empty user name was refused before
		// any navigation.
		assertNull(login(login, "", "preview123"));
		assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());

		assertNull(login(login, "preview@galnevel.example", "wrong"));
		assertEquals("Please provide right credentials.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneAppAccountShowsThatAppAndSimulatesIt() {
		PreviewLoginActivity login = AppRun.follow(PreviewLoginActivity.class, null, PreviewLoginActivity.class, 1000);
		// This account owns one app, so the login goes to the single-app screen instead of the
		// list.
		Intent next = login(login, "diner@galnevel.example", "diner123");
		PreviewAppSelectionActvity app = AppRun.follow(PreviewAppSelectionActvity.class, next, PreviewAppSelectionActvity.class, 1000);
		assertEquals("Humble Diner", ((TextView) app.findViewById(R.id.appName)).getText().toString());
		assertEquals("Logout : diner@galnevel.example", ((TextView) app.findViewById(R.id.logout_txt)).getText().toString());

		app.findViewById(R.id.simulateButton).performClick();
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
		assertEquals("1001", ((AppData) splash.getParcelableExtra("SELECTED_APPLICATION")).getMobapp_id());
		// Simulating scopes the prefs name to the app: "AppData_" + "1001" gives "AppData_1001".
		assertEquals("AppData_1001", AppConstants.APP_PREFS);
	}

	private static Intent login(PreviewLoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.user_edit)).setText(user);
		((EditText) login.findViewById(R.id.pwd_edit)).setText(password);
		// The helper returns whatever activity the click started, or null when the login was
		// refused.
		login.findViewById(R.id.login_btn).performClick();
		// Idling runs in two steps, 500 ms and then 300 ms, before the started activity is read.
		AppRun.idle(500);
		AppRun.idle(300);
		Intent next = shadowOf(login).getNextStartedActivity();
		// The next activity may be started on the application context rather than on the activity,
		// so both shadows are checked; null means neither started one.
		return next != null ? next : shadowOf(login.getApplication()).getNextStartedActivity();
	}
}
