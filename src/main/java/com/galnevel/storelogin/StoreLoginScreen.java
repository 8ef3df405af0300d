/*
 * Shows a login screen with three ways in: an email-or-phone plus password check against a remote
 * account endpoint, Facebook, and Twitter, where both social logins go through AQuery auth handles
 * held by SocialManager. Password login posts through PostAsync, which calls back into
 * SetPostData; on success the fan id, name, email and login type go to shared prefs and the
 * hosting Activity finishes. Social logins name a handler method for AQuery's ajax call, and that
 * handler passes id, name and picture URL to RegisterOnCMS. Before starting, each login path signs
 * out the other providers and clears the stored fan prefs. The context must be an Activity, and
 * setViewListenor must be called before the registration or forgot-password links are tapped.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.TwitterHandle;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.galnevel.humble.R;
import com.galnevel.social.InvitationManager;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.HttpConnection;
import com.galnevel.utilities.RegisterOnCMS;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreLoginScreen extends LinearLayout implements View.OnClickListener,
		ISetAsyncData {
	Context _context;
	/**
	 * Receives 1 for forgot password and 2 for registration; it stays null until setViewListenor
	 * is called, so those taps need it set first.
	 */
	ISetView isetview;
	View btn_login, btn_registration;
	TextView Button_fbLogin;
	TextView Button_twLogin;
	TextView txtforpass;
	EditText txtname, txtpass;

	private String fblikeString = "";

	public StoreLoginScreen(Context context) {
		super(context);

		initUi(context);
	}

	public StoreLoginScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);

	}

	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	/**
	 * Created in initUi, then reassigned by authorizeTwitter and authorizeFacebook to the instance
	 * returned by auth(...).progress(...).
	 */
	AQuery aq;

	/**
	 * Inflates store_login into this layout itself, so both root.findViewById and
	 * this.findViewById find the same child views.
	 */
	private void initUi(Context context) {
		_context = context;
		aq = new AQuery(_context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.store_login, this);
		btn_login = root.findViewById(R.id.btn_login);
		btn_registration = root.findViewById(R.id.btn_registration);
		txtforpass = (TextView) root.findViewById(R.id.txtforpass);

		txtname = (EditText) root.findViewById(R.id.txtname);
		txtpass = (EditText) root.findViewById(R.id.txtpass);
		
		ImageView imageView1 = (ImageView)root.findViewById(R.id.imageView1);
		// Tints the image sky blue with SRC_ATOP, which keeps the image's shape but replaces its
		// colours.
		imageView1.setColorFilter(getResources().getColor(R.color.sky_blue),PorterDuff.Mode.SRC_ATOP);
		
		btn_login.setOnClickListener(this);
		btn_registration.setOnClickListener(this);
		txtforpass.setOnClickListener(this);

		TextView title2 = (TextView) btn_login.findViewById(R.id.textTitle);
		title2.setText(_context.getString(R.string.store_login_btn));
		btn_login
				.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(16f, 16f,
								16f, 16f, Color.parseColor("#3b5998")));

		TextView title = (TextView) btn_registration
				.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.store_new_btn));
		btn_registration
				.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(16f, 16f,
								16f, 16f, _context.getResources().getColor(
										R.color.dark_gray_bg)));

		Button_fbLogin = (TextView) findViewById(R.id.textFBLogin);
		ImageView iv = (ImageView) findViewById(R.id.FBImage);
		iv.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(5f, 0, 5f, 0,
						Color.parseColor("#314a7e")));
		Button_fbLogin.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(0, 5f, 0, 5f,
						Color.parseColor("#3b5998")));

		Button_twLogin = (TextView) findViewById(R.id.textTWLogin);
		ImageView iv2 = (ImageView) findViewById(R.id.TWImage);
		iv2.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(5f, 0, 5f, 0,
						Color.parseColor("#2a7fa0")));
		Button_twLogin.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(0, 5f, 0, 5f,
						Color.parseColor("#3ca8d0")));
		// The Activity casts here mean the view throws ClassCastException if built with any other
		// kind of context.
		SocialManager.getInstance().initFBHandle((Activity) _context);
		SocialManager.getInstance().initTWHandle((Activity) _context);

		// Replaces whatever Twitter handle initTWHandle set with one built from the resource key
		// and secret; its authenticated callback only logs, and the login continues in
		// twitterLoginResultHandler once the ajax request returns.
		SocialManager.getInstance().TwitterHandle = new TwitterHandle(
				(Activity) _context, getResources().getString(
						R.string.consumerKey), getResources().getString(
						R.string.consumerSecret)) {

			@Override
			protected void authenticated(String secret, String token) {

				AQUtility.debug("twitter", "authenticated");

			}
		};

		Button_fbLogin.setOnClickListener(this);
		Button_twLogin.setOnClickListener(this);

		TextView tvInviteFriend = (TextView) findViewById(R.id.sendFriendInvites);
		tvInviteFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InvitationManager.getInstance().webFBInvite(aq, _context);
			}
		});
		
		// For app id "663" the layout and the registration button are hidden, so only the other
		// login options remain.
		if (AppConstants.APP_ID.equalsIgnoreCase("663"))		
		{
			LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
			layout.setVisibility(View.GONE);
			btn_registration.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Clears any Facebook or Twitter session and its stored fan prefs first, so a password
			// login never leaves a social login type behind.
			unauthorizeTwitter();
			unauthorizeFacebook();
			if ((isValidEmail(txtname.getText().toString().trim()) || isValidPhone(txtname
					.getText().toString().trim()))
					&& (txtpass.getText().toString().trim().length() > 0)) {
				if (Utility.isOnline(_context)) {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("login_id",
							txtname.getText().toString().trim()));
					nameValuePair.add(new BasicNameValuePair("password",
							txtpass.getText().toString().trim()));

					// The JSON reply comes back through the ISetAsyncData callback, SetPostData.
					PostAsync checkLoginAPIAsyncTask = new PostAsync(_context,
							"https://api.fanhub.example/fans/check_account.json");
					checkLoginAPIAsyncTask.setDataListoner(this);
					checkLoginAPIAsyncTask.execute(nameValuePair);

				} else {
					Toast.makeText(_context,
							_context.getString(R.string.internet_not_available),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(_context,
						"Please enter valid email or phone and password",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.btn_registration:
			isetview.setView(2);
			break;
		case R.id.txtforpass:
			isetview.setView(1);
			break;

		case R.id.textFBLogin:
			System.gc();
			// Acts as a toggle: tapping while signed in to Facebook only signs out; otherwise
			// Twitter is cleared and Facebook login starts.
			if (isFacebookAuthorized()) {
				unauthorizeFacebook();
			} else {
				unauthorizeTwitter();
				authorizeFacebook();
			}
			break;
		case R.id.textTWLogin:
			System.gc();
			if (isTwitterAuthorized()) {
				unauthorizeTwitter();
			} else {
				unauthorizeFacebook();
				authorizeTwitter();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns false for null; otherwise the whole text must match the platform email pattern, not
	 * just part of it.
	 */
	public boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	public boolean isValidPhone(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.PHONE.matcher(target).matches();
		}
	}

	@Override
	public void SetPostData(String data) {
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.getJSONObject("result").getInt("status") != 0) {
				success = true;
			}
			if (success) {
				SharedPreferences myPref = StorageManager.getInstance()
						.getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.putString("PREFS_FAN_ID", jsonObject
						.getJSONObject("result").getString("fan_id"));
				// The server may send the literal text "null" for name, which is stored as "Guest
				// User".
				prefEditor.putString("PREFS_FAN_NAME", jsonObject
						.getJSONObject("result").getString("name")
						.equalsIgnoreCase("null") ? "Guest User"
						: jsonObject.getJSONObject("result").getString("name"));
				prefEditor.putString("PREFS_FAN_EMAIL", jsonObject
						.getJSONObject("result").getString("email"));
				// A password login is recorded with login type PREVIEW.
				prefEditor.putString("PREFS_LOGIN_TYPE",
						LoginType.PREVIEW.toString());
				prefEditor.commit();

				((Activity) _context).finish();

			} else {
				Toast.makeText(_context,
						jsonObject.getJSONObject("result").getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isTwitterAuthorized() {
		return SocialManager.getInstance().TwitterHandle.authenticated();
	}

	public void unauthorizeTwitter() {
		if (SocialManager.getInstance().TwitterHandle.authenticated()) {
			SocialManager.getInstance().TwitterHandle.unauth();
			
			// These keys are in the default prefs, separate from StorageManager's prefs, so both
			// stores are cleared.
			String TW_TOKEN = "aq.tw.token";
			String TW_SECRET = "aq.tw.secret";
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();

			editor.putString(TW_TOKEN, null);
			editor.putString(TW_SECRET, null);
			editor.commit();

			SharedPreferences myPref = StorageManager.getInstance()
					.getSharedPrefs(_context);
			SharedPreferences.Editor prefEditor = myPref.edit();
			prefEditor.putString("PREFS_FAN_ID", null);
			prefEditor.putString("PREFS_FAN_NAME", null);
			prefEditor.putString("PREFS_FAN_EMAIL", null);
			prefEditor.putString("PREFS_LOGIN_TYPE", null);
			prefEditor.commit();
		}
	}

	/**
	 * The timeline request makes AQuery authenticate through the handle first; the progress bar id
	 * is shown while it runs.
	 */
	public void authorizeTwitter() {
		String url = "https://api.twitter.com/1.1/statuses/user_timeline.json";
		aq = aq.auth(SocialManager.getInstance().TwitterHandle).progress(
				R.id.loginProgressBar);
		// AQuery finds the handler by this name, so the method must keep the (String, JSONArray,
		// AjaxStatus) signature.
		aq.ajax(url, JSONArray.class, this, "twitterLoginResultHandler");
	}

	public void twitterLoginResultHandler(String url, JSONArray ja,
			AjaxStatus status) {
		// Only the first status's user object is read, so an empty timeline throws a JSONException
		// at index 0, which is caught, and no registration happens.
		String profile_image_url = "", name = "", id = "";
		if (ja != null) {
			try {
				JSONObject userJsonObject = ja.getJSONObject(0).getJSONObject(
						"user");
				profile_image_url = userJsonObject
						.getString("profile_image_url");
				name = userJsonObject.getString("name");
				id = userJsonObject.getString("id");

				Log.d("MTK", "profile_image_url:" + profile_image_url
						+ "\n name:" + name + "\n id:" + id);
				
				new RegisterOnCMS(id, name, profile_image_url,
						LoginType.TWITTER, _context, true).execute();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	
		// Runs whether or not data arrived, so failed requests are logged too.
		Log.d("MTK", "status code:" + status.getCode() + "\n error:"
				+ status.getError());
	}

	public boolean isFacebookAuthorized() {
		return SocialManager.getInstance().FacebookHandle.authenticated();
	}

	/**
	 * Same pattern as authorizeTwitter; the profile comes from the Graph "me" object and goes to
	 * facebookLoginResultHandler.
	 */
	public void authorizeFacebook() {
		String url = "https://graph.facebook.com/me";
		aq = aq.auth(SocialManager.getInstance().FacebookHandle).progress(
				R.id.loginProgressBar);
		aq.ajax(url, JSONObject.class, this, "facebookLoginResultHandler");
	}

	public void unauthorizeFacebook() {
		if (SocialManager.getInstance().FacebookHandle.authenticated()) {
			String FB_TOKEN = "aq.fb.token";
			String FB_PERMISSION = "aq.fb.permission";
			SocialManager.getInstance().FacebookHandle.unauth();

			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();

			editor.putString(FB_TOKEN, null);
			editor.putString(FB_PERMISSION, null);
			
			// Unlike the Twitter path, the token keys here are written through AQUtility.apply
			// rather than commit.
			AQUtility.apply(editor);

			SharedPreferences myPref = StorageManager.getInstance()
					.getSharedPrefs(_context);
			SharedPreferences.Editor prefEditor = myPref.edit();
			prefEditor.putString("PREFS_FAN_ID", null);
			prefEditor.putString("PREFS_FAN_NAME", null);
			prefEditor.putString("PREFS_FAN_EMAIL", null);
			prefEditor.putString("PREFS_LOGIN_TYPE", null);
			prefEditor.commit();
		}
	}

	/**
	 * AQuery calls this by name through reflection; a null object means nothing is registered and
	 * only the status is logged.
	 */
	public void facebookLoginResultHandler(String url, JSONObject jo,
			AjaxStatus status) {
		String photo = "", name = "", id = "";
		if (jo != null) {
			try {
				id = jo.getString("id");
				name = jo.getString("name");
				photo = "http://graph.facebook.com/" + id + "/picture?type="
						+ "small";
				Log.d("MTK", "photo:" + photo + "\n name:" + name + "\n id:"
						+ id);

				new RegisterOnCMS(id, name, photo, LoginType.FACEBOOK,
						_context, true).execute();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Log.d("MTK", "status code:" + status.getCode() + "\n error:"
				+ status.getError());
	}

}
