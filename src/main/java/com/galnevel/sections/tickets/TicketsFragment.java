/*
 * Shows a ticket web page inside this fragment. onCreate reads the HomeTabData argument, and
 * onCreateView passes it to the activity's top bar. onCreateView then parses the ticket JSON array
 * saved in the app's shared preferences and hands the first entry's URL to initUI, which sets up
 * the WebView and starts loading. Because initUI runs only inside the try block, a missing or
 * empty ticket list leaves the layout with no page loaded and the progress bar still showing.
 */
package com.galnevel.sections.tickets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.TicketDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

public class TicketsFragment extends Fragment {

	HomeTabData homeTabData;
	View rootLayout;
	WebView webView;
	ProgressBar progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.tickets_fragment, null, false);
		try {
			SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			// A missing preference gives null, which the JSONArray constructor rejects; that
			// exception, like an empty list at get(0), is caught below.
			ArrayList<TicketDataModel> ticket = JSONParsingData.getInstance().setTicketData(new JSONArray(prefs.getString(JSONConstants.TICKET, null)));
			initUI(ticket.get(0).getUrl());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rootLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("TICKETS_SCREEN");
	}

	private void initUI(String url) {

		webView = (WebView) rootLayout.findViewById(R.id.WebView_ticket);
		progress = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar);

		webView.setPadding(0, 0, 0, 0);
		// Scale 50 opens the page at half size, and together with overview mode and the wide
		// viewport the page is fitted to the screen width; built-in zoom lets the user enlarge it.
		webView.setInitialScale(50);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setBackgroundColor(0x40d7caca);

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
				// The progress bar is hidden when the first page finishes and is never shown again
				// for later navigations.
				progress.setVisibility(View.GONE);
				super.onPageFinished(webView, url);
			}
		});

		if (!url.contains("http")) {
			url = "http://" + url;
		}

		webView.loadUrl("" + url);
	}

}
