/*
 * Shows a portrait splash layout, then opens the login screen after about 1800 ms, or sooner after
 * a touch. A background thread polls in 100 ms steps; touch clears _active to end its wait, and
 * onDestroy sets _destroyed so a splash already gone opens nothing.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import com.galnevel.humble.R;

public class PreviewSplashActivity extends Activity {
	protected boolean _active = true;
	protected boolean _destroyed = false;
	protected int _splashTime = 1800; // time to display the splash screen in ms

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preview_splash);

		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Runs 18 sleeps (18 × 100 = 1800 ms) unless a touch clears _active first.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// A splash left with back, or replaced on rotation, opens no login.
					if (!isFinishing() && !_destroyed)
						startMainScreen();
				}
			}
		};
		splashTread.start();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
	}

	protected void startMainScreen()
	{
		Intent i = new Intent(getApplicationContext(), PreviewLoginActivity.class);
		// If the login screen is already in the task, activities above it are cleared.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_destroyed = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{
		// A press ends the wait within one 100 ms step.
		if (evt.getAction() == MotionEvent.ACTION_DOWN)
		{
			_active = false;
		}
		return true;
	}
}
