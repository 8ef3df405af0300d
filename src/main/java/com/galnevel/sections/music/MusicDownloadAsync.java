/*
 * Posts form fields to a server endpoint in the background and reports the outcome to a Handler
 * supplied by the caller. onPreExecute shows an indeterminate progress dialog. doInBackground
 * URL-encodes the pairs as the POST body and sends them with fixed timeouts. It reduces the JSON
 * reply to the marker "valid", a server message, "error" for JSON that cannot be read, or null
 * when no reply was read. onPostExecute closes the dialog, toasts any other non-empty result, and
 * sends one message to the handler, with what set to -1 only for "valid".
 */
package com.galnevel.sections.music;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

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

public class MusicDownloadAsync extends AsyncTask<List<NameValuePair> , Void, String> {

	/**
	 * Target endpoint; doInBackground escapes its spaces before building the request.
	 */
	private String mURLStrng;
	/**
	 * Gets exactly one message per run, from onPostExecute.
	 */
	private Handler  mHandler = null;
	private ProgressDialog mProgressDialog = null;
	private Context mContext = null;

	public MusicDownloadAsync( Context context, String urlString ,Handler  handler) {

		mHandler = handler;
		mURLStrng = urlString;
		mContext = context;
	}

	@Override
	protected String doInBackground(List<NameValuePair>... params) {

		String result = null;

		// A null pair list skips the network call; onPostExecute then sends a message with what 0,
		// the same as for a failure.
		if (params[0] == null ) {
			return result;
		}

		// Only spaces are percent-encoded, so "a b" becomes "a%20b"; other characters pass through
		// unchanged.
		mURLStrng = mURLStrng.replaceAll(" ", "%20");
		if (!mURLStrng.endsWith("/")) {
			mURLStrng.concat("/");
		}
		// Create a new HttpClient and Post Header
		final int timeoutConnection = 120000;


		// Waits up to 120000 ms to connect and up to 30000 ms for data while reading.
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost(mURLStrng);
		// Execute HTTP Post Request
		HttpResponse response = null;

		try {
			// If encoding fails, the failure is only logged and the post is sent without a body.
			httpPost.setEntity(new UrlEncodedFormEntity(params[0]));

		} catch (UnsupportedEncodingException e) {
			Log.e("UnsupportedEncodingException", e + "");

		}

		try {
			// Network errors are only logged; response stays null and the method returns null.
			response = httpClient.execute(httpPost);

		} catch (ClientProtocolException e) {
			Log.e("ClientProtocolException", e + "");

		} catch (IOException e) {
			Log.e("IOException", e + "");

		}

		if (response != null) {

			try {
				// On a read failure result stays null and the JSON step below is skipped.
				result = EntityUtils.toString(response.getEntity());

				Log.i("RESULT", result);

			} catch (ParseException e) {
				Log.e("ParseException", e + "");

			} catch (IOException e) {
				Log.e("IOException RESULT", e + "");

			}
			if (result != null) {

				try {

					JSONObject jsonObject = new JSONObject(result);

					// With status false and type false the reply becomes "valid". With status
					// false and type true, or both true, the server's message is returned for
					// display. Any other pair leaves the raw body as the result. For example,
					// {"status":"false","type":"true","message":"X"} yields "X".
					if (jsonObject.has("status")) {

						if (jsonObject.getString("status").equalsIgnoreCase(
								"false")
								&& 
								jsonObject.getString("type").equalsIgnoreCase("false")) {
							result = "valid";

						} else if (jsonObject.getString("status")
								.equalsIgnoreCase("false")
								&& jsonObject.getString("type")
										.equalsIgnoreCase("true")) {

						result = jsonObject.getString("message");

						} else if (jsonObject.getString("status")
								.equalsIgnoreCase("false")
								&& jsonObject.getString("type")
										.equalsIgnoreCase("true")) {

							result = jsonObject.getString("message");

						} else if (jsonObject.getString("status")
								.equalsIgnoreCase("true")
								&& jsonObject.getString("type")
										.equalsIgnoreCase("true")) {
							
							result = jsonObject.getString("message");
						}
	

					} else {

						result = jsonObject.getString("message");
					}

				} catch (JSONException e) {
					Log.e("JSONException", e + "");

					// A missing "type" or "message" key or a malformed body ends here, so
					// onPostExecute shows "error" as a toast.
					result = "error";

				}

			}

		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		// A new Message has what 0, which the receiver treats as anything other than "valid".
		Message message = new Message();

		if (result != null && !result.equals("")) {

			if (result.equalsIgnoreCase("valid")) {

				message.what = -1;

			} else {

				// Any other non-empty result, including a raw body or "error", is shown to the
				// user.
				Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
			}
		}

		// Sent even for a null or empty result, so the caller always hears back once.
		mHandler.sendMessage(message);

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// Created on the main thread before the request starts and dismissed in onPostExecute.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();

	}

}
