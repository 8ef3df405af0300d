/*
 * Downloads an app's configuration as JSON in the background and caches it for offline use. The
 * constructor reads the last stored version from shared preferences and starts a SaveAppData task,
 * which fetches with connect and joins the body with getString. setAndStoreAllData then saves each
 * section of the response under its own preference key. processHomeSectionData writes the home
 * tabs to the sections table, and onPostExecute either notifies the ISetData listener or shows an
 * error toast. The preference editor is created once and shared by every write.
 */
package com.galnevel.datamodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.datamodel.entities.AppTabDataModel;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataStoreModel {
	private Context _context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * version holds the content version last saved by the server, as a string; "0" is sent when
	 * nothing has been stored yet.
	 */
	private String AppID="", version = "0";
	/**
	 * Decided once in the constructor; it controls both the wait dialog and the listener callback
	 * at the end of the task.
	 */
	private boolean firstTime = false;
	private ProgressDialog simpleWaitDialog;
	/**
	 * Receives SetData() only after a successful first-launch load, so it must be set before
	 * SaveAppData finishes.
	 */
	ISetData setData;
	
	/**
	 * Starts the network task at once, so the download begins as soon as the object is built.
	 */
	public DataStoreModel(Context context, String AppId){
		_context = context;
		AppID = AppId;
		// The preference file is checked before any write can create it; if it is absent, this is
		// taken as the first launch.
		File file = new File("/data/data/" + _context.getPackageName()
				+ "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
		if (!file.exists()) {
			firstTime = true;
		}
		// MODE_MULTI_PROCESS makes the preferences be reloaded from disk, so values written by
		// another process are seen.
		prefs = _context.getSharedPreferences(AppConstants.APP_PREFS,
				Context.MODE_MULTI_PROCESS);
		editor = prefs.edit();
		version = prefs.getString("version", null);
		if(version == null)
			version = "0";
		// Passes the app id and version as params[0] and params[1] of doInBackground.
		new SaveAppData().execute(AppID,version);
	}
	
	/**
	 * Registers the listener that onPostExecute calls after a successful first load.
	 */
	public void setData(ISetData setData){
		this.setData = setData;
	}
	
	/**
	 * getting String from responded InputStream
	 */
	public String getString(InputStream in){
		StringBuilder sb = null;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
	        sb = new StringBuilder();
	        String line;
	        while ((line = br.readLine()) != null) {
	            sb.append(line);
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return sb.toString();
	}
	
	/**
	 * Returns the GET response body stream, or null if the request throws or the response has no
	 * entity; callers must check for null.
	 */
	public InputStream connect(String url){
		InputStream in = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both values are milliseconds: 600000 ms gives a 10-minute connect timeout and 300000
			// ms a 5-minute read timeout.
			int timeoutConnection = 600000; 
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 300000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters); 			
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity = response.getEntity();
				in = entity.getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}
	
	/**
	 * Same as connect but sends nameValuePairs as a URL-encoded form body; it returns null on
	 * failure or when the response has no body.
	 */
	public InputStream connectPost(String url, List<NameValuePair> nameValuePairs){
		InputStream in = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 600000; 
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 300000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity = response.getEntity();
				in = entity.getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}
	
	
	
	/**
	 * Saving data in SharePreference
	 */
	private boolean setAndStoreAllData(String jsonString) {
		boolean success = false;
		try {
			JSONObject jobj = new JSONObject(jsonString);
			if ((jobj.has("result"))) {
				jobj = jobj.getJSONObject("result");
				String versionSt = jobj.getString("version");
					// The version is saved first, so the next launch asks the server for changes
					// after it.
					setSharePreferanceData("version", versionSt);
					setSharePreferanceData("status",
							jobj.getString("status"));
					
					// Each section below is wrapped in its own try, so a missing or mistyped key
					// is skipped. The value stored earlier under that key is kept, and the other
					// sections still save.
					if (!jobj.isNull("data")) {
						jobj = jobj.getJSONObject("data");
						try {
							setSharePreferanceData(JSONConstants.APPTAB, jobj
									.getJSONArray(JSONConstants.APPTAB).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.BACKGROUNDIMAGE,
									jobj.getJSONArray(JSONConstants.BACKGROUNDIMAGE)
											.toString());
						} catch (Exception e) {
						}
						// Setting Data In Share Preferance ...
						try {
							setSharePreferanceData(JSONConstants.INGREDIENT, jobj
									.getJSONArray(JSONConstants.INGREDIENT).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.BIO, jobj
									.getJSONArray(JSONConstants.BIO).toString());
						} catch (Exception e) {
						}
						try {
							// CATEGORY_MAP, MOBAPP, USER, STATUS_MAP and CATALOG are read as
							// objects; the other keys here are read as arrays.
							setSharePreferanceData(JSONConstants.CATEGORY_MAP,
									jobj.getJSONObject(JSONConstants.CATEGORY_MAP)
											.toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.ALBUM, jobj
									.getJSONArray(JSONConstants.ALBUM).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.CHANNEL, jobj
									.getJSONArray(JSONConstants.CHANNEL).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.CONTACT, jobj
									.getJSONArray(JSONConstants.CONTACT).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.COPYRIGHT, jobj
									.getJSONArray(JSONConstants.COPYRIGHT).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.EVENT, jobj
									.getJSONArray(JSONConstants.EVENT).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.HOMEIMAGE, jobj
									.getJSONArray(JSONConstants.HOMEIMAGE).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.MENUCATEGORY, jobj
									.getJSONArray(JSONConstants.MENUCATEGORY).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.MULTIBIOCATEGORY, jobj
									.getJSONArray(JSONConstants.MULTIBIOCATEGORY).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.MUSIC, jobj
									.getJSONArray(JSONConstants.MUSIC).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.NEWS, jobj
									.getJSONArray(JSONConstants.NEWS).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.PROMOTION, jobj
									.getJSONArray(JSONConstants.PROMOTION).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.TICKET, jobj
									.getJSONArray(JSONConstants.TICKET).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.VIDEO_MAP, jobj
									.getJSONArray(JSONConstants.VIDEO_MAP).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.LOCATION, jobj
									.getJSONArray(JSONConstants.LOCATION).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.FANWALL, jobj
									.getJSONArray(JSONConstants.FANWALL).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.MOBAPP, jobj
									.getJSONObject(JSONConstants.MOBAPP).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.SETTING, jobj
									.getJSONArray(JSONConstants.SETTING).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.USER, jobj
									.getJSONObject(JSONConstants.USER).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.STATUS_MAP, jobj
									.getJSONObject(JSONConstants.STATUS_MAP).toString());
						} catch (Exception e) {
						}
						try {
							setSharePreferanceData(JSONConstants.CATALOG, jobj
									.getJSONObject(JSONConstants.CATALOG).toString());
						} catch (Exception e) {
						}
						
						try {
							// APPTAB and BACKGROUNDIMAGE must both be arrays for the home tabs to
							// be rebuilt. If either is missing, or the database update throws,
							// PHOTO is also skipped, since it shares this try.
							JSONArray appArray = jobj
									.getJSONArray(JSONConstants.APPTAB);
							JSONArray backgrounArray = jobj
									.getJSONArray(JSONConstants.BACKGROUNDIMAGE);
							processHomeSectionData(appArray, backgrounArray);
							// PHOTO is stored only when its first element is not JSON null; an
							// empty array throws and is skipped.
							if (!jobj.getJSONArray(JSONConstants.PHOTO).isNull(0))
								setSharePreferanceData(JSONConstants.PHOTO, jobj
										.getJSONArray(JSONConstants.PHOTO).toString());
						} catch (Exception e) {
						}
						
						try{
							// jobj now points to THEME, so MORESCREEN is read from the theme
							// object. If THEME is missing, jobj stays the data object and
							// MORESCREEN is read from there.
							jobj = jobj.getJSONObject(JSONConstants.THEME);
							setSharePreferanceData(JSONConstants.ALL, jobj
									.getJSONObject(JSONConstants.ALL).toString());
						}catch(Exception e){
							
						}
						try{
							setSharePreferanceData(JSONConstants.MORESCREEN, jobj
									.getJSONObject(JSONConstants.MORESCREEN).toString());
						}catch(Exception e){
							
						}
						
						
					}
				success = true;
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Rebuilds the sections table from the parsed tabs. Exceptions propagate to
	 * setAndStoreAllData's try.
	 */
	private void processHomeSectionData(JSONArray appArray,
			JSONArray backgrounArray) throws Exception {
		AQuery aQuery = new AQuery(_context);
		// Updating in Database ..............................
		DBProvider dbPro = new DBProvider(_context);
		dbPro.open();
		ArrayList<AppTabDataModel> tabdata = JSONParsingData.getInstance()
				.setAppTabData(appArray, _context);
		// Collects every parsed tab id, comma-separated. For tab ids 5, 7 and 9 this gives
		// "5,7,9", which is passed to deleteSectionmore after the loop.
		String ids = "";
		for (int i = 0; i < tabdata.size(); i++) {
			// The id is appended before any skip below, so tabs without an icon still appear in
			// the list.
			ids += tabdata.get(i).getTab_id();
			if (i < tabdata.size() - 1)
				ids = ids + ",";
			String feature_id = "" + tabdata.get(i).getTab_id();
			String id = "" + tabdata.get(i).getId();
			String tab_custom_name = "";
			// A custom name that is empty or the literal text "null" falls back to the name from
			// the tab's definition.
			if (!tabdata.get(i).getTabCustomName().equalsIgnoreCase("")
					&& !tabdata.get(i).getTabCustomName().equalsIgnoreCase("null")) {
				tab_custom_name = tabdata.get(i).getTabCustomName();
			} else {
				tab_custom_name = tabdata.get(i).getTabdata().getTabName();
			}
			String sort_order = "" + tabdata.get(i).getSortOrder();
			String bg_image = "";
			// Tabs with no id get bg_image "false". Feature 1000 or 1001 also takes that number as
			// both id and sort order; for example, feature 1000 gets id "1000" and sort order
			// "1000".
			if (id.equalsIgnoreCase("0") || id.equalsIgnoreCase("null")
					|| id.equalsIgnoreCase("")) {
				if (feature_id.equalsIgnoreCase(Integer.toString(1000))) {
					id = Integer.toString(1000);
					sort_order = Integer.toString(1000);
				} else if (feature_id
						.equalsIgnoreCase(Integer.toString(1001))) {
					id = Integer.toString(1001);
					sort_order = Integer.toString(1001);
				}
				bg_image = "false";
			} else {
				// For tabs with an id, bg_image is the text "true" or "false" taken from
				// isMultipleAllowed.
				bg_image = "" + tabdata.get(i).getTabdata().isMultipleAllowed();
			}
			String tab_logo_selected_image = tabdata.get(i).getIcon();
			String tab_logo_unselected_image = tabdata.get(i).getIcon();
			// An icon on the tab entry takes priority; otherwise both the selected and unselected
			// images use the definition's icon.
			if (tab_logo_selected_image.equalsIgnoreCase("null")
					|| tab_logo_selected_image.equalsIgnoreCase("")) {
				tab_logo_selected_image = tabdata.get(i).getTabdata()
						.getIcon();
				tab_logo_unselected_image = tabdata.get(i).getTabdata()
						.getIcon();
			}
			// A tab that still has no icon after the fallback is not inserted.
			if (tab_logo_selected_image.equalsIgnoreCase("null")
					|| tab_logo_selected_image.equalsIgnoreCase("")) {
				continue;
			}
			// Asks AQuery to fetch and cache the icon so it is ready when the tabs are shown.
			aQuery.cache(tab_logo_selected_image, 0);

			dbPro.getSectionsTableManager().insertSection(id, feature_id,
					tab_custom_name, sort_order, tab_logo_selected_image,
					tab_logo_unselected_image, bg_image);
		}
		dbPro.getSectionsTableManager().deleteSectionmore(ids);
		dbPro.close();
	}
	
	/**
	 * Commits after every key, so each value is written before the next one is set.
	 */
	public void setSharePreferanceData(String Tag, String value) {
		editor.putString(Tag, value);
		editor.commit();
	}
	
	/**
	 * Does the download and parsing off the main thread; the dialog and toast are handled in the
	 * main-thread callbacks.
	 */
	private class SaveAppData extends AsyncTask<String, Void, Boolean>{
		String resStr = null;
		boolean appFlag = false;
		
		@Override
		protected void onPreExecute() {
			// The wait dialog appears only on first launch, when no cached data exists to show
			// yet.
			if(firstTime){
				simpleWaitDialog = ProgressDialog.show(_context,
						"Wait", "App Initializing...");
			}
			
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try{
				// The query sends the app id, the stored version and release=1.
				InputStream in = connect("https://api.app-platform.example/mobapps/api.json?app_id="+params[0]+"&version="+params[1]+"&release=1");
				if(in!=null){
					resStr = getString(in);
					appFlag = setAndStoreAllData(resStr);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// appFlag stays false if the stream is null or anything throws.
			return appFlag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On a successful first launch the dialog closes and the listener is told the data is
			// ready. A later successful launch does nothing here, since the preferences are
			// already updated.
			if(firstTime && appFlag){
				simpleWaitDialog.dismiss();
				setData.SetData();
			} else if(!appFlag){
				// the dialog is only shown on the first launch
				if(simpleWaitDialog != null)
					simpleWaitDialog.dismiss();
				// Any failed load, on first or later launches, shows this string resource as a
				// short toast.
				Toast.makeText(_context, R.string.loyalty_invalid_code, Toast.LENGTH_SHORT).show();
			}
		}		
	}	
}
