/*
 * Posts one list of form fields to a URL on the AsyncTask worker thread and reduces the JSON reply
 * to "success", "error" or null. onPreExecute shows an indeterminate progress dialog on the UI
 * thread, and doInBackground sends the request and reads the reply's "status" field. onPostExecute
 * then closes the dialog and sends the constructor's Handler one Message whose what is
 * Activity.RESULT_OK only for "success" and RESULT_CANCELED otherwise. The dialog is built from
 * the Context given to the constructor, so that Context has to be one that can show a dialog.
 */
package com.galnevel.sections.loyalty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a secret key against the server through an AsyncTask.
 */
public class VerifySecrateKeyAsyncTask extends
		AsyncTask<List<NameValuePair>, Void, String> {
	
	/**
	 * Receives the single result Message that onPostExecute sends once the request has finished.
	 */
	private Handler mHandler = null;
	private ProgressDialog mProgressDialog = null;
	private Context mContext = null;
	/**
	 * Target URL; doInBackground rewrites any spaces in it before building the request.
	 */
	private String mURLStrng;
	
	public VerifySecrateKeyAsyncTask(Context applicationContext, String _URLStrng , Handler _handler) {
		mHandler = _handler;
		mURLStrng = _URLStrng;
		mContext = applicationContext;
	}
	
	@Override
	protected String doInBackground(List<NameValuePair>... params1) {
		// Create a new HttpClient and Post Header

		if (params1[0] == null) {
			// A null field list gives a null result, which onPostExecute reports as
			// RESULT_CANCELED.
			return null;
		}

		String responseStr = null;

		// replaceAll treats " " as a pattern matching a literal space, so "a b" becomes "a%20b".
		mURLStrng = mURLStrng.replaceAll(" ", "%20");

		if (!mURLStrng.endsWith("/")) {
			mURLStrng.concat("/");			
		}

		// Set Request Timeout			
		int timeoutConnection = 120000;
		// Both timeouts are in milliseconds: 120000 allows 120 s to connect, and 30000 allows 30 s
		// of socket inactivity while waiting for data.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		// Set Socket Timeout
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(mURLStrng);
		
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params1[0]));			
		} catch (UnsupportedEncodingException e) {
			Log.e("UnsupportedEncodingException", "" + e);
		}

		// Execute HTTP Post Request
		HttpResponse response = null;
		try {
			// On a protocol or network error the response stays null, and the method then returns
			// null.
			response = httpclient.execute(httppost);			
		} catch (ClientProtocolException e) {
			Log.e("ClientProtocolException", "" + e);
		} catch (IOException e) {
			Log.e("IOException", "" + e);
		}		

		if (response != null) {
			try {
				// Reads the whole body as a string, using the charset the entity declares.
				responseStr = EntityUtils.toString(response.getEntity());
				Log.i("RESULT", responseStr);
			} catch (ParseException e) {
				Log.e("ParseException", "" + e);
			} catch (IOException e) {
				Log.e("IOException RESULT", "" + e);
			}
			
			if(responseStr != null){
				try {					
					JSONObject jsonobj = new JSONObject(responseStr);
					if(jsonobj.has("status")){
						String mstatus = jsonobj.getString("status");
						// For example, {"status":"1"} gives "success", while {"status":"0"} or a
						// body with no "status" key gives "error"; the comparison ignores case.
						if(mstatus.equalsIgnoreCase("1")) {
							// Found the record
							responseStr = "success";
						} else {
							responseStr = "error";
						}
					} else {
						responseStr = "error";
					}					
				} catch (JSONException e) {
					Log.e("JSONException", "" + e);
					// A body that is not a JSON object, such as an HTML error page, is reported as
					// "error" rather than passed on as raw text.
					responseStr = "error";
				}
			}
			
		}
		return responseStr;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismiss Dialog...
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		
		Message msg = new Message();
		// Null and "" both count as failure; only "success", in any case, maps to RESULT_OK.
		if(result != null && !result.equals("")) {
			if(result.equalsIgnoreCase("success")) {
				msg.what = Activity.RESULT_OK;
			} else {
				msg.what = Activity.RESULT_CANCELED;
			}
		} else {
			msg.what = Activity.RESULT_CANCELED;
		}
		
		// onPostExecute runs on the UI thread, so the Handler gets the message after the dialog
		// has been dismissed.
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Runs on the UI thread before doInBackground, so the dialog stays up for the whole
		// request.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();

	}

}
