/*
 * Shows the buy page of one stored music track in an embedded web view. onCreate reads the track
 * index from the fragment arguments, and onCreateView starts a background task only when an index
 * was given. The task parses the music list cached in shared preferences and picks the track at
 * that index. Back on the main thread it logs an analytics event with the track's buy URL, then
 * sets up the web view and loads that URL. If the index is missing or the lookup fails, the layout
 * stays empty.
 */
package com.galnevel.sections.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

public class MusicBuyFragment extends Fragment {

	View rootLayout;
	WebView webView;
	/**
	 * -1 means no index was passed; onCreateView then skips the lookup entirely.
	 */
	private int position = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The index points into the full stored music list, not into an album group.
			position = bundle.getInt("POSITION");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the fragment system attaches the returned view.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.tickets_fragment, null, false);

		// The web view is set up only after the background lookup returns a track, so initUI never
		// runs without one.
		if (position != -1) {
			new MusicDownloaderAsyncTask().execute(position);
		}

		return rootLayout;

	}

	private void initUI(MusicDataModel dataModel) {
		webView = (WebView) rootLayout.findViewById(R.id.WebView_ticket);
		webView.setPadding(0, 0, 0, 0);// setting zero padding for border
		// A 50 percent start scale together with overview mode and wide viewport fits the page
		// width on first load; the zoom controls let the user enlarge it.
		webView.setInitialScale(50);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// The overrides only delegate to the default client; setting a client at all keeps link
		// navigation inside this web view.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(webView, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(webView, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(webView, url);
			}
		});

		webView.loadUrl(dataModel.getBuyURL());
	}

	private class MusicDownloaderAsyncTask extends AsyncTask<Integer, Void, MusicDataModel > {

		@Override
		protected MusicDataModel doInBackground(Integer... params) {

			MusicDataModel musicDataModel;
			try {
				SharedPreferences prefs = getActivity().getSharedPreferences(
						AppConstants.APP_PREFS, Context.MODE_PRIVATE);
				// A parse failure or an index outside the list lands in the catch below and yields
				// a null track.
				JSONArray arr =new JSONArray(prefs.getString(JSONConstants.MUSIC, null));
		
				ArrayList<MusicDataModel> musics = JSONParsingData.getInstance() .setMusicDataModal(arr);
				// params[0] is the position passed from onCreateView.
				musicDataModel = musics.get( params[0]);

			} catch (Exception e) {
				 e.printStackTrace();
				 musicDataModel = null;
			}
			return musicDataModel;
		}

		@Override
		protected void onPostExecute(MusicDataModel result) {
			super.onPostExecute(result);
			// A null track means the lookup failed, so nothing is tracked and no page is loaded.
			if (result == null) {
				return;
			}
			((HolderActivity)getActivity()).mGaTracker.sendEvent("MUSIC_SCREEN", "BUY_MUSIC",
					result.getBuyURL(), (long) 1);
			
			initUI(result);
		}

	}

}
