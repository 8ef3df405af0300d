package com.galnevel.utilities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnevel.humble.R;

/**
 * In-app browser opened through the holder's handler (arg1 2002) with the page address under
 * "DATA_BUNDLE_WEB_URL". Links followed inside the page stay in the same WebView.
 */
public class WebBrowserFragment extends Fragment {

	View rootLayout;
	WebView webView;
	ProgressBar progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.web_browser_fragment, null, false);
		progress = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar);
		webView = (WebView) rootLayout
				.findViewById(R.id.WebView_promoDescriptionWebUrl);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading here keeps the WebView from handing the link to
				// another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The bar is only ever hidden here, so after the first finished page it stays gone
				// for later pages.
				progress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});

		String url = getUrl();
		// Addresses entered without a scheme in the CMS, e.g. "www.example.com", get "http://".
		if (url != null && !url.contains("http"))
			url = "http://" + url;
		// The concatenation turns a null address into the text "null" instead of passing null to
		// loadUrl.
		webView.loadUrl("" + url);
		return rootLayout;
	}

	/**
	 * The page to show; subclasses that are handed something else than a full address build it
	 * here.
	 */
	protected String getUrl() {
		return getArguments().getString("DATA_BUNDLE_WEB_URL");
	}
}
