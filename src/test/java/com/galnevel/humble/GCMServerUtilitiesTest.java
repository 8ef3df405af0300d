package com.galnevel.humble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.galnevel.cms.CmsServer;
import com.galnevel.utilities.Utility;
import com.google.android.gcm.GCMRegistrar;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GCMServerUtilitiesTest {

	@After
	public void restartCms() {
		CmsServer.start();
	}

	@Test
	public void theSecondStartRegistersTheDeviceWithItsToken() {
		HolderActivity first = AppRun.startApp();
		String regId = GCMRegistrar.getRegistrationId(first);
		assertFalse(regId.isEmpty());
		assertNull(device(regId));

		AppRun.startApp();
		AppRun.idle(300);
		Map<String, String> device = device(regId);
		assertEquals("1001", device.get("mobapp_id"));
		assertEquals(Utility.getUniqueIdentifierOfDevice(first), device.get("deviceId"));
		assertEquals("2", device.get("deviceType"));
		assertNotNull(device.get("latitude"));
	}

	@Test
	public void aCmsThatRefusesMakesTheDeviceDropItsId() {
		HolderActivity first = AppRun.startApp();
		assertFalse(GCMRegistrar.getRegistrationId(first).isEmpty());

		CmsServer.stop();
		AppRun.launch(SplashScreen.class,
				shadowOf(AppRun.launch(LauncherActivity.class, null)).getNextStartedActivity());
		// five attempts with growing pauses (2 to 3 s, doubled after each)
		long end = System.currentTimeMillis() + 60000;
		while (!GCMRegistrar.getRegistrationId(first).isEmpty() && System.currentTimeMillis() < end)
			AppRun.idle(500);
		assertEquals("", GCMRegistrar.getRegistrationId(first));
	}

	private static Map<String, String> device(String token) {
		for (Map<String, String> d : CmsServer.stored("devices"))
			if (token.equals(d.get("tokenId")))
				return d;
		return null;
	}
}
