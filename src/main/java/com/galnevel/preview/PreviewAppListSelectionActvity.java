/*
 * Shows the apps passed in the "APPLICATIONS" intent extra as a list, each row with an icon (from
 * AQuery's memory cache or downloaded), a name, a description and a tag. Tapping a row stores the
 * chosen app's id, name and preference-file name in AppConstants. In a normal build the app is
 * then handed to SplashScreen. With AppConstants.isCustomized set, this screen instead loads the
 * app data through DataStoreModel, registers for GCM and opens HolderActivity. DataStoreModel
 * reports back through SetData, which uses holderShown to avoid starting HolderActivity twice.
 */
package com.galnevel.preview;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.SettingTagData;
import com.galnevel.humble.GCMServerUtilities;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.humble.SplashScreen;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class PreviewAppListSelectionActvity extends Activity implements ISetData{
	
	ArrayList<AppData> appList;
	ListView ListView_appList;
	AsyncTask<Void, Void, Void> mRegisterTask;
	DataStoreModel dataModal;
	ImageView ImageView_appTitle;
	AQuery aq;
	/**
	 * Set by SetDataModal when HolderActivity was already started before a data refresh, so the
	 * later SetData callback only finishes this screen instead of opening HolderActivity a second
	 * time.
	 */
	boolean holderShown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_applist_selection_actvity);
		// Without the extra, initUI is skipped and the layout stays without adapter or click
		// listeners.
		appList = getIntent().getParcelableArrayListExtra("APPLICATIONS");
		if(this.appList != null){
			initUI();
		}
		// aq is read only in getView and startApp, which run after onCreate returns (during layout
		// and on clicks), so creating it after initUI is still in time.
		this.aq = new AQuery(this);
	}
	
	private void initUI() {
		ImageView_appTitle = (ImageView)findViewById(R.id.ImageView_appTitle);
		ListView_appList = (ListView)findViewById(R.id.ListView_appList);
		ListView_appList.setAdapter(new AppListAdapter(this, appList));
		ListView_appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startApp(appList.get(position),view);
			}
		});
		
		
		TextView logout_txt = (TextView)findViewById(R.id.logout_txt);
		logout_txt.setText("Logout : "+AppConstants.USER_EMAIL_ID);
		
		RelativeLayout RelativeLayout_bottomBar = (RelativeLayout)findViewById(R.id.logout_ll);
		RelativeLayout_bottomBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout blanks the stored fan id, name, email and login type, drops the saved
				// preview user name, and closes this screen; commit writes synchronously, so the
				// values are cleared before finish runs.
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(PreviewAppListSelectionActvity.this);
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.putString("PREFS_FAN_ID",null);
				prefEditor.putString("PREFS_FAN_NAME",null);
				prefEditor.putString("PREFS_FAN_EMAIL",null);
				prefEditor.putString("PREFS_LOGIN_TYPE",null);
				prefEditor.remove("PreviewLoginUserName");
				prefEditor.commit();
				finish();
			}
		});
		
		
		// Customized builds hide the logout bar and show a fixed title image.
		if(AppConstants.isCustomized){
			RelativeLayout_bottomBar.setVisibility(View.GONE);
			this.ImageView_appTitle.setImageResource(R.drawable.vector_btn_r);
		}
	}

	
	/**
	 * Adapter over the same list the activity holds; item ids are simply the row positions.
	 */
	private class AppListAdapter extends BaseAdapter{
		
		ArrayList<AppData> appList;
		Context context;
		
		public AppListAdapter (Context context, ArrayList<AppData> appList){
			this.context = context;
			this.appList = appList;
		}
		
		@Override
		public int getCount() {
			return this.appList.size();
		}

		@Override
		public AppData getItem(int position) {
			return this.appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder pattern: a new row inflates the layout once and keeps its child views in
			// its tag, so recycled rows skip the findViewById lookups.
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.preview_app_list_item, null);
				viewHolder.ImageView_appImage = (ImageView)convertView.findViewById(R.id.ImageView_appImage);
				viewHolder.TextView_appName = (TextView)convertView.findViewById(R.id.TextView_appName);
				viewHolder.TextView_appDescription = (TextView)convertView.findViewById(R.id.TextView_appDescription);
				viewHolder.TextView_appDescription2 = (TextView)convertView.findViewById(R.id.TextView_appDescription2);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.loader);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// A memory-cached icon is shown at once with the spinner hidden; otherwise AQuery
			// downloads it while showing the row's progress bar.
			Bitmap bitmap = aq.getCachedImage(getItem(position).getApp_icon());			
			if(bitmap != null){
				// Records which URL this ImageView now shows; the download callback compares
				// against this tag.
				viewHolder.ImageView_appImage.setTag(AQuery.TAG_URL, getItem(position).getApp_icon());
				viewHolder.ImageView_appImage.setImageBitmap(bitmap);
				viewHolder.progressBar.setVisibility(View.GONE);
			}
			else{
				// Target width is the view's current width, which is 0 on a freshly inflated row
				// that has not been laid out yet.
				int reqWidth = aq.id(viewHolder.ImageView_appImage).getImageView().getWidth();
				aq.id(viewHolder.ImageView_appImage).progress(viewHolder.progressBar).image(getItem(position).getApp_icon(), false, true,
						reqWidth, -1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url,
									ImageView iv, Bitmap bm,
									AjaxStatus status) {
								super.callback(url, iv, bm, status);								
								// Rows are recycled, so a late download can arrive for a view that
								// now shows another app; the bitmap is applied only if the view's
								// URL tag still matches.
								if (url.equals(iv.getTag(AQuery.TAG_URL)))
									iv.setImageBitmap(bm); 								
							}
			             
			             });
			}		
			viewHolder.TextView_appName.setText(getItem(position).getName());
			viewHolder.TextView_appDescription.setText(getItem(position).getDescription());
			viewHolder.TextView_appDescription2.setText(getItem(position).getTag());
			return convertView;
		}
	
		
		/**
		 * Child views of one row, kept in the row's tag by getView.
		 */
		private class ViewHolder{
			ImageView ImageView_appImage;
			TextView TextView_appName;
			TextView TextView_appDescription;
			TextView TextView_appDescription2;
			ProgressBar	progressBar;
		}
	}

	/**
	 * Sets the global app selection; for an id of "42" the preference-file name becomes
	 * "AppData_42", which SetDataModal checks on disk and setAnalyticID reads.
	 */
	private void startApp(AppData appData, View view) {
		AppConstants.APP_ID = appData.getMobapp_id();
		Log.d("MTK","mob app id : "+appData.getMobapp_id());
		AppConstants.APP_NAME = appData.getName();
		AppConstants.APP_PREFS = "AppData_"+AppConstants.APP_ID;
		
		// The icon drawable comes from the memory cache if present; otherwise the splash image is
		// downloaded into the clicked row's view, and appIconResourceID is set only in the
		// callback. SetDataModal and setGCM run right away without waiting, so that assignment may
		// come after they have started.
		if(AppConstants.isCustomized){
			Bitmap bitmap = aq.getCachedImage(appData.getApp_icon());
			if(bitmap != null){
				AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bitmap); 
			}else{
				aq.id(view).image(appData.getAppSplashImage640x960(), false, true, 
						114, R.drawable.splash, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url,
									ImageView iv, Bitmap bm,
									AjaxStatus status) {
								super.callback(url, iv, bm, status);
								
								AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bm); 

							}
			             
			             });
			}
			SetDataModal();
			setGCM();
		}else{
			// Normal builds pass the whole AppData to SplashScreen under "SELECTED_APPLICATION".
			Intent intent = new Intent(this, SplashScreen.class);
    		intent.putExtra("SELECTED_APPLICATION", appData);
    		startActivity(intent);
		}
	}
	
	/**
	 * Parses the JSON array stored under JSONConstants.SETTING in the app's preference file; the
	 * loop leaves Analytic_id holding the last entry's id. A missing string or unparsable JSON
	 * throws, the exception is caught, and Analytic_id keeps its previous value.
	 */
	private void setAnalyticID() {
		try {
			SharedPreferences prefs = PreviewAppListSelectionActvity.this.getSharedPreferences(AppConstants.APP_PREFS, 0);
			ArrayList<SettingTagData> settingdatas;
			settingdatas = JSONParsingData.getInstance().setSettingData(
					new JSONArray(prefs.getString(JSONConstants.SETTING, null)));
			for (int i = 0; i < settingdatas.size(); i++) {
				AppConstants.Analytic_id = settingdatas.get(i).getAnalyticsId();
			}
		} catch (Exception e) {
		}
	}
	
	private void setGCM() {
		// Marks in the "SLUpdate" preferences that the app version should be checked.
		SharedPreferences settings = getSharedPreferences("SLUpdate", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("checkAppVersion", true);
		editor.commit();
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device has no GCM registration yet, so registration is requested;
		// otherwise the existing id is sent to the app server in the background, and a refused
		// registration also unregisters from GCM. The task runs only when the device is online.
		if (regId.equals("")) {

			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

		} else {
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					boolean registered =GCMServerUtilities.register(PreviewAppListSelectionActvity.this,regId);
					// Registration with the app server failed, so unregister
					// the device from GCM as well.
					if (!registered) {
						GCMRegistrar.unregister(PreviewAppListSelectionActvity.this);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				}

			};
			if(Utility.isOnline(this))
				mRegisterTask.execute(new Void[0]);
		}
	}
	
	/**
	 * Called by DataStoreModel when loading finishes: reads the analytics id, opens HolderActivity
	 * unless SetDataModal already did, and always finishes this screen.
	 */
	@Override
	public void SetData() {
		setAnalyticID();
		if (!holderShown) {
			Intent intent = new Intent(this, HolderActivity.class);
			startActivity(intent);
		}
		finish();
	}
	
	private void SetDataModal() {
		// Reset on each selection so a previous app's value cannot suppress HolderActivity.
		holderShown = false;
		// Checks whether the app data was already stored on the device
		File f = new File("/data/data/" + getPackageName() + "/shared_prefs/"
				+ AppConstants.APP_PREFS + ".xml");
		// With stored data, HolderActivity opens at once; when online a refresh also starts, whose
		// SetData callback then only finishes this screen.
		if (f.exists()) {
			if (Utility.isOnline(this)) {
				// holderShown is set before setData starts the refresh, so the callback sees it as
				// true.
				dataModal = new DataStoreModel(getApplicationContext(),
						AppConstants.APP_ID);
				holderShown = true;
				dataModal.setData((ISetData) this);
				Intent intent = new Intent(this, HolderActivity.class);
				startActivity(intent);
			} else {
				// Offline with stored data: HolderActivity opens without any refresh, and this
				// screen stays open because no SetData callback will finish it.
				Intent intent = new Intent(this, HolderActivity.class);
				startActivity(intent);
			}
		} else {

			// Nothing stored yet: when online the data is loaded first, and SetData opens
			// HolderActivity since holderShown is false.
			if (Utility.isOnline(this)) {
				dataModal = new DataStoreModel(this,
						AppConstants.APP_ID);
				dataModal.setData((ISetData) this);
			} else {
				// Offline with nothing stored: only a dialog is shown, and OK dismisses it,
				// leaving the user on this list.
				new AlertDialog.Builder(this)
				.setTitle(R.string.no_internet_connection_title)
				.setMessage(R.string.no_internet_connection_msg_app_quit)
				
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();								
							}
						})

				.show();
				
			}		
		}

	}
	
}
