/*
 * Shows a configurable tab either as a stored HTML page or as a web page loaded from a URL.
 * onCreate takes the tab descriptor from the arguments. onCreateView inflates the layout and
 * starts an AsyncTask that parses the tab's JSON from shared preferences off the main thread.
 * onPostExecute then hands the parsed entry, or null on any failure, to initUI on the main thread.
 * The progress bar stays visible until the WebView reports a finished page.
 */
package com.galnevel.sections.customtab;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import org.json.JSONArray;

public class CustomTabFragment extends Fragment {

	View                  rootLayout;

	WebView               webView;
	ProgressBar			  progress;
	HomeTabData           homeTabData;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.tickets_fragment, null, false);

		// A new task starts each time the view is created, so the WebView is set up and loaded
		// again whenever the view is recreated.
		new TicketDataDownloaderAsyncTask().execute();
		return rootLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker
				.sendView("CUSTOM_TAB_SCREEN");
	}

	private void initUI(CustomTab customtab) {
		webView = (WebView) rootLayout.findViewById(R.id.WebView_ticket);
		progress = (ProgressBar)rootLayout.findViewById(R.id.ProgressBar);
		webView.setPadding(0, 0, 0, 0);
		// A scale of 50 opens the page at half size; overview mode and the wide viewport then fit
		// wide pages to the screen.
		webView.setInitialScale(50);
		// Cached copies are used whenever they exist, even if expired; the network is used only
		// when there is no cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setBackgroundColor(0x00000000);
		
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
				// Hides the spinner once any page finishes loading, including one loaded from
				// stored content.
				progress.setVisibility(View.GONE);
				super.onPageFinished(webView, url);
			}
		});

		if (customtab != null) {
			String url = customtab.getUrl();
			String content = customtab.getContent();
			// A url that is empty or the literal text null marks inline HTML, which is loaded from
			// content with an empty base URL.
			if (url.equalsIgnoreCase("null") || url.equalsIgnoreCase("")) {
				// it means its HTML PAGE
				webView.loadDataWithBaseURL("", content, "text/html", "UTF-8",
						"");
			} else {
				// IT means its proper URL
				if (!url.contains("http"))
					url = "http://" + url;
				// The scheme is prepended just above only when the url contains no "http"
				// anywhere, so values that already start with http or https pass through
				// unchanged.
				webView.loadUrl("" + url);
			}

		}

	}

	private class TicketDataDownloaderAsyncTask extends
			AsyncTask<Void, Void, CustomTab> {

		@Override
		protected CustomTab doInBackground(Void... params) {
			CustomTab customtab = null;
			try {
				SharedPreferences prefs = getActivity()
						.getSharedPreferences(AppConstants.APP_PREFS,
								Context.MODE_PRIVATE);
				// The preferences key is the custom-tab key joined by an underscore to this tab's
				// id, so each tab reads its own entry. Only the first parsed element is used.
				customtab = JSONParsingData
						.getInstance()
						.setcustomtabData(
								new JSONArray(prefs.getString(JSONConstants.CUSTOMTAB
										+ "_" + homeTabData.get_id(), null)))
						.get(0);

			} catch (Exception ex) {
				// A missing key, bad JSON, an empty array or a missing homeTabData all end here
				// and return null. In that case initUI only sets up the WebView and loads nothing.
				ex.printStackTrace();
			}

			return customtab;
		}

		@Override
		protected void onPostExecute(CustomTab result) {
			super.onPostExecute(result);

			initUI(result);
		}

	}
}
