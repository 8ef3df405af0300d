/*
 * Shows the home screen: a gallery, a rotating news ticker and the activity's music bar, plus
 * first-run dialogs. onCreate reads the HOME_TAB_DATA argument and, unless AppConstants.isexpress,
 * starts DownloadHomeSectionData to parse music and news JSON from the app preferences off the
 * main thread. onCreateView builds the top bar, adding a logout button when the wedding_app string
 * is "true". It may also run a pending version check and show a welcome or mailing-list dialog.
 * When the task finishes it calls newsData, whose 8-second timer shares newsDataModels, model and
 * count with the task and updates the bars until onDestroy cancels it.
 */
package com.galnevel.sections.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.humble.SplashScreen;
import com.galnevel.sections.home.homegallery.HomeGallery;
import com.galnevel.sections.mailing.MailingListFragment;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class HomeFragment extends Fragment{
	/**
	 * Assigned only in onPostExecute; the timer ticks call setTrackList on it.
	 */
	SLMusicPlayer player ;
	private TextView flashNewsTxt = null;
	/**
	 * Filled by the background task and read on the main thread by each timer tick.
	 */
	ArrayList<NewsDataModel> newsDataModels;
	/**
	 * Index of the news item to show on the next tick; it wraps back to 0 after the last item.
	 */
	private int count = 0;
	/**
	 * Music tracks parsed from the MUSIC preference; stays null if that parse throws.
	 */
	private ArrayList<MusicDataModel> model;
	private Timer newsTimer;
	static int btnWidth;
	HomeTabData homeTabData;
	/**
	 * The music bar is looked up in the activity's layout, not in this fragment's view, so this
	 * fragment shows and hides a view it does not own.
	 */
	LinearLayout newsParent,LinearLayout_musicPlayerParent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetch extra
		final Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
		// In express mode no data is loaded, so newsData never starts and player stays null.
		if(!AppConstants.isexpress)
			new DownloadHomeSectionData().execute();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		if(getResources().getString(R.string.wedding_app).equalsIgnoreCase("true")){
			LinearLayout loginView=(LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fanwall_login_btn, null);
			HomeTopBar homeTopBar = ((HolderActivity) getActivity()).topbarLayout.getHomeTopBar();
			if(homeTopBar!=null){
				ImageView img = (ImageView) loginView.getChildAt(0);
				// The stored text colour has no leading '#', so one is prefixed before parsing.
				// The button is only added when a HomeTopBar exists, but the listener is attached
				// either way.
				img.setColorFilter(Color.parseColor("#" + homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);
				((HolderActivity) getActivity()).topbarLayout.addTopRightButton(loginView);
			}
			
			loginView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity())
					.setTitle(R.string.warning)
					.setMessage(getString(R.string.logout_warning)+" from "+AppConstants.APP_NAME+"?")
					.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
									
							// Logs out by removing APP_ID from SLPref, deleting the APP_PREFS file
							// and restarting at SplashScreen. finish() follows startActivity so
							// the splash screen replaces this activity.
							public void onClick(final DialogInterface dialog,int which) {
								
								SharedPreferences prefs = getActivity().getSharedPreferences("SLPref", 0);
								SharedPreferences.Editor editor=prefs.edit();
								editor.remove("APP_ID");
								editor.commit();
								
								// Builds the path of the preferences XML under
								// /data/data/<package>/shared_prefs by hand, so the whole file is
								// deleted rather than cleared key by key.
								File f = new File("/data/data/"+getActivity().getPackageName()+"/shared_prefs/"+AppConstants.APP_PREFS+".xml");
								f.delete();
								
								Intent goToNextActivity = new Intent(getActivity(),SplashScreen.class);
								startActivity(goToNextActivity);
								getActivity().finish();
								
								dialog.dismiss();
							}
						})
					.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
							}
						});

						alertDialog.show();
				}
				});
		}
		((HolderActivity) getActivity()).topbarLayout.setTitle(AppConstants.APP_NAME);

		View view = inflater.inflate(R.layout.home_layout_more, container,false);
		RelativeLayout ViewPager_placeHolderView = (RelativeLayout) view.findViewById(R.id.ViewPager_placeHolderView);
		// Both -1 values are MATCH_PARENT, so the gallery fills its placeholder.
		ViewPager_placeHolderView.addView(new HomeGallery(getActivity()), -1, -1);
		flashNewsTxt = (TextView) view.findViewById(R.id.flash_news);
		// A TextView marquee only scrolls while the view is selected.
		flashNewsTxt.setSelected(true);
		newsParent = (LinearLayout) view.findViewById(R.id.flashnewsParent);
		LinearLayout_musicPlayerParent = (LinearLayout) getActivity().findViewById(R.id.musicBar);
		// Run the pending app version check once
		if(getActivity().getSharedPreferences("SLUpdate", getActivity().MODE_PRIVATE).getBoolean("checkAppVersion", false)){
			// The flag is cleared right after the check, so later view creations skip it until
			// something sets it again.
			Utility.checkVersion(getActivity());
			SharedPreferences.Editor edt = getActivity().getSharedPreferences("SLUpdate", getActivity().MODE_PRIVATE).edit();
			edt.putBoolean("checkAppVersion", false);
			edt.commit();
		}
		if(!AppConstants.isexpress){
			File f = new File("/data/data/"+getActivity().getPackageName()+"/shared_prefs/MAILING_LIST_"+AppConstants.APP_ID+".xml");
			// This block runs only while no MAILING_LIST_<APP_ID> preferences file exists; the
			// empty commit below targets that same preferences name.
			if(!f.exists()){
				final SharedPreferences prefsMailing = getActivity().getSharedPreferences("MAILING_LIST_"+AppConstants.APP_ID, getActivity().MODE_PRIVATE);
				SharedPreferences.Editor editor = prefsMailing.edit();
				editor.commit();
				final SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, getActivity().MODE_MULTI_PROCESS);
				IngredientDataModel dataModel = null;
				try {
					// A missing INGREDIENT entry yields null, which the JSONArray constructor
					// rejects; then there is no welcome message.
					dataModel = JSONParsingData.getInstance().setIngredientsData(new JSONArray(prefs.getString(JSONConstants.INGREDIENT, null)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A welcome is shown only for a non-null, non-empty message that is not the
				// literal text "null"; otherwise the mailing-list prompt may appear on its own.
				if(dataModel!=null && dataModel.getWelcomeMessage()!=null && !dataModel.getWelcomeMessage().equals("") && !dataModel.getWelcomeMessage().equalsIgnoreCase("null")){
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
					alert.setTitle(R.string.welcome)
					.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							// After the welcome is acknowledged, the mailing-list prompt follows
							// unless the user is already registered.
							if(!prefsMailing.getBoolean("IS_REGISTERED_ON_MAILING_LIST", false)){
								showMailinglistDialog();
							}
							dialog.dismiss();
						}
					});
					WebView wv = new WebView(getActivity());
					// The message is inserted as raw HTML inside white text on a transparent
					// background.
					wv.loadDataWithBaseURL(null, "<html><body background=\"#00000000\" link=\"white\"><font color=\"white\">" + dataModel.getWelcomeMessage() +"</font></body</html>", "text/html", "UTF-8", null);
					wv.setBackgroundColor(0x00000000);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					    try {
					        // Uses reflection on API 11 and above to give the WebView a software
					        // layer; any failure is ignored and the dialog still shows.
					        Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
					        method.invoke(wv, View.LAYER_TYPE_SOFTWARE, new Paint());
					    } catch (Exception ex) {
					    }
					}
					alert.setView(wv);
					alert.show();
				}else{
					if(!prefsMailing.getBoolean("IS_REGISTERED_ON_MAILING_LIST", false))
						showMailinglistDialog();
				}
			}
		}
		// The news bar starts hidden; a timer tick makes it visible once it finds non-empty
		// content.
		newsParent.setVisibility(View.GONE);
		flashNewsTxt.setVisibility(View.GONE);
		return view;
	}

	/**
	 * OK sends HolderActivity's handler a message with arg1 2002 and a bundle naming
	 * MailingListFragment; Later only closes the dialog.
	 */
	private void showMailinglistDialog() {
		android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
		alert.setTitle(R.string.mailing_list)
		.setMessage(R.string.mailing_list_subscribe_first)
		.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				Message msg = new Message();
				msg.arg1=2002;
				Bundle b = new Bundle();
				b.putString("PROPERTY_FRAGMENT_NAME", MailingListFragment.class.getName());
				msg.obj=b;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		});
		alert.setNegativeButton(R.string.later,new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		});
		
		alert.show();
	}

	/**
	 * The Timer fires on its own thread every 8000 ms, starting at once, and posts each tick to a
	 * Handler created here. Ticks therefore run on the thread that called newsData, the main
	 * thread when it is called from onPostExecute.
	 */
	private void newsData() {
			final Handler mHandler = new Handler();
			newsTimer = new Timer();
			TimerTask scanTask = new TimerTask() {
				public void run() {
					mHandler.post(new Runnable() {
						public void run() { 
							String newsStr = null;
							if (newsDataModels.size() >0) {
								try {
									// An out-of-range count is caught here and reset to 0, leaving
									// newsStr null for this tick.
									newsStr = newsDataModels.get(count).getContent();
								} catch (Exception e) {
									count = 0;
								}
							}
							// Updates only run while the fragment is visible. Otherwise this
							// runnable's callbacks are removed, but the timer keeps firing until
							// onDestroy cancels it.
							if(isVisible()){
								if (model != null) {
									if (model.size() > 0) {
										LinearLayout_musicPlayerParent.setVisibility(View.VISIBLE);
										player.setTrackList(model);
									}else{
										LinearLayout_musicPlayerParent.setVisibility(View.GONE);
									}
								}else{
									LinearLayout_musicPlayerParent.setVisibility(View.GONE);
								}
								if(flashNewsTxt!=null){
									if (newsStr != null) {
										if( !newsStr.equals("")) {
											newsParent.setVisibility(View.VISIBLE);
											flashNewsTxt.setVisibility(View.VISIBLE);
											// Reads the same index as newsStr above, since count
											// is only advanced after this.
											flashNewsTxt.setText(Html.fromHtml(newsDataModels.get(count).getContent()));
											flashNewsTxt.invalidate();
										} else {
											newsParent.setVisibility(View.GONE);
											flashNewsTxt.setVisibility(View.GONE);
										}
									} else {
										newsParent.setVisibility(View.GONE);
										flashNewsTxt.setVisibility(View.GONE);
									}
								}
								
								// With 3 items, count goes 0, 1, 2, then 3 equals the size and
								// becomes 0.
								count++;
								if (count == newsDataModels.size()) {
									count = 0;
								}
							}else{
								mHandler.removeCallbacks(this);
							}
						}
					});
				}
			};
			newsTimer.schedule(scanTask, 0, 8000);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private class DownloadHomeSectionData extends AsyncTask<Void, Void, Boolean>{
		@Override        
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Starting with an empty list means a failed news parse leaves an empty list, not
				// null, for the timer.
				newsDataModels = new ArrayList<NewsDataModel>();
				SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, getActivity().MODE_PRIVATE);
				try {
					// This parse has its own try, so a music failure leaves model null without
					// skipping the news parse.
					model = JSONParsingData.getInstance().setMusicDataModal(new JSONArray(prefs.getString(JSONConstants.MUSIC, null)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				newsDataModels = JSONParsingData.getInstance().setNewsData(new JSONArray(prefs.getString(JSONConstants.NEWS, null)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A fragment already gone from its activity starts no news and no player.
			if (!isAdded())
				return;
			// newsData runs before player is assigned. Its first tick is posted to the main-thread
			// Handler and runs only after this method returns, so player is set by then.
			newsData();
			player = SLMusicPlayer.getInstance(getActivity());
			if(getResources().getString(R.string.wedding_app).equalsIgnoreCase("true")){
				if (model != null) {
                    if (model.size() > 0) {
                        LinearLayout_musicPlayerParent.setVisibility(View.VISIBLE);
                        // Only the wedding app refreshes the player's track list here, starting at
                        // track 0.
                        player.refreshTrackList(model, 0);
                    }else{
                        LinearLayout_musicPlayerParent.setVisibility(View.GONE);
                    }
                }else{
                    LinearLayout_musicPlayerParent.setVisibility(View.GONE);
                }
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is null in express mode or when the task has not finished.
		if (newsTimer != null)
			newsTimer.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The music bar belongs to the activity, so it is hidden when this fragment's view goes
		// away.
		if (LinearLayout_musicPlayerParent != null) {
			LinearLayout_musicPlayerParent.setVisibility(View.GONE);
		}
	}
}
