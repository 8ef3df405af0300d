/*
 * Uploads a new fan wall post as a multipart POST and reacts to the server's answer on the UI
 * thread. doInBackground builds the parts from the saved fan id, the text, an optional JPEG file
 * and the last known location, and returns the raw response body or null. onPostExecute treats
 * null as a failed request, and status "0" inside the "result" object as a refusal whose message
 * is shown. Any other status refreshes a visible fan wall. The context must be a FragmentActivity,
 * because the success path casts it to one to find the fan wall fragment.
 */
package com.galnevel.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.humble.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a fan's message, with an optional image, to the fan wall of this app. The fan id comes
 * from the saved login (PREFS_FAN_ID) and the position from the last known location. On success
 * the fan wall, if it is showing, reloads its posts.
 */
public class AddNewPostAsyncTask extends AsyncTask<String, Void, String> {

	Context context;
	String post;
	File img;

	public AddNewPostAsyncTask(Context context, String post, File img) {
		super();
		this.context = context;
		this.post = post;
		this.img = img;
	}

	@Override
	protected String doInBackground(String... params) {

		// Stays null when any step throws, which onPostExecute reports with a generic toast.
		String result = null;
		try {
			SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
			// A fan who has not logged in has no saved id, and then the fan_id part is simply left
			// out.
			String fan_id = myPref.getString("PREFS_FAN_ID", null);

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(APIs.URL_POST_FANWALLPOST);
			MultipartEntity reqEntity = new MultipartEntity();

			reqEntity.addPart("mobapp_id", new StringBody(AppConstants.APP_ID));
			if (fan_id != null) {
				reqEntity.addPart("fan_id", new StringBody(fan_id));
			}
			if (post != null) {
				// Only the post text is given an explicit UTF-8 charset; the other string parts
				// use StringBody's default.
				reqEntity.addPart("post", new StringBody(post, Charset.forName("UTF-8")));
			}
			// A file that was deleted or never written is skipped, so the post goes out as text
			// only.
			if (img != null && img.exists()) {
				ContentBody bin = new FileBody(img, "image/jpeg");
				reqEntity.addPart("img", bin);
			}
			// Without a known location the latitude and longitude parts are omitted rather than
			// sent as zeros.
			Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
			if (loc != null) {
				reqEntity.addPart("latitude", new StringBody(String.valueOf(loc.getLatitude())));
				reqEntity.addPart("longitude", new StringBody(String.valueOf(loc.getLongitude())));
			}

			httppost.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(httppost);
			result = EntityUtils.toString(response.getEntity());

			Utility.log("post result :" + result);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Null means the request never produced a body, as opposed to the server rejecting the
		// post.
		if (result != null) {

			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObjectPost = jsonObject.getJSONObject("result");
				String status = jsonObjectPost.getString(JSONConstants.STATUS);
				// The status is compared as text, so "0" means rejected and any other value counts
				// as accepted.
				if (status.equalsIgnoreCase("0")) {
					Utility.showDialog(context, context.getString(R.string.info), jsonObjectPost.getString(JSONConstants.MSG));
				} else {
					// The fan wall is added under its feature id, 12.
					Fragment fragment = ((FragmentActivity) context)
							.getSupportFragmentManager().findFragmentByTag("12");
					// The reload happens only while the fan wall is on screen; if it is hidden or
					// absent, nothing is refreshed here.
					if (fragment instanceof FanwallMainFragment && fragment.isVisible()) {
						((FanwallMainFragment) fragment).setDatafull();
					}
				}
			} catch (JSONException e) {
				// A malformed answer is only printed; the user gets no dialog or toast in this
				// case.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
		}
	}

}
