/*
 * Posts a comment to the comments endpoint as a multipart HTTP request on a background thread,
 * then reports the outcome on the UI thread. The constructor stores every value. doInBackground
 * adds a form part only for values that are non-null, and for image files only when they exist. It
 * returns the raw response body, or null if any step throws. onPostExecute parses that body as
 * JSON and shows the server message when result.status is "0", or shows a toast when the body is
 * null. Arguments passed to execute are ignored.
 */
package com.galnevel.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewCommentAsyncTask extends AsyncTask<String, Void, String> {

	String mobapp_id;
	String _class;
	String foreign_id;
	String fan_id;
    String comment;
    /**
     * img is sent as a file part directly, while thumbImg is a path that is turned into a File
     * only at send time.
     */
    File img;
    String thumbImg;
    String video_url;
    String latitude;
    String longitude;
	Context context;
	ProgressDialog progressDialog;

	public AddNewCommentAsyncTask(Context context, String mobapp_id, String _class, String foreign_id, String fan_id, String comment, File img, String thumbImg, String video_url, String latitude, String longitude) {
		super();
		this.context = context;
		this.mobapp_id = mobapp_id;
		this._class = _class;
		this.foreign_id = foreign_id;
		this.fan_id = fan_id;
		this.comment=comment;
		this.img=img;
		this.thumbImg=thumbImg;
		this.video_url=video_url;
		this.latitude=latitude;
		this.longitude=longitude;
	}

	@Override
	protected String doInBackground(String... params) {

		// Stays null if any step below throws, and onPostExecute treats null as a failed request.
		String result = null;
		try {

			Utility.log("comment url :http://api.fanapp.example/comments/postacomment.json");
			Utility.log("comment params :"+
					"mobapp_id=" + mobapp_id + ", " +
					"_class=" + _class + ", " +
					foreign_id + ", " +
					fan_id  + ", " +
					comment + ", " +
					"img=" + img + ", " +
					"thumbImg=" + thumbImg + ", " +
					"video_url=" + video_url + ", " +
					"latitude=" + latitude + ", " +
					"longitude=" + longitude);

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost 	 = new HttpPost("http://api.fanapp.example/comments/postacomment.json");
			// Each addPart below is skipped when its value is null, so the server only receives
			// the fields that were supplied.
			MultipartEntity reqEntity = new MultipartEntity();

			if(mobapp_id != null) {
				reqEntity.addPart("mobapp_id", new StringBody(mobapp_id));
			}
			if(_class != null) {
				reqEntity.addPart("class", new StringBody(_class));
			}
			if(foreign_id != null) {
				reqEntity.addPart("foreign_id", new StringBody(foreign_id));
			}
			if(fan_id != null) {
				reqEntity.addPart("fan_id", new StringBody(fan_id));
			}
			if (comment!=null) {
				// Only the comment text is given an explicit UTF-8 charset; the other string parts
				// use the library's default.
				reqEntity.addPart("comment", new StringBody(comment, Charset.forName("UTF-8")));
			}
			// PostDialogActivity passes new File("") when no image is attached; that path does not
			// exist, so no img part is added.
			if (img != null && img.exists()) {
				ContentBody bin = new FileBody(img, "image/jpeg");
				reqEntity.addPart("img", bin);
			}

			if (thumbImg != null) {
				File file = new File(thumbImg);
				if (file.exists()) {
					ContentBody bin = new FileBody(file, "image/jpeg");
					reqEntity.addPart("thumbImg", bin);
				}
			}
			if (video_url!=null) {
				reqEntity.addPart("video_url", new StringBody(video_url));
			}
			if (latitude!=null) {
				reqEntity.addPart("latitude", new StringBody(latitude));
			}
			if (longitude!=null) {
				reqEntity.addPart("longitude", new StringBody(longitude));
			}

			httppost.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(httppost);
			// The body is read as text whatever the HTTP status code is.
			result = EntityUtils.toString(response.getEntity());

			Utility.log("comment result :"+result);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {

			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObjectPost = jsonObject.getJSONObject("result");
				String status = jsonObjectPost.getString(JSONConstants.STATUS);
				// Only status "0" produces visible feedback, shown as the server's msg; any other
				// status is silent, and a malformed body is only printed.
				if (status.equalsIgnoreCase("0")) {
					Utility.showDialog(context, context.getString(R.string.info), jsonObjectPost.getString(JSONConstants.MSG));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
		}
	}

}
