/*
 * Shows a fan wall of posts in a view flipper with a post list, a photo screen and a comment
 * screen, plus top-bar buttons for login or logout and for adding a post. onCreate prepares
 * location and social handles and reads the tab data; onCreateView builds the top-bar buttons,
 * inflates the three screens, registers this fragment as the listener of the list and comment
 * screens and calls InitUi, which wires the two tabs and starts the background fetch. The fetch
 * downloads posts when online and caches their raw JSON in shared preferences, or parses that
 * cache when offline, then fills the list and photo screens on the main thread. The screens call
 * back through setData to open or close the comment screen and through setDatafull to fetch again.
 */
package com.galnevel.section.fanwall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class FanwallMainFragment extends Fragment implements IsetData {
	
	ViewFlipper viewFliper;
	View rootLayout;
	RelativeLayout tab1,tab2;
	FanWallScreen fanwall_screen;
	FanWallPhotoScreen fanwall_photo_screen;
	FanWallCommentScreen fanwall_comment_screen;
	HomeTabData homeTabData;
	/**
	 * Backing list shared by each fetch; it is cleared and refilled in place, and on a failed
	 * fetch it keeps the previous posts.
	 */
	ArrayList<FanPostDataModel> postArrayList = new ArrayList<FanPostDataModel>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		UserLocationManager.getInstance().updateLocation(getActivity(), true);
		
		SocialManager.getInstance().initFBHandle(getActivity());
		
		SocialManager.getInstance().initTWHandle(getActivity());
		
		// Without arguments homeTabData stays null, and that null is what reaches SetCustomize in
		// onCreateView.
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle
					.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		LinearLayout view = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.fanwall_login_btn, null);
		
		LinearLayout view2 = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.fanwall_post_comment_btn, null);
		
		HomeTopBar homeTopBar = ((HolderActivity) getActivity()).topbarLayout
				.getHomeTopBar();
		// The top bar's text colour is stored without the leading "#", so one is prefixed before
		// parsing; both button icons are tinted with it.
		if (homeTopBar != null) {
			((ImageView) view.getChildAt(0)).setColorFilter(
					Color.parseColor("#" + homeTopBar.getText_color()),
					PorterDuff.Mode.SRC_ATOP);
			
			((ImageView) view2.getChildAt(0)).setColorFilter(
					Color.parseColor("#" + homeTopBar.getText_color()),
					PorterDuff.Mode.SRC_ATOP);
		}
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false,
				homeTabData, view2);
		
		// In a preview build the login button is still created and wired but never added to the
		// top bar.
		if (!AppConstants.isPreviewApp)
			((HolderActivity) getActivity()).topbarLayout.addTopRightButton(view);
			
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!SocialManager.getInstance().isUserLoggedIn(getActivity())){
					SocialManager.getInstance().openLoginFragment(getActivity());
				}else{
					
				// The stored login type is only used to name the account in the logout prompt and
				// falls back to an empty string.
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
					
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				
				alert.setTitle(R.string.warning)
				.setMessage(getString(R.string.logout_warning) + " from "+myPref.getString("PREFS_LOGIN_TYPE","")+"?")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SocialManager.getInstance().logout(getActivity());
								
								Toast.makeText(getActivity(), R.string.logout_successful,
								Toast.LENGTH_SHORT).show();
								
								dialog.dismiss();
							}
						})
				.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
					int which) {
						dialog.dismiss();
					}
				})
				.show();
				}
				
			}
		});
		
		view2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SocialManager.getInstance().
				addNewPost(getActivity(),12);
				
			}
		});
		
		// InitUi looks up its views in rootLayout, so it must run only after this inflation.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.fanwall_main_layout, null, false);
		fanwall_screen = (FanWallScreen) rootLayout.findViewById(R.id.fanwall_screen);
		fanwall_photo_screen = (FanWallPhotoScreen) rootLayout.findViewById(R.id.fanwall_photo_screen);
		fanwall_comment_screen = (FanWallCommentScreen) rootLayout.findViewById(R.id.fanwall_comment_screen);
		// Both screens report back through setData and setDatafull on this fragment.
		fanwall_comment_screen.setViewListenor(FanwallMainFragment.this);
		fanwall_screen.setViewListenor(FanwallMainFragment.this);
		
		InitUi();
		return rootLayout;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("FANWALL_TAB_SCREEN");
	}
	
	/**
	 * Each tab shows its selected colour and is disabled while active, so tapping the current tab
	 * does nothing; child 0 is the post list and child 1 the photo screen.
	 */
	public void InitUi(){
		
		viewFliper = (ViewFlipper)rootLayout.findViewById(R.id.viewFliper);
		tab1 = (RelativeLayout)rootLayout.findViewById(R.id.tab1);
		tab2 = (RelativeLayout)rootLayout.findViewById(R.id.tab2);
		tab1.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
		tab1.setEnabled(false);
		tab1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tab1.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
				tab2.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
				tab1.setEnabled(false);
				tab2.setEnabled(true);
				viewFliper.setDisplayedChild(0);
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tab2.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
				tab1.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
				tab1.setEnabled(true);
				tab2.setEnabled(false);
				viewFliper.setDisplayedChild(1);
				
			}
		});
		
		// Every call starts a new fetch, and setDatafull starts one more the same way.
		new FanwallBigAPiAsyncData().execute();
	}
	
	
	
	
	@Override
	public void setData(int val,FanPostDataModel post) {
		// A null post closes the comment screen: clicking tab1 returns to the list, and the
		// activity's callback is cleared.
		if(post == null){
			
			tab1.performClick();
			((HolderActivity)getActivity()).setiSetData(null);
			
		}else{
			// While the comment screen (child 2) shows, neither tab looks selected and both are
			// enabled, so either one leads back.
			tab1.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
			tab2.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
			tab1.setEnabled(true);
			tab2.setEnabled(true);
			viewFliper.setDisplayedChild(2);
			fanwall_comment_screen.initUi(post);
		}
		
	}
	
	public class FanwallBigAPiAsyncData extends AsyncTask<Void, Void, ArrayList<FanPostDataModel>> {
		private ProgressDialog progressDialog = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.show();
		}
		
		@Override
		protected ArrayList<FanPostDataModel> doInBackground(Void... params) {
			ArrayList<FanPostDataModel> fanPostArrayList = null;
			try {
				// Any exception in either branch leaves the result null; offline with nothing
				// cached, the JSON parse of the missing value fails and is caught here.
				if(Utility.isOnline(getActivity()))
					fanPostArrayList = screenUpdatePostList();
				else{
					// offline: fall back to the last cached posts
					SharedPreferences preferences = getActivity().getSharedPreferences(AppConstants.APP_PREFS, 0);
					fanPostArrayList = JSONParsingData.getInstance().setFanPostData(getActivity().getApplicationContext(), new JSONArray(preferences.getString(JSONConstants.FANWALL, null)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fanPostArrayList;
		}
		
		@Override
		protected void onPostExecute(ArrayList<FanPostDataModel> result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				// only update the screens while the fanwall fragment is still present
				Fragment fragment = getActivity().getSupportFragmentManager()
						.findFragmentByTag("12");
				if (fragment != null) {
					
					// A null result keeps the old posts, which are still passed to both screens
					// below.
					if (postArrayList != null && result != null) {
						postArrayList.clear();
						postArrayList.addAll(result);
					}
					
					fanwall_screen.SetData(postArrayList);
					
					ArrayList<FanPostDataModel> photoList = new ArrayList<FanPostDataModel>();
					for(FanPostDataModel f : postArrayList){
						// Only posts whose image string begins with "http:" go to the photo
						// screen; posts with no image are skipped.
						if(f.getImg() != null && f.getImg().startsWith("http:"))
							photoList.add(f);
					}
					
					fanwall_photo_screen.setdata(photoList);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	@SuppressWarnings("deprecation")
	private ArrayList<FanPostDataModel> screenUpdatePostList() {
		ArrayList<FanPostDataModel> fanPostArrayList = null;
		try {
			String scroeenUpdateServerRequest = "https://api.appmaker.example/posts/get_artist_posts.json?app_id="
					+ AppConstants.APP_ID;
			InputStream is = getGetMethodResponse(scroeenUpdateServerRequest);
			String jsonString = Utility.getString(is);
			JSONObject jsonoBbject = new JSONObject(jsonString);
			// The posts are read only from the path result, data, Post; if any level is missing
			// the method returns null and the cache is left untouched.
			if (jsonoBbject.has("result")
					&& jsonoBbject.getJSONObject("result").has(
							"data")
					&& jsonoBbject
							.getJSONObject("result")
							.getJSONObject("data")
							.has("Post")) {

				jsonString = jsonoBbject.getJSONObject("result")
						.getJSONObject("data")
						.getJSONArray("Post").toString();

				fanPostArrayList = JSONParsingData.getInstance()
						.setFanPostData(
								getActivity().getApplicationContext(),
								new JSONArray(jsonString));
				
				SharedPreferences preferences = getActivity()
						.getApplicationContext().getSharedPreferences(
								AppConstants.APP_PREFS, 0);

				SharedPreferences.Editor editor = preferences.edit();
				// The raw Post array string saved here is what the offline branch of the fetch
				// parses later.
				editor.putString(JSONConstants.FANWALL, jsonString);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fanPostArrayList;
	}
	
	public InputStream getGetMethodResponse(String url) {
		InputStream is = null;
		try {
			// 10 × 60 000 ms gives a 600 000 ms (ten minute) connection timeout; the socket
			// timeout below is 300 000 ms (five minutes).
			int timeoutConnection = 10 * (60 * 1000);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5 * (60 * 1000);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(url);
			
			HttpResponse httpResponse = httpClient.execute(httpget);
			HttpEntity httpEntity = httpResponse.getEntity();
			// Returns the entity's content stream, or null when the response has no entity or the
			// request throws.
			if (httpEntity != null) {
				httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return is;
	}

	@Override
	public void setDatafull() {
		new FanwallBigAPiAsyncData().execute();
	}
}
