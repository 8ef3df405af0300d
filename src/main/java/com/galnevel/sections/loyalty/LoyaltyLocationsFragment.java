/*
 * Lets the user pick a location from a location list cached in shared preferences, then fetches
 * that location's loyalty punch cards and hands them on. onCreateView parses the cached JSON, and
 * initUI wires a text view that opens a dialog list backed by SpinnerAdapter. Picking a row
 * records its position and id, and the go button checks them, sets the app-wide currency symbol
 * and starts GetLoyaltyDataFromServer. That task parses the reply and posts a message to the
 * holder activity's handler naming LoyaltyListFragment. The location list, adapter and selected id
 * are static, so every instance of the fragment shares them.
 */
package com.galnevel.sections.loyalty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.HttpConnection;
import com.galnevel.utilities.Utility;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LoyaltyLocationsFragment extends Fragment implements
		View.OnClickListener {

	private static TextView sLocationsSpinner;
	private static SpinnerAdapter sAdapter = null;
	private static ArrayList<LocationDataModel> sLocationDatas;
	/**
	 * The value -1 means no location has been picked yet, and onClick tests for it.
	 */
	private static int sSelectedLocationID = -1;
	View rootLayout;
	Button Button_go;
	ImageView ImageView_logo;
	LinearLayout LinearLayout_spinnerParent;
	View View_dividerHorizontalLine;
	TextView TextView_selectRestLoc;
	private HomeTabData homeTabData;
	/**
	 * Index into sLocationDatas of the picked row, kept so onClick can read that entry's currency.
	 */
	int selectedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		// The view is inflated unattached because the returned view is attached by the fragment
		// machinery.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.loyalty_locations_fragment, null, false);
		try {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					AppConstants.APP_PREFS, Context.MODE_PRIVATE);

			// If reading or parsing the cached locations throws, initUI is skipped and the bare
			// layout is returned without listeners.
			ArrayList<LocationDataModel> result = JSONParsingData.getInstance()
					.setLocationLoyalityData(
							new JSONArray(prefs.getString(JSONConstants.LOCATION,
									null)));
			initUI(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootLayout;
	}

	private void initUI(ArrayList<LocationDataModel> locationDataModels) {
		sLocationDatas = locationDataModels;

		sLocationsSpinner = (TextView) rootLayout
				.findViewById(R.id.spinnerLocationsTV);
		// Reset because the field is static and would otherwise carry a pick over from an earlier
		// instance.
		sSelectedLocationID = -1;

		sLocationsSpinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.spinner_list_view);

				ListView list = (ListView) dialog
						.findViewById(R.id.spinnerListView);
				// sAdapter is created further down in initUI, but this runs only on a click, after
				// initUI has finished.
				list.setAdapter(sAdapter);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// Position and id are both stored, and onClick needs both before the go
						// button can send a request.
						selectedPosition = pos;
						sLocationsSpinner.setText(sLocationDatas.get(pos)
								.getName());
						sSelectedLocationID = sLocationDatas.get(pos).getId();
						dialog.dismiss();
					}

				});

				dialog.show();
			}
		});

		LinearLayout_spinnerParent = (LinearLayout) rootLayout
				.findViewById(R.id.LinearLayout_spinnerParent);
		LinearLayout_spinnerParent.setBackgroundDrawable(Utility
				.getLightGradientDrawableWithStateList(
						6.0F, GradientDrawable.Orientation.TOP_BOTTOM,
						getActivity().getResources().getColor(R.color.gray),
						true, 1));

		// The adapter is built without items of its own, and its overrides read sLocationDatas
		// directly.
		sAdapter = new SpinnerAdapter(getActivity(),
				R.layout.spinner_location_item, R.id.spinnerItemTV);

		Button goButton = (Button) rootLayout.findViewById(R.id.goButton);
		goButton.setBackgroundDrawable(Utility
				.getLightGradientDrawableWithStateList(
						6.0F, GradientDrawable.Orientation.TOP_BOTTOM,
						getActivity().getResources().getColor(R.color.sky_blue),
						true, 1));
		goButton.setOnClickListener(this);
	}

	/**
	 * Count, items and row text all come from the shared static sLocationDatas instead of
	 * ArrayAdapter's own list, and the id of a row is its position.
	 */
	class SpinnerAdapter extends ArrayAdapter<LocationDataModel> {

		private int mResId;
		private int mTVResId;

		public SpinnerAdapter(Context context, int resID, int textViewResourceId) {
			super(context, resID, textViewResourceId);
			mResId = resID;
			mTVResId = textViewResourceId;
		}

		@Override
		public int getCount() {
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

			// A new row is inflated on every call, and convertView is not reused.
			View view = inflator.inflate(mResId, null);
			TextView label = (TextView) view.findViewById(mTVResId);
			label.setText(sLocationDatas.get(position).getName());

			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goButton:
			// With no locations there is nothing to pick, so the dialog's OK button pops this
			// fragment off the back stack.
			if (sLocationDatas.size() == 0) {
				new AlertDialog.Builder(
						getActivity())
						.setMessage(R.string.loyalty_no_punchcard_msg)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										getFragmentManager().popBackStack();
										dialog.dismiss();
									}
								}).show();
			} else {
				// No row chosen yet, so a toast asks for one and no request is sent.
				if (sSelectedLocationID == -1) {
					Toast.makeText(getActivity(), R.string.please_select_location,
							Toast.LENGTH_SHORT).show();
				} else {
					// Utility.appCurrency is a shared static value, set to the chosen location's
					// symbol or to an empty string before the request starts.
					if (sLocationDatas.get(selectedPosition).getCurrencyDataModel() != null) {
						Utility.appCurrency = sLocationDatas
								.get(selectedPosition).getCurrencyDataModel()
								.getSymbol();
					} else {
						Utility.appCurrency = "";
					}
					
					// The parameter order matters: index 0 is the location id, 1 the app id and 2
					// the device id, which doInBackground places into the query.
					new GetLoyaltyDataFromServer().execute(""+sSelectedLocationID,AppConstants.APP_ID,
							Utility.getUniqueIdentifierOfDevice(getActivity()));
				}
			}
			break;
		default:
			break;
		}
	}

	class GetLoyaltyDataFromServer extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(LoyaltyLocationsFragment.this
					.getString(R.string.please_wait));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// For location 7 the query reads app_id=<app id>&location_id=7&device_id=<device id>,
			// and the values are joined without URL encoding.
			String Url = "https://api.loyalty-service.example/locations/punchcards.json?app_id=" + params[1] +
					"&location_id=" + params[0] +
					"&device_id=" + params[2];

			InputStream inputStream = HttpConnection.connect(Url);
			return Utility.getString(inputStream);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before the activity check, so it closes even if the
			// fragment has detached.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// The fragment lost its activity while the request ran, so there is no context for
			// toasts or the handler.
			if (getActivity() == null) {
				return;
			}

			// A null body is treated as a failed request and gets the toast below.
			if (result != null) {

				try {
					// The reply must hold an object under "result" with an array under "Loyality".
					// A missing key or bad JSON falls into the catch and shows the toast.
					JSONObject object = new JSONObject(result)
							.getJSONObject("result");

					ArrayList<LoyalityDataModel> loyalitydata = JSONParsingData
							.getInstance().setLoyalityDataModel(
									object.getJSONArray("Loyality"));
					
					// The bundle carries the fragment class to show, the parsed cards, the flag,
					// the location id and the tab data, and it reaches the activity through its
					// handler.
					Message msg = new Message();
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putString("PROPERTY_FRAGMENT_NAME",
							LoyaltyListFragment.class.getName());
					bundle.putParcelableArrayList("POSITION", loyalitydata);
					bundle.putBoolean("Flag", false);
					bundle.putInt("POSITION2", sSelectedLocationID);
					bundle.putParcelable("HOME_TAB_DATA", homeTabData);
					msg.obj = bundle;
					((HolderActivity) getActivity()).mHandler
							.sendMessage(msg);

				} catch (Exception e) {
					Toast.makeText(getActivity(),
							"No Loyalty available for this location",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "Please select deffrent location",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

}
