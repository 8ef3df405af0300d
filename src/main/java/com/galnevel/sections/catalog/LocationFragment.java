/*
 * Lets the user pick a location from a list stored as JSON in shared preferences, then records the
 * choice globally and asks HolderActivity to show the next fragment. onCreate reads the
 * HomeTabData argument and starts FetchMenusData, which parses the stored list on a background
 * thread and sets isMenuAvailable when it finishes. The picker dialog lists whatever LocationList
 * holds when it is opened, and Go needs both a selected location and a non-empty loaded list
 * before it stores the choice in Cart and Utility and sends the handler message.
 */
package com.galnevel.sections.catalog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.entities.menu.Cart;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * This class is used to display location data
 * 
 */
public class LocationFragment extends Fragment implements View.OnClickListener {

	ImageView ImageView_logo;
	TextView TextView_selectRestLoc;
	View View_dividerHorizontalLine;
	Button Button_go;
	LinearLayout LinearLayout_spinnerParent;

	/**
	 * Location picked in the dialog; null until a choice is made, and Go refuses to continue while
	 * it is null.
	 */
	private LocationDataModel mSelectedLocation = null;
	/**
	 * Set only in FetchMenusData.onPostExecute; stays false until loading finishes, so an early Go
	 * shows the menu-not-available dialog.
	 */
	private boolean isMenuAvailable = false;
	/**
	 * Starts empty and is replaced by the parsed list; dialog index which maps straight into it.
	 */
	private ArrayList<LocationDataModel> LocationList = new ArrayList<LocationDataModel>();

	View rootLayout;

	HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {

			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}

		// Loading starts in onCreate, before the view exists, so the list may still be empty when
		// the picker first opens.
		new FetchMenusData().execute();

	}

	@Override
	public void onStart() {
		super.onStart();

		((HolderActivity) getActivity()).mGaTracker.sendView("LOCATION_SCREEN");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.location_fragment, null);

		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));

		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);

		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.select_location_caps));

		initUI();
		return rootLayout;
	}

	private void initUI() {

		ImageView_logo = (ImageView) rootLayout.findViewById(R.id.ImageView_logo);
		TextView_selectRestLoc = (TextView) rootLayout.findViewById(R.id.TextView_selectRestLoc);
		View_dividerHorizontalLine = rootLayout.findViewById(R.id.View_dividerHorizontalLine);
		LinearLayout_spinnerParent = (LinearLayout) rootLayout.findViewById(R.id.LinearLayout_spinnerParent);

		TextView_selectRestLoc.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));

		LinearLayout_spinnerParent.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(12,
				GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor(CatalogThemEntity.list_item_color_even), true, 1));

		Button_go = (Button) rootLayout.findViewById(R.id.Button_go);
		Button_go.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
				Color.parseColor(CatalogThemEntity.primary_button_color)));

		LinearLayout_spinnerParent.setOnClickListener(this);

		Button_go.setOnClickListener(this);

		// Each new view starts with no location chosen, so Go shows the please-select toast until
		// the dialog is used.
		mSelectedLocation = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LinearLayout_spinnerParent: {

			// Names are upper-cased for display only; the selected index still picks the original
			// model from LocationList.
			final CharSequence[] items = new CharSequence[LocationList.size()];

			for (int i = 0; i < LocationList.size(); i++) {
				items[i] = LocationList.get(i).getName().toUpperCase();
			}

			AlertDialog listDailog2 = new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.string.menu_location_selectlocation_dialog))
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							((TextView) rootLayout.findViewById(R.id.TextView_resturantLocation)).setText(items[which]);
							mSelectedLocation = LocationList.get(which);
							dialog.dismiss();

						}
					}).create();

			listDailog2.show();

		}
			break;

		case R.id.Button_go:
			Utility.log("Button_go");
			
			if (mSelectedLocation == null) {
				Toast.makeText(getActivity(), R.string.please_select_location, Toast.LENGTH_SHORT).show();
				return;
			}

			// A selected location alone is not enough; the loaded list must also have been
			// non-empty.
			if (isMenuAvailable) {

				if (mSelectedLocation != null) {

					Cart.getInstance().setLocationID(mSelectedLocation.getId());
					Cart.getInstance().setLocationDataModel(mSelectedLocation);
					
					Utility.locationPropertyDataModel = mSelectedLocation.getLocationPropertyDataModel();
					
					if (mSelectedLocation.getCurrencyDataModel() != null) {
						Utility.appCurrency = mSelectedLocation.getCurrencyDataModel().getSymbol();
					} else {
						// With no currency model the symbol is cleared, so a symbol from an
						// earlier location does not carry over.
						Utility.appCurrency = "";
					}

				}

				// Message for the activity's handler: arg1 2002 with a bundle naming
				// RestorantProvidedOptionsFragment under PROPERTY_FRAGMENT_NAME.
				Message msg = new Message();
				msg.arg1 = 2002;

				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", RestorantProvidedOptionsFragment.class.getName());

				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);

			} else {
				new AlertDialog.Builder(getActivity()).setMessage(R.string.menu_not_available)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).show();
			}

			break;

		default:
			break;

		}

	}

	/**
	 * 
	 * get list of locations from preferences
	 * 
	 */
	private class FetchMenusData extends AsyncTask<Void, Void, ArrayList<LocationDataModel>> {

		@Override
		protected ArrayList<LocationDataModel> doInBackground(Void... params) {
			try {

				SharedPreferences mAppPrefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
				// The parsed list is assigned to the field here, so the picker dialog reads it
				// directly; onPostExecute only checks its size.
				LocationList = JSONParsingData.getInstance().setLocationData(
						new JSONArray(mAppPrefs.getString(JSONConstants.LOCATION, null)));
				return LocationList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception while reading or parsing, such as a malformed stored value, yields an
			// empty list and so isMenuAvailable false.
			return new ArrayList<LocationDataModel>();

		}

		@Override
		protected void onPostExecute(ArrayList<LocationDataModel> result) {
			super.onPostExecute(result);

			if (result.size() > 0) {
				isMenuAvailable = true;
			} else {
				isMenuAvailable = false;
			}

		}

	}

}
