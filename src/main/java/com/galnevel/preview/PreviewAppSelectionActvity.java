/*
 * Shows a single app, the first entry of the "APPLICATIONS" intent extra, with its icon and name,
 * plus a button that selects it and opens SplashScreen. Selecting stores the app's id, name and
 * preference-file name in AppConstants before the splash screen starts. The logout bar clears the
 * in-memory user email and the saved preview user name, then closes the screen. Entries after the
 * first are never read.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.humble.R;
import com.galnevel.humble.SplashScreen;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.util.ArrayList;

public class PreviewAppSelectionActvity extends Activity {
	
	ArrayList<AppData> appList;
	ImageView appIconImage;
	RelativeLayout simulateButton;
	TextView appName;
	GridView GridView_iconsGrid;
	/**
	 * One third of the screen width, e.g. 720 px gives 240.
	 */
	public int displayIconWidth;
	TextView logout_txt,top_header_name;
	RelativeLayout RelativeLayout_bottomBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_app_layout);
		Display display = getWindowManager().getDefaultDisplay(); 
		  
		// get   screen dimensions
		displayIconWidth = display.getWidth()/3;
		
		
		appList = getIntent().getParcelableArrayListExtra("APPLICATIONS");
		// initUI reads element 0, so the list needs at least one entry; a missing extra skips the
		// UI setup entirely.
		if(appList != null){
			initUI();
		}
	}
	
	private void initUI() {
		appIconImage = (ImageView)findViewById(R.id.appIconImage);
		simulateButton = (RelativeLayout)findViewById(R.id.simulateButton);
		appName = (TextView)findViewById(R.id.appName);
		
		
		simulateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startApp(appList.get(0));
			}
		});
		
		
		logout_txt = (TextView)findViewById(R.id.logout_txt);
		top_header_name= (TextView)findViewById(R.id.top_header_name);
		RelativeLayout_bottomBar = (RelativeLayout)findViewById(R.id.logout_ll);
		
		logout_txt.setText("Logout : "+AppConstants.USER_EMAIL_ID);
		
		RelativeLayout_bottomBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the list screen's logout, this one blanks the in-memory email and leaves
				// the stored fan preferences untouched.
				AppConstants.USER_EMAIL_ID = "";
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(PreviewAppSelectionActvity.this);
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.remove("PreviewLoginUserName");
				prefEditor.commit();
				finish();
			}
		});
		
		
       
		// A memory-cached icon is shown at once; otherwise it is downloaded at a target width of
		// 100 with disk caching only and set in the callback.
		AQuery aq = new AQuery(PreviewAppSelectionActvity.this);
		Bitmap bitmap = aq.getCachedImage(appList.get(0).getApp_icon());
		if(bitmap != null){
			aq.id(R.id.appIconImage).image(bitmap);
		}
		else{
			aq.id(R.id.appIconImage).image(appList.get(0).getApp_icon(), false, true,
					100, -1, new BitmapAjaxCallback() {

						@Override
						protected void callback(String url,
								ImageView iv, Bitmap bm,
								AjaxStatus status) {
							super.callback(url, iv, bm, status);							
							iv.setImageBitmap(bm); 									
						}
		             
		             });
		}
		appName.setText(appList.get(0).getName());
	}

	private void startApp(AppData appData) {

		AppConstants.APP_ID = appData.getMobapp_id();
		AppConstants.APP_NAME = appData.getName();
		// For an id of "42" the preference-file name becomes "AppData_42".
		AppConstants.APP_PREFS = "AppData_"+AppConstants.APP_ID;
		Intent intent = new Intent(this, SplashScreen.class);
		intent.putExtra("SELECTED_APPLICATION", appData);
		startActivity(intent);
	}

	
}
