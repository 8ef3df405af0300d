/*
 * Shows a restaurant reservation form for the location passed in the fragment arguments, validates
 * what the user enters and sends it as form pairs through a background request task. The first
 * reservation entry of the location fills the two spinners, and saved preferences prefill name,
 * phone and email. The date and time dialogs write the shared mYear/mMonth/mDay/mHour/mMinute
 * fields, which validateForm checks through isPastDate and onClick formats into the request. The
 * server reply comes back through sHandler, which on success stores the contact details for next
 * time and shows a dialog that pops this fragment off the back stack.
 */
package com.galnevel.sections.reservation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.ReservationDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <code> ReservationFormFragment </code> displays a Reservation Form
 * 
 */
public class ReservationFormFragment extends Fragment implements View.OnClickListener {

	private Spinner mNumberOfPeopleSpinner;
	private Spinner mSpecialOccasionSpinner;
	private EditText mNameEdit, mPhoneEdit, mSpecialInstructionsEdit,emailAdress;
	private Button mDatePickerButton, mTimePickerButton;

	private String mSelectedName;
	/**
	 * Static, so the last validated phone is shared by every instance of this fragment; sHandler
	 * reads it after the request returns.
	 */
	private static String mSelectedPhone;
	private String mEmailAddress;
	private String mSelectedNumberOfPeople;
	private String mSelectedOccasion;
	private String mSelectedSpecialInstructions;

	private ArrayList<String> numberOfPeopleList;
	private ArrayList<String> specialOccasionList = null;

	private LocationDataModel locationDataModel;
	private ReservationDataModel mReservationServiceData;
	
	View rootLayout;

	/**
	 * sIsSendMessage and sMessage are static and are read only in onResume, which clears the flag
	 * before sending so the email chooser opens once per set flag.
	 */
	private static boolean sIsSendMessage = false;
	private static String sMessage = null;

	private HomeTabData homeTabData;
	private TextView specialOccasiontxt;
	
	// hour/minute
	private int mHour = -1;
	/**
	 * Every date and time field starts at -1, which isPastDate treats as not chosen and so rejects
	 * the form.
	 */
	private int mMinute = -1;
	// year/month/day
	private int mYear = -1;
	/**
	 * mMonth is kept 1-based (January is 1), unlike Calendar and the date picker, which use 0-11.
	 */
	private int mMonth = -1;
	private int mDay = -1;
	// select AM or PM time of day
	private boolean mIsAM = false;

	// the callback received when the user finished selecting time from
	// TimePickerDialog.
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		// Rebuilds a full date-time from the chosen time and compares it with now, keeping each
		// chosen date part only where it is later than today's; for example, if today is the 10th
		// and mDay is 12, day becomes 12.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			
			String dtStart;
			SimpleDateFormat format;
			Date date = null;
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			if(mYear > year)
				year = mYear;
			if(mMonth > (month + 1))
				month = mMonth;
			if(mDay > day)
				day = mDay;

