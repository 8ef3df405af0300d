/*
 * Submits the mailing-list form on tab "11" three times. A blank name and then a malformed email
 * are each rejected by a toast before any request is sent. A valid entry is then posted, and
 * CmsServer's stored "mailing" list is checked field by field. The number of requests CmsServer
 * has received for service_mailing_newdevice.php is taken first, so the test can show that the
 * rejected tries sent nothing.
 */
package com.galnevel.sections.mailing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailingListFragmentTest {

	/**
	 * The form asks for a name and a valid email; a valid entry is sent to the CMS, which lists
	 * it, and the screen thanks the user.
	 */
	@Test
	public void joinMailingList() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "11");
		int before = CmsServer.received("service_mailing_newdevice.php").size();
		EditText name = (EditText) holder.findViewById(R.id.EditText_name);
		EditText email = (EditText) holder.findViewById(R.id.EditText_email);

		// A name of a single space is rejected as if no name had been typed.
		name.setText(" ");
		email.setText("ann@example.com");
		holder.findViewById(R.id.Button_submit).performClick();
		assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

		name.setText("Ann");
		// An address with an at sign but no dot after it is rejected.
		email.setText("ann@example");
		holder.findViewById(R.id.Button_submit).performClick();
		assertEquals("Please enter valid Email Address", ShadowToast.getTextOfLatestToast());
		// Neither rejected try reached the server.
		assertEquals(before, CmsServer.received("service_mailing_newdevice.php").size());

		email.setText("ann.mailing@example.com");
		((EditText) holder.findViewById(R.id.EditText_postalCode)).setText("12345");
		holder.findViewById(R.id.Button_submit).performClick();
		// The request and the screen update that follows are given time in two steps before the
		// toast is read.
		AppRun.idle(1000);
		AppRun.idle(500);
		assertEquals(holder.getString(R.string.mailinglist_send), ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> list = CmsServer.stored("mailing");
		Map<String, String> entry = list.get(list.size() - 1);
		assertEquals("Ann", entry.get("firstname"));
		assertEquals("ann.mailing@example.com", entry.get("email"));
		assertEquals("12345", entry.get("postal"));
		// The app id and a non-empty device id are added to the entry by the app, not typed by the
		// user.
		assertEquals("1001", entry.get("mobapp_id"));
		assertTrue(entry.get("deviceid").length() > 0);
	}
}
