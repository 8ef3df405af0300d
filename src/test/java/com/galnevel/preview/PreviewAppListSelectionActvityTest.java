/*
 * Robolectric test of the start with AppConstants.isCustomized set: it follows SplashScreen to
 * PreviewAppListSelectionActvity, checks the users/get_apps request and the hidden logout row,
 * opens the first listed app and follows on to HolderActivity, where APP_ID and the title come
 * from that app.
 */
package com.galnevel.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.humble.SplashScreen;
import com.galnevel.utilities.AppConstants;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customized app's start: SplashScreen lists the apps of the app's own user. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAppListSelectionActvityTest {

	/**
	 * The test sets static AppConstants fields that outlive it in the same JVM, so they are set
	 * back to fixed values after it, and a later test does not see the customized state.
	 */
	@After
	public void resetStatics() {
		AppConstants.isCustomized = false;
		AppConstants.APP_ID = "";
		AppConstants.APP_NAME = "";
		AppConstants.APP_PREFS = "AppData_";
		AppConstants.appIconResourceID = null;
	}

	@Test
	public void customizedAppListsItsUsersAppsAndOpensOne() {
		AppConstants.isCustomized = true;
		PreviewAppListSelectionActvity list = AppRun.follow(SplashScreen.class, null, PreviewAppListSelectionActvity.class, 10000);
		assertNotNull("the customized start did not list the apps", list);
		List<Map<String, String>> sent = CmsServer.received("users/get_apps");
		assertEquals("1", sent.get(sent.size() - 1).get("username"));
		assertEquals(View.GONE, list.findViewById(R.id.logout_ll).getVisibility());

		ListView apps = (ListView) list.findViewById(R.id.ListView_appList);
		assertEquals(2, apps.getAdapter().getCount());
		// populateItems lays out the ListView's rows, so that getChildAt(0) below has a row to
		// return.
		shadowOf(apps).populateItems();
		apps.performItemClick(apps.getChildAt(0), 0, apps.getAdapter().getItemId(0));
		// Two idles give the work started by the click time to post back and to start the next
		// activity.
		AppRun.idle(500);
		AppRun.idle(500);
		// The holder is followed from the intent the list started, with a one-second limit.
		HolderActivity holder = AppRun.follow(HolderActivity.class, shadowOf(list).getNextStartedActivity(), HolderActivity.class, 1000);
		assertEquals("1001", AppConstants.APP_ID);
		assertEquals("Humble Diner", holder.topbarLayout.getTitle());
	}
}
