/*
 * Sends a like or unlike for one item as a multipart POST and maps the server reply to an Integer.
 * The result is 1 when the like was saved, 0 when the item was unliked, and -1 otherwise. The
 * mapping depends on result.status being "1" and on the exact wording of result.msg, compared
 * case-insensitively. The class defines no onPostExecute.
 */
package com.galnevel.social;

import android.os.AsyncTask;

import com.galnevel.utilities.Utility;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LikeUnlikeAsyncTask extends AsyncTask<String, String, Integer> {
	
	String _class;
	String foreign_id;
	String fan_id;
	int like;
	
	
	public LikeUnlikeAsyncTask(String _class, String foreign_id, String fan_id, int like) {
		super();
		this._class = _class;
		this.foreign_id = foreign_id;
		this.fan_id = fan_id;
		this.like = like;
	}
	
	
	@Override
	protected Integer doInBackground(String... params) {

		// The -1 default also covers exceptions, a status other than "1", and any unrecognised
		// message.
		Integer resultStatus = -1;
		try {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://api.fanapp.example/likes/likeapost.json");

			Utility.log("like url :http://api.fanapp.example/likes/likeapost.json");

			Utility.log("like params :"+
					"fan_id="+fan_id+", "+
					"foreign_id="+foreign_id+", "+
					"_class="+_class+", "+
					"like="+like);
			
			MultipartEntity reqEntity = new MultipartEntity();
			//fields
			//fan_id 		unique user id
			//foreign_id	unique product or item id
			//_class		product type, product, provider, hotspot etc.
			//like			Like or unlike. Like = 1 and unlike = 0
			
			reqEntity.addPart("fan_id",
					new StringBody(fan_id));
			reqEntity.addPart("foreign_id",
					new StringBody(foreign_id));
			reqEntity.addPart("class",
					new StringBody(_class));
			reqEntity.addPart("like",
					new StringBody(String.valueOf(like)));

			httppost.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(httppost);
			String resStr = EntityUtils.toString(response.getEntity());

			Utility.log("like resStr :"+resStr);

			JSONObject jsonObjectRoot = new JSONObject(resStr);
			JSONObject resultJSONObject = jsonObjectRoot
					.getJSONObject("result");
			String status = resultJSONObject.getString("status");
			String msg = resultJSONObject.getString("msg");
			// For example, status "1" with msg "The like has been saved" gives 1, while status "1"
			// with any other wording stays -1.
			if (status.equalsIgnoreCase("1")) {
				if(msg.equalsIgnoreCase("You unliked this item.")){
					resultStatus = 0;
				}else if(msg.equalsIgnoreCase("The like has been saved")){
					resultStatus = 1;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return resultStatus;
	}

}
