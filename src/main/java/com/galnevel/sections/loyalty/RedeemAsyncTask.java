/*
 * Sends form parameters as an HTTP POST on a background thread and reduces the JSON reply to
 * "success" or "error". The result reaches the given Handler as a message whose what is -1 for
 * success and 0 for anything else. onPreExecute shows an indeterminate progress dialog, and
 * onPostExecute dismisses it before sending the message. doInBackground returns null when the
 * parameter list is null, no response is received, or the body cannot be read; each of these
 * becomes what 0.
 */
package com.galnevel.sections.loyalty;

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

public class RedeemAsyncTask extends AsyncTask<List<NameValuePair>, Void, String>
{
	/**
	 * Gets exactly one message per run, with only what set.
	 */
	private Handler				mHandler			= null;

	private String				mURLStrng;

	private ProgressDialog		mProgressDialog		= null;
	
	private Context				mContext			= null;

	public RedeemAsyncTask(Context context, String urlString, Handler handler)
	{
		mHandler = handler;
		mURLStrng = urlString;
		mContext = context;
	}

	@Override
	protected String doInBackground(List<NameValuePair>... params)
	{
		String resultString = null;
		// A null parameter list skips the request and ends as what 0.
		if(params[0] == null)
			return null;

		// Spaces in the URL are sent as %20.
		mURLStrng = mURLStrng.replaceAll(" ", "%20");
		if(!mURLStrng.endsWith("/"))
			mURLStrng.concat("/");
      
		HttpParams parameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 120000;
		// 120000 ms is two minutes for the connection, and 30000 ms allows 30 seconds between data
		// reads.
		HttpConnectionParams.setConnectionTimeout(parameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(parameters, timeoutSocket);
		DefaultHttpClient httpClient = new DefaultHttpClient(parameters);
		HttpPost httPost = new HttpPost(mURLStrng);
				
		try
		{
			// If encoding fails, the failure is only logged and the request is sent without a
			// body.
			httPost.setEntity(new UrlEncodedFormEntity(params[0]));
		}
		catch(UnsupportedEncodingException e1)
		{
			Log.e("UnsupportedEncodingException", "" + e1);
		}
		HttpResponse response = null;
		try
		{
			// Protocol and I/O failures are logged and leave response null, which returns null.
			response = httpClient.execute(httPost);
		}
		catch(ClientProtocolException e)
		{
			Log.e("ClientProtocolException", "" + e);
		}
		catch(IOException e)
		{
			Log.e("IOException", "" + e);
		}
		if(response == null)
			return null;

		try
		{
			resultString = EntityUtils.toString(response.getEntity());
			Log.i("RESULT", resultString);
		}
		catch(ParseException e)
		{
			Log.e("ParseException", "" + e);
		}
		catch(IOException e)
		{
			Log.e("IOException RESULT", "" + e);
		}
		if(resultString == null)
			return null;
		try
		{
			JSONObject jsonObject = new JSONObject(resultString);
			// The "result" value is compared ignoring case: {"result":"Success"} gives "success",
			// while a missing key, any other value or a body that is not JSON gives "error".
			if(jsonObject.has("result"))
			{
				String result = jsonObject.getString("result");
				if(result.equalsIgnoreCase("success"))					
					resultString = "success";
				else
					resultString = "error";
			}
			else
				resultString = "error";			
		}
		catch(JSONException ex)
		{
			Log.e("JSONException", "" + ex);
			resultString = "error";
		}
		return resultString;

	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if(mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		
		Message message = new Message();
		// Only "success" maps to -1; null, an empty string and "error" all map to 0.
		if(result == null || result.equals(""))
		{
			message.what = 0;
		}
		else if(result.equalsIgnoreCase("success"))
		{
			message.what = -1;
		}
		else
		{
			message.what = 0;
		}
		mHandler.sendMessage(message);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// mContext must be able to show a dialog, which in practice means an Activity.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();
	}
}