			// The string is unpadded, such as "2024-3-7 9:5:00"; SimpleDateFormat parses it
			// leniently against the padded pattern.
			dtStart = year +"-"+ (month + 1) +"-"+ day +" "+
					hourOfDay +":"+ minute +":"+ "00";
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = format.parse(dtStart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		
			Date today = c.getTime();
			// A time earlier than the current moment is rejected and leaves mHour, mMinute and the
			// button text unchanged.
			if(date.compareTo(today)<0){
				Toast.makeText(getActivity(), "Please select a valid time.", Toast.LENGTH_SHORT).show();
			}else{
				
				int hr = hourOfDay;
				int min = minute;
				// Converts the 24-hour value for display only: 13 shows as 01 PM, 12 as 12 PM and
				// 0 as 00 AM, while mHour keeps the 24-hour value used in the request.
				if (hourOfDay > 12) {
					mIsAM = false;
					hr = hourOfDay - 12;
				} else {
					mIsAM = hourOfDay < 12;
				}
				mHour = hourOfDay;
				mMinute = minute;

				mTimePickerButton.setText(new StringBuilder().append(hr < 10 ? "0"+hr : hr).append(":")
						.append(min < 10 ? "0"+min : min).append(" ").append(mIsAM ? "AM" : "PM").toString());
			}
			
		}
	};

	// the callback received when the user finished selecting date from
	// DatePickerDialog.
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// Compares the chosen day at 23:59:59 with now, so any time of today still counts as valid
		// and only earlier days are refused.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			String dtStart;
			SimpleDateFormat format;
			Date date = null;
			Calendar c = Calendar.getInstance();
			
			dtStart = year +"-"+ (monthOfYear + 1) +"-"+ dayOfMonth +" "+
					"23:59:59";
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = format.parse(dtStart);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		
			Date today = c.getTime();
			if(date.compareTo(today)<0){
				Toast.makeText(getActivity(), "Please select a valid date.", Toast.LENGTH_SHORT).show();
			}else{
				
				mYear = year;
				// Converts the picker's 0-based month to the 1-based value used by isPastDate and
				// the request string.
				mMonth = monthOfYear + 1;
				mDay = dayOfMonth;

				// The label is built from day, short month name and two-digit year; for example,
				// day 7 of month index 2 in 2025 gives "7 Mar 25".
				mDatePickerButton.setText(new StringBuilder().append(mDay).append(" ").append(MONTHS[monthOfYear])
						.append(" ").append(mYear % 2000).toString());
			}
			
		}
	};

	static final int DATE_DIALOG_ID = 1000;
	static final int TIME_DIALOG_ID = 1001;

	/**
	 * Indexed by the 0-based month that the date picker returns.
	 */
	public static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	public ReservationFormFragment() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the location and tab data from the arguments; without arguments both stay null and
		// initUI shows the no-reservation dialog.
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			locationDataModel = (LocationDataModel) bundle.getParcelable("LOCATION_DATA_MODEL");
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}

		((HolderActivity)getActivity())
		.topbarLayout.SetCustomize(AppConstants.isSingleLocation, homeTabData,null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootLayout must be assigned before initUI, since every view lookup there goes through
		// it.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.reservation_form_fragment, null, false);

		initUI();

		return rootLayout;
	}

	/**
	 * Initializes the UI
	 * 
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initUI() {

		if(locationDataModel != null){
			try{
				// Only the first reservation entry is used; an empty or missing list throws here,
				// and the catch turns that into the no-reservation path below.
				mReservationServiceData = locationDataModel.getReservationDatas().get(0);
			}
			catch(Exception e){
				mReservationServiceData = null;
			}
		}
		
		if (mReservationServiceData != null) {
			mNameEdit = (EditText) rootLayout.findViewById(R.id.nameEdit);
			mPhoneEdit = (EditText) rootLayout.findViewById(R.id.phoneEdit);
			emailAdress = (EditText) rootLayout.findViewById(R.id.emailAdress);
			mSpecialInstructionsEdit = (EditText) rootLayout.findViewById(R.id.specialInstructionsEdit);
			mNumberOfPeopleSpinner = (Spinner) rootLayout.findViewById(R.id.numberOfPeopleSpinner);
			mSpecialOccasionSpinner = (Spinner) rootLayout.findViewById(R.id.specialOccasionSpinner);
			mDatePickerButton = (Button) rootLayout.findViewById(R.id.datePickerButton);
			mTimePickerButton = (Button) rootLayout.findViewById(R.id.timePickerButton);
			specialOccasiontxt = (TextView)rootLayout.findViewById(R.id.specialOccasiontxt);
			TextView noOfPeopleText = (TextView)rootLayout.findViewById(R.id.noOfPeopleText);;

			// Lets the multi-line instructions field scroll inside its scrolling parent.
			mSpecialInstructionsEdit.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// let the instructions field scroll inside its scrolling parent
					if (v.getId() == R.id.specialInstructionsEdit) {
						
						// Stops the parent from taking over the gesture while the finger is down;
						// ACTION_UP hands control back. Returning false lets the EditText still
						// handle the event itself.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
				        case MotionEvent.ACTION_UP:
				        	v.getParent().requestDisallowInterceptTouchEvent(false);
				            break;
				        }
					}
					return false;
				}
			});

			mDatePickerButton.setOnClickListener(this);
			mTimePickerButton.setOnClickListener(this);

			// Prefill comes from values that sHandler stores after a successful reservation, with
			// empty text when none are saved.
			SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			mNameEdit.setText(prefs.getString("RESERVATION_NAME", ""));
			mPhoneEdit.setText(prefs.getString("RESERVATION_PHONE", ""));
			emailAdress.setText(prefs.getString("RESERVATION_EMAIL", ""));

			Button reserveButton = (Button) rootLayout.findViewById(R.id.reserveButton);
			reserveButton.setOnClickListener(this);
			
			reserveButton.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(
							R.color.sky_blue),true,1));

			// Default party sizes "1" to "12", kept as strings because they are sent as request
			// values.
			numberOfPeopleList = new ArrayList<String>();
			for (int i = 1; i<=12; i++)
				numberOfPeopleList.add(""+i);
			
			if(mReservationServiceData.getOption1Name()!=null && mReservationServiceData.getOption1Value()!=null){
				// An empty value or the literal text "null" in either field, in any letter case,
				// falls back to the default list.
				boolean property = mReservationServiceData.getOption1Name().equalsIgnoreCase("") || 
						mReservationServiceData.getOption1Value().equalsIgnoreCase("") ||
						mReservationServiceData.getOption1Name().equalsIgnoreCase("null") || 
						mReservationServiceData.getOption1Value().equalsIgnoreCase("null");
				
				if(property){
					specialOccasionList = new ArrayList<String>();
					specialOccasionList.add("General");
					specialOccasionList.add("Anniversary");
					specialOccasionList.add("Birthday");			
				}else{
					specialOccasiontxt.setText(mReservationServiceData.getOption1Name().toUpperCase());
					// Values are split on commas without trimming, so "Lunch, Dinner" gives
					// "Lunch" and " Dinner".
					String[] splitArray = mReservationServiceData.getOption1Value().split(",");
					specialOccasionList = new ArrayList<String> (Arrays.asList(splitArray));
				}
				
				ArrayAdapter<String> occasionsAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, specialOccasionList);
				occasionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpecialOccasionSpinner.setAdapter(occasionsAdapter);
			}
			// This block also rebuilds the 1–12 list created above. When Option2 is null, the
			// earlier list stays in place and is given to the adapter below.
			if(mReservationServiceData.getOption2Name()!=null && mReservationServiceData.getOption2Value()!=null){
				boolean property = mReservationServiceData.getOption2Name().equalsIgnoreCase("") || 
						mReservationServiceData.getOption2Value().equalsIgnoreCase("") ||
						mReservationServiceData.getOption2Name().equalsIgnoreCase("null") || 
						mReservationServiceData.getOption2Value().equalsIgnoreCase("null");
				
				if(property){
					numberOfPeopleList = new ArrayList<String>();
					for (int i = 1; i<=12; i++)
						numberOfPeopleList.add(i+"");
				}
				else{
					noOfPeopleText.setText(mReservationServiceData.getOption2Name().toUpperCase());
					String[] splitArray = mReservationServiceData.getOption2Value().split(",");
					numberOfPeopleList = new ArrayList<String> (Arrays.asList(splitArray));
				}
				
			}
			
			ArrayAdapter<String> numberOfPeopleAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, numberOfPeopleList);
			numberOfPeopleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mNumberOfPeopleSpinner.setAdapter(numberOfPeopleAdapter);
			
			mNumberOfPeopleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Stores the list item as text; because the spinner shows this same list,
					// position maps directly to the chosen value.
					mSelectedNumberOfPeople = numberOfPeopleList.get(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// With nothing selected, the first entry is used.
					mSelectedNumberOfPeople = numberOfPeopleList.get(0);
				}

			});

			mSpecialOccasionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					mSelectedOccasion = specialOccasionList.get(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					mSelectedOccasion = specialOccasionList.get(0);
				}

			});
		}
		else{

			// No reservation data: shows a dialog whose OK button pops this fragment off the back
			// stack.
			new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name())
			.setMessage(R.string.no_reservation_found)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					getFragmentManager().popBackStack();
					dialog.dismiss();
				}

			}).show();
		}
	}

	/**
	 * @param target
	 *            the character sequence
	 * @return the validation of the character sequence
	 */
	public boolean isValidPhone(CharSequence target) {
		// A null sequence is invalid; otherwise the whole text must match the platform phone
		// pattern.
		if (target == null) {
			return false;
		} else {
			return Patterns.PHONE.matcher(target).matches();
		}
	}

	/**
	 * This method is used to validate the form
	 * 
	 * @return the validation of the form
	 */
	private boolean validateForm() {
		// Checks run in order (name, phone, optional email, date/time), and only the first failing
		// check shows its message; valid becomes true only when all pass.
		boolean valid = false;
		if (mNameEdit.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "Please enter name", Toast.LENGTH_LONG).show();
		} else {
			mSelectedName = mNameEdit.getText().toString().trim();
			// Requires both a phone-pattern match and exactly 10 characters after trimming, so
			// separators count toward the length.
			if (!isValidPhone(mPhoneEdit.getText().toString().trim()) || mPhoneEdit.getText().toString().trim().length() != 10) {
				Toast.makeText(getActivity(), "Please enter 10 digit phone number", Toast.LENGTH_LONG).show();
			} else {
				mSelectedPhone = mPhoneEdit.getText().toString().trim();
				// Email is optional: empty input is stored as an empty string, while non-empty
				// input must pass emailValidator or the form fails at once.
				if (emailAdress.getText().toString().trim().length()>0){
					if (!emailValidator(emailAdress.getText().toString().trim()))
					{
						Toast.makeText(getActivity(), "Please enter valid Email Address", Toast.LENGTH_LONG).show();
						return false;
					}
					mEmailAddress=emailAdress.getText().toString().trim();
				}else {
					mEmailAddress="";
				}
				
				// Rejects the form when a date or time was never picked or the chosen moment is
				// not after the current minute.
				if(isPastDate(mHour, mMinute, mDay, mMonth, mYear)){
					Toast.makeText(getActivity(), "Please select a valid date / time." , Toast.LENGTH_LONG).show();
				}else{
					if (mSpecialInstructionsEdit.getText().toString().trim().equals("")) {
						// Empty instructions are sent as "NONE".
						mSelectedSpecialInstructions = "NONE";
					} else {
						mSelectedSpecialInstructions = mSpecialInstructionsEdit.getText().toString().trim();
					}
					valid = true;
				}
			}
		}
		return valid;
	}
	
	
	
	
	public boolean emailValidator(final String email) {

	    Pattern pattern;
	    Matcher matcher;
	    final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	    pattern = Pattern.compile(EMAIL_PATTERN);
	    matcher = pattern.matcher(email);
	    return matcher.matches();

	}


	/**
	 * This method is called when Date Picker Button is pressed
	 * 
	 * @param view
	 *            the view
	 */
	public void onClickDatePickerButton(View view) {

		// The picker opens on today's date. These fields are overwritten before the user confirms,
		// so a cancelled dialog still leaves them set to today, with the month 1-based.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		DatePickerDialog dpd =new DatePickerDialog(getActivity() , datePickerListener, mYear, mMonth - 1, mDay);
		dpd.show();
		
		
	}

	/**
	 * This method is called when Time Picker Button is pressed
	 * 
	 * @param view
	 *            the view
	 */
	public void onClickTimePickerButton(View view) {

		Calendar c = Calendar.getInstance();
		// Sets the time fields to now before the dialog opens, so a cancelled dialog leaves the
		// current minute, which isPastDate rejects on the same day.
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		
		// false asks the dialog for a 12-hour clock face.
		TimePickerDialog tpd = new TimePickerDialog(getActivity(), timePickerListener, mHour, mMinute, false);
		tpd.show();
	}
	
	private boolean isPastDate(int mHour, int mMinute, int mDay, int mMonth, int mYear){
		// Any field still at -1 means the user has not picked a value, which is treated as past.
		if(mHour==-1 || mMinute==-1 || mDay==-1 || mMonth==-1 || mYear==-1)
			return true;
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
       	int month = c.get(Calendar.MONTH) + 1;
       	int day = c.get(Calendar.DAY_OF_MONTH);
       	int hour = c.get(Calendar.HOUR_OF_DAY);
       	int minute = c.get(Calendar.MINUTE);
       	
		// Compares year, then month, then day, then hour, then minute, and stops at the first
		// field that differs; an equal minute counts as past, so the time must be at least the
		// next minute.
		if(mYear < year){
		   	return true;
		}else if(mYear == year){
			if(mMonth < month){
				return true;
			}else if(mMonth == month){
				if(mDay < day){
					return true;
				}else if(mDay == day){
					if(mHour < hour){
						return true;
					}else if(mHour == hour){
						if(mMinute <= minute){
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before the intent is built so a later resume does not send the same
		// message again.
		if (sIsSendMessage) {
			sIsSendMessage = false;
			final Intent intent = new Intent(Intent.ACTION_SEND);
			// The rfc822 type limits the chooser to email-capable apps; when none exist, a toast
			// is shown.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mReservationServiceData.getEmail() });
			intent.putExtra(Intent.EXTRA_SUBJECT, "New reservation request");
			intent.putExtra(Intent.EXTRA_TEXT, sMessage);
			try {

				startActivity(Intent.createChooser(intent, "Send mail using..."));

			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), R.string.no_email_clients_found, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.reserveButton:
			// The connection is checked first, so validation messages appear only while online.
			if (Utility.isOnline(getActivity())) {
				if (validateForm()) {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("AppId", AppConstants.APP_ID));
					nameValuePair.add(new BasicNameValuePair("name", mSelectedName));
					nameValuePair.add(new BasicNameValuePair("location_id", mReservationServiceData.getLocation_id() + ""));
					nameValuePair.add(new BasicNameValuePair("phone", mSelectedPhone));
					nameValuePair.add(new BasicNameValuePair("email", mEmailAddress));
					// Zero-pads every part except the year; month 3, day 7, hour 9 and minute 5
					// give "-03-07 09:05:00" after the year, with the hour in 24-hour form.
					nameValuePair.add(new BasicNameValuePair("date_of_reservation", new StringBuilder()
							.append(mYear).append("-").append(mMonth < 10 ? "0"+mMonth : mMonth).append("-")
							.append(mDay < 10 ? "0"+mDay : mDay).append(" ")
							.append(mHour < 10 ? "0"+mHour : mHour).append(":")
							.append(mMinute < 10 ? "0"+mMinute : mMinute).append(":")
							.append("00").toString()));
					nameValuePair.add(new BasicNameValuePair("occasion", mSelectedOccasion));
					nameValuePair.add(new BasicNameValuePair("no_of_persons", mSelectedNumberOfPeople));
					nameValuePair.add(new BasicNameValuePair("special_instructions", mSelectedSpecialInstructions));
					// The task reports back through sHandler, which handles success and failure.
					MakeReservationRequestAsyncTask requestAsyncTask = new MakeReservationRequestAsyncTask(getActivity(),
							"https://api.example/reservations/makeReservation", sHandler);
					requestAsyncTask.execute(nameValuePair);
				}
			} else {
				Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
			}
			break;
		case R.id.datePickerButton:
			onClickDatePickerButton(view);
			break;
		case R.id.timePickerButton:
			onClickTimePickerButton(view);
			break;
		}
	}

	/**
	 * Handler to handle the response from server
	 */
	private final Handler sHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply can arrive after the fragment is detached; without an activity nothing is
			// shown.
			if (getActivity() == null)
				return;

			String result = msg.getData().getString("RESULT");
			// A what value of -1 means success; any other value shows the failure dialog. The
			// RESULT text is the message in both cases.
			if (msg.what == -1) {
				
				SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// Stores the submitted contact details so initUI prefills them the next time the
				// form opens.
				editor.putString("RESERVATION_NAME", mSelectedName);
				editor.putString("RESERVATION_PHONE", mSelectedPhone);
				editor.putString("RESERVATION_EMAIL", mEmailAddress);
				editor.commit();
				
				((HolderActivity)getActivity()).mGaTracker.sendEvent("Reservation_Screen", "RESERVATION", "Reserve_Button", Long.parseLong(mSelectedPhone.replaceAll("[^0-9]", "")));

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Reservation requested");
				builder.setMessage(result);
				builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						getFragmentManager().popBackStack();
					}
				});
				builder.create().show();

			} else {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Reservation request not sent");
				builder.setMessage(result);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().getSupportFragmentManager().popBackStack();
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	};

	private void inviteFriends() {
		final FragmentManager fragmentManager = getFragmentManager();
		final Fragment fragment = new InviteFriendsFragment();

		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Replaces the content of rootFrameLayout with the invite screen and adds it to the back
		// stack under the same tag, so Back returns to this form.
		fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "InviteFriendsFragment");
		fragmentTransaction.addToBackStack("InviteFriendsFragment");
		fragmentTransaction.commit();
	}
}
