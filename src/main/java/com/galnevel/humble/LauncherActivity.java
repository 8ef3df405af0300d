/*
 * Picks the first screen at launch from string resources, then finishes itself so the launcher is
 * not left on the back stack.
 */
package com.galnevel.humble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnevel.preview.PreviewSplashActivity;
import com.galnevel.utilities.AppConstants;

public class LauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A customized build sets a global flag that SplashScreen checks. An empty app id in a
		// non-wedding build goes to the preview flow, and every other case goes to SplashScreen.
		if (getResources().getString(R.string.customized_app)
				.equalsIgnoreCase("true")) {
			AppConstants.isCustomized = true;
			Intent intent = new Intent(LauncherActivity.this, SplashScreen.class);
			startActivity(intent);
		} else {
			if (getResources().getString(R.string.app_Id).equalsIgnoreCase("")
					&& getResources().getString(R.string.wedding_app).equalsIgnoreCase("false")) {
				Intent intent = new Intent(LauncherActivity.this,
						PreviewSplashActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(LauncherActivity.this, SplashScreen.class);
				startActivity(intent);
			}
		}
		finish();
	}
}
