/*
 * Shows a punch card as a grid of numbered cells that the user punches strictly in order. Punches
 * reach the local LOYALTIES table only after a code typed into a dialog is accepted by a
 * background request, whose outcome arrives on sHandler. The static arrays
 * sRequiredNumberOfPunches (cell labels) and sSelectedPunchCards (1 for punched) are shared by
 * initUI, the grid click listener, the Clear button, the success handler and the adapter's
 * getView. When the stored count equals the card's total, a message with arg1 2002 asks
 * HolderActivity to show LoyaltyCongratulationsFragment. onCreate must read the arguments before
 * onCreateView runs initUI, which depends on mLoyalityDataModel.
 */
package com.galnevel.sections.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoyaltyPunchCardFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Index i holds the label i + 1, and the array length is the adapter's item count.
	 */
	public static int[]                  sRequiredNumberOfPunches = null;
	/**
	 * One entry per cell: 1 marks it punched and 0 unpunched; getView redraws every cell from this
	 * array.
	 */
	public static int[]                  sSelectedPunchCards      = null;
	private static LoyaltyActivityBaseAdapter sActivityBaseAdapter     = null;
	public static int                    sCurrentNumberOfPunches  = 0;
	public static int                    sAlreadyPunched          = 0;
	/**
	 * Holds at most one player, which is stopped and released before each new punch sound.
	 */
	private static MediaPlayer           sMediaPlayer             = null;
	private static GridView              sGridView                = null;

	/**
	 * Read from the "LOYALTY_DATA" argument; supplies the card id, the number of punches and the
	 * promotional text.
	 */
	private LoyalityDataModel mLoyalityDataModel;

	private int      mAppID;
	private Vibrator mVibrator;
	private int      mLocationID;

	/**
	 * Counts cells punched on screen since the view was built, since the last Clear, or since the
	 * last accepted code. During success handling it briefly holds the new stored total.
	 */
	private int mUsedPunches;

	/**
	 * Snapshot of mUsedPunches taken when a code is sent, so cells punched while the request runs
	 * are not counted as validated.
	 */
	private int mSubmittedPunches;

	/**
	 * The code entry dialog; it is kept here so the handler can dismiss it on success or show it
	 * again on failure.
	 */
	private AlertDialog alert;

	View rootLayout;
	/**
	 * Receives the validation result: msg.what == -1 means the code was accepted, and any other
	 * value shows the dialog again with an error toast.
	 */
	private Handler sHandler = new Handler()
	                         {
		                         @Override
		                         public void handleMessage(android.os.Message msg)
		                         {
			                         super.handleMessage(msg);
			                         // The result can arrive after the fragment is detached; with
			                         // no activity, nothing is updated.
			                         if(getActivity() == null)
			                         {
				                         return;
			                         }

			                         if(msg.what == -1)
			                         {
				                         alert.dismiss();
				                         ((HolderActivity)getActivity()).mGaTracker.sendEvent("Loyalty_Screen", "PUNCHES",
																																								"Validate_Button", (long)1);
				                         DBProvider databaseHelper = new DBProvider(getActivity());
				                         databaseHelper.open();
				                         // Reads the stored count before writing the new total.
				                         int validatedPunches = databaseHelper.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES",mAppID, mLoyalityDataModel.getId());
				                         // mUsedPunches holds only the punches made in this
				                         // session; the punches submitted with the code plus the
				                         // stored count give the new total to write back. Example:
				                         // 3 stored plus 2 submitted gives USED_PUNCHES = 5.
				                         int unsubmittedPunches = mUsedPunches - mSubmittedPunches;
				                         mUsedPunches = mSubmittedPunches + validatedPunches;
					                       ContentValues values = new ContentValues();
					                   		 values.put("USED_PUNCHES", mUsedPunches);
					                                                              		 
					                  		 databaseHelper.getLoyaltyTableManager().updateTable("LOYALTIES", values, mLoyalityDataModel.getId(), mAppID);
				                         
					                  		// Only an exact match with the card size completes the
					                  		// card; the fragment is then popped so the
					                  		// congratulations screen replaces it.
					                  		if(mUsedPunches == mLoyalityDataModel.getNo_of_punches())
					                  		{
					                  			Message message = new Message();
					                  			// Uses the same arg1 and bundle keys as the
					                  			// completion request in initUI.
					                  			message.arg1 = 2002;
					                  			Bundle bundle = new Bundle();
					                  			bundle.putParcelable("LOYALTY_DATA", mLoyalityDataModel);
					                  			bundle.putInt("APP_ID", mAppID);
					                  			bundle.putInt("LOCATION_ID", mLocationID);
					                  			bundle.putString("PROPERTY_FRAGMENT_NAME",
																																	LoyaltyCongratulationsFragment.class.getName());
					                  			message.obj = bundle;
					                  			((HolderActivity)getActivity()).mHandler.sendMessage(message);
					                  			getFragmentManager().popBackStack();
					                  			
					                  		}
					                  			
				                         
				                         // Closed only after the update and any navigation are
				                         // done.
				                         databaseHelper.close();
				                         // Setting both session counters to the punches made after
				                         // the code was submitted means a later Clear only undoes
				                         // those punches.
				                         sActivityBaseAdapter.sCurrentNumberOfPunches = unsubmittedPunches;
				                         mUsedPunches=unsubmittedPunches;
			                         }
			                         else
			                         {
				                         alert.show();
				                         Toast.makeText(getActivity(), "Incorrect code. Please enter correct code.", Toast.LENGTH_LONG).show();

			                         }
		                         };
	                         };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments the fields keep their defaults and mLoyalityDataModel stays null,
		// while initUI reads it.
		Bundle bundle = getArguments();

		if(bundle != null)
		{
			mLoyalityDataModel = bundle.getParcelable("LOYALTY_DATA");
			mAppID = bundle.getInt("APP_ID");
			mLocationID = bundle.getInt("LOCATION_ID");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_punch_card_fragment, null, false);
		initUI();
		return rootLayout;
	}
	private void initUI()
	{
		mVibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		sGridView = (GridView)rootLayout.findViewById(R.id.punchCardGridView);
		LinearLayout bottomLayout = (LinearLayout)rootLayout.findViewById(R.id.bottomLayout);
		bottomLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6,GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		
		DBProvider databaseHelper = new DBProvider(getActivity());
		databaseHelper.open();
		// A rebuilt view starts a new session, so earlier unvalidated punches are not counted.
		mUsedPunches=0;
		int validatedPunches = databaseHelper.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES",mAppID, mLoyalityDataModel.getId());
		databaseHelper.close();
		// Both arrays are sized by the card's punch count and start filled with zeros.
		sRequiredNumberOfPunches = new int[mLoyalityDataModel.getNo_of_punches()];
		sSelectedPunchCards = new int[mLoyalityDataModel.getNo_of_punches()];

		for(int i = 0; i < sRequiredNumberOfPunches.length; i++)
		{
			// For a 10-punch card the labels run 1 to 10.
			sRequiredNumberOfPunches[i] = i + 1;
		}

		// Stored punches are applied as a prefix: with 3 stored, cells 0–2 are marked as punched.
		for(int j = 0; j < validatedPunches; j++)
		{
			sSelectedPunchCards[j] = 1;
		}
		
		
		// A card already complete on load immediately requests the congratulations screen, but
		// this view is still built and the fragment is not popped.
		if(validatedPunches == mLoyalityDataModel.getNo_of_punches())
		{
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putParcelable("LOYALTY_DATA", mLoyalityDataModel);
			bundle.putInt("APP_ID", mAppID);
			bundle.putInt("LOCATION_ID", mLocationID);
			bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyCongratulationsFragment.class.getName());
			msg.obj = bundle;
			((HolderActivity)getActivity()).mHandler.sendMessage(msg);
			
		}


		// The adapter reads the static arrays, so they must be filled before it is set on the
		// grid.
		sActivityBaseAdapter = new LoyaltyActivityBaseAdapter(getActivity(), mLoyalityDataModel.getNo_of_punches(), validatedPunches);
		sGridView.setAdapter(sActivityBaseAdapter);

		// The adapter counter tracks session punches and gates the Validate button.
		sActivityBaseAdapter.sCurrentNumberOfPunches = 0;

		sGridView.setOnItemClickListener(	new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> aParentAdapter, View aView, int aPosition, long arg3)
			{
				// Taps on already punched cells are ignored.
				if(sSelectedPunchCards[aPosition] != 1)
				{
					// Any unpunched cell before the tapped one blocks the punch. Example: with
					// cells 0 and 1 punched, tapping cell 3 does nothing because cell 2 is still
					// 0.
					boolean isPrevAllChecked = true;
					for(int i = 0; i < aPosition; i++)
					{
						if(sSelectedPunchCards[i] == 0)
						{
							isPrevAllChecked = false;
						}
					}
					if(isPrevAllChecked)
					{
						try
						{
							// 50 ms of vibration as feedback for the punch.
							mVibrator.vibrate(50);

							AssetFileDescriptor afd = getActivity().getAssets().openFd(
									"paper_rip.mp3");
							// A sound that is still playing is stopped, and the old player
							// released, so tapping quickly does not leave several players alive.
							if (sMediaPlayer != null) {
								if(sMediaPlayer.isPlaying()){
									sMediaPlayer.stop();
								}
								sMediaPlayer.release();
								sMediaPlayer = null;
							}
							 sMediaPlayer = new MediaPlayer();
							 sMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
							afd.close();
							sMediaPlayer.prepare();
							sMediaPlayer.start();
						} catch (Exception e) {
							Log.e("TAG", "" + e);
						}
						// The tapped cell's view is updated directly rather than by redrawing the
						// whole grid.
						sSelectedPunchCards[aPosition] = 1;
						// Relies on each grid item being a RelativeLayout whose first child is the
						// cell's TextView.
						TextView textview = (TextView)((RelativeLayout)aView).getChildAt(0);
						textview.setText("");
						textview.setBackgroundResource(R.drawable.punch_card_sel);
						// Both counters rise together: the adapter counter gates Validate, and
						// mUsedPunches gates Clear and sets what is submitted.
						sActivityBaseAdapter.sCurrentNumberOfPunches++;
						mUsedPunches++;
					}

				}
			}
		});
		Button clearPunchesButton = (Button)rootLayout.findViewById(R.id.clearPunchesButton);
		Button addPunchesButton = (Button)rootLayout.findViewById(R.id.addPunchesButton);
		Button redeemButton = (Button)rootLayout.findViewById(R.id.redeemButton);
		
		clearPunchesButton.setOnClickListener(this);
		addPunchesButton.setOnClickListener(this);
		redeemButton.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.redeemButton:
				onClickRewardPunchesButton(v);
				break;
			case R.id.clearPunchesButton:
				onClickClearPunchesButton(v);
				break;
			case R.id.addPunchesButton:
				onClickValidatePunchesButton(v);
				break;
			default:
				break;
		}		
	}

	public void onClickValidatePunchesButton(final View view)
	{
		// Nothing is validated offline; a no-connection dialog is shown instead.
		if(Utility.isOnline(getActivity()))
		{
			view.setEnabled(true);
			// With no punches in this session, only an explanatory dialog appears.
			if(sActivityBaseAdapter.sCurrentNumberOfPunches == 0)
			{
				new AlertDialog.Builder(getActivity()).setTitle("How it works").setMessage("Please punch a card before validating.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface dialog, int which)
							{
							}
						}).show();
			}
			else
			{
				AlertDialog.Builder editalert = new AlertDialog.Builder(getActivity());
				editalert.setTitle("Validate");
				editalert.setMessage("Please ask "+AppConstants.APP_NAME+" management to " + "enter code to validate.");

				// Code entry field shown inside the dialog
				final EditText input = new EditText(getActivity());
				input.setHint("Enter code");
				// The password variation hides the typed code.
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				input.setLayoutParams(lp);
				editalert.setView(input);

				// Validate button which gets the inputtext from the EditText input
				editalert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
					    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						// The device identifier is sent as "UDID" together with the code.
						String UUID = Utility.getUniqueIdentifierOfDevice(getActivity());
						// Freezes the count being validated before the request starts.
						mSubmittedPunches = mUsedPunches;

						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add(new BasicNameValuePair("AppId",""+mAppID));
						nameValuePair.add(new BasicNameValuePair("punchcard_id",mLoyalityDataModel.getId()+""));
						nameValuePair.add(new BasicNameValuePair("UDID",UUID));
						// Leading and trailing spaces are removed from the code before it is sent.
						nameValuePair.add(new BasicNameValuePair("secret_code",input.getText().toString().trim()));
						nameValuePair.add(new BasicNameValuePair("location_id",""+mLocationID));
						
						
						// The task reports back through sHandler, which updates the stored count
						// or shows the dialog again.
						VerifySecrateKeyAsyncTask redeemAsyncTask = new VerifySecrateKeyAsyncTask(getActivity(),"https://api.loyalty-service.example/punchcards/validatepunch",sHandler);
						redeemAsyncTask.execute(nameValuePair);
					}
				});

				// Cancel button hides the keyboard and dismisses the dialog
				editalert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						Toast.makeText(getActivity(), "No code enter,Please try again later.", Toast.LENGTH_LONG).show();
						dialog.dismiss();
					}
				});
				// Keeping the created dialog in the field lets sHandler dismiss it on success or
				// show it again after a rejected code.
				alert = editalert.create();
				// Forces the soft keyboard to open with the dialog so the code can be typed right
				// away.
				alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				alert.show();
			}
		}
		else
		{
			Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
		}
	}

	

	/***
	 * Shows the promotional offer of this punch card.
	 * @param aView
	 */

	public void onClickRewardPunchesButton(View aView)
	{
		// The dialog body is the card's promotional text.
		new AlertDialog.Builder(getActivity()).setTitle("An exclusive offer for you").setMessage(mLoyalityDataModel.getPromotional_text())
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface aDialog, int aId)
					{
						aDialog.dismiss();
					}
				}).show();

	}
	
	/***
	 * Clears the punches that have not been validated yet.
	 * @param aView
	 */

	public void onClickClearPunchesButton(View aView)
	{
		// Does nothing when no cells were punched in this session.
		if(mUsedPunches != 0)
		{
			sActivityBaseAdapter.sCurrentNumberOfPunches = 0;
			DBProvider databaseHelper = new DBProvider(getActivity());
			databaseHelper.open();
			 mUsedPunches=0;
			 // Punched cells are rebuilt from the stored count, so only punches that were never
			 // validated are removed.
			 int verifiedPunched = databaseHelper.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES",mAppID, mLoyalityDataModel.getId());
			databaseHelper.close();
			
			// Example: 6 cells with 2 stored gives marks 1,1,0,0,0,0.
			for(int i = 0; i < mLoyalityDataModel.getNo_of_punches(); i++)
			{
				if(i < verifiedPunched){
					sSelectedPunchCards[i] = 1;	
				}else{
					sSelectedPunchCards[i] = 0;
				}
			}
			// A fresh adapter redraws every cell and starts its session counter at zero.
			sActivityBaseAdapter = new LoyaltyActivityBaseAdapter(getActivity(), mLoyalityDataModel.getNo_of_punches(), verifiedPunched);
			sGridView.setAdapter(sActivityBaseAdapter);
		}		
	}

	public class LoyaltyActivityBaseAdapter extends BaseAdapter
	{

		/**
		 * Session punches on this adapter; each replacement adapter starts again at zero.
		 */
		public int			sCurrentNumberOfPunches = 0;

		public int			sAlreadyPunched         = 0;

		private ViewHolder	mViewHolder		= null;
		
		private	Context		mContext		= null;

		/**
		 * The item count comes from sRequiredNumberOfPunches, not from the constructor arguments.
		 */
		public LoyaltyActivityBaseAdapter(Context context, int requiredNumberOfPunches, int alreadyPunched)
		{
			mContext = context;
			sAlreadyPunched = alreadyPunched;
		}

		@Override
		public int getCount()
		{
			return sRequiredNumberOfPunches.length;
		}

		@Override
		public Object getItem(int position)
		{
			return sRequiredNumberOfPunches[position];
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// mContext must be an Activity, because both the inflater and the window manager are
			// taken from it.
			LayoutInflater inflator = ((Activity)mContext).getLayoutInflater();
			if(convertView == null)
			{
				convertView = inflator.inflate(R.layout.loyalty_grid_item, null);

				mViewHolder = new ViewHolder();

				mViewHolder.punchButtonTV = (TextView)convertView.findViewById(R.id.punchCardIV);

				convertView.setTag(mViewHolder);
			}
			else
			{
				mViewHolder = (ViewHolder)convertView.getTag();
			}
			
			// Each cell is a third of the screen width. On a 1080 px wide screen it is 360 px wide
			// and 352 px tall.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			
			int dimen = width / 3;
			
			mViewHolder.punchButtonTV.getLayoutParams().height = dimen - 8;
			mViewHolder.punchButtonTV.getLayoutParams().width = dimen;
						
			// The punched state always comes from the shared array, so recycled views never keep
			// another cell's look.
			if(sSelectedPunchCards[position] == 1)
			{
				mViewHolder.punchButtonTV.setText("");
				mViewHolder.punchButtonTV.setBackgroundResource(R.drawable.punch_card_sel);
			}
			else
			{
				mViewHolder.punchButtonTV.setText("" + sRequiredNumberOfPunches[position]);
				mViewHolder.punchButtonTV.setBackgroundResource(R.drawable.punch_card_unsel);
			}
			mViewHolder.punchButtonTV.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

			return convertView;
		}

		class ViewHolder
		{
			TextView		punchButtonTV;
		}
	}
}
