/*
 * Sends a reservation form as a URL-encoded POST and tells a Handler how it went. onPreExecute
 * shows an indeterminate progress dialog, doInBackground posts the form and reads the JSON answer
 * off the UI thread, and onPostExecute dismisses the dialog and sends the one result message.
 * mMessage passes between the two steps: the background step may fill it from the answer, and the
 * post step falls back to a fixed text when it is still null.
 */
package com.galnevel.sections.reservation;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
 * Posts the reservation form to the given URL. The handler gets what = -1 when the JSON answer
 * has "result" equal to "success" and 0 otherwise; either way the text to show the user is in the
 * message data under "RESULT" (the answer's "message", or a fixed text when there is none).
 */
public class MakeReservationRequestAsyncTask extends AsyncTask<List<NameValuePair>, Void, Boolean>
{
	/**
	 * Receives exactly one Message per run, from onPostExecute.
	 */
	private Handler				mHandler			= null;

	private String				mURLStrng;

	private ProgressDialog		mProgressDialog		= null;

	private Context				mContext			= null;

	/**
	 * Text from the answer's "message" key; it stays null when there is no answer, no such key or
	 * unparsable JSON.
	 */
	private String				mMessage			= null;

	public MakeReservationRequestAsyncTask(Context context, String urlString, Handler handler)
	{
		mHandler = handler;
		mURLStrng = urlString;
		mContext = context;
	}

	@Override
	protected Boolean doInBackground(List<NameValuePair>... params)
	{
		// Only the first list passed to execute is sent; a null list fails without any network
		// call.
		if(params[0] == null)
			return false;

		// Only spaces are escaped, so "a b" becomes "a%20b"; other characters in the URL are left
		// as given.
		mURLStrng = mURLStrng.replaceAll(" ", "%20");

		HttpParams parameters = new BasicHttpParams();
		// Up to 120000 ms (2 minutes) to connect, then 30000 ms of socket silence before a read
		// fails.
		HttpConnectionParams.setConnectionTimeout(parameters, 120000);
		HttpConnectionParams.setSoTimeout(parameters, 30000);
		DefaultHttpClient httpClient = new DefaultHttpClient(parameters);
		HttpPost httPost = new HttpPost(mURLStrng);

		try
		{
			httPost.setEntity(new UrlEncodedFormEntity(params[0], "UTF-8"));
		}
		catch(UnsupportedEncodingException e1)
		{
			Log.e("UnsupportedEncodingException", "" + e1);
		}
		String resultString = null;
		try
		{
			HttpResponse response = httpClient.execute(httPost);
			resultString = EntityUtils.toString(response.getEntity());
			Log.i("RESULT", resultString);
		}
		catch(ClientProtocolException e)
		{
			Log.e("ClientProtocolException", "" + e);
		}
		catch(ParseException e)
		{
			Log.e("ParseException", "" + e);
		}
		catch(IOException e)
		{
			Log.e("IOException", "" + e);
		}
		// Every network or parse failure above leaves resultString null, which takes the failure
		// path with the default failure text.
		if(resultString == null)
			return false;

		try
		{
			JSONObject jsonObject = new JSONObject(resultString);
			// The message is kept even when result is not success, so the server's own explanation
			// reaches the user.
			if(jsonObject.has("message"))
				mMessage = jsonObject.getString("message");
			// The match ignores case, so "SUCCESS" also counts; a missing "result" key counts as
			// failure.
			return jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("success");
		}
		catch(JSONException ex)
		{
			Log.e("JSONException", "" + ex);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
		if(mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();

		// A server message always wins over these defaults, whatever the outcome.
		if(mMessage == null)
		{
			if(result)
				mMessage = "Your reservation request has been sent.";
			else
				mMessage = "Your reservation request could not be sent. Please try again later.";
		}

		Message message = new Message();
		message.what = result ? -1 : 0;
		Bundle data = new Bundle();
		data.putString("RESULT", mMessage);
		message.setData(data);
		mHandler.sendMessage(message);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();
	}
}
