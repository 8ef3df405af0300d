/*
 * Shows a mailing-list sign-up form, prefilled from a private SharedPreferences file, and sends it
 * to a mailing service through MailingAsyncTask. Birth year, gender and country are Buttons that
 * open list dialogs when touched, while name, email and postcode are typed in. Submit checks
 * connectivity and validateInput, builds the form fields and starts the task with sHandler. The
 * task's Message decides whether sHandler saves the entries to the same preferences file and pops
 * the fragment, or only shows a failure toast. The home-tab data from the arguments is handed to
 * the top bar in onCreateView.
 */
package com.galnevel.sections.mailing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MailingListFragment extends Fragment {

	/**
	 * Read from the "HOME_TAB_DATA" argument; stays null when the fragment has no arguments, and
	 * is passed on as is.
	 */
	HomeTabData homeTabData;
	/**
	 * initUI looks up every view in this layout, so it must be inflated before initUI runs.
	 */
	View rootLayout;
	private EditText name;
	private EditText email;
	private Button dob;
	private Button country;
	private Button gender;
	private EditText postcode;
	/**
	 * Each list dialog is built on the first touch of its button and then reused.
	 */
	private AlertDialog listDailogDOB;
	/**
	 * Holds the birth-year choices; entry i is 1940 + i, so 73 entries starting at "1940".
	 */
	private String[] yearArray = new String[73];
	private AlertDialog listDailogCOUNTRY;
	private AlertDialog listDailogGENDER;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("MAILING_LIST_SCREEN");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		// Inflated with no parent, so the layout_* attributes of the XML root are not applied.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.mailing_list_fragment, null);
		initUI();
		return rootLayout;
	}
	
	private void initUI() {

		name = (EditText) rootLayout.findViewById(R.id.EditText_name);
		email = (EditText) rootLayout.findViewById(R.id.EditText_email);
		dob = (Button) rootLayout.findViewById(R.id.Button_birthYear);
		country = (Button) rootLayout.findViewById(R.id.Button_country);
		gender = (Button) rootLayout.findViewById(R.id.Button_gender);
		postcode = (EditText) rootLayout.findViewById(R.id.EditText_postalCode);

		// This is the same file that sHandler writes on success, so a registered user sees their
		// saved entries; on a first visit every field is empty.
		SharedPreferences sp = getActivity().getSharedPreferences("MAILING_LIST_" + AppConstants.APP_NAME, Activity.MODE_PRIVATE);

		name.setText(sp.getString("NAME", ""));
		email.setText(sp.getString("EMAIL", ""));
		dob.setText(sp.getString("DOB", ""));
		country.setText(sp.getString("COUNTRY", ""));
		gender.setText(sp.getString("GENDER", ""));
		postcode.setText(sp.getString("POSTCODE", ""));

		// onTouch fires for each event of a gesture (down, any moves, up), so the isShowing check
		// below keeps it to a single dialog.
		dob.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// For example, cnt 0 gives "1940", cnt 1 gives "1941", and cnt 72 gives the last
				// entry, 1940 + 72.
				for (int cnt = 0; cnt < 73; cnt++) {
					yearArray[cnt] = (1940 + cnt) + "";
				}

				if (listDailogDOB == null) {

					listDailogDOB = new AlertDialog.Builder(getActivity()).setTitle("Birth Year").setItems(yearArray, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The 'which' argument contains the index position of the selected item
							dob.setText(yearArray[which]);
						}
					}).create();

				}

				if (!listDailogDOB.isShowing()) {
					listDailogDOB.show();
				}

				// Returning false lets the Button go on with its own handling of the touch.
				return false;
			}
		});

		gender.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (listDailogGENDER == null) {

					// Picking an item copies the matching AppConstants.sexArray entry into the
					// button text.
					listDailogGENDER = new AlertDialog.Builder(getActivity()).setTitle("Sex").setItems(AppConstants.sexArray, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The 'which' argument contains the index position of the selected item
							gender.setText(AppConstants.sexArray[which]);
						}
					}).create();

				}

				if (!listDailogGENDER.isShowing()) {
					listDailogGENDER.show();
				}

				return false;
			}
		});

		country.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (listDailogCOUNTRY == null) {

					// Picking an item copies the matching AppConstants.COUNTRIES entry into the
					// button text.
					listDailogCOUNTRY = new AlertDialog.Builder(getActivity()).setTitle("Country").setItems(AppConstants.COUNTRIES, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The 'which' argument contains the index position of the selected item
							country.setText(AppConstants.COUNTRIES[which]);
						}
					}).create();

				}
				if (!listDailogCOUNTRY.isShowing()) {
					listDailogCOUNTRY.show();
				}

				return false;
			}
		});

		Button Button_submit = (Button) rootLayout.findViewById(R.id.Button_submit);
		Button_submit.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6f, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.silver), true, 1));
		Button_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline, only the no-internet dialog is shown and nothing is sent.
				if (Utility.isOnline(getActivity())) {
					if (validateInput()) {
						final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

						final String mailingListUrlurl = "https://api.mailing-service.example/service_mailing_newdevice.php";
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						// The keys are the service's form field names; each value is trimmed, and
						// the app id is turned into a string by concatenation.
						nameValuePair.add(new BasicNameValuePair("mobapp_id", "" + AppConstants.APP_ID));
						nameValuePair.add(new BasicNameValuePair("email", email.getText().toString().trim()));
						nameValuePair.add(new BasicNameValuePair("birthday", dob.getText().toString().trim()));
						nameValuePair.add(new BasicNameValuePair("gender", gender.getText().toString().trim()));
						nameValuePair.add(new BasicNameValuePair("country", country.getText().toString().trim()));
						nameValuePair.add(new BasicNameValuePair("postal", postcode.getText().toString().trim()));
						nameValuePair.add(new BasicNameValuePair("firstname", name.getText().toString().trim()));
						// Identifies the device through Utility.getUniqueIdentifierOfDevice.
						nameValuePair.add(new BasicNameValuePair("deviceid", Utility.getUniqueIdentifierOfDevice(getActivity())));

						// The Activity is passed because the task builds its ProgressDialog from
						// this Context, and sHandler receives the outcome.
						MailingAsyncTask mailingAsyncTask = new MailingAsyncTask(getActivity(), mailingListUrlurl, sHandler);
						mailingAsyncTask.execute(nameValuePair);
					}
				} else {
					Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
				}
			}
		});
	}

	/**
	 * Created as a field initializer while the fragment is constructed on the main thread, so it
	 * binds to the main looper and handleMessage runs on the UI thread.
	 */
	private Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Activity.RESULT_OK) {
				// Stores the field contents as they are when the reply arrives, under the same
				// keys initUI reads back.
				SharedPreferences sp = getActivity().getSharedPreferences("MAILING_LIST_" + AppConstants.APP_NAME, Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("IS_REGISTERED_ON_MAILING_LIST", true);
				editor.putString("NAME", name.getText().toString().trim());
				editor.putString("EMAIL", email.getText().toString().trim());
				editor.putString("DOB", dob.getText().toString().trim());
				editor.putString("GENDER", gender.getText().toString().trim());
				editor.putString("COUNTRY", country.getText().toString().trim());
				editor.putString("POSTCODE", postcode.getText().toString().trim());
				// commit writes to disk before returning, so the data is stored before the
				// fragment is popped.
				editor.commit();
				Toast.makeText(getActivity(), R.string.mailinglist_send, Toast.LENGTH_LONG).show();

				// Returns to the previous back-stack entry once the sign-up has succeeded.
				getFragmentManager().popBackStack();
			} else {
				// On failure the form stays open and nothing is saved, so the user can submit
				// again.
				Toast.makeText(getActivity(), R.string.mailinglist_submit_fail, Toast.LENGTH_LONG).show();
			}
		}
	};

	private boolean validateInput() {
		boolean proceed = false;
		// A name that is empty or only whitespace is rejected first, before the email is checked.
		if (name.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "Please enter your name", Toast.LENGTH_LONG).show();
		} else if (email.getText().toString().trim().length() > 0) {

			// Utility.emailValidator decides whether the trimmed address is well-formed.
			if (!Utility.emailValidator(email.getText().toString().trim())) {
				Toast.makeText(getActivity(), "Please enter valid Email Address", Toast.LENGTH_LONG).show();
			} else {
				// Birth year, gender, country and postcode are optional
				proceed = true;
			}

		} else {
			// An empty email gets the same message as a malformed one.
			Toast.makeText(getActivity(), "Please enter valid Email Address", Toast.LENGTH_LONG).show();
		}

		// True only when the name is non-blank and the email is non-blank and passes the
		// validator.
		return proceed;
	}

}
