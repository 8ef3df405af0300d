/*
 * Shows a list of locations passed in the fragment arguments, grouped by trimmed city name, with a
 * city picker, a name/city search box and an optional card for a previously saved location.
 * onCreateView builds the city map and city list, then initUI wires the views, and every list
 * refresh goes through setListAdapter. Tapping a location, from the list or the saved-location
 * card, fills a Bundle and posts a Message with arg1 2002 to HolderActivity's handler. The Bundle
 * names the next fragment class, which is chosen by the LocationTypeEnum given in the arguments.
 */
package com.galnevel.sections.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.ObjectSerializer;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.entities.menu.Cart;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.sections.catalog.RestorantProvidedOptionsFragment;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.sections.taxi.TaxiFragment;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The city map, city list, selected city and rootLayout are shared by the click, dialog and search
 * listeners, so they must be filled in onCreateView before initUI runs.
 */
public class LocationWithFiltersFragment extends Fragment {
    private ArrayList<LocationDataModel> mLocationDataModels;
    /**
     * Maps a city name to its locations; the "All" key holds the very same list object as
     * mLocationDataModels, not a copy.
     */
    private HashMap<String, ArrayList<LocationDataModel>> mLocationDataModelsHashMap;
    /**
     * Picker entries: "All" at index 0, then each city key in HashMap iteration order, so cities
     * have no defined order.
     */
    private ArrayList<String> cityNames;
    private ListView mListView;
    private CustomizeAdapter adapter;
    /**
     * Chooses the destination fragment and the extra bundle keys in both click handlers.
     */
    private LocationTypeEnum mLocationTypeEnum;
    HomeTabData homeTabData;
    /**
     * Key into mLocationDataModelsHashMap for the list being shown; search and clear filter only
     * within this city.
     */
    private String mSelectedCityName;

    /**
     * Reads HOME_TAB_DATA, LOCATIONS and TYPE from the arguments; without arguments these fields
     * stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            mLocationDataModels = bundle.getParcelableArrayList("LOCATIONS");
            mLocationTypeEnum = (LocationTypeEnum) bundle.getSerializable("TYPE");
        }
    }

    /**
     * Reports a screen view named LOCATION_SCREEN through the hosting HolderActivity's tracker
     * each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((HolderActivity) getActivity()).mGaTracker.sendView("LOCATION_SCREEN");
    }

    /**
     * Root of the inflated layout; initUI, setListAdapter and the dialog listener all look up
     * their views in it.
     */
    View rootLayout;

    /**
     * Configures the top bar with homeTabData, inflates the layout, groups the locations by city,
     * builds the picker entries and then calls initUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
        // Inflated with a null parent and attachToRoot false; the view is returned to the fragment
        // manager, which attaches it.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.location_with_filters_fragment, null, false);

        if (mLocationDataModels != null) {
            mLocationDataModelsHashMap = new HashMap<String, ArrayList<LocationDataModel>>();
            mLocationDataModelsHashMap.put("All", mLocationDataModels);
            for (int i = 0; i < mLocationDataModels.size(); i++) {
                // Trimming makes "Paris" and "Paris " share one key, but matching stays
                // case-sensitive, so "paris" becomes a separate city.
                String cityName = mLocationDataModels.get(i).getCity().trim();
                ArrayList<LocationDataModel> models;
                // Appends to an existing city list or starts a new one; for example, locations in
                // Paris, Lyon and Paris give Paris two entries and Lyon one.
                if (mLocationDataModelsHashMap.containsKey(cityName)) {
                    models = mLocationDataModelsHashMap.get(cityName);
                } else {
                    models = new ArrayList<LocationDataModel>();
                }
                models.add(mLocationDataModels.get(i));
                mLocationDataModelsHashMap.put(cityName, models);
            }
        }
        cityNames = new ArrayList<String>();
        cityNames.add("All");
        // Drops the map's own "All" key so that "All" appears only once, at the front.
        ArrayList<String> cityList = new ArrayList<String>(mLocationDataModelsHashMap.keySet());
        if (cityList.contains("All")) {
            cityList.remove("All");
        }
        // Inserting at index 1 keeps "All" first; with cities Paris and Lyon the result is All,
        // then the two cities in map order.
        cityNames.addAll(1, cityList);
        initUI();
        return rootLayout;
    }
    /**
     * App-wide private preferences; the "SERIALIZE" entry holds the saved location as a string.
     */
    SharedPreferences myPref;

