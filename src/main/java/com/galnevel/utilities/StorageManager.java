package com.galnevel.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its data: the preferences of the app being shown (the fan login is stored
 * there) and a folder on the shared storage for files handed to other apps (shared images).
 */
public class StorageManager {

	private static StorageManager instance;

	public static StorageManager getInstance() {
		if (instance == null) {
			instance = new StorageManager();
		}
		return instance;
	}

	/**
	 * The preferences named by AppConstants.APP_PREFS, the same file the rest of the app reads
	 * the login type and app data from.
	 */
	public SharedPreferences getSharedPrefs(Context context) {
		// APP_PREFS is read on each call, so once the start screens switch apps, the next call
		// opens the new app's file.
		return context.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Cache folder on the external storage, made on first use, so that mail and share apps can
	 * read the files put there.
	 */
	public File getAppCatchDir() {
		// The folder is Galnevel/cache under the external storage root; mkdirs also makes the
		// missing parent folder.
		File dir = new File(Environment.getExternalStorageDirectory(), "Galnevel/cache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
