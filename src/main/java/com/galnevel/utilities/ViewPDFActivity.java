package com.galnevel.utilities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the PDF whose address comes in the "URL" extra. A WebView cannot draw a PDF itself, so
 * the document is opened through the Google Docs viewer page.
 */
public class ViewPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, redirects of the viewer page load in this WebView rather than
		// in a browser app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);

		String url = getIntent().getStringExtra("URL");
		try {
			// The address is encoded so that its own "?", "&" and "=" stay inside the viewer's url
			// parameter instead of splitting the viewer's query.
			webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
					+ URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
