/*
 * An activity hosting a ViewFlipper of five login-flow screens. It styles its top bar from the
 * application's HomeTopBar colors and font, registers itself as each screen's ISetView listener,
 * and starts on the first child. The screens move the flow by calling setView, which for some
 * steps copies data from one screen into another before flipping. Back returns any other child to
 * the first one and closes the activity from the first.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.Utility;

public class StoreLogin extends Activity implements ISetView {
	StoreLoginScreen loginScreen;
	RegistrationScreen registrationscreen;
	ForgetPassWord forgetpassscreen;
	CreatePinScreen createpin_screen;
	EnterCodeScreen entercodescreen;
	ViewFlipper viewflip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_main_login);
		MyGalneVelApplication mMyGalneVelApplication=(MyGalneVelApplication)getApplicationContext();
		// Depends on the application's holder activity already being set; its top bar settings
		// give this screen its colors and font.
		HomeTopBar homeTopBar = mMyGalneVelApplication.get_holderActivity().homeTopBar;

		RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.topbar);
		TextView heading = (TextView) findViewById(R.id.heading);
		Button icon= (Button) findViewById(R.id.icon);
		// The stored colors lack the leading '#', so it is added here before parsing.
		topbarLayout.setBackgroundColor(Color.parseColor("#"+homeTopBar.getBackground_color()));
		Utility.setBottomTextStyles(heading, homeTopBar.getFont(), homeTopBar.getText_color(), homeTopBar.getText_size());
		icon.getBackground().setColorFilter(Color.parseColor("#"+homeTopBar.getText_color()), PorterDuff.Mode.SRC_ATOP);


		viewflip = (ViewFlipper) findViewById(R.id.viewflip);
		loginScreen = (StoreLoginScreen) findViewById(R.id.login_screen);
		forgetpassscreen = (ForgetPassWord) findViewById(R.id.forgetpass_screen);
		registrationscreen = (RegistrationScreen) findViewById(R.id.registration_screen);
		entercodescreen = (EnterCodeScreen) findViewById(R.id.entercode_screen);
		createpin_screen = (CreatePinScreen) findViewById(R.id.createpin_screen);

		loginScreen.setViewListenor(this);
		registrationscreen.setViewListenor(this);
		entercodescreen.setViewListenor(this);
		forgetpassscreen.setViewListenor(this);
		createpin_screen.setViewListenor(this);
		// Always starts on the first child, whatever the saved state.
		viewflip.setDisplayedChild(0);
		icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The top bar icon behaves exactly like the system back button.
				onBackPressed();
			}

		});
	}

	// Steps 3 and 5 both show the code entry screen, filled from registration or forgotten password.
	@Override
	public void setView(int val) {
		switch (val) {
		case 0:
			viewflip.setDisplayedChild(val);
			break;
		case 1:
			viewflip.setDisplayedChild(val);
			break;
		case 2:
			viewflip.setDisplayedChild(val);
			break;
		case 3:
			// Reads the registration values at switch time, after RegistrationScreen has stored
			// the code from its server reply.
			entercodescreen.setData(registrationscreen.getName(),
					registrationscreen.getEmail(), registrationscreen.getPass(),
					registrationscreen.getPhone(), registrationscreen.getCode());
			viewflip.setDisplayedChild(3);
			break;
		case 4:
			// Hands the code and phone number from the forgotten password screen to the pin screen
			// before showing it.
			createpin_screen.SetCode(forgetpassscreen.getcode(),forgetpassscreen.getPhoneNo());
			viewflip.setDisplayedChild(val);
			break;
		case 5:
			entercodescreen.SetCode(forgetpassscreen.getcode(),forgetpassscreen.getPhoneNo());
			viewflip.setDisplayedChild(3);
			break;
		// Unknown step values are ignored, and the shown child stays the same.
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Any child past the first returns straight to the first rather than to the previous step.
		if (viewflip.getDisplayedChild() > 0)
			viewflip.setDisplayedChild(0);
		else
			finish();

	}

}
