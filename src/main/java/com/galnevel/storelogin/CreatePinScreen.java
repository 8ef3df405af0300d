/*
 * A custom layout for creating a password: it inflates the form, checks that both entries match,
 * and posts the phone number and password through PostAsync. SetCode should be called first,
 * because `phone` is sent as login_id and otherwise stays null. The server reply comes back
 * through SetPostData, since this view registers itself as the ISetAsyncData listener. On success
 * it saves the fan's details in shared preferences and finishes the host, so the context must be
 * an Activity.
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

public class CreatePinScreen extends LinearLayout implements View.OnClickListener, ISetAsyncData {

	Context _context;
	ISetView isetview;
	EditText txtname, txtpass;
	View btn_login;
	/**
	 * Both values are set only by SetCode; `phone` becomes the login_id field of the request.
	 */
	String code, phone;

	public CreatePinScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
	}

	public void setViewListenor(ISetView _isetview) {
		isetview = _isetview;
	}

	public CreatePinScreen(Context context) {
		super(context);
		initUi(context);
	}

	/**
	 * Both constructors call this. Inflating into `this` is what lets the findViewById calls below
	 * find the form's child views.
	 */
	private void initUi(Context context) {
		_context = context;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.store_create_pass, this);
		txtname = (EditText) this.findViewById(R.id.txtname);
		txtpass = (EditText) this.findViewById(R.id.txtpass);
		ImageView imageView = (ImageView) this.findViewById(R.id.imageView1);
		imageView.setColorFilter(getResources().getColor(R.color.sky_blue),
				PorterDuff.Mode.SRC_ATOP);

		btn_login = this.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);

		// The title is looked up inside the button view, so the button's layout must contain
		// textTitle.
		TextView title = (TextView) btn_login.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.store_submit));

		btn_login.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
						_context.getResources().getColor(R.color.sky_blue)));

	}

	public void SetCode(String _code, String _phone) {
		code = _code;
		phone = _phone;
	}

	/**
	 * Returns true only when txtname is non-empty after trimming and txtpass equals it after
	 * trimming. Only the first failed check shows a toast. For example, "1234 " and "1234" both
	 * trim to "1234", so they pass.
	 */
	private boolean isValid() {
		boolean flag = false;

		if (txtname.getText().toString().trim().length() == 0) {
			Toast.makeText(_context, "Please Enter Valid password",
					Toast.LENGTH_SHORT).show();
		} else if (!txtpass.getText().toString().trim()
				.equals(txtname.getText().toString().trim())) {
			Toast.makeText(_context, "Please Enter correct re-enter password",
					Toast.LENGTH_SHORT).show();
		} else if (txtpass.getText().toString().trim().length() == 0) {
			Toast.makeText(_context, "Please Enter Valid password",
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}

		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			// Nothing is sent if validation fails or the device is offline; the user only sees a
			// toast.
			if (isValid()) {
				if (Utility.isOnline(_context)) {

					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("login_id", phone));
					nameValuePair.add(new BasicNameValuePair("password",
							txtpass.getText().toString().trim()));
					PostAsync mPostAsync = new PostAsync(
							_context,
							"http://api.fanstore.example/fans/update_password.json");
					mPostAsync.setDataListoner(this);
					// The pairs are posted in the background, and the reply is delivered to
					// SetPostData through setDataListoner(this).
					mPostAsync.execute(nameValuePair);
				} else {
					Toast.makeText(_context,
							_context.getString(R.string.internet_not_available),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void SetPostData(String data) {
		boolean success = false;
		try {
			JSONObject jObj = new JSONObject(data);

			// Any nonzero status counts as success. A status of 0 leaves the preferences
			// untouched, but the message is still shown below.
			if (jObj.getJSONObject("result").getInt("status") != 0) {
				success = true;
			}

			if (success) {
				SharedPreferences myPref = StorageManager.getInstance()
						.getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				// If any of these getString calls throws, commit, finish and the toast are all
				// skipped.
				prefEditor.putString("PREFS_FAN_ID",
						jObj.getJSONObject("result").getString("fan_id"));
				prefEditor.putString("PREFS_FAN_NAME",
						jObj.getJSONObject("result").getString("name"));
				prefEditor.putString("PREFS_FAN_EMAIL",
						jObj.getJSONObject("result").getString("email"));
				prefEditor.putString("PREFS_LOGIN_TYPE",
						LoginType.PREVIEW.toString());
				prefEditor.commit();

				((Activity) _context).finish();
			}
			// This runs for both outcomes, so the server's message is also shown after a failed
			// update.
			Toast.makeText(_context,
					jObj.getJSONObject("result").getString("message"),
					Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			// A reply that cannot be parsed is only logged here; the user gets no feedback.
			e.printStackTrace();
		}
	}

}
