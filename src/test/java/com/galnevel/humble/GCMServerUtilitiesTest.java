/*
 * Robolectric tests of the device's push registration against the CMS replacement: the
 * registration record sent on the first start, the unregistration that follows when the CMS keeps
 * refusing, and a push message turned into a notification. Each test starts the app through AppRun
 * and then polls, with AppRun.idle between checks, until the CMS replacement has recorded the
 * expected request or stored row, or a deadline passes. The private helpers read that state back:
 * registered waits for the kept registration id to show up among the stored devices, unregistered
 * counts unregister requests for an id, and device finds a stored device by token.
 */
package com.galnevel.humble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galnevel.cms.CmsServer;
import com.galnevel.utilities.Utility;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCMServerUtilitiesTest {

	/**
	 * Two tests stop the CMS replacement, so it is started again after every test and the next
	 * test does not begin with it down.
	 */
	@After
	public void restartCms() {
		CmsServer.start();
	}

	@Test
	public void theFirstStartRegistersTheDeviceWithItsToken() {
		HolderActivity first = AppRun.startApp();
		// registered polls for up to ten seconds, so a null here means the app's service had not
		// sent the registration by then.
		Map<String, String> device = registered(first);
		assertNotNull("the first start registers the device", device);
		assertEquals("1001", device.get("mobapp_id"));
		assertEquals(Utility.getUniqueIdentifierOfDevice(first), device.get("deviceId"));
		assertEquals("2", device.get("deviceType"));
		assertNotNull(device.get("latitude"));
	}

	@Test
	public void aCmsThatRefusesMakesTheDeviceUnregister() {
		HolderActivity first = AppRun.startApp();
		// The kept registration id of the first start; the checks below look it up in the
		// unregister requests and in the stored devices.
		String regId = registered(first).get("tokenId");

		CmsServer.stop();
		// SplashScreen is launched by hand from the intent LauncherActivity started, because
		// AppRun.follow would start the CMS again.
		AppRun.launch(SplashScreen.class,
				shadowOf(AppRun.launch(LauncherActivity.class, null)).getNextStartedActivity());
		// five attempts with growing pauses (2 to 3 s, doubled after each), then the unregistration
		long end = System.currentTimeMillis() + 60000;
		// peekNextStartedService leaves the intent queued, so runServices below can still run the
		// service that does the unregistration.
		while (shadowOf(first.getApplication()).peekNextStartedService() == null
				&& System.currentTimeMillis() < end)
			AppRun.idle(500);
		// The CMS comes back before the queued service runs, so its unregister request can reach
		// it.
		CmsServer.start();
		AppRun.runServices();
		end = System.currentTimeMillis() + 10000;
		while (unregistered(regId) == 0 && System.currentTimeMillis() < end)
			AppRun.idle(200);
		assertEquals(1, unregistered(regId));
		// After unregistering, GCMRegistrar keeps no registration id and the CMS replacement has
		// no device left under the old token.
		assertEquals("", GCMRegistrar.getRegistrationId(first));
		assertNull(device(regId));
	}

	@Test
	public void aPushMessageShowsANotificationThatOpensTheApp() {
		HolderActivity holder = AppRun.startApp();
		// The push is delivered as the GCM library's message action with a "message" extra, sent
		// to GCMIntentService; runServices then runs it.
		holder.startService(new Intent(GCMBaseIntentService.ACTION_MESSAGE)
				.setClass(holder, GCMIntentService.class).putExtra("message", "Live music tonight"));
		AppRun.runServices();
		NotificationManager manager = (NotificationManager) holder.getSystemService(Context.NOTIFICATION_SERVICE);
		long end = System.currentTimeMillis() + 5000;
		// The notification may be posted after the service has returned, so the manager is polled
		// for up to five seconds.
		while (shadowOf(manager).size() == 0 && System.currentTimeMillis() < end)
			AppRun.idle(100);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Live music tonight", shadowOf(shown).getContentText().toString());
		// The content intent targets LauncherActivity, so tapping the notification starts the app
		// at its entry activity.
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** The CMS's registration of the device's kept id, once the app's service has sent it. */
	private static Map<String, String> registered(Context context) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			String regId = GCMRegistrar.getRegistrationId(context);
			// An empty id means no registration is kept yet; polling goes on until the id is kept
			// and a device with that token is stored.
			if (!regId.isEmpty() && device(regId) != null)
				return device(regId);
			AppRun.idle(200);
		}
		return null;
	}

	private static int unregistered(String regId) {
		int n = 0;
		// Requests are counted rather than just found, so the test can require exactly one
		// unregister request for the id.
		for (Map<String, String> r : CmsServer.received("deviceregistrations/unregisterdevice.php"))
			if (regId.equals(r.get("reg_id")))
				n++;
		return n;
	}

	private static Map<String, String> device(String token) {
		// The first stored device whose tokenId matches is returned, and null when none does.
		for (Map<String, String> d : CmsServer.stored("devices"))
			if (token.equals(d.get("tokenId")))
				return d;
		return null;
	}
}
