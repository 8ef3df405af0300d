/*
 * Shows a payment page inside a WebView. The fragment reads form data from its arguments. After an
 * empty background task finishes, it sets up the WebView on the main thread and posts that data to
 * a fixed checkout address. Scripts on the page call back through a bridge object, which either
 * swaps this fragment for a thank-you screen or shows a warning dialog.
 */
package com.galnevel.sections.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

public class WebView2Checkout extends Fragment{
	
	View rootLayout;
	String checkoutPostData;
	ProgressBar progress;
	WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout=getLayoutInflater(savedInstanceState).inflate(R.layout.web_browser_fragment, null,false);
		progress=(ProgressBar)rootLayout.findViewById(R.id.ProgressBar);
		// Precondition: the arguments must hold this key. Otherwise checkoutPostData is null when
		// initUI calls getBytes on it.
		checkoutPostData=getArguments().getString("DATA_BUNDLE_WEB_URL");
		// initUI runs later from onPostExecute on the main thread, after this method has returned
		// the view.
		new InitUIAsyncTask().execute();
		return rootLayout;
	}

	@SuppressLint("JavascriptInterface")
	private void initUI() {
		webView=(WebView)rootLayout.findViewById(R.id.WebView_promoDescriptionWebUrl);
		webView.setPadding(0, 0, 0, 0);
		webView.setInitialScale(50);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		JavaScriptInterface JSInterface=new JavaScriptInterface(getActivity());
		// Scripts in the loaded pages reach PaymentComplete and PaymentFail as methods of a global
		// object named JSInterface.
		webView.addJavascriptInterface(JSInterface, "JSInterface");
		
		String url ="https://www.2checkout.com/checkout/purchase";
		// The string goes as the POST body, encoded with the platform default charset. For
		// example, a=1&b=2 is sent as those seven bytes.
		webView.postUrl(url, checkoutPostData.getBytes());
				
		// Returning true after loadUrl keeps every followed link inside this WebView instead of
		// handing it to another app.
		webView.setWebViewClient(new WebViewClient(){
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url){
		        view.loadUrl(url);
		        return true;
		    }
		    @Override
		    public void onPageFinished(WebView view, String url) {
		    	super.onPageFinished(view, url);
		    }
		});
			
	}

	public class JavaScriptInterface {
		Context mContext;
		JavaScriptInterface(Context c) {
		  mContext=c;
		}
		
		// The page calls these on the WebView's own thread, so the screens change on the main one.
		@JavascriptInterface
		public void PaymentComplete(){
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					FragmentManager fragmentManager = getFragmentManager();
					ThankyouFragment fragment = new ThankyouFragment();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					// Replaces whatever fragment fills rootFrameLayout. The back stack entry lets
					// Back return to the checkout screen.
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "ThankyouFragment");
					fragmentTransaction.addToBackStack("ThankyouFragment");
					fragmentTransaction.commit();
				}
			});
		}
		
		@JavascriptInterface
		public void PaymentFail(){
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Utility.showDialog(getActivity(), getString(R.string.warning), getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
				}
			});
		}
	}
	
	
	/**
	 * The background step does no work. The task only delays initUI to a later pass on the main
	 * thread.
	 */
	private class InitUIAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			initUI();
		}
	}
}
