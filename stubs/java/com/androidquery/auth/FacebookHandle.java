// Stand-in for AQuery's com.androidquery.auth.FacebookHandle (Facebook sign-in, missing from the
// served android-query 0.25.9 jar). No network and no real sign-in: the handle is never
// authenticated unless a test signs it in. The token is kept where AQuery keeps it (default
// SharedPreferences, "aq.fb.token"), so a later handle finds it and the app's sign-out clears it.
package com.androidquery.auth;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

public class FacebookHandle extends AccountHandle {

	private static final String FB_TOKEN = "aq.fb.token";
	private static final String FB_PERMISSION = "aq.fb.permission";

	private Activity act;
	private String permissions;
	private String token;

	public FacebookHandle(Activity act, String appId, String permissions) {
		this.act = act;
		this.permissions = permissions;
		this.token = PreferenceManager.getDefaultSharedPreferences(act).getString(FB_TOKEN, null);
	}

	/**
	 * Not in AQuery, for tests only: signs the handle in with this token, as if the user had
	 * accepted the Facebook dialog.
	 */
	public void signInForTest(String token) {
		this.token = token;
		PreferenceManager.getDefaultSharedPreferences(act).edit().putString(FB_TOKEN, token)
				.putString(FB_PERMISSION, permissions).commit();
	}

	/**
	 * Single sign-on goes through the Facebook app, which is not there, so the request code is
	 * not used.
	 */
	public FacebookHandle sso(int requestCode) {
		return this;
	}

	@Override
	public boolean authenticated() {
		return token != null;
	}

	/**
	 * There is no Facebook dialog to show, so the sign-in asked for fails as if the user
	 * cancelled it.
	 */
	@Override
	protected void auth() {
		failure(act, AjaxStatus.AUTH_ERROR, "cancel");
	}

	@Override
	public boolean expired(AbstractAjaxCallback<?, ?> cb, AjaxStatus status) {
		int code = status.getCode();
		return code == 400 || code == 401 || code == 403;
	}

	/**
	 * An expired token is dropped; signing in again is not possible here.
	 */
	@Override
	public boolean reauth(AbstractAjaxCallback<?, ?> cb) {
		unauth();
		return false;
	}

	@Override
	public void unauth() {
		token = null;
		PreferenceManager.getDefaultSharedPreferences(act).edit().remove(FB_TOKEN)
				.remove(FB_PERMISSION).commit();
	}
}
