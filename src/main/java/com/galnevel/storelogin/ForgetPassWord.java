/*
 * Collects a phone number and asks the server to start a password reset for it. On submit, the
 * trimmed text is checked against the platform phone pattern and, when online, posted through
 * PostAsync with this view as the listener. SetPostData stores the code from a successful reply
 * and calls the ISetView listener with 5. After that the host can read the code and number through
 * getcode and getPhoneNo.
 */
package com.galnevel.storelogin;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Patterns;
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

public class ForgetPassWord extends LinearLayout implements View.OnClickListener,ISetAsyncData{

	EditText txtphone;
	Context _context;
	ISetView isetview;
	View btn_submit;
	/**
	 * Null until a successful reply with a code arrives; each later reply of that kind overwrites
	 * it.
	 */
	String code;
	public ForgetPassWord(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
	}
	
	public void setViewListenor(ISetView _isetview)
	{
		isetview=_isetview;
	}
	
	public ForgetPassWord(Context context) {
		super(context);
		initUi(context);
	}
	
	private void initUi(Context context)
	{
		_context=context;
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.store_forgot_pass,this);
		txtphone=(EditText)this.findViewById(R.id.txtphone);
		btn_submit=this.findViewById(R.id.btn_submit);
		ImageView imageView=(ImageView)this.findViewById(R.id.imageView1);
		imageView.setColorFilter(getResources().getColor(R.color.sky_blue), PorterDuff.Mode.SRC_ATOP);
		
		TextView title=(TextView) btn_submit.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.store_submit));
		
		btn_submit.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, _context.getResources().getColor(R.color.sky_blue)));
		
		btn_submit.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
		case R.id.btn_submit:

			// Invalid input gets a toast, but valid input while offline is dropped without any
			// message.
			if(isValidPhone(txtphone.getText().toString().trim()))
			{
				if(Utility.isOnline(_context)){
					
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("login_id", txtphone.getText().toString().trim()));
					
					PostAsync mPostAsync = new PostAsync(
							_context,
							"http://api.fanstore.example/fans/forgot_password.json");
					mPostAsync.setDataListoner(this);
					mPostAsync.execute(nameValuePair);
				}
			}else
			{
				Toast.makeText(_context, "Please Enter Valid phone no", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * matches() requires the whole string to fit the pattern, not just part of it; null is
	 * rejected before a matcher is built.
	 */
	public boolean isValidPhone(CharSequence target) {
        if (target == null) {
                return false;
        } else {
                return Patterns.PHONE.matcher(target).matches();
        }
}
	public String getcode()
	{
		return code;
	}
	
	/**
	 * Reads the field at call time, so if the text was edited after submitting, the result differs
	 * from the number that was sent.
	 */
	public String getPhoneNo()
	{
		return txtphone.getText().toString().trim();
	}

	@Override
	public void SetPostData(String data) {
		boolean success=false;
		try 
		{
			JSONObject jObj = new JSONObject(data);
			
			// Any nonzero status is success; a malformed reply throws JSONException, which is only
			// printed.
			if (jObj.getJSONObject("result").getInt("status") != 0)
			{
				success = true;
			}
			
			if(success)
			{
				if (!jObj.getJSONObject("result").isNull("code")) {
					code=jObj.getJSONObject("result").getString("code");
					// setViewListenor must have been called first. The message toast still shows
					// after the listener runs. A success without a code shows the message but
					// leaves code and the screen unchanged.
					isetview.setView(5);
				}
				Toast.makeText(_context, jObj.getJSONObject("result").getString("message"), Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(_context, jObj.getJSONObject("result").getString("message"), Toast.LENGTH_SHORT).show();
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

}
