/*
 * Checks a code the user types against a code the server sent, in one of two modes set by
 * whichever setter ran last: setData selects account creation and SetCode selects password reset,
 * and ischeck records the choice. onClick builds form posts through PostAsync with this view as
 * the listener, and stores in flag which kind of request it sent. SetPostData later reads flag to
 * decide how to handle the reply. A resend replaces the stored code from the reply. A matching
 * submit either completes the account and finishes the host Activity, or hands control to the
 * ISetView listener.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.humble.R;
import com.galnevel.social.LoginType;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterCodeScreen extends LinearLayout implements View.OnClickListener,
		ISetAsyncData {

	Context _context;
	ISetView isetview;
	EditText txtcode;
	View btn_login;
	LinearLayout btn_resend;
	private String name, email, password, phone;
	private String code;
	/**
	 * Kind of the last request sent: 1 is verified account creation, 2 is a resend during
	 * creation, and 3 is a resend during reset. With 0 no request has been sent yet, and
	 * SetPostData does nothing. Only one value is kept, so any reply is handled as the request
	 * sent most recently.
	 */
	int flag = 0;
	boolean ischeck = false;

	public EnterCodeScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
	}

	public void setViewListenor(ISetView _isetview) {
		isetview = _isetview;
	}

	public EnterCodeScreen(Context context) {
		super(context);
		initUi(context);
	}

	private void initUi(Context context) {
		_context = context;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.store_enter_code, this);
		txtcode = (EditText) this.findViewById(R.id.txtcode);
		btn_resend = (LinearLayout) this.findViewById(R.id.btn_resend);
		btn_login = this.findViewById(R.id.btn_login);

		ImageView imageView = (ImageView) this.findViewById(R.id.imageView1);
		imageView.setColorFilter(getResources().getColor(R.color.sky_blue),
				PorterDuff.Mode.SRC_ATOP);
		TextView title = (TextView) btn_login.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.store_submit));

		btn_login.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
						_context.getResources().getColor(R.color.sky_blue)));

		btn_resend.setOnClickListener(this);
		btn_login.setOnClickListener(this);

	}

	/**
	 * Enters account-creation mode and keeps every account field so that resend and submit can
	 * both post them again; _code is the value the typed input must match.
	 */
	public void setData(String _name, String _email, String _password,
			String _phone, String _code) {
		ischeck = false;
		name = _name;
		email = _email;
		password = _password;
		phone = _phone;
		code = _code;

	}

	/**
	 * Enters password-reset mode and keeps only the code and phone; name, email and password from
	 * an earlier setData remain set but are not used in this mode.
	 */
	public void SetCode(String _code, String _phone) {
		ischeck = true;
		code = _code;
		phone = _phone;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_resend:
			// In creation mode a resend posts the same account fields again without "verify" (flag
			// 2). In reset mode only the phone goes to the forgot-password endpoint (flag 3). When
			// offline nothing is sent and no message is shown.
			if (!ischeck) {
				if (Utility.isOnline(_context)) {
					flag = 2;
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("login_id", phone));
					nameValuePair.add(new BasicNameValuePair("password",
							password));
					nameValuePair.add(new BasicNameValuePair("name", name));
					nameValuePair.add(new BasicNameValuePair("email", email));
					PostAsync mPostAsync = new PostAsync(
							_context,
							"http://api.fanstore.example/fans/create_account.json");
					mPostAsync.setDataListoner(this);
					mPostAsync.execute(nameValuePair);
				}
			} else {
				if (Utility.isOnline(_context)) {
					flag = 3;
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("login_id", phone));
					PostAsync mPostAsync = new PostAsync(
							_context,
							"http://api.fanstore.example/fans/forgot_password.json");
					mPostAsync.setDataListoner(this);
					mPostAsync.execute(nameValuePair);
				}
			}

			break;

		case R.id.btn_login:

			// The trimmed input is compared ignoring case, so " ab12 " matches a stored "AB12"; if
			// code is null the comparison is false and the toast below is shown.
			if (txtcode.getText().toString().trim().equalsIgnoreCase(code)) {
				if (!ischeck) {
					if (Utility.isOnline(_context)) {
						flag = 1;
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("login_id",
								phone));
						nameValuePair
								.add(new BasicNameValuePair("password", password));
						nameValuePair.add(new BasicNameValuePair("name", name));
						nameValuePair
								.add(new BasicNameValuePair("email", email));
						// The extra "verify" field is what sets this post apart from a resend,
						// which sends the same account fields without it.
						nameValuePair
								.add(new BasicNameValuePair("verify", "true"));
						PostAsync mPostAsync = new PostAsync(
								_context,
								"http://api.fanstore.example/fans/create_account.json");
						mPostAsync.setDataListoner(this);
						mPostAsync.execute(nameValuePair);
					}
				} else {
					// Reset mode sends no request here; setViewListenor must have been called
					// first, because isetview is only assigned there.
					isetview.setView(4);
				}

			} else {
				Toast.makeText(_context, "Please Enter Valid code",
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void SetPostData(String data) {
		boolean success = false;
		if (flag == 2) {
			try {
				JSONObject jObj = new JSONObject(data);

				// Any nonzero status counts as success. A missing "result" or "status" throws
				// JSONException, which is only printed, so the user sees nothing.
				if (jObj.getJSONObject("result").getInt("status") != 0) {
					success = true;
				}

				if (success) {
					// A successful reply without a code keeps the old code and shows the server
					// message instead.
					if (!jObj.getJSONObject("result").isNull("code")) {
						code = jObj.getJSONObject("result").getString("code");
					} else {
						Toast.makeText(
								_context,
								jObj.getJSONObject("result")
										.getString("message"),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(
							_context,
							jObj.getJSONObject("result").getString("message"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (flag == 1) {
			try {
				JSONObject jObj = new JSONObject(data);
				if (jObj.getJSONObject("result").getInt("status") != 0) {
					success = true;
				}
				if (success) {
					SharedPreferences myPref = StorageManager.getInstance()
							.getSharedPrefs(_context);
					SharedPreferences.Editor prefEditor = myPref.edit();
					// Each getString runs before commit, so a missing fan_id, name or email throws
					// before the commit and nothing is stored.
					prefEditor.putString("PREFS_FAN_ID",
							jObj.getJSONObject("result").getString("fan_id"));
					prefEditor.putString("PREFS_FAN_NAME",
							jObj.getJSONObject("result").getString("name"));
					prefEditor.putString("PREFS_FAN_EMAIL",
							jObj.getJSONObject("result").getString("email"));
					prefEditor.putString("PREFS_LOGIN_TYPE",
							LoginType.PREVIEW.toString());
					// commit writes synchronously before the Activity is finished; the cast that
					// follows requires _context to be an Activity.
					prefEditor.commit();

					((Activity) _context).finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (flag == 3) {
			try {
				JSONObject jObj = new JSONObject(data);
				if (jObj.getJSONObject("result").getInt("status") != 0) {
					success = true;
				}
				if (success) {
					// Unlike flag 2, a resend in reset mode shows the server message whether or
					// not a new code came back.
					if (!jObj.getJSONObject("result").isNull("code")) {
						code = jObj.getJSONObject("result").getString("code");
					}
					Toast.makeText(
							_context,
							jObj.getJSONObject("result").getString("message"),
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(
							_context,
							jObj.getJSONObject("result").getString("message"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
