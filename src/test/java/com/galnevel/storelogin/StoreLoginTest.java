/*
 * Takes a fan account through its life from the login button on tab "12": register, verify, log
 * out, log in, reset the password and invite friends. The login screen is a ViewFlipper, and the
 * tests check which child is shown after each step. Codes and passwords are read from the accounts
 * the test CMS stores. SocialManager's login state is checked after each login and logout.
 */
package com.galnevel.storelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.androidquery.WebDialog;
import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLoginTest {

	/**
	 * From the fan wall's login button: a new fan registers (a mismatched re-entered password is
	 * refused, the code the CMS sends verifies the account), logs out, fails with a wrong
	 * password, logs in; then forgets the password, sets a new one through the code and logs in
	 * with it. The login screen also invites friends.
	 */
	@Test
	public void registerLogoutLoginAndResetPassword() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "12");
		AppRun.idle(1000);
		// The phone number comes from the clock so each run registers a new account: a time ending
		// in 1234567 gives "5551234567", with fewer digits when the remainder is small.
		String phone = "555" + (System.currentTimeMillis() % 10000000);
		String email = "fan" + phone + "@fans.example";

		StoreLogin login = openLogin(holder);
		login.findViewById(R.id.login_screen).findViewById(R.id.btn_registration).performClick();
		View reg = login.findViewById(R.id.registration_screen);
		// Child 2 of the flipper is the registration screen; the code screen is 3 and the
		// new-password screen is 4, as the later checks show.
		assertEquals(2, ((ViewFlipper) login.findViewById(R.id.viewflip)).getDisplayedChild());
		type(reg, R.id.EditText_name, "Carla Diaz");
		type(reg, R.id.txtemail, email);
		type(reg, R.id.EditText_phone, phone);
		type(reg, R.id.txtpass, "secret1");
		type(reg, R.id.txtReEnterPass, "secret2");
		reg.findViewById(R.id.btn_sub).performClick();
		// Differing password entries are refused before any request is made.
		assertEquals("Please Enter correct re-enter password", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.txtReEnterPass, "secret1");
		reg.findViewById(R.id.btn_sub).performClick();
		AppRun.idle(1000);
		assertEquals(3, ((ViewFlipper) login.findViewById(R.id.viewflip)).getDisplayedChild());
		enterCode(login, phone);
		// A finishing StoreLogin after the code step means verification logged the fan in.
		assertTrue(login.isFinishing());
		assertTrue(SocialManager.getInstance().isUserLoggedIn(holder));
		assertEquals("1", account(phone).get("verified"));

		AppRun.topBarButton(holder, "Login").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// While logged in, the Login button asks for confirmation; its positive button logs out.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		assertFalse(SocialManager.getInstance().isUserLoggedIn(holder));

		login = openLogin(holder);
		// The account is tried by email first and then by phone, so both serve as login ids.
		logIn(login, email, "wrong");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		logIn(login, phone, "secret1");
		assertTrue(login.isFinishing());
		assertTrue(SocialManager.getInstance().isUserLoggedIn(holder));

		SocialManager.getInstance().logout(holder);
		login = openLogin(holder);
		// The forgot-password link switches to the screen that asks for the phone.
		login.findViewById(R.id.login_screen).findViewById(R.id.txtforpass).performClick();
		View forgot = login.findViewById(R.id.forgetpass_screen);
		type(forgot, R.id.txtphone, phone);
		forgot.findViewById(R.id.btn_submit).performClick();
		AppRun.idle(1000);
		enterCode(login, phone);
		assertEquals(4, ((ViewFlipper) login.findViewById(R.id.viewflip)).getDisplayedChild());
		View pin = login.findViewById(R.id.createpin_screen);
		type(pin, R.id.txtname, "Newpass");
		type(pin, R.id.txtpass, "newpass");
		pin.findViewById(R.id.btn_login).performClick();
		// "Newpass" and "newpass" differ only in case, and they are refused, so the two entries
		// must match exactly.
		assertEquals("Please Enter correct re-enter password", ShadowToast.getTextOfLatestToast());
		type(pin, R.id.txtname, "newpass");
		type(pin, R.id.txtpass, "newpass");
		pin.findViewById(R.id.btn_login).performClick();
		AppRun.idle(1000);
		assertTrue(login.isFinishing());
		// The test CMS stores the new password for the account.
		assertEquals("newpass", account(phone).get("password"));

		SocialManager.getInstance().logout(holder);
		login = openLogin(holder);
		login.findViewById(R.id.sendFriendInvites).performClick();
		WebDialog invite = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(invite.isShowing());
		// Feeds the dialog a redirect carrying a request parameter, which counts as a sent invite
		// and closes the dialog.
		invite.redirectForTest("http://www.fanapp.example/?request=42");
		assertEquals("Invite succesfully sent!", ShadowToast.getTextOfLatestToast());
		assertFalse(invite.isShowing());
		logIn(login, phone, "newpass");
		assertTrue(login.isFinishing());
		assertTrue(SocialManager.getInstance().isUserLoggedIn(holder));
	}

	/**
	 * The button must start StoreLogin; that activity is then built from the very intent the
	 * holder started.
	 */
	private static StoreLogin openLogin(HolderActivity holder) {
		AppRun.topBarButton(holder, "Login").performClick();
		Intent intent = shadowOf(holder).getNextStartedActivity();
		assertEquals(StoreLogin.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StoreLogin.class, intent).setup().get();
	}

	private static void logIn(StoreLogin login, String id, String password) {
		View screen = login.findViewById(R.id.login_screen);
		type(screen, R.id.txtname, id);
		type(screen, R.id.txtpass, password);
		screen.findViewById(R.id.btn_login).performClick();
		// Idling lets the login request and its response run before the caller checks the result.
		AppRun.idle(1000);
	}

	/** Types the code the CMS sent for that phone on the code screen. */
	private static void enterCode(StoreLogin login, String phone) {
		View screen = login.findViewById(R.id.entercode_screen);
		// Reads the code the test CMS stored for this phone, so no fixed code is assumed.
		type(screen, R.id.txtcode, account(phone).get("code"));
		screen.findViewById(R.id.btn_login).performClick();
		AppRun.idle(1000);
	}

	/**
	 * Returns the first stored account whose login_id equals the phone, failing the test when
	 * there is none.
	 */
	private static Map<String, String> account(String phone) {
		for (Map<String, String> a : CmsServer.stored("accounts"))
			if (phone.equals(a.get("login_id")))
				return a;
		throw new AssertionError("no account for " + phone);
	}

	private static void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
