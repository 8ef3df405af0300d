/*
 * Lists the app's locations from a JSON array saved in SharedPreferences and opens a location's
 * detail screen when a row is tapped. onCreateView parses the stored JSON through JSONParsingData
 * and hands the list to initUI. initUI keeps the list in a static field that the adapter reads for
 * its count, items and rows. A tap is passed on as a Message to HolderActivity's handler instead
 * of starting the detail fragment here.
 */
package com.galnevel.sections.location;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

public class LocationListFragment extends Fragment {

	View rootLayout;
	/**
	 * Static, so the last parsed list outlives this fragment instance; initUI leaves it unchanged
	 * when it is given null.
	 */
	private static ArrayList<LocationDataModel> sLocationDatas;
	private ListView mListView;
	private LocationsAdapter mAdapter;
	private HomeTabData homeTabData;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout=getLayoutInflater(savedInstanceState).inflate(R.layout.location_list_fragment,null,false);
		// Any exception from reading or parsing the stored JSON is caught and printed, in which
		// case initUI is skipped and the bare inflated layout is still returned.
		try {
			
			SharedPreferences preferences=getActivity().getSharedPreferences(AppConstants.APP_PREFS, 0);
			
			ArrayList<LocationDataModel> locationModel = JSONParsingData.getInstance().setLocationData(new JSONArray(preferences.getString(JSONConstants.LOCATION, null)));
			initUI(locationModel);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return rootLayout;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null){
			// Only the tab data is read here; it is forwarded unchanged to the detail screen on
			// each tap.
			homeTabData=bundle.getParcelable("HOME_TAB_DATA");
		}
	}
	@Override 
	public void onStart() { 
		super.onStart(); 
		((HolderActivity)getActivity()).mGaTracker.sendView("LOCATION_SCREEN");
	}

	private void initUI(ArrayList<LocationDataModel> locationDataModels) {
		if(locationDataModels!=null){
			sLocationDatas=locationDataModels;
		}
		
		mListView=(ListView) rootLayout.findViewById(R.id.locationsListView);
		mAdapter=new LocationsAdapter();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The bundle travels in msg.obj with arg1 set to 2002. It names
				// LocationDetailsFragment under PROPERTY_FRAGMENT_NAME and carries the
				// LOCATION_DATA_MODEL and HOME_TAB_DATA keys that fragment reads in onCreate, plus
				// the tapped position.
				Message msg=new Message();
				msg.arg1=2002;
				Bundle bundle=new Bundle();
				bundle.putParcelable("LOCATION_DATA_MODEL", sLocationDatas.get(pos));
				bundle.putInt("POSITION", pos);
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("PROPERTY_FRAGMENT_NAME", LocationDetailsFragment.class.getName());
				msg.obj=bundle;
				((HolderActivity)getActivity()).mHandler.sendMessage(msg);
			}
		});
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Reads straight from the static list, so a new list takes effect only once a new adapter is
	 * set in initUI.
	 */
	class LocationsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sLocationDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return sLocationDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = ((HolderActivity)getActivity()).getLayoutInflater().inflate(R.layout.locations_list_item, null);
			LocationDataModel locationsData = sLocationDatas.get(position);
			TextView locationNameTV = (TextView) view.findViewById(R.id.locationNameTV);
			TextView locationRateTV = (TextView) view.findViewById(R.id.locationAddressTV);
			locationNameTV.setText(locationsData.getName());
			// The second line is the trimmed branch plus ", " and then the city, or only the city
			// when the branch is blank, the same format as the detail screen's marker snippet.
			locationRateTV.setText((locationsData.getBranch().trim().equals("")?"":(locationsData.getBranch().trim()+", "))+locationsData.getCity());
			return view;
		}
	}
}
