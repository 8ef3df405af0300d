/*
 * Splash screen that decides which app to load and starts its data. A customized build fetches the
 * user's app list and hands off to a selection screen; the preview, wedding and standard builds
 * set the global app id and prefs name, then call SetDataModal and setGCM. SetDataModal either
 * opens HolderActivity after a short delay from stored data, or waits for DataStoreModel to call
 * SetData. The holderShown field tells SetData whether the delayed launcher thread will already
 * open HolderActivity, so that only one is started. setGCM registers for push and, when a token
 * already exists, sends it to the backend in the background.
 */
package com.galnevel.humble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.datamodel.entities.SettingTagData;
import com.galnevel.db.DBProvider;
import com.galnevel.preview.PreviewAppListSelectionActvity;
import com.galnevel.preview.entities.AppData;
import com.galnevel.preview.entities.PreviewGetAppsData;
import com.galnevel.social.LoginType;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.storelogin.PostAsync;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.wedding.WeddingSplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements ISetData, ISetAsyncData {
	DataStoreModel dataModal;
	AsyncTask<Void, Void, Void> mRegisterTask;
	AQuery aq;
	AppData appData;
	/**
	 * Set only when stored data exists and a refresh is also started, meaning the IntentLauncher
	 * thread will open HolderActivity itself.
	 */
	boolean holderShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);

		if (getResources().getString(R.string.wedding_app).equalsIgnoreCase("true")) {
			ImageView layout = (ImageView)findViewById(R.id.powerByLogo);
			layout.setVisibility(View.GONE);
		}
		aq = new AQuery(SplashScreen.this);
		ImageView layout = (ImageView) findViewById(R.id.imageView1);
		// isCustomized is set by LauncherActivity before it starts this screen.
		if (AppConstants.isCustomized) {
			if (Utility.isOnline(this.getApplicationContext())) {
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("username",
						getResources().getString(R.string.user_id_customized_app)
								.trim()));
				// The response arrives in SetPostData through the listener set on the next line.
				PostAsync checkLoginAPIAsyncTask = new PostAsync(this,
						"http://api.mobileapps.example/users/get_apps.json");
				checkLoginAPIAsyncTask.setDataListoner(this);
				checkLoginAPIAsyncTask.execute(nameValuePair);
			} else {
				// When offline, only a toast is shown and the splash stays open with nothing
				// loading.
				Toast.makeText(this.getApplicationContext(), this.getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
			}
		} else if (AppConstants.isPreviewApp) {
			// Expects the caller to pass the chosen app under "SELECTED_APPLICATION".
			appData = getIntent().getParcelableExtra(
					"SELECTED_APPLICATION");
			// A cached icon is wrapped as a drawable right away; otherwise the download callback
			// stores it when it finishes.
			Bitmap bitmap = aq.getCachedImage(appData.getApp_icon());
			if (bitmap != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						getResources(), bitmap);
				AppConstants.appIconResourceID = bitmapDrawable;
			} else {

				aq.id(layout).image(appData
						.getApp_icon(), false, true, 114,
						R.drawable.splash, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								BitmapDrawable bitmapDrawable = new BitmapDrawable(
										getResources(), bm);
								AppConstants.appIconResourceID = bitmapDrawable;
							}
						});
			}

			Bitmap bmap = aq.getCachedImage(appData
					.getAppSplashImage640x960());
			if (bmap != null)
				layout.setImageBitmap(bmap);
			else {
				aq.id(layout).image(appData
						.getAppSplashImage640x960(), false, true, 960,
						R.drawable.splash, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								iv.setImageBitmap(bm);
							}
						});
			}
			// Unlike the other paths, APP_ID and APP_PREFS are not assigned here, so their current
			// values are used.
			SetDataModal();
			setGCM();
			SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(this);
			SharedPreferences.Editor prefEditor = myPref.edit();
			// Records the preview user as the logged-in fan with a blank name and the PREVIEW
			// login type.
			prefEditor.putString("PREFS_FAN_ID", AppConstants.USER_ID);
			prefEditor.putString("PREFS_FAN_NAME", "");
			prefEditor.putString("PREFS_FAN_EMAIL", AppConstants.USER_EMAIL_ID);
			prefEditor.putString("PREFS_LOGIN_TYPE", LoginType.PREVIEW.toString());
			prefEditor.putString("PreviewLoginUserName",AppConstants.USER_EMAIL_ID);
			prefEditor.commit();
		} else if(getResources().getString(R.string.wedding_app).equalsIgnoreCase("true")) {
			
			// restore the previously selected app
			SharedPreferences myPref = getSharedPreferences("SLPref", MODE_PRIVATE);
			// With no stored selection, control passes to WeddingSplashActivity with no data load
			// and no push setup.
			if(myPref.contains("APP_ID"))
			{
				AppConstants.APP_ID = myPref.getString("APP_ID", "");
				AppConstants.APP_NAME = myPref.getString("APP_NAME", "");
				// The prefs name is derived from the id, for example id 42 gives "AppData_42",
				// which SetDataModal uses to find the stored data file.
				AppConstants.APP_PREFS = "AppData_"
						+ AppConstants.APP_ID;
				SetDataModal();
				setGCM();
			}
			else
			{
				startActivity(new Intent(this, WeddingSplashActivity.class));
				finish();
			}
		} else {
			// Standard build: the app id, name and icon come from resources.
			AppConstants.APP_ID = getResources().getString(R.string.app_Id);
			AppConstants.APP_NAME = this.getResources().getString(R.string.app_name);
			AppConstants.APP_PREFS = "AppData_" + AppConstants.APP_ID;
			AppConstants.appIconResourceID = getResources().getDrawable(R.drawable.icon);
			SetDataModal();
			setGCM();
		}
	}

	/**
	 * Runs on its own thread, so the two-second wait does not block the UI. It always opens
	 * HolderActivity and finishes, even if the wait throws.
	 */
	private class IntentLauncher extends Thread {
		/**
		 * Sleep for some time and than start new activity.
		 */
		@Override
		public void run() {
			try {

				setAnalyticID();
				// Sleeping
				Thread.sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(SplashScreen.this, HolderActivity.class);
			SplashScreen.this.startActivity(intent);
			SplashScreen.this.finish();

		}
	}

	private void SetDataModal() {
		DBProvider dbPro = new DBProvider(this);
		dbPro.open();
		dbPro.close();
		// Existence of the prefs XML, for example .../shared_prefs/AppData_42.xml, means data was
		// saved on an earlier launch.
		File f = new File("/data/data/" + this.getPackageName()
				+ "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
		if (f.exists()) {
			// It is already exist
			if (Utility.isOnline(this)) {
				SharedPreferences settings = this.getApplicationContext()
						.getSharedPreferences(AppConstants.APP_PREFS,
								MODE_PRIVATE);
				MobappDataModel mobappDataModel = null;
				try {
					mobappDataModel = JSONParsingData.getInstance()
							.setMobappDataModel(
									new JSONObject(settings.getString(
											JSONConstants.MOBAPP, null)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Category 20 switches on express mode; nothing here switches it back off.
				if (mobappDataModel != null && mobappDataModel.getCategory_id() == 20) {
					AppConstants.isexpress = true;
				}
				dataModal = new DataStoreModel(this.getApplicationContext(),
						AppConstants.APP_ID);
				// Must be set before setData so SetData sees it and does not open a second
				// HolderActivity.
				holderShown = true;
				dataModal.setData(this);
				IntentLauncher launcher = new IntentLauncher();
				launcher.start();
			} else {
				IntentLauncher launcher = new IntentLauncher();
				launcher.start();
			}
		} else {
			// With no stored data, being online is required; SetData later opens HolderActivity
			// because holderShown is still false.
			if (Utility.isOnline(this)) {
				dataModal = new DataStoreModel(this, AppConstants.APP_ID);
				dataModal.setData(this);
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

				// Setting Dialog Title
				alertDialog.setTitle(R.string.no_internet_connection_title);

				// Setting Dialog Message
				alertDialog
						.setMessage(R.string.no_internet_connection_msg_app_quit);
				alertDialog.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Pressing OK closes the splash, since the app cannot run without
								// data.
								SplashScreen.this.finish();
								dialog.dismiss();
							}
						});
				// Showing Alert Message
				alertDialog.show();
			}
		}
	}

	/**
	 * Reads the stored settings array and leaves Analytic_id at the last entry's id. Any failure,
	 * such as a missing key, is ignored and Analytic_id keeps its old value.
	 */
	private void setAnalyticID() {
		try {

			SharedPreferences settings = this.getSharedPreferences(
					AppConstants.APP_PREFS, MODE_PRIVATE);
			ArrayList<SettingTagData> settingdatas = JSONParsingData
					.getInstance().setSettingData(
							new JSONArray(settings.getString(
									JSONConstants.SETTING, null)));
			for (int i = 0; i < settingdatas.size(); i++) {
				AppConstants.Analytic_id = settingdatas.get(i).getAnalyticsId();
			}
		} catch (Exception e) {
		}
	}

	private void setGCM() {
		SharedPreferences settings = getSharedPreferences("SLUpdate",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Raises the checkAppVersion flag in the "SLUpdate" prefs on every call.
		editor.putBoolean("checkAppVersion", true);
		editor.commit();

		// These GCMRegistrar checks throw if the device or manifest cannot support GCM, which
		// would abort this screen's setup.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means there is no token yet, so registration is requested; the token does
		// not come back here.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			final Context screen = this;
			// With an existing token, the backend call runs on a background thread because
			// register sleeps and does network I/O.
			mRegisterTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					boolean registered = GCMServerUtilities.register(screen,
							regId);
					// All attempts to register with the app server
					// failed, so unregister the device from GCM.
					if (!registered) {
						GCMRegistrar.unregister(screen);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				}

			};
			// When offline, the task is built but never run, so the token is not sent on this
			// launch.
			if (Utility.isOnline(this) == true) {
				mRegisterTask.execute();
			}
		}
	}

	@Override
	public void SetData() {
		SharedPreferences settings = this.getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, MODE_PRIVATE);
		MobappDataModel mobappDataModel = null;
		try {
			mobappDataModel = JSONParsingData.getInstance().setMobappDataModel(
					new JSONObject(settings.getString(JSONConstants.MOBAPP,
							null)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mobappDataModel != null && mobappDataModel.getCategory_id() == 20) {
			AppConstants.isexpress = true;
		}
		setAnalyticID();
		// With stored data the launcher thread opens HolderActivity, so the refresh only finishes.
		if (!holderShown) {
			Intent intent = new Intent(SplashScreen.this, HolderActivity.class);
			SplashScreen.this.startActivity(intent);
		}
		// The splash finishes in both cases, so it never stays on the back stack.
		SplashScreen.this.finish();
	}

	// PostAsync API for get getAppList

	@Override
	public void SetPostData(String data) {
		if (data != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				boolean success = jsonObject.getBoolean("success");
				if (success) {
					PreviewGetAppsData appsData = new PreviewGetAppsData(
							jsonObject);
					if (appsData.getmAppDatas().size() > 0) {
						Intent intent = new Intent(this,
								PreviewAppListSelectionActvity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putParcelableArrayListExtra(
								"APPLICATIONS",
								appsData.getmAppDatas());
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(this, "Please provide right credentials.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
