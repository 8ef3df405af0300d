/*
 * Sets up the application process: it installs a crash handler at startup, keeps a reference to
 * the current HolderActivity, and holds an in-memory map from tab id to background image URL that
 * is loaded from the app's shared preferences. It can also serialize a location into those
 * preferences.
 */
package com.galnevel.humble;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.ObjectSerializer;
import com.galnevel.datamodel.entities.BackgroundImageDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MyGalneVelApplication extends Application {

	private Thread.UncaughtExceptionHandler defaultUEH, _unCaughtExceptionHandler;
	private HolderActivity _holderActivity; 
	private HashMap<String, String> tabbackgroundImage = new HashMap<String, String>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		AppInitialization();
	}

	private void AppInitialization() {
		 defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		_unCaughtExceptionHandler =  new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {

				ex.printStackTrace();
				// Any uncaught exception on any thread prints its trace and ends the process with
				// exit status 0.
				System.exit(0);
			}
		};
		Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);
	}
		public HolderActivity get_holderActivity() {
			return _holderActivity;
		}

		public void set_holderActivity(HolderActivity _holderActivity) {
			this._holderActivity = _holderActivity;
		}
	
	/**
	 * Returns null for unknown ids, or for any id before setTabbackgroundImage has loaded the map.
	 */
	public String getTabbackgroundImage(String featureId) {
		return tabbackgroundImage.get(featureId);
	}

	/**
	 * Load tab background image urls, keyed by tab id
	 */
	public void setTabbackgroundImage(Context context) {
		// Cleared first so entries from an earlier load, possibly under other prefs, do not
		// remain.
		tabbackgroundImage.clear();
		SharedPreferences settings = context.getSharedPreferences(
				AppConstants.APP_PREFS, context.MODE_PRIVATE);
		try {
			// A missing or malformed stored value ends in the catch below, leaving the map empty.
			ArrayList<BackgroundImageDataModel> BackgroundImageData = JSONParsingData
					.getInstance().setbackgroundImageData(
							new JSONArray(settings.getString(
									JSONConstants.BACKGROUNDIMAGE, null)));
			if (BackgroundImageData != null) {
				for (int i = 0; i < BackgroundImageData.size(); i++) {
					// Keys are the tab id as a string, for example tab id 7 becomes "7", and this
					// must match the featureId passed to getTabbackgroundImage.
					tabbackgroundImage.put(""
							+ BackgroundImageData.get(i).getTab_id(),
							BackgroundImageData.get(i).getImage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	public void setPrefrences(LocationDataModel loc)
	{
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();
		// Stored under "SERIALIZE" in the current app prefs. commit writes synchronously before
		// returning.
		prefEditor.putString("SERIALIZE", ObjectSerializer.serialize(loc));
		prefEditor.commit();
	}

}
