/*
 * Lets the user pick a location from the location list stored as JSON in shared preferences, then
 * asks the holder activity to open the reservation form for it. onCreate takes the home tab data
 * from the arguments, and onCreateView parses the stored list and hands it to initUI. initUI makes
 * a tap on the location label open a title-less dialog that lists the locations through
 * SpinnerAdapter; a pick there records the index, id and model. The Go button checks those values,
 * sets the shared currency symbol and posts a bundle to the activity's handler. The list, label,
 * adapter and selected id are static, so every instance of this fragment shares them.
 */
package com.galnevel.sections.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

public class ReservationLocationFragment extends Fragment implements OnClickListener{

	Button Button_go;
	ImageView ImageView_logo;
	TextView TextView_selectRestLoc;
	View rootLayout;
	View View_dividerHorizontalLine; 
	LinearLayout LinearLayout_spinnerParent;
	/**
	 * Replaced on each initUI call and read by the adapter and both click handlers.
	 */
	private static ArrayList<LocationDataModel> sLocationDatas;
	private static TextView sLocationsSpinner;
	private static SpinnerAdapter sAdapter = null;
	/**
	 * Holds the chosen location's id, not its list index; it is -1 from initUI until the user
	 * picks an entry.
	 */
	private static int sSelectedLocationPosition = 0;
	private HomeTabData homeTabData;
	LocationDataModel locationdata;
	/**
	 * List index of the picked entry, used in onClick to find the currency; -1 until a pick.
	 */
	int selectedPos = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle Extras = getArguments();
		if (Extras != null) {
			// Stays null when there are no arguments; it is passed on to the top bar and to the
			// next fragment.
			homeTabData = (HomeTabData) Extras.getParcelable("HOME_TAB_DATA");
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true,homeTabData, null);
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.reservation_location_fragment,null,false);
		try {
			SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			JSONParsingData jsonParsingData = JSONParsingData.getInstance();
			// Any exception while reading or parsing the stored list is caught below, so initUI is
			// skipped and the view comes back with no listeners attached.
			ArrayList<LocationDataModel> result = jsonParsingData.setLocationReservationData(new JSONArray(prefs.getString(JSONConstants.LOCATION, null)));
			initUI(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity)getActivity()).mGaTracker.sendView("LOCATION_SCREEN");
	}
	private void initUI(ArrayList<LocationDataModel> locationDataModels) {
		sLocationDatas = locationDataModels;
		// Resetting here keeps a pick made on an earlier instance from counting, because this
		// field is static.
		sSelectedLocationPosition = -1;
		sLocationsSpinner = (TextView) rootLayout.findViewById(R.id.spinnerLocationsTV);
		sLocationsSpinner.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.spinner_list_view);
				ListView listView = (ListView) dialog.findViewById(R.id.spinnerListView);
				// sAdapter is assigned further down in initUI, but this listener only runs on a
				// tap, after initUI has finished.
				listView.setAdapter(sAdapter);
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							AdapterView<?> arg0, View arg1, int arg2,long arg3) {
						selectedPos = arg2;
						sLocationsSpinner.setText(sLocationDatas.get(arg2).getName());
						// Stores the model's id, while selectedPos keeps the index arg2; for
						// example, picking the third row with id 17 gives selectedPos 2 and
						// sSelectedLocationPosition 17.
						sSelectedLocationPosition = sLocationDatas.get(arg2).getId();
						locationdata = sLocationDatas.get(arg2);

						dialog.dismiss();	
					}
				});
				dialog.show();

			}});

		LinearLayout_spinnerParent = (LinearLayout)rootLayout.findViewById(R.id.LinearLayout_spinnerParent);
		LinearLayout_spinnerParent.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6.0F,
				GradientDrawable.Orientation.TOP_BOTTOM, getActivity().getResources().getColor(R.color.gray), true, 1));
		// The adapter reads sLocationDatas directly, so the ArrayAdapter's own item storage is
		// left empty.
		sAdapter = new SpinnerAdapter(getActivity(), R.layout.spinner_location_item, R.id.spinnerItemTV);
		Button goButton = (Button)rootLayout.findViewById(R.id.goButton);
		goButton.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6.0F,
				GradientDrawable.Orientation.TOP_BOTTOM, getActivity().getResources().getColor(R.color.sky_blue), true, 1));
		goButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goButton:
			// With no locations, an alert is shown, and its OK button pops the back stack to leave
			// this screen.
			if(sLocationDatas.size() == 0){
				new AlertDialog.Builder(getActivity()).
				setMessage(R.string.no_reservation_found).
				setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getFragmentManager().popBackStack();
						dialog.dismiss();
					}
				}).show();

			}
			else{
				// Nothing picked yet, so the user gets a toast and the screen stays open.
				if (sSelectedLocationPosition == -1) {
					Toast.makeText(getActivity(), R.string.please_select_location,Toast.LENGTH_SHORT).show();
					return;
				}
				// Utility.appCurrency gets the picked location's currency symbol, or an empty
				// string when that location has no currency model.
				if(sLocationDatas.get(selectedPos).getCurrencyDataModel() != null){
					Utility.appCurrency = sLocationDatas.get(selectedPos).getCurrencyDataModel().getSymbol();
				}
				else{
					Utility.appCurrency = "";
				}
				Message msg = new Message();
				// The handler gets arg1 2002 with the bundle as obj. The bundle names
				// ReservationFormFragment under PROPERTY_FRAGMENT_NAME and carries the id, the
				// model and the tab data.
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putInt("POSITION", sSelectedLocationPosition);
				bundle.putParcelable("LOCATION_DATA_MODEL", locationdata);
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("PROPERTY_FRAGMENT_NAME", ReservationFormFragment.class.getName() );
				msg.obj = bundle;
				((HolderActivity)getActivity()).mHandler.sendMessage(msg);
			}
			break;
		}
	}
	/**
	 * Custom adapter for spinner
	 */
	class SpinnerAdapter extends ArrayAdapter<LocationDataModel> {
		/**
		 * The row layout inflated for each item and the id of the TextView in it that shows the
		 * location name.
		 */
		private int mResId;
		private int mTVResId;

		public SpinnerAdapter(Context context, int resID, int textViewResourceId) {
			super(context, resID,textViewResourceId);
			mResId = resID;
			mTVResId = textViewResourceId;
		}

		@Override
		public int getCount() {
			// The count and items come from the static list, not from ArrayAdapter storage.
			return sLocationDatas.size();
		}

		@Override
		public LocationDataModel getItem(int position) {
			return sLocationDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflator = getActivity().getLayoutInflater();
			// A fresh row is inflated on every call and convertView is ignored, so rows are never
			// reused.
			View view = inflator.inflate(mResId, null);
			TextView label = (TextView) view.findViewById(mTVResId);
			label.setText(sLocationDatas.get(position).getName());
			return view;
		}
	}

}