    /**
     * Shows the saved-location card when a saved value exists, sets up the city picker and the
     * first list, and wires the search box and its clear button.
     */
    private void initUI() {
        myPref = this.getActivity().getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        // An empty string, either the default or a stored empty value, skips the saved-location
        // card entirely.
        String SERIALIZE = myPref.getString("SERIALIZE", "");
        if (!SERIALIZE.equalsIgnoreCase("")) {
            final LocationDataModel model;
            RelativeLayout lastRelativeLayout = (RelativeLayout) rootLayout.findViewById(R.id.lastRelativeLayout);
            TextView recentLocationsTV = (TextView) rootLayout.findViewById(R.id.lastLocationTV);
            recentLocationsTV.setVisibility(View.VISIBLE);
            recentLocationsTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
            lastRelativeLayout.setVisibility(View.VISIBLE);
            lastRelativeLayout.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.WHITE));
            TextView locationNameTV = (TextView) rootLayout.findViewById(R.id.locationNameTV);
            TextView locationAddressTV = (TextView) rootLayout.findViewById(R.id.locationAddressTV);
            try {
                // ObjectSerializer turns the stored string back into a LocationDataModel; if it
                // throws IOException, the stack trace is printed and the card gets no click
                // listener.
                model = (LocationDataModel) ObjectSerializer.deserialize(SERIALIZE);

                if (model != null) {
                    locationNameTV.setText(model.getName());
                    // Address line reads "branch, city" when the trimmed branch is non-empty,
                    // otherwise just the city; for example, branch "North" and city "Lyon" give
                    // "North, Lyon".
                    locationAddressTV.setText((model.getBranch().trim().equals("") ? "" : model.getBranch().trim() + ", ")
                                    + model.getCity()
                    );
                }
                // Tapping the saved card navigates the same way as tapping a list row, except that
                // no position is passed for LOCATION.
                lastRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the global currency from the currency model's symbol, or to an
                        // empty string if there is none; the CATALOG branch below then overwrites
                        // it with getCurrency().
                        if (model.getCurrencyDataModel() != null) {
                            Utility.appCurrency = model.getCurrencyDataModel().getSymbol();
                        } else {
                            Utility.appCurrency = "";
                        }
                        // The handler receives arg1 2002 and a Bundle whose PROPERTY_FRAGMENT_NAME
                        // holds the class name of the fragment to open.
                        Message msg = new Message();
                        msg.arg1 = 2002;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("LOCATION_DATA_MODEL", model);
                        // Each branch adds HOME_TAB_DATA and the target class name; LOYALTY also
                        // sends an empty list under POSITION, the location id under POSITION2 and
                        // Flag true, while TAXI sends Flag false.
                        switch (mLocationTypeEnum) {
                            case LOCATION:
                                bundle.putParcelable("LOCATION_DATA_MODEL", model);
                                bundle.putString("PROPERTY_FRAGMENT_NAME",
                                        LocationDetailsFragment.class.getName());
                                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                                msg.obj = bundle;
                                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                                break;

                            case CATALOG:
                                if (model != null) {
                                    // Stores the location id and model in the Cart singleton and
                                    // the location's property data in Utility before the catalog
                                    // fragment opens.
                                    Cart.getInstance().setLocationID(model.getId());
                                    Cart.getInstance().setLocationDataModel(model);
                                    Utility.locationPropertyDataModel = model.getLocationPropertyDataModel();
                                    Utility.appCurrency = model.getCurrency();
                                }
                                bundle.putString("PROPERTY_FRAGMENT_NAME",
                                        RestorantProvidedOptionsFragment.class.getName());
                                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                                msg.obj = bundle;
                                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                                break;
                            case LOYALTY:
                                bundle.putString("PROPERTY_FRAGMENT_NAME",
                                        LoyaltyListFragment.class.getName());
                                bundle.putParcelableArrayList("POSITION", new ArrayList<LocationDataModel>());
                                bundle.putInt("POSITION2", model.getId());
                                bundle.putBoolean("Flag", true);
                                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                                msg.obj = bundle;
                                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                                break;

                            case TAXI:
                                bundle.putBoolean("Flag", false);
                                bundle.putString("PROPERTY_FRAGMENT_NAME", TaxiFragment.class.getName());
                                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                                msg.obj = bundle;
                                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                                break;
                            case RESERVATION:
                                bundle.putString("PROPERTY_FRAGMENT_NAME", ReservationFormFragment.class.getName());
                                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                                msg.obj = bundle;
                                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                                break;

                            default:
                                break;
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TextView allLocationsTV = (TextView) rootLayout.findViewById(R.id.allLocationTV);
        allLocationsTV.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
        final EditText EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);
        LinearLayout LinearLayout_spinnerParent = (LinearLayout) rootLayout.findViewById(R.id.LinearLayout_spinnerParent);
        // The picker appears only with at least two distinct cities: one city gives "All" plus
        // that city, a size of 2, so the list simply shows every location.
        if (cityNames.size() > 2) {
            LinearLayout_spinnerParent.setVisibility(View.VISIBLE);
            ImageView logo = (ImageView) rootLayout.findViewById(R.id.spinnerlogo);
            // Tints the picker icon's background with a fixed colour using SRC_ATOP, which keeps
            // the drawable's shape.
            logo.getBackground().setColorFilter(Color.parseColor("#d33605"), PorterDuff.Mode.SRC_ATOP);

            // Starts on "All", so the first list holds every location.
            mSelectedCityName = cityNames.get(0);
            setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
            LinearLayout_spinnerParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog entries are built from cityNames on each tap, so indexes in the
                    // dialog match indexes in cityNames.
                    final CharSequence[] options = cityNames.toArray(new CharSequence[cityNames.size()]);
                    AlertDialog listDailog1 = new AlertDialog.Builder((HolderActivity) getActivity()).setTitle(
                                    LocationWithFiltersFragment.this.getResources().getString(R.string.select_city))
                            .setItems(options, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(options[which]);
                                    // Changing the city resets the list to that city's locations;
                                    // any search text stays in the box but is not applied again
                                    // until the next search.
                                    mSelectedCityName = cityNames.get(which);
                                    setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
                                    dialog.dismiss();
                                }
                            }).create();
                    listDailog1.show();
                }
            });
        } else {
            mSelectedCityName = cityNames.get(0);
            setListAdapter(mLocationDataModels);
        }
        EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Handles only action id 0, the value shared by EditorInfo.IME_NULL (a hardware
                // Enter key) and IME_ACTION_UNSPECIFIED; other actions return false so the default
                // handling runs.
                if (actionId == 0) {
                    InputMethodManager imm = (InputMethodManager) ((HolderActivity) getActivity())
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
                    ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();
                    datas = new ArrayList<ITypeData>();
                    // Searches only within the selected city's list; under "All" that is every
                    // location.
                    ArrayList<LocationDataModel> models = mLocationDataModelsHashMap.get(mSelectedCityName);
                    String query = EditText_search.getText().toString().trim();
                    if (query.length() != 0) {
                        System.out.println("Query : " + query);
                        for (int i = 0; i < models.size(); i++) {
                            // Case-insensitive substring match on city or name; for example, "par"
                            // matches city "Paris" and name "Sparrow".
                            if (models.get(i).getCity().trim().toLowerCase().contains(query.trim().toLowerCase()) ||
                                            models.get(i).getName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                                locationDataModels.add(models.get(i));
                            }
                        }
                        // With no match, a toast is shown and the list keeps its previous contents
                        // rather than emptying.
                        if (locationDataModels.size() == 0) {
                            Toast.makeText((HolderActivity) getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT)
                                            .show();
                        } else {
                            setListAdapter(locationDataModels);
                        }
                    } else {
                        // An empty or whitespace-only query restores the full list for the
                        // selected city.
                        setListAdapter(models);
                    }
                    result = true;
                }
                return result;
            }
        });
        // The close icon clears the text, hides the keyboard and shows the selected city's full
        // list again.
        ImageView ImageView_searchClose = (ImageView) rootLayout.findViewById(R.id.ImageView_searchClose);
        ImageView_searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText_search.setText("");
                InputMethodManager imm = (InputMethodManager) ((HolderActivity) getActivity())
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
                ArrayList<LocationDataModel> models = mLocationDataModelsHashMap.get(mSelectedCityName);
                setListAdapter(models);
            }
        });
    }

    /**
     * Adapter backing list; setListAdapter replaces it with a fresh list on every call.
     */
    private ArrayList<ITypeData> datas;

    /**
     * Builds a new CustomizeAdapter over a copy of the given locations, sets how rows are inflated
     * and filled, and attaches the row click handling; it is called for every city change, search
     * and clear.
     */
    private void setListAdapter(ArrayList<LocationDataModel> model) {
        mListView = (ListView) rootLayout.findViewById(R.id.locationsListView);
        datas = new ArrayList<ITypeData>();
        datas.addAll(model);
        adapter = new CustomizeAdapter(datas, (HolderActivity) getActivity());
        adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

            private TextView locationAddressTV;
            private TextView locationNameTV;

            @Override
            public View onViewSet(Context context, CustomizeAdapter.Call call) {
                // inflate with a non-null root attaches the row layout to the Call and returns
                // that Call, so the row view handed back is the Call itself.
                View convertView = ((HolderActivity) getActivity()).getLayoutInflater()
                                .inflate(R.layout.location_filter_list_item, call);
                convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.WHITE));
                return convertView;
            }

            @Override
            public void onSetData(View convertView, ITypeData data, int position) {

                // Each row gets the same name and "branch, city" formatting as the saved-location
                // card.
                LocationDataModel locationsData = (LocationDataModel) data;
                locationNameTV = (TextView) convertView.findViewById(R.id.locationNameTV);
                locationAddressTV = (TextView) convertView.findViewById(R.id.locationAddressTV);
                locationNameTV.setText(locationsData.getName());
                locationAddressTV.setText((locationsData.getBranch().trim().equals("") ? ""
                                : locationsData.getBranch().trim() + ", ")
                                + locationsData.getCity());
            }
        });
        // Assigning a new adapter already redraws the list; notifyDataSetChanged then has no other
        // effect.
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked row view is the Call built in onViewSet, so its data is the
                // LocationDataModel shown in that row.
                CustomizeAdapter.Call c = (CustomizeAdapter.Call) v;
                LocationDataModel location = (LocationDataModel) c.getData();

                MyGalneVelApplication app = (MyGalneVelApplication) getActivity().getApplicationContext();
                // The tapped location is passed to the application's setPrefrences before the
                // switch.
                app.setPrefrences(location);

                Message msg = new Message();
                msg.arg1 = 2002;
                Bundle bundle = new Bundle();
                bundle.putParcelable("LOCATION_DATA_MODEL", location);
                switch (mLocationTypeEnum) {
                    case LOCATION:
                        bundle.putParcelable("LOCATION_DATA_MODEL", location);
                        // The position is the row index in the current list, which may be
                        // filtered, not an index into the original arguments.
                        bundle.putInt("POSITION", position);
                        bundle.putString("PROPERTY_FRAGMENT_NAME",
                                LocationDetailsFragment.class.getName());
                        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                        msg.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                        break;


                    case CATALOG:
                        if (location != null) {
                            Cart.getInstance().setLocationID(location.getId());
                            Cart.getInstance().setLocationDataModel(location);
                            Utility.locationPropertyDataModel = location.getLocationPropertyDataModel();
                            // Unlike the saved-card path, the catalog path here takes the currency
                            // from the currency model's symbol and does not overwrite it with
                            // getCurrency().
                            if (location.getCurrencyDataModel() != null) {
                                Utility.appCurrency = location.getCurrencyDataModel().getSymbol();
                            } else {
                                Utility.appCurrency = "";
                            }
                        }
                        bundle.putString("PROPERTY_FRAGMENT_NAME",
                                RestorantProvidedOptionsFragment.class.getName());
                        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                        msg.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                        break;

                    case LOYALTY:
                        bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyListFragment.class.getName());
                        bundle.putParcelableArrayList("POSITION", new ArrayList<LocationDataModel>());
                        bundle.putInt("POSITION2", location.getId());
                        bundle.putBoolean("Flag", true);
                        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                        msg.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                        break;

                    case TAXI:
                        bundle.putBoolean("Flag", false);
                        bundle.putString("PROPERTY_FRAGMENT_NAME", TaxiFragment.class.getName());
                        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                        msg.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                        break;

                    case RESERVATION:
                        bundle.putString("PROPERTY_FRAGMENT_NAME", ReservationFormFragment.class.getName());
                        bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                        msg.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);

                        break;

                    default:
                        break;
                }

            }
        });

    }

}
