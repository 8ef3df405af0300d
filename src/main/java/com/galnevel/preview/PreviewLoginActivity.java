/*
 * Shows a login form pre-filled from the "SLPref" preferences and checks that both fields are
 * filled. If the device is online, it posts the username and a Base64-encoded password to the
 * get_apps endpoint through PostAsync. The activity registers itself as that task's listener, so
 * the JSON reply comes back through SetPostData. On success it stores the user id and email in
 * AppConstants, saves the credentials, and asks AQuery to cache each app's splash image. It then
 * opens a list screen when several apps come back, or a single-app screen when there is one.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.humble.R;
import com.galnevel.preview.entities.PreviewGetAppsData;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.storelogin.PostAsync;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewLoginActivity extends Activity implements ISetAsyncData {
	private EditText mUserName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_login);
		
		mUserName = (EditText) findViewById(R.id.user_edit);
		mPassword = (EditText) findViewById(R.id.pwd_edit);
		// Mode 0 is Context.MODE_PRIVATE, and SetPostData writes the same file and keys back after
		// a successful login.
		SharedPreferences myPref = getSharedPreferences("SLPref", 0);
		String userStr = myPref.getString("USER_NAME", "");
		if (userStr != "" ) {
			mUserName.setText(userStr);
			mPassword.setText(myPref.getString("PASSWORD", ""));
		}
		Button resetBtn = (Button) findViewById(R.id.reset_btn1);
		resetBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mUserName.setText("");
				mPassword.setText("");
			}
		});

		Button loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.requestFocus();
		loginBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {		
				// The empty checks use the untrimmed text, while the values sent below are
				// trimmed, so a username of only spaces passes here and is sent as an empty
				// string.
				if (mUserName.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Please enter user name",
							Toast.LENGTH_SHORT).show();
				} else if (mPassword.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Please enter password",
							Toast.LENGTH_SHORT).show();
				} else {

					boolean isAvilable = Utility.isOnline(getApplicationContext());
					if (isAvilable == true) {
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("username",
								mUserName.getText().toString().trim()));
						byte[] data = null;
						try {
							// Every Java platform must support UTF-8, so this catch is not reached
							// in practice.
							data = mPassword.getText().toString().trim().getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Base64.DEFAULT wraps lines and ends the output with a newline, so the
						// password "abc" is sent as "YWJj" followed by "\n".
						String base64 = Base64.encodeToString(data, Base64.DEFAULT);
						nameValuePair.add(new BasicNameValuePair("password", base64));

						PostAsync checkLoginAPIAsyncTask = 
								new PostAsync(PreviewLoginActivity.this,
										"http://api.previewhost.example/users/get_apps.json");
						// Registering this activity lets the task hand its response back through
						// SetPostData.
						checkLoginAPIAsyncTask.setDataListoner(PreviewLoginActivity.this);
						checkLoginAPIAsyncTask.execute(nameValuePair);
					} else
						Toast.makeText(getApplicationContext(),
								getString(R.string.internet_not_available),
								Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void SetPostData(String data) {
		// A null response is dropped without any message to the user.
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				// A reply without "success" throws JSONException, which the catch below only
				// prints.
				boolean success = jsonObject.getBoolean("success");
				if (success) {
					PreviewGetAppsData appsData = new PreviewGetAppsData(jsonObject);
					AppConstants.USER_ID = appsData.getUser_id();
					AppConstants.USER_EMAIL_ID = mUserName.getText().toString();
					
					Log.i("PREVIEW", appsData.getmAppDatas().toString());
					// An empty app list leaves the screen as it is, with no saved credentials, no
					// navigation and no message.
					if (appsData.getmAppDatas().size() > 0) {
						AppConstants.isPreviewApp = true;
						SharedPreferences myPref = getSharedPreferences("SLPref", 0);
						SharedPreferences.Editor editor = myPref.edit();

						editor.putString("USER_NAME", mUserName.getText()
								.toString());
						editor.putString("PASSWORD", mPassword.getText()
								.toString());
						// commit writes synchronously, before the next screen starts.
						editor.commit();
						AQuery aq = new AQuery(this);
						// Asks AQuery to cache each app's 640x960 splash image URL before the next
						// screen opens.
						for (int i = 0; i < appsData.getmAppDatas().size(); i++) 
						aq.cache(appsData.getmAppDatas().get(i).getAppSplashImage640x960(), 0);
						// More than one app opens the list screen and exactly one opens the
						// single-app screen, and both receive the full list under "APPLICATIONS".
						if (appsData.getmAppDatas().size() > 1) {
							Intent intent = new Intent(getApplicationContext(),
									PreviewAppListSelectionActvity.class);
							// If the target activity is already in the task, the activities above
							// it are closed instead of a new copy being stacked.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putParcelableArrayListExtra("APPLICATIONS", appsData.getmAppDatas());
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									PreviewAppSelectionActvity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putParcelableArrayListExtra("APPLICATIONS", appsData.getmAppDatas());
							startActivity(intent);
						}
					}
				} else {
					// The server answered but reported failure, so only the username is logged and
					// a toast asks for correct credentials.
					Utility.log("user name:" + mUserName.getText().toString());
					Toast.makeText(this, "Please provide right credentials.",Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
