package com.galnevel.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnevel.humble.R;
import com.galnevel.social.LoginType;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Registers a fan who signed in through Facebook or Twitter with the CMS. On success the fan id
 * from the answer, the name and the login type are saved in the shared prefs (PREFS_FAN_ID,
 * PREFS_FAN_NAME, PREFS_LOGIN_TYPE). A toast reports the outcome; with finishActivity set, the
 * context, which must then be an Activity, is finished afterwards.
 */
public class RegisterOnCMS extends AsyncTask<String, Void, Boolean> {
	String id, name, photo;
	LoginType loginType;
	Context _context;
	boolean finishActivity;

	public RegisterOnCMS(String id, String name, String photo,
			LoginType loginType, Context context, boolean finishActivity) {
		this.id = id;
		this.name = name;
		this.photo = photo;
		this.loginType = loginType;
		this._context = context;
		this.finishActivity = finishActivity;
	}

	@Override
	protected Boolean doInBackground(String... params) {

		boolean flag = true;
		try {

			String DeviceID = Utility.getUniqueIdentifierOfDevice(_context);
			// Only name and photo are URI-encoded. Any space left in id or the device id becomes
			// %20 through the replace.
			InputStream in = HttpConnection.connect(Utility.replace(
					"https://api.fanhub.example/fans/login.json"
							+ "?deviceId=" + DeviceID
							+ "&deviceType=2&name=" + Uri.encode(name)
							+ "&userid=" + id
							+ "&photo=" + Uri.encode(photo)
							+ "&loginThrough=2", " ", "%20"));

			// On an error status, connect gives null and getString passes it on. The parse below
			// then throws, and the result is failure.
			String result = Utility.getString(in);
			JSONObject jobj = new JSONObject(result);
			// A reply without "success" throws here, so it also counts as failure.
			String succes = jobj.getString("success");

			// "success" is "1" for a registered fan, whose CMS id comes in "user_id".
			if (result != null && (succes.equalsIgnoreCase("1"))) {
				SharedPreferences myPref = StorageManager.getInstance()
						.getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.putString("PREFS_FAN_ID", jobj.getString("user_id"));
				prefEditor.putString("PREFS_FAN_NAME", name);
				// The login type is stored as loginType.toString(); readers must compare against
				// that form.
				prefEditor.putString("PREFS_LOGIN_TYPE", loginType.toString());
				prefEditor.commit();
			} else {
				flag = false;
			}

		} catch (Exception e) {
			// Network, parse and missing-field errors all end here, without a log.
			flag = false;
		}
		return flag;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// Only FACEBOOK and TWITTER get a toast; any other login type finishes silently.
			if (loginType == LoginType.FACEBOOK) {
				Toast.makeText(_context,
						_context.getResources().getString(R.string.fb_login_success),
						Toast.LENGTH_SHORT).show();
			} else if (loginType == LoginType.TWITTER) {
				Toast.makeText(_context,
						_context.getResources().getString(R.string.tw_login_success),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (loginType == LoginType.FACEBOOK) {
				Toast.makeText(_context,
						_context.getResources().getString(R.string.fb_login_failed),
						Toast.LENGTH_SHORT).show();
			} else if (loginType == LoginType.TWITTER) {
				Toast.makeText(_context,
						_context.getResources().getString(R.string.tw_login_failed),
						Toast.LENGTH_SHORT).show();
			}
		}

		// This runs after success and failure alike; _context must then be an Activity.
		if (finishActivity) {
			((Activity) _context).finish();
		}
	}
}
