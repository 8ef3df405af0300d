// Stand-in for AQuery's com.androidquery.WebDialog (the sign-in/invite web page dialog, missing
// from the served android-query 0.25.9 jar). No network: the page is never fetched, the dialog
// only shows its loading message, unless a test sends the page on to a url.
package com.androidquery;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class WebDialog extends Dialog {

	private WebViewClient client;
	private TextView message;

	public WebDialog(Context context, String url, WebViewClient client) {
		super(context);
		this.client = client;
		message = new TextView(context);
		message.setPadding(20, 20, 20, 20);
		setContentView(message);
	}

	public void setLoadingMessage(String loadingMessage) {
		message.setText(loadingMessage);
	}

	/**
	 * The page at the dialog's url is not fetched (no network), so the loading message stays.
	 */
	public void load() {
	}

	/**
	 * Not in AQuery, for tests only: the page moves on to this url, as when the web page
	 * redirects after the user's answer; the dialog's client sees it.
	 */
	public void redirectForTest(String url) {
		client.shouldOverrideUrlLoading(null, url);
	}
}
