package com.galnevel.wedding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnevel.humble.R;

public class WeddingSplashActivity extends Activity {

	// Set the display time, in milliseconds (or extract it out as a configurable parameter)

	protected boolean _active = true;
	protected boolean _destroyed = false;
	protected int _splashTime = 1500; // time to display the splash screen in ms


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// The powered-by logo is hidden only when the wedding_app string resource equals "true",
		// ignoring case.
		if(this.getResources().getString(R.string.wedding_app).equalsIgnoreCase("true"))
		{
			ImageView powerByLogo=(ImageView)findViewById(R.id.powerByLogo);
			powerByLogo.setVisibility(View.GONE);
		}

		ProgressBar bar=(ProgressBar)findViewById(R.id.menu_image_ProgressBar);
		bar.setVisibility(View.GONE);
		// Thread for displaying the SplashScreen
		Thread splashTread = new Thread() 
		{
			@Override
			public void run() 
			{
				try 
				{
					int waited = 0;
					// Waits in 100 ms steps until 1500 ms have elapsed, so the splash lasts at
					// most about 1.5 seconds.
					while(_active && (waited < _splashTime)) 
					{
						sleep(100);
						// Time is only counted while active; a touch clears the flag and the loop
						// exits on its next check.
						if(_active) 
						{
							waited += 100;
						}
					}
				} 
				catch(InterruptedException e) 
				{
					// do nothing
				} 
				finally 
				{
					// Runs in finally so the next screen opens whether the wait completes, is cut
					// short by a touch, or is interrupted; but not from a splash left with back
					// or replaced on rotation.
					if (!isFinishing() && !_destroyed)
						startMainScreen();

				}
			}
		};
		splashTread.start();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/* Start the next activity */
	protected void startMainScreen() 
	{

		Intent i=new Intent(getApplicationContext(), EnterCodeWeddingActivity.class);
		// Clears activities above an existing code screen so it is not stacked twice.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

		// close this activity
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_destroyed = true;
	}

	/**
	 * Processes user's touch on screen to cancel the splash timer
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			_active = false;
		}
		// Consumes every touch event, although only ACTION_DOWN ends the splash early.
		return true;
	}


}
