/*
 * Lists the taxi services of one location, with a call button on each row. onCreate reads the tab
 * data, the location model, an opened-from-tab flag and a location count from the arguments.
 * onCreateView takes the taxi list from the location model, using an empty list when it is null,
 * and initUI shows an alert if the list is empty before binding CallTaxiAdapter to the list view.
 * Each row shows the name and the currency with the rate per km, and tapping the call label logs
 * an event and starts a phone call.
 */
package com.galnevel.sections.taxi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.TaxiserviceDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class TaxiFragment extends Fragment{
	HomeTabData homeTabData;
	View rootLayout;
	private int mNoOfLocations;
	/**
	 * Set from the "Flag" argument; it chooses which empty-list message is shown and whether OK
	 * checks visibility before popping. TaxiLocationFragment passes false.
	 */
	private boolean openedFromTab = false;
	private ArrayList<TaxiserviceDataModel> mTaxiServiceDatas;;
	private static CallTaxiAdapter sTaxiAdapter;
	private static ListView sListView;
	private LocationDataModel locationDataModel;
	public static double sLatitude = 0.0;
	public static double sLongitude = 0.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle Extras = getArguments();
		if (Extras != null) {
			homeTabData = (HomeTabData) Extras.getParcelable("HOME_TAB_DATA");
			locationDataModel = Extras.getParcelable("LOCATION_DATA_MODEL");
			openedFromTab = Extras.getBoolean("Flag");
			mNoOfLocations = Extras.getInt("NUMBER_OF_LOCATIONS");

		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true,homeTabData, null);
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.taxi_fragment, null, false);
		// Needs LOCATION_DATA_MODEL in the arguments, because this call is made on the model
		// without a null check.
		mTaxiServiceDatas = locationDataModel.getTaxiservicedatas();
		// A null list becomes an empty one, so the size checks and the adapter need no null
		// handling.
		if(mTaxiServiceDatas == null){
			mTaxiServiceDatas = new ArrayList<TaxiserviceDataModel>();
		}
		initUI();
		return rootLayout;
	}


	private void initUI() {
		// Both empty cases only show an alert; the list view below is still set up, with zero
		// rows.
		if(mTaxiServiceDatas.size() == 0 && !openedFromTab){
			new AlertDialog.Builder(getActivity()).
			setTitle(homeTabData.getTab_custom_name()).
			setMessage(R.string.taxi_not_available).
			setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					getActivity().getSupportFragmentManager().popBackStack();
					dialog.dismiss();
				}
			}).show();
		}
		else if(mTaxiServiceDatas.size() == 0 && openedFromTab){
			new AlertDialog.Builder(getActivity()).
			setTitle(homeTabData.getTab_custom_name()).
			setMessage(R.string.taxi_data_not_available).
			setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Pops only while this fragment is visible, so dismissing the alert after
					// leaving the screen does not pop some other entry.
					if(TaxiFragment.this.isVisible()){
						getActivity().getSupportFragmentManager().popBackStack();
					}
					dialog.dismiss();
				}
			}).show();
		}
		sTaxiAdapter = new CallTaxiAdapter();
		sListView = (ListView) rootLayout.findViewById(R.id.callTaxiListView);
		sListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			}
		});
		sListView.setAdapter(sTaxiAdapter);
	}

	class CallTaxiAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mTaxiServiceDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mTaxiServiceDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.taxi_list_item, null);
			RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.call_taxi_rel_layout);
			// Alternating row colours: positions 0, 2, 4 use the even colour and 1, 3, 5 use the
			// odd one.
			if (position % 2 == 0) {
				relativeLayout.setBackgroundResource(R.color.taxi_item_even);
			} else {
				relativeLayout.setBackgroundResource(R.color.taxi_item_odd);
			}
			final TaxiserviceDataModel storeTaxiData = mTaxiServiceDatas.get(position);
			TextView taxiNameTV = (TextView)view.findViewById(R.id.taxiNameTV);
			TextView taxiRateTV = (TextView)view.findViewById(R.id.taxiRateTV);
			TextView teaxiCallTV = (TextView)view.findViewById(R.id.callButtonTV);
			
			teaxiCallTV.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6.0F,
					GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.call_button_bg), true,1));
			
			taxiNameTV.setText(storeTaxiData.getName());
			// Appends to the text the layout already gives. With currency "$" and rate "12" it
			// adds "$ 12/KM"; with a rate string of "null" in any case it adds "$ ".
			taxiRateTV.append(Utility.getAppCurrency(getActivity()).toString()+" "+(storeTaxiData.getRate_per_km().equalsIgnoreCase("null")?"":storeTaxiData.getRate_per_km()+"/KM"));
			// On devices without telephony the call label is hidden, so the call intent below
			// cannot be started from it.
			if(!Utility.isTelephonyAvailable(getActivity())){
				teaxiCallTV.setVisibility(View.GONE);
			}
			teaxiCallTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((HolderActivity)getActivity()).mGaTracker.sendEvent("TAXI_SCREEN", "CALL", "tel:"+storeTaxiData.getPhone(), 1L);
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// needs the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+storeTaxiData.getPhone()));
					startActivity(callIntent);
				}
			});
			return view;
		}
		
	}

}
