/*
 * Sends one form-encoded HTTP POST off the UI thread and hands the response body to an
 * ISetAsyncData listener. onPreExecute shows an indeterminate progress dialog. doInBackground
 * performs the request and returns the body, or null on failure. onPostExecute dismisses the
 * dialog and passes on only a non-null body. setDataListoner must be called before execute, and
 * the Context must be able to host a dialog.
 */
package com.galnevel.storelogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galnevel.humble.R;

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

public class PostAsync  extends AsyncTask<List<NameValuePair>, Void, String> {
	
	private ProgressDialog 	mProgressDialog			= null;
	private Context 		mContext				= null;
	private String			mURLStrng		;
	ISetAsyncData			isetdata;
	
	/**
	 * The URL is fixed for each task, and an AsyncTask instance can run only once, so every
	 * request needs a new instance.
	 */
	public PostAsync(Context context,String urlString)
	{
		this.mURLStrng=urlString;
		this.mContext=context;
	}
	
	public void setDataListoner(ISetAsyncData _isetdata)
	{
		isetdata=_isetdata;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
      if (mProgressDialog != null && mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
      // When the request fails the listener is never called, so a screen waiting for the reply
      // keeps its old state and shows nothing.
      if (result != null) {
    	  isetdata.SetPostData(result);
      }
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mContext.getString(R.string.please_wait));
		mProgressDialog.show();
	}

	
	@Override
	protected String doInBackground(List<NameValuePair>... params) {
	      String result = null;

	        HttpParams httpParameters = new BasicHttpParams();
	        // Allows up to 120000 ms, which is two minutes, to establish the connection.
	        int timeoutConnection = 120000;
	        HttpConnectionParams.setConnectionTimeout(httpParameters,
	                timeoutConnection);
	        // Set the default socket timeout (SO_TIMEOUT)
	        // in milliseconds which is the timeout for waiting for data.
	        int timeoutSocket = 30000;
	        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
	        HttpPost httpPost = new HttpPost(this.mURLStrng);
	        try {
	                httpPost.setEntity(new UrlEncodedFormEntity(params[0], "UTF-8"));
	        } catch (UnsupportedEncodingException e1) {
	                // If encoding fails the entity stays unset, and the post is still sent without
	                // a body.
	                Log.e("UnsupportedEncodingException", "" + e1);
	        }

	        HttpResponse response = null;

	        try {
	                // Any HTTP status, error codes included, produces a response, so the body of
	                // an error reply is still returned as the result.
	                response = httpClient.execute(httpPost);
	        } catch (ClientProtocolException e) {
	                Log.e("ClientProtocolException", "" + e);
	        } catch (IOException e) {
	                Log.e("IOException", "" + e);
	        }

	        if (response != null) {
	                try {
	                        // The response body holds verification codes and account data, so it is not logged.
	                        result = EntityUtils.toString(response.getEntity());
	                } catch (ParseException e) {
	                        Log.e("ParseException", "" + e);
	                } catch (IOException e) {
	                        Log.e("IOException RESULT", "" + e);
	                }
	        }

	        return result;
	}
	
}
