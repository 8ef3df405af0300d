/*
 * Lets the user pick a location whose taxi services were parsed from the location JSON stored in
 * shared preferences, then asks the holder activity to show TaxiFragment for it. The pick dialog,
 * SpinnerAdapter and Go handling follow the same steps as the reservation picker. Here the top bar
 * uses AppConstants.isSingleLocation, the empty-list alert carries the tab name as its title, and
 * the bundle sent has Flag set to false. The location list, label, adapter and selected id are
 * static fields shared by every instance.
 */
package com.galnevel.sections.taxi;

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

public class TaxiLocationFragment extends Fragment implements OnClickListener{

	Button Button_go;
	ImageView ImageView_logo;
	TextView TextView_selectRestLoc;
	View rootLayout;
	View View_dividerHorizontalLine; 
	LinearLayout LinearLayout_spinnerParent;
	private static ArrayList<LocationDataModel> sLocationDatas;
	/**
	 * The label that stands in for a spinner; tapping it opens the list dialog.
	 */
	private static TextView sLocationsSpinner;
	private static SpinnerAdapter sAdapter = null;
	/**
	 * Chosen location id, not index; initUI sets it to -1, which means nothing is picked yet.
	 */
	private static int sSelectedLocationPosition = 0;
	private HomeTabData homeTabData;
	LocationDataModel locationdata;
	/**
	 * Index of the picked row, used to look up the currency; -1 until a pick.
	 */
	int selectedPos = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle Extras = getArguments();
		if (Extras != null) {
			homeTabData = (HomeTabData) Extras.getParcelable("HOME_TAB_DATA");
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity)getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation,homeTabData, null);
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.taxi_location_fragment,null,false);
		try {
			SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			JSONParsingData jsonParsingData = JSONParsingData.getInstance();
			// Parses the stored list with the taxi-service parser. An exception in reading or
			// parsing skips initUI, leaving the label and Go button without listeners.
			ArrayList<LocationDataModel> result = jsonParsingData.setLocationTaxiserviceData(new JSONArray(prefs.getString(JSONConstants.LOCATION, null)));
			initUI(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootLayout;
	}

	private void initUI(ArrayList<LocationDataModel> locationDataModels) {
		sLocationDatas = locationDataModels;
		sLocationsSpinner = (TextView) rootLayout.findViewById(R.id.spinnerLocationsTV);
		// Reset because the static value would otherwise keep a previous instance's pick.
		sSelectedLocationPosition = -1;
		sLocationsSpinner.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.spinner_list_view);
				ListView listView = (ListView) dialog.findViewById(R.id.spinnerListView);
				// sAdapter is assigned later in initUI; the dialog is built only on a tap, by
				// which time it is set.
				listView.setAdapter(sAdapter);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(
							AdapterView<?> arg0, View arg1, int arg2,long arg3) {
						selectedPos = arg2;
						sLocationsSpinner.setText(sLocationDatas.get(arg2).getName());
						// Keeps the id for the bundle and the index in selectedPos; for example,
						// row 0 with id 5 gives 0 and 5.
						sSelectedLocationPosition = sLocationDatas.get(arg2).getId();
						locationdata = sLocationDatas.get(arg2);
						dialog.dismiss();	
					}
				});

				dialog.show();
			}
		});

		LinearLayout_spinnerParent = (LinearLayout)rootLayout.findViewById(R.id.LinearLayout_spinnerParent);
		LinearLayout_spinnerParent.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6.0F,
				GradientDrawable.Orientation.TOP_BOTTOM, getActivity().getResources().getColor(R.color.gray), true, 1));
		// Rows come from sLocationDatas through the overrides below, not from ArrayAdapter
		// storage.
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

			// An empty list shows the no-taxi alert titled with the tab name, and OK pops the back
			// stack.
			if(sLocationDatas.size() == 0){
				new AlertDialog.Builder(getActivity()).
				setTitle(homeTabData.getTab_custom_name()).
				setMessage(R.string.no_taxi_found).
				setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getFragmentManager().popBackStack();
						dialog.dismiss();
					}
				}).show();
			}
			else{
				// The user must pick a location before continuing; otherwise a toast is shown.
				if (sSelectedLocationPosition == -1) {
					Toast.makeText(getActivity(), R.string.please_select_location,Toast.LENGTH_SHORT).show();
					return;
				}
				// The shared currency symbol used by Utility is set to the picked location's
				// symbol, or cleared when it has none.
				if(sLocationDatas.get(selectedPos).getCurrencyDataModel() != null){
					Utility.appCurrency = sLocationDatas.get(selectedPos).getCurrencyDataModel().getSymbol();
				}
				else{
					Utility.appCurrency = "";
				}

				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putInt("POSITION", sSelectedLocationPosition);
				bundle.putParcelable("LOCATION_DATA_MODEL", locationdata);
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				// Flag false makes TaxiFragment show its not-available message and pop
				// unconditionally when its list is empty.
				bundle.putBoolean("Flag", false);
				bundle.putString("PROPERTY_FRAGMENT_NAME",TaxiFragment.class.getName() );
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
		 * Row layout and the id of its name TextView, both passed to the constructor.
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
			// Count tracks the static list, so a later initUI with a new list changes it.
			return sLocationDatas.size();
		}

		@Override
		public LocationDataModel getItem(int position) {
			return sLocationDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflator = getActivity().getLayoutInflater();
			// Inflates a new row for every position without reusing convertView.
			View view = inflator.inflate(mResId, null);
			TextView label = (TextView) view.findViewById(mTVResId);
			label.setText(sLocationDatas.get(position).getName());
			return view;
		}
	}


}
