/*
 * Posts the mailing-list sign-up fields as a UTF-8 form to a URL on a worker thread and reduces
 * the JSON reply to "success", "error" or null. The calls run in order: onPreExecute shows a
 * progress dialog, doInBackground sends the request and parses the reply, and onPostExecute closes
 * the dialog. onPostExecute then sends the constructor's Handler one Message with what set to
 * Activity.RESULT_OK or RESULT_CANCELED. MailingListFragment builds the fields, starts the task
 * with its Activity as the Context, and acts on the Message.
 */
package com.galnevel.sections.mailing;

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
 * Creates an account in the Mailing List through an AsyncTask.
 */
public class MailingAsyncTask extends
		AsyncTask<List<NameValuePair>, Void, String> {

	/**
	 * Owned by the caller; MailingListFragment creates it on the main thread, so its handleMessage
	 * runs there.
	 */
	private Handler mHandler = null;
	private ProgressDialog mProgressDialog = null;
	private Context mContext = null;
	private String mURLStrng;

	public MailingAsyncTask(Context applicationContext, String _URLStrng,
			Handler _handler) {
		mHandler = _handler;
		mURLStrng = _URLStrng;
		mContext = applicationContext;
	}

	@Override
	protected String doInBackground(List<NameValuePair>... params1) {
		// Create a new HttpClient and Post Header

		if (params1[0] == null) {
			// A null field list gives a null result, which onPostExecute turns into
			// RESULT_CANCELED.
			return null;
		}

		String responseStr = null;

		// Spaces become %20, so "a b" turns into "a%20b"; a URL without spaces is left unchanged.
		mURLStrng = mURLStrng.replaceAll(" ", "%20");

		if (!mURLStrng.endsWith("/")) {
			mURLStrng.concat("/");
		}

		// Set Request Timeout
		int timeoutConnection = 120000;
		// Both values are in milliseconds: 120 s to connect and 30 s of socket inactivity.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		// Set Socket Timeout
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(mURLStrng);

		try {
			// Encodes the values as UTF-8, so non-ASCII names or country entries are
			// percent-encoded from their UTF-8 bytes rather than from the entity's default
			// charset.
			httppost.setEntity(new UrlEncodedFormEntity(params1[0], "UTF-8"));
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
				// If reading the body fails, responseStr stays null and the JSON step below is
				// skipped.
				responseStr = EntityUtils.toString(response.getEntity());
				Log.i("RESULT", responseStr);
			} catch (ParseException e) {
				Log.e("ParseException", "" + e);
			} catch (IOException e) {
				Log.e("IOException RESULT", "" + e);
			}

			if (responseStr != null) {
				try {
					JSONObject jsonobj = new JSONObject(responseStr);
					if (jsonobj.has("success")) {
						String mstatus = jsonobj.getString("success");
						// For example, {"success":"true"} in any case gives "success", while
						// {"success":"false"} or a reply without a "success" key gives "error".
						if (mstatus.equalsIgnoreCase("true")) {
							responseStr = "success";
						} else {
							responseStr = "error";
						}
					} else {
						responseStr = "error";
					}
				} catch (JSONException e) {
					Log.e("JSONException", "" + e);
					// A non-JSON body is reported as "error" rather than passed on as raw text.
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
		// Null and "" both count as failure; only "success" maps to RESULT_OK.
		if (result != null && !result.equals("")) {
			if (result.equalsIgnoreCase("success")) {
				msg.what = Activity.RESULT_OK;
			} else {
				msg.what = Activity.RESULT_CANCELED;
			}
		} else {
			msg.what = Activity.RESULT_CANCELED;
		}

		mHandler.sendMessage(msg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// A ProgressDialog needs a window-bearing Context, which is why MailingListFragment passes
		// getActivity() here.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();

	}

}
