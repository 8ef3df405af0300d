/*
 * Registers and unregisters this device's push token with the app's backend over HTTP form posts.
 * register builds the device, token and location fields, then calls post up to five times with a
 * randomized, doubling wait between failures; on success it marks the device as registered on the
 * server with GCMRegistrar. unregister makes a single post and clears that flag only if the post
 * does not throw. post is the shared transport, and it reports failure by throwing IOException,
 * which is what triggers register's retries.
 */
package com.galnevel.humble;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class GCMServerUtilities {

	/**
	 * Up to five posts per register call; the first wait is 2000 ms plus a random 0 to 999 ms.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();
	/**
	 * Class-wide static fields, so every constructed instance overwrites the values seen by all
	 * callers.
	 */
	public static String serverUrl, senderId, appId, appName;

	public GCMServerUtilities(String serverUrl, String senderId, String appId,
			String appName) {
		GCMServerUtilities.serverUrl = serverUrl;
		GCMServerUtilities.senderId = senderId;
		GCMServerUtilities.appId = appId;
		GCMServerUtilities.appName = appName;
	}

	private static String getUniqueDeviceID(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Blocks the calling thread through network calls and sleeps, so it must run off the UI
	 * thread. Returns true only after a post completes without throwing.
	 */
	public static boolean register(final Context context, final String regId) {
		Utility.log("registering device (regId = " + regId+ ")");
		// This local endpoint shadows the static serverUrl field, so the constructor's value is
		// not used here.
		String serverUrl = "http://api.mobileapps.example/deviceregistrations/registerdevice.json";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobapp_id", AppConstants.APP_ID);
		String device_id = Utility.getUniqueIdentifierOfDevice(context);
		params.put("deviceId", device_id);
		params.put("deviceType", 2+"");
		params.put("tokenId", regId);
		
		// Without a current fix, the string "0" is sent for both coordinates so the form always
		// carries both fields.
		Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
		if(loc != null) {
			params.put("latitude", loc.getLatitude()+"");
			params.put("longitude", loc.getLongitude()+"");
		}
		else
		{
			params.put("latitude", "" + "0");
			params.put("longitude", "" + "0");
		}
			
		// Example: a random draw of 500 gives waits of 2500, 5000, 10000 and 20000 ms after
		// attempts 1 to 4.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d("GCMService", "Attempt #" + i + " to register");
			try {
				post(serverUrl, params);
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			} catch (IOException e) {
				Log.e("GCMService", "Failed to register on attempt " + i, e);
				// Attempt 5 gives up without sleeping, so at most four waits occur.
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d("GCMService", "Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d("GCMService", "Thread interrupted: abort remaining retries!");
					// Restores the interrupt flag so code further up the thread can still see the
					// interruption.
					Thread.currentThread().interrupt();
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		return false;
		}

	/**
	 * Runs one attempt with no retry. On IOException the registered-on-server flag keeps its
	 * previous value.
	 */
	static void unregister(final Context context, final String regId) {
		Utility.log("unregistering device (regId = " + regId + ")");
		String serverUrl = "http://api.mobileapps.example/deviceregistrations/unregisterdevice.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("reg_id", regId);
		params.put("app_id", AppConstants.APP_NAME);
		Utility.log("UNREGISTER_DEVICE_GCM_URL : " + serverUrl+ "=" +regId +"="+ AppConstants.APP_NAME);
		try {
			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each call builds a new client with a 120000 ms connect timeout and a 30000 ms read timeout.
	 * It throws IOException on a network failure or a non-2xx status.
	 */
	private static void post(String endpoint, Map<String, String> params)throws IOException {
		HttpResponse httpResponse = null;

		HttpParams httpParameters = new BasicHttpParams();

		int timeoutConnection = 120000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost(endpoint);

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			nameValuePair.add(new BasicNameValuePair(param.getKey(), param
					.getValue()));
		}
		try {
			// The map entries are sent as a URL-encoded form body, in the HashMap's iteration
			// order.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e3) {
			Log.e("UnsupportedEncodingException", "" + e3);
		}

		try {
			httpResponse = httpClient.execute(httpPost);
		} catch (ClientProtocolException e1) {
			Log.e("ClientProtocolException", "" + e1);
		} catch (IOException e1) {
			Log.e("IOException", "" + e1);
			// Rethrown so register counts this attempt as failed and retries.
			throw e1;
		}

		if (httpResponse != null) {
			try {
				// The response body is only logged, and reading it is not allowed to fail the
				// call.
				String result = EntityUtils.toString(httpResponse.getEntity());
				Log.i("RESULT", result);
			} catch (ParseException e) {
				Log.e("ParseException", "" + e);
			} catch (IOException e) {
				Log.e("IOException RESULT", "" + e);
			}
			int status = httpResponse.getStatusLine().getStatusCode();
			// Example: status 404 or 500 throws here, while 200 to 299 returns normally.
			if (status < 200 || status >= 300) {
				throw new IOException("Unexpected status " + status);
			}
		}
	}
}
