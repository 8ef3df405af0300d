/*
 * A registration form view that inflates its own layout, checks the entered name, email, password,
 * repeated password and phone, then posts them as form pairs to an account creation endpoint
 * through PostAsync. The reply comes back through SetPostData. That method stores the returned
 * code and asks the ISetView listener to show step 3, after which the host reads the trimmed field
 * values and the code through the getters. setViewListenor must be called before a successful
 * reply arrives, since SetPostData calls the listener directly.
 */
package com.galnevel.storelogin;

import android.content.Context;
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
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationScreen extends LinearLayout implements
		View.OnClickListener, ISetAsyncData {
	/**
	 * Filled once in initUi from the inflated layout; the getters read their current trimmed text
	 * each time they are called.
	 */
	EditText EditText_name, txtemail, EditText_phone, txtpass, txtReEnterPass,
			countryCodeEditText;
	Context _context;
	View btn_sub;
	ISetView isetview;
	/**
	 * Set only by SetPostData from the reply's result.code, and null until such a reply has been
	 * handled.
	 */
	String code;

	public RegistrationScreen(Context context) {
		super(context);
		initUi(context);
	}

	public RegistrationScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
	}

	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	private void initUi(Context context) {
		_context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views to this LinearLayout, which is
		// why the findViewById calls below can find them.
		inflater.inflate(R.layout.store_registration, this);
		this.EditText_name = (EditText) findViewById(R.id.EditText_name);
		this.txtemail = (EditText) findViewById(R.id.txtemail);
		this.countryCodeEditText = (EditText) findViewById(R.id.countryCodeEditText);
		this.EditText_phone = (EditText) findViewById(R.id.EditText_phone);
		this.txtpass = (EditText) findViewById(R.id.txtpass);
		this.txtReEnterPass = (EditText) findViewById(R.id.txtReEnterPass);
		this.btn_sub = findViewById(R.id.btn_sub);
		((ImageView) findViewById(R.id.imageView1)).setColorFilter(getResources().getColor(R.color.sky_blue), PorterDuff.Mode.SRC_ATOP);
		TextView title = (TextView) btn_sub.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.store_register));
		// Rounds all four corners by 16 with a sky blue fill, the same color used to tint the
		// image above.
		btn_sub.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
						_context.getResources().getColor(R.color.sky_blue)));
		this.btn_sub.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sub:
			// Nothing is sent unless every check passes; validate has already shown a toast for
			// the first field that failed.
			if (validate()) {
				if (Utility.isOnline(_context)) {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					// The phone number is sent under the login_id key, next to the password, name
					// and email, all trimmed.
					nameValuePair
							.add(new BasicNameValuePair("login_id",
									EditText_phone.getText().toString().trim()));
					nameValuePair.add(new BasicNameValuePair("password",
							txtpass.getText().toString().trim()));
					nameValuePair.add(new BasicNameValuePair("name",
							EditText_name.getText().toString().trim()));
					nameValuePair.add(new BasicNameValuePair("email", txtemail
							.getText().toString().trim()));

					PostAsync checkLoginAPIAsyncTask = new PostAsync(_context,
							"https://api.fanstore.example/fans/create_account.json");
					// Registers this view so the task's result is delivered to SetPostData.
					checkLoginAPIAsyncTask.setDataListoner(this);
					checkLoginAPIAsyncTask.execute(nameValuePair);
				} else {
					Toast.makeText(_context,
							_context.getString(R.string.internet_not_available), Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing one toast for it;
	 * returns true only when all five checks pass. For example, an empty name together with a bad
	 * email shows only the name message.
	 */
	private boolean validate() {
		boolean valid = false;
		if (EditText_name.getText().toString().trim().length() == 0)
			Toast.makeText(_context, "Please Enter Valid name",
					Toast.LENGTH_SHORT).show();
		else if (isValidEmail(txtemail.getText().toString().trim()) == false) {
			Toast.makeText(_context, "Please Enter Valid email",
					Toast.LENGTH_SHORT).show();
		} else if (txtpass.getText().toString().trim().length() == 0) {
			Toast.makeText(_context, "Please Enter Valid password",
					Toast.LENGTH_SHORT).show();

		} else if (txtpass
				.getText()
				.toString()
				.trim()
				.equals(
						txtReEnterPass.getText().toString().trim()) == false) {
			// Both sides are trimmed before comparing, so "abc " and "abc" count as matching.
			Toast.makeText(_context, "Please Enter correct re-enter password",
					Toast.LENGTH_SHORT).show();
		} else if (isValidPhone(EditText_phone.getText().toString().trim()) == false) {
			Toast.makeText(_context, "Please Enter Valid phone no",
					Toast.LENGTH_SHORT).show();
		} else
			valid = true;
		return valid;

	}

	public boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			// matches() requires the entire string to fit the pattern, not just a part of it.
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	public boolean isValidPhone(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			// The whole trimmed text must fit Android's phone pattern, so letters anywhere in it
			// make the check fail.
			return android.util.Patterns.PHONE.matcher(target).matches();
		}
	}

	public String getName() {
		return EditText_name.getText().toString().trim();
	}

	public String getPass() {
		return txtpass.getText().toString().trim();
	}

	public String getPhone() {
		return EditText_phone.getText().toString().trim();
	}

	public String getEmail() {
		return txtemail.getText().toString().trim();
	}

	/**
	 * Returns null until SetPostData has stored a code.
	 */
	public String getCode() {
		return code;

	}

	// Handles the account creation response; a returned code moves on to the code entry screen.
	@Override
	public void SetPostData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			JSONObject result = obj.getJSONObject("result");
			// Any non-zero status counts as success; a status of 0 falls through to the server's
			// message toast.
			boolean status = (result.getInt("status") != 0) ? true : false;

			if (status) {
				if (!obj.getJSONObject("result").isNull("code")) {
					code = obj.getJSONObject("result").getString("code");
					
					// An empty code string neither changes the screen nor shows a message.
					if(code.length()>0) {
						isetview.setView(3);
					}
				} else {
					Toast.makeText(_context,
							obj.getJSONObject("result").getString("message"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(_context,
						obj.getJSONObject("result").getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Malformed JSON, or a missing result, status or message key, ends here with only a
			// stack trace and leaves the screen unchanged.
			e.printStackTrace();
		}
	}
}
