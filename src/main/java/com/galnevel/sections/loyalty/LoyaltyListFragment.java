/*
 * Lists the punch cards for one location and opens the matching detail screen when one is tapped.
 * The cards either arrive in the fragment arguments or, when the Flag argument is true, are
 * fetched as JSON by GetLoyaltyDataFromServer, which parses them and calls initUI. initUI removes
 * spent single-use cards and expired cards from mLoyaltyServiceDatas in place and then binds that
 * same list to LoyaltyBaseAdapter, so the adapter and the tap handler both index the filtered
 * list. Navigation works by sending a message with arg1 2002 and a fragment class name to the
 * holder activity's handler.
 */
package com.galnevel.sections.loyalty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.HttpConnection;
import com.galnevel.utilities.Utility;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class LoyaltyListFragment extends Fragment {
    private HomeTabData homeTabData;
    private ArrayList<LoyalityDataModel> mLoyaltyServiceDatas;
    private int mLocationID;
    private int mAppID;
    private ListView sListView;

    private LoyaltyBaseAdapter sLoyaltyAdapter;
    private boolean fetchFromServer = false;

    View rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            // The card list travels under the key POSITION and the location id under POSITION2;
            // Flag chooses between using that list and fetching from the server.
            mLoyaltyServiceDatas = bundle.getParcelableArrayList("POSITION");
            mLocationID = bundle.getInt("POSITION2");
            fetchFromServer = bundle.getBoolean("Flag");

        }
        // AppConstants.APP_ID is a string, so it must parse as an integer or onCreate throws.
        mAppID = Integer.parseInt(AppConstants.APP_ID);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation, homeTabData, null);
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_list_fragment, null, false);

        // With a server fetch the list is filled later, in onPostExecute, so the view is returned
        // empty first.
        if (!fetchFromServer) {
            initUI(mLoyaltyServiceDatas);
        } else {
            GetLoyaltyDataFromServer getLoyaltyData = new GetLoyaltyDataFromServer();
            getLoyaltyData.execute("" + mLocationID, AppConstants.APP_ID, Utility.getUniqueIdentifierOfDevice(getActivity()));

        }
        return rootLayout;
    }

    /**
     * Filters the card list against the local database and the clock, then attaches the adapter
     * and the tap handler.
     */
    private void initUI(ArrayList<LoyalityDataModel> loyaltyCards) {
        DBProvider dataBaseHelper = new DBProvider(getActivity());
        dataBaseHelper.open();
        LoyalityDataModel model;
        // Drop single-use cards that were already used and cards past their validity date
        for (int j = 0; j < mLoyaltyServiceDatas.size(); j++) {
            model = mLoyaltyServiceDatas.get(j);
            // A card is dropped when the database reports it used (returns 1) and it is not
            // multi-use.
            if (dataBaseHelper.getLoyaltyTableManager().isPunchCardUsed("LOYALTIES", mAppID, model.getId()) == 1 && model.isMulti_use() == false) {
                mLoyaltyServiceDatas.remove(j);
                // Removal shifts later items left, so j is stepped back to revisit the same index;
                // for example, removing index 2 of 5 cards leaves the former third card at index 2
                // for the next pass.
                j--;
                continue;
            }
            String offerDate = model.getValid_thru();
            // The valid-through text must match the pattern yyyy-MM-dd hh:mm:ss to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date dbDate = null;
            try {
                dbDate = sdf.parse(offerDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c = Calendar.getInstance();
            Date todayDate = c.getTime();
            // A card whose valid-through time is already before now is removed; one ending exactly
            // now is kept.
            if (dbDate.compareTo(todayDate) < 0) {
                mLoyaltyServiceDatas.remove(j);
                j--;
            }
        }

        dataBaseHelper.close();

        // When nothing is left and the fragment is visible, the user is told and sent back; the
        // adapter below is still attached to the empty list.
        if (mLoyaltyServiceDatas.size() == 0 && isVisible()) {
            Toast.makeText(getActivity(), R.string.loyalty_no_punchcard_msg, Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();

        }
        sLoyaltyAdapter = new LoyaltyBaseAdapter();
        sListView = (ListView) rootLayout.findViewById(R.id.loyaltyListView);
        sListView.setAdapter(sLoyaltyAdapter);
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoyalityDataModel storeLoyaltyData = mLoyaltyServiceDatas.get(position);

                DBProvider dataBaseHelper = new DBProvider(getActivity());
                dataBaseHelper.open();

                // The number of punches already stored locally for this card decides which screen
                // opens.
                int count = dataBaseHelper.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES", mAppID, storeLoyaltyData.getId());

                dataBaseHelper.close();

                // When the stored punches equal the card's required number, for example 10 of 10,
                // the congratulations screen opens, and the date is not checked again on this
                // path.
                if (storeLoyaltyData.getNo_of_punches() == count) {
                    Message msg = new Message();
                    // The bundle goes to the holder activity's handler with the target class in
                    // PROPERTY_FRAGMENT_NAME; its LOYALTY_DATA and APP_ID keys are the ones
                    // LoyaltyCongratulationsFragment.onCreate reads.
                    msg.arg1 = 2002;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("LOYALTY_DATA", storeLoyaltyData);
                    bundle.putInt("APP_ID", mAppID);
                    bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyCongratulationsFragment.class.getName());
                    msg.obj = bundle;
                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                } else {
                    String offerDate = storeLoyaltyData.getValid_thru();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date dbDate = null;
                    try {
                        dbDate = sdf.parse(offerDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar c = Calendar.getInstance();
                    Date todayDate = c.getTime();
                    // An incomplete card opens the punch card screen, with the location id added,
                    // only while it is still valid; tapping an expired one does nothing.
                    if (dbDate.compareTo(todayDate) >= 0) {
                        Message msg = new Message();
                        msg.arg1 = 2002;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("LOYALTY_DATA", storeLoyaltyData);
                        bundle.putInt("APP_ID", mAppID);
                        bundle.putInt("LOCATION_ID", mLocationID);
                        bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyPunchCardFragment.class.getName());
                        msg.obj = bundle;
                        ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                    }
                }
            }
        });

    }

    class LoyaltyBaseAdapter extends BaseAdapter {
        /**
         * Holds the holder of the row bound most recently; each getView call reassigns it.
         */
        Holder holder;

        @Override
        public int getCount() {
            return mLoyaltyServiceDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mLoyaltyServiceDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, which shift whenever initUI removes cards.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflator = getActivity().getLayoutInflater();
            // Rows are inflated once and then reused; the Holder stored as the tag spares the
            // findViewById calls on reuse.
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.loyalty_list_item, null);
                holder = new Holder();
                holder.textViewHeading = (TextView) convertView.findViewById(R.id.loyaltyMessageHeading);
                holder.textViewOffer = (TextView) convertView.findViewById(R.id.loyaltyMessageOffer);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textViewHeading.setText(mLoyaltyServiceDatas.get(position).getName_of_card());
            holder.textViewOffer.setText(mLoyaltyServiceDatas.get(position).getPromotional_text());
            return convertView;
        }

        class Holder {
            TextView textViewHeading;
            TextView textViewOffer;
        }

    }

    class GetLoyaltyDataFromServer extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the request starts and is
            // dismissed in onPostExecute.
            progressDialog = new ProgressDialog(LoyaltyListFragment.this.getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // To access URL connection
            String Url = "http://api.loyaltyhost.example/locations/punchcards.json?app_id=" + params[1] + "&location_id=" + params[0] + "&device_id=" + params[2];
            // params follow the order passed in onCreateView: location id, app id, device id. The
            // response stream is read into one string.
            InputStream inputStream = HttpConnection.connect(Url);
            return Utility.getString(inputStream);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                FragmentManager fragmentManager = LoyaltyListFragment.this.getActivity().getSupportFragmentManager();
                // The response is applied only while the list fragment is still found under tag 22
                // or LoyaltyListFragment; otherwise it is dropped.
                Fragment fr = fragmentManager.findFragmentByTag("22");
                if (fr == null) {
                    fr = fragmentManager.findFragmentByTag("LoyaltyListFragment");
                }

                if (fr != null) {
                    // A null result is reported as a location problem rather than as an empty
                    // list.
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject mResultObject = jsonObject.getJSONObject("result");
                            // The response must hold an array at result.Loyality; any parse error,
                            // or any error from initUI, shows the no-punchcard toast instead.
                            mLoyaltyServiceDatas = JSONParsingData.getInstance().setLoyalityDataModel(mResultObject.getJSONArray("Loyality"));
                            initUI(mLoyaltyServiceDatas);
                        } catch (Exception e) {
                            Toast.makeText(LoyaltyListFragment.this.getActivity(), R.string.loyalty_no_punchcard_msg, Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(LoyaltyListFragment.this.getActivity(), "Please select deffrent location", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Catches failures such as the activity being gone by the time the request
                // finishes, where getActivity() returns null.
                e.printStackTrace();

            }
        }

    }

}
