/*
 * Opens a web dialog on the Facebook app-request page, limited to friends who are not app users,
 * and closes it once the page navigates to the redirect URI. A lazily created single instance
 * holds the redirect URI and the current dialog. webFBInvite builds the query string, then creates
 * an FbWebViewClient that both watches navigation and acts as the cancel listener, and shows and
 * loads the dialog. The client's checkDone dismisses the shared webDialog field and shows a toast
 * for either a cancelled or a sent invite.
 */
package com.galnevel.social;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.WebDialog;
import com.galnevel.humble.R;

public class InvitationManager {
	private static InvitationManager invitationManager;
	String FB_REDIRECT_URI="http://www.fanapp.example";
	WebDialog webDialog;

	private InvitationManager() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static InvitationManager getInstance() {
		if (invitationManager == null) {
			invitationManager = new InvitationManager();
		}
		return invitationManager;
	}

	public void webFBInvite(AQuery aq, Context context) {
		Bundle parameters = new Bundle();
		parameters.putString("app_id", context.getString(R.string.facebook_app_id));
		parameters.putString("message", "hi this invite testing1");
		parameters.putString("redirect_uri", FB_REDIRECT_URI);
		parameters.putString("filters", "app_non_users");

		// encodeUrl joins the pairs as key=value separated by &, in the Bundle's key order,
		// without escaping the values.
		String url="https://www.facebook.com/dialog/apprequests?"+encodeUrl(parameters);

		WebViewClient wc = new FbWebViewClient(aq);

		webDialog = new WebDialog(context, url, wc);

		webDialog.setLoadingMessage("loading...");
		webDialog.setOnCancelListener((DialogInterface.OnCancelListener)wc);

		aq.show(webDialog);

		webDialog.load();
	}

	private static String encodeUrl(Bundle parameters) {
		// With a null Bundle the result is empty, so the URL would end in a bare "?".
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			if (first)
				first = false;
			else
				sb.append("&");
			sb.append(key + "=" + parameters.getString(key));
		}
		return sb.toString();
	}

	private class FbWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener{

		AQuery aqw;

		public FbWebViewClient(AQuery aqw){
			this.aqw = aqw;
		}


		/**
		 * Any URL starting with the redirect URI ends the dialog; one ending in the redirect URI
		 * plus "/#_=_" counts as cancelled, and any other counts as sent.
		 */
		private boolean checkDone(String url){

			boolean done = false;
			Log.d("MTK", "checkDone:"+url);

			if(url.startsWith(FB_REDIRECT_URI)){

				aqw.dismiss(webDialog);
				if(url.endsWith(FB_REDIRECT_URI+"/#_=_"))
					Toast.makeText(aqw.getContext(), "Invite cancelled!", Toast.LENGTH_SHORT).show();
				else Toast.makeText(aqw.getContext(), "Invite succesfully sent!", Toast.LENGTH_SHORT).show();
				done = true;
			}

			return done;

		}

		public boolean shouldOverrideUrlLoading (WebView view, String url){
			Log.d("MTK", "shouldOverrideUrlLoading:"+url);
			// Returning true stops the WebView from loading the redirect page itself once the
			// dialog is done.
			return checkDone(url);

		}


		public void onPageStarted (WebView view, String url, Bitmap favicon){

			Log.d("MTK", "onPageStarted:"+url);

			// The base callback runs only for pages that are not the redirect.
			if(!checkDone(url)){
				super.onPageStarted(view, url, favicon);
			}

		}

		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			Log.d("MTK", "onPageFinished:"+url);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			Log.d("MTK", "onReceivedError");
		}

		public void onCancel(DialogInterface dialog) {
			Log.d("MTK", "onCancel");
		}

	}

}
