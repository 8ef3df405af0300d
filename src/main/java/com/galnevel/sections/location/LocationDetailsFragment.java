/*
 * Shows one location's details and its map marker, and offers directions and a phone call. The
 * list screen passes the location and tab data as arguments, which onCreate reads; onCreateView
 * prepares the nested map fragment, and initUI fills in the text, the buttons and the marker.
 * Tapping the map button or the marker's info window shows a progress dialog and polls
 * UserLocationManager once a second on a Timer. When a device location appears, its coordinates
 * are saved in static fields and a handler message opens a directions URL from there to the
 * location.
 */
package com.galnevel.sections.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LocationDetailsFragment extends Fragment implements View.OnClickListener{

	private LocationDataModel locationDataModel;
	GoogleMap map;
	View rootLayout;
	private HomeTabData homeTabData;
	
	private static ProgressDialog sProgressDialog;
	private static boolean sIsGPSOn=false;
	/**
	 * Last device coordinates found by the polling task, read by the handler as the directions
	 * start point; they stay 0 until a location arrives.
	 */
	public static double sLatitude=0;
	public static double sLongitude=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null){
			// These keys match the ones LocationListFragment puts into the bundle when a row is
			// tapped.
			locationDataModel=bundle.getParcelable("LOCATION_DATA_MODEL");
			homeTabData=bundle.getParcelable("HOME_TAB_DATA");
		}

	}

	@Override 
	public void onStart() { 
		// Then records a tracker event labelled with the location's name and a value of 1.
		super.onStart(); 
		((HolderActivity)getActivity()).mGaTracker.sendEvent("LOCATION_DETAILS_SCREEN", "LOCATION", locationDataModel.getName(), 1L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation,homeTabData,null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.location_details_fragment,null, false);
		try {
			// Maps must be initialized before BitmapDescriptorFactory and CameraUpdateFactory are
			// used in initUI; if Play services are missing, the error is only printed.
			MapsInitializer.initialize(getActivity());
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
		// map is cleared in onDestroyView, so each new view looks the nested fragment up again;
		// getMap can return null, which initUI checks before touching the map.
		if (map == null) {
			SupportMapFragment mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.map);
			
			mapFragment.onCreate(savedInstanceState);

			map = mapFragment.getMap();
		}
		initUI();
		return rootLayout;
	}
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // Removing the nested map fragment lets the layout be inflated again later without the old
	    // fragment still holding the R.id.map id; state loss is allowed because this can run after
	    // the activity has saved its state.
	    Fragment f = getFragmentManager().findFragmentById(R.id.map);
	    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
	    ft.remove(f);
	    ft.commitAllowingStateLoss();
	    map = null;
	}
	
	private void initUI() {
		TextView locationName=(TextView) rootLayout.findViewById(R.id.locationTV);
		TextView addressLine1=(TextView) rootLayout.findViewById(R.id.addressLine1);
		TextView addressLine2=(TextView) rootLayout.findViewById(R.id.addressLine2);
		TextView addressLine3=(TextView) rootLayout.findViewById(R.id.addressLine3);
		TextView phone=(TextView) rootLayout.findViewById(R.id.phoneTV);
		LinearLayout mapButton=(LinearLayout) rootLayout.findViewById(R.id.mapButton);
		LinearLayout callButton=(LinearLayout) rootLayout.findViewById(R.id.callButton);
		if(!Utility.isTelephonyAvailable(getActivity())){
			callButton.setVisibility(View.GONE);
		}
		TextView email=(TextView) rootLayout.findViewById(R.id.email);
		locationName.setText(locationDataModel.getName());
		addressLine1.setText(locationDataModel.getAddress1());
		addressLine2.setText(locationDataModel.getAddress2());
		// City, state and zip share one line, so Austin, TX and 78701 give "Austin, TX, 78701".
		addressLine3.setText(locationDataModel.getCity()+", "+locationDataModel.getState()+", "+locationDataModel.getZipcode());
		phone.setText(locationDataModel.getPhone());
		email.setText("Email# "+locationDataModel.getEmail());

		if(locationDataModel.getAddress2().equals(""))
			addressLine2.setVisibility(View.GONE);
		if(locationDataModel.getEmail().equals("")){
			email.setVisibility(View.GONE);
		}
		// With no phone number, the phone text, its title, the separator and the call button are
		// all hidden, and the map button gets a full-width state list.
		if(locationDataModel.getPhone().equals("")){
			phone.setVisibility(View.GONE);
			TextView phoneTitle=(TextView) rootLayout.findViewById(R.id.phoneTitleTV);
			phoneTitle.setVisibility(View.GONE);
			View view=rootLayout.findViewById(R.id.seperatorVert);
			callButton.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			// StateListDrawable uses the first entry whose states match, so pressed and focused
			// come before the empty set, which matches every state.
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] {android.R.attr.state_pressed},getResources().getDrawable(R.drawable.location_map_full_pressed));
			states.addState(new int[] {android.R.attr.state_focused},getResources().getDrawable(R.drawable.location_map_full));
			states.addState(new int[] { }, getResources().getDrawable(R.drawable.location_map_full));
			mapButton.setBackgroundDrawable(states);
		}
		mapButton.setOnClickListener(this);
		callButton.setOnClickListener(this);

		// Both buttons get a light gray gradient drawable with all four corner arguments zero.
		mapButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,getActivity().getResources().getColor(R.color.light_gray_1)));
		callButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,getActivity().getResources().getColor(R.color.light_gray_1)));
		// latitude and longitude
		
		LatLng latLng = null;
		if(map !=null){
			String latitude;
			String longitude; 
			// If either coordinate string is empty, both fall back to "0", which puts the marker
			// at latitude 0, longitude 0.
			if (!locationDataModel.getLatitude().equals("") && !locationDataModel.getLongitude().equals("")){
				latitude=locationDataModel.getLatitude();
				longitude=locationDataModel.getLongitude();
			}else{
				latitude="0";
				longitude="0";
			}
			
			latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
			// The marker's snippet is the trimmed branch plus ", " and then the city, or just the
			// city when the branch is blank: "  North " and "Austin" give "North, Austin".
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// adding marker to the map
			map.addMarker(new MarkerOptions()
			.position(latLng)
			.title(locationDataModel.getName())
			.snippet((locationDataModel.getBranch().trim().equals("")?"":(locationDataModel.getBranch().trim()+", "))+locationDataModel.getCity())
			.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.animateCamera( CameraUpdateFactory.newLatLngZoom(latLng, 10) );
			// Tapping the marker's info window starts the same location lookup as the map button.
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					sProgressDialog=new ProgressDialog(getActivity());
					sProgressDialog.setIndeterminate(true);
					sProgressDialog.setMessage("Please wait. Tracing your location.");
					sProgressDialog.show();
					UserLocationManager.getInstance().updateLocation(getActivity(), true);
					// The task runs now and then every 1000 ms on the Timer's own thread. It stops
					// itself with cancel() once UserLocationManager reports a location, and the
					// handler message moves the remaining work to the thread that created the
					// fragment.
					new Timer().schedule(new TimerTask() {
						
						@Override
						public void run() {
							if(UserLocationManager.getInstance().updateWithNewLocation()!=null)
							{

								// updating the locations to valid point
								Location location=UserLocationManager.getInstance().updateWithNewLocation();
								sLatitude=location.getLatitude();
								sLongitude=location.getLongitude();
								sHandlerForDynamicLocation.sendEmptyMessage(-1);
								this.cancel();

							}}
					}, new Date(), 1000);
				}
			});
		}

	}
	public void onClick(android.view.View v) {
		switch(v.getId()){
		case R.id.mapButton:
			sProgressDialog=new ProgressDialog(getActivity());
			sProgressDialog.setIndeterminate(true);
			sProgressDialog.setMessage("Please wait. Tracing your location.");
			sProgressDialog.show();
			UserLocationManager.getInstance().updateLocation(getActivity(), true);
			// Same polling as the info-window listener: every second until a location is
			// available, then store it and post message -1.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					if(UserLocationManager.getInstance().updateWithNewLocation()!=null)
					{

						// updating the locations to valid point
						Location location=UserLocationManager.getInstance().updateWithNewLocation();
						sLatitude=location.getLatitude();
						sLongitude=location.getLongitude();
						sHandlerForDynamicLocation.sendEmptyMessage(-1);
						this.cancel();

					}}
			}, new Date(), 1000);
			break;
		case R.id.callButton:
			// ACTION_CALL places the call directly rather than opening the dialer, with the stored
			// phone string used as a tel: URI.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+locationDataModel.getPhone()));
			startActivity(callIntent);
			break;
		}
	}

	/**
	 * Runs on the looper of the thread that created it. It dismisses the progress dialog and
	 * returns if the fragment has no activity. Otherwise it opens a Google Maps directions URL
	 * with the saved device position as saddr and the location's raw latitude and longitude
	 * strings as daddr, e.g. saddr=12.5,77.6&daddr=12.9,77.5.
	 */
	private final Handler sHandlerForDynamicLocation = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(sProgressDialog!=null && sProgressDialog.isShowing())
				sProgressDialog.dismiss();
			if(getActivity()==null)
				return;
			Bundle bundle=msg.getData();
			if(bundle!=null){
				Log.i("LATITUDE", sLatitude+"");
				Log.i("LONGITUDE", sLongitude+"");
				Intent mapIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr="+sLatitude+","+sLongitude+"&daddr="+locationDataModel.getLatitude()+","+locationDataModel.getLongitude()));
				getActivity().startActivity(mapIntent);
			}
			else{
				Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time,Toast.LENGTH_SHORT).show();
			}
		}
	};
}
