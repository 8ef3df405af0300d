// Stand-in for AQuery's com.androidquery.auth.TwitterHandle (Twitter sign-in, missing from the
// served android-query 0.25.9 jar). No network and no real sign-in: the handle is never
// authenticated unless a test signs it in. Token and secret are kept where AQuery keeps them
// (default SharedPreferences, "aq.tw.token"/"aq.tw.secret"), so a later handle finds them and the
// app's sign-out clears them.
package com.androidquery.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

public class TwitterHandle extends AccountHandle {

	private static final String TW_TOKEN = "aq.tw.token";
	private static final String TW_SECRET = "aq.tw.secret";

	private Activity act;
	private String token;
	private String secret;

	public TwitterHandle(Activity act, String consumerKey, String consumerSecret) {
		this.act = act;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		this.token = prefs.getString(TW_TOKEN, null);
		this.secret = prefs.getString(TW_SECRET, null);
	}

	/**
	 * Not in AQuery, for tests only: signs the handle in with this token and secret, as if the
	 * user had accepted the Twitter dialog.
	 */
	public void signInForTest(String token, String secret) {
		this.token = token;
		this.secret = secret;
		PreferenceManager.getDefaultSharedPreferences(act).edit().putString(TW_TOKEN, token)
				.putString(TW_SECRET, secret).commit();
		authenticated(secret, token);
	}

	/**
	 * Called once the user is signed in; subclasses take the token and secret from here.
	 */
	protected void authenticated(String secret, String token) {
	}

	@Override
	public boolean authenticated() {
		return token != null && secret != null;
	}

	/**
	 * There is no Twitter dialog to show, so the sign-in asked for fails as if the user
	 * cancelled it.
	 */
	@Override
	protected void auth() {
		failure(act, AjaxStatus.AUTH_ERROR, "cancel");
	}

	@Override
	public boolean expired(AbstractAjaxCallback<?, ?> cb, AjaxStatus status) {
		int code = status.getCode();
		return code == 400 || code == 401;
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
		secret = null;
		PreferenceManager.getDefaultSharedPreferences(act).edit().remove(TW_TOKEN)
				.remove(TW_SECRET).commit();
	}
}
