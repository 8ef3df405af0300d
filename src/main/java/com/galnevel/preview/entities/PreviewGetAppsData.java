/*
 * Builds a list of AppData entries and a user id from a get_apps JSON reply, parsing in the
 * constructor. A null object or a false "success" leaves the list empty and the user id null. An
 * exception part-way keeps the user id and the entries parsed before it.
 */
package com.galnevel.preview.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewGetAppsData {
	private ArrayList<AppData> mAppDatas = new ArrayList<AppData>();

	String user_id;

	public PreviewGetAppsData(JSONObject jsonObject) {
		init(jsonObject);
	}

	private void init(JSONObject jsonObject) {
		if (jsonObject != null)
			parse(jsonObject);
	}
	
	private void parse(JSONObject jsonObject)
	{
		ArrayList<AppData> appDatas = new ArrayList<AppData>(); 
		try
		{
			boolean success = jsonObject.getBoolean("success");
			if (success)
			{
				user_id = jsonObject.getString("user_id");
				JSONArray dataJsonArray = jsonObject.getJSONArray("data");
				
				for (int i=0; i<dataJsonArray.length(); i++)
				{
					AppData appData = new AppData(dataJsonArray.getJSONObject(i));
					appDatas.add(appData);
				}
			}
		}
		catch(Exception ex)
		{ ex.printStackTrace();}
		// Runs even after an exception, so partial results are kept.
		setmAppDatas(appDatas);
	}
	
	public ArrayList<AppData> getmAppDatas() {
		return mAppDatas;
	}

	public void setmAppDatas(ArrayList<AppData> mAppDatas) {
		// Copies into the existing list instead of replacing it, so a list returned earlier by
		// getmAppDatas sees the new contents.
		this.mAppDatas.clear();
		this.mAppDatas.addAll(mAppDatas);
	}



	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
