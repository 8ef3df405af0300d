package com.galnevel.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * GET requests to the CMS. The returned stream belongs to the caller, who reads it to the end
 * (Utility.getString does).
 */
public class HttpConnection {

	/**
	 * Used by both methods: 30 s to connect, 60 s between reads.
	 */
	private static final int TIMEOUT_CONNECTION = 30000;
	private static final int TIMEOUT_SOCKET = 60000;

	/**
	 * Opens the url and returns the response body, or null when the request fails or the server
	 * answers with an error status.
	 */
	public static InputStream connect(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_CONNECTION);
			connection.setReadTimeout(TIMEOUT_SOCKET);
			// getResponseCode sends the request. For an error status getInputStream would throw,
			// so null is returned instead.
			if (connection.getResponseCode() >= 400) {
				connection.disconnect();
				return null;
			}
			return connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends an HttpGet and returns the entity's content (null for a response without a body);
	 * a failed request throws.
	 */
	public static InputStream getGetMethodResponse(String url) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
		// The status is not checked on this path: an error page's body comes back like any other.
		HttpResponse response = new DefaultHttpClient(httpParameters).execute(new HttpGet(url));
		HttpEntity entity = response.getEntity();
		return entity != null ? entity.getContent() : null;
	}
}
