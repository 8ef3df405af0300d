/*
 * Shows a PIN entry screen for the wedding app, turns a valid PIN into an app ID and fetches that
 * app's data before opening HolderActivity. A submit click derives the ID, stores it and the
 * related names in static AppConstants fields, starts the DataStoreModel fetch and then sets up
 * GCM push registration. DataStoreModel gets this activity as its ISetData listener, and SetData
 * reads the fetched JSON back from the shared preferences named by AppConstants.APP_PREFS. SetData
 * accepts only apps in category 21; any other app's stored data is deleted and the user stays on
 * this screen.
 */
package com.galnevel.wedding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gcm.GCMRegistrar;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.datamodel.entities.SettingTagData;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.GCMServerUtilities;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Class use show enter code screen in wedding application and fetch all necessary data required of moilie in wedding app.
 * <p/>
 */

public class EnterCodeWeddingActivity extends Activity implements View.OnClickListener, ISetData {
    EditText enterCode;       // variable use to store pin code enter by user.
    AQuery aq;
    String appID; //stores appID fetched from code entered.
    /**
     * Holds the fetch model for the current submit; a new one is created on each online submit.
     */
    DataStoreModel dataModal;
    AppData appData;
    /**
     * Kept in a field so the server registration task is only started when a GCM registration ID
     * already exists and the device is online.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wedding_app_enter_code_layout);

        enterCode = (EditText) findViewById(R.id.enterCodeEdit);
        Button submit = (Button) findViewById(R.id.submitButton);
        submit.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f, 0f, Color.parseColor("#342e2f")));
        submit.setOnClickListener(this);
    }


    /**
     * Method use return AppID from code entered in MOILE IF code is invalid then it will return an empty appID.
     *
     * @param code Code enter by user.
     * @return return appID .
     */
    private String getAppID(String code) {
        String appID = "";

        // The fixed PIN "3366" is swapped for a wrapped code and then goes through the same
        // unwrapping below.
        if (code.equalsIgnoreCase("3366"))
            code = "7676327";

        // Keeps the characters between a leading "76" and a trailing "27", e.g. "761227" gives
        // "12" and "7676327" gives "763". A length of more than 4 is required so at least one
        // character is left, so "7627" gives an empty ID.
        if (code.length() > 4 && code.startsWith("76") && code.endsWith("27")) {
            appID = code.substring(2, code.length() - 2);
        }

        return appID;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                appID = getAppID(enterCode.getText().toString().trim());
                if (!appID.equals("")) {
                    // These statics must be set before SetDataModal, because the fetch is keyed on
                    // APP_ID and SetData later reads the preferences named by APP_PREFS.
                    AppConstants.APP_ID = appID;
                    AppConstants.APP_NAME = getResources().getString(R.string.app_name);
                    AppConstants.APP_PREFS = "AppData_" + AppConstants.APP_ID;
                    AppConstants.appIconResourceID = getResources().getDrawable(R.drawable.icon);
                    SetDataModal();
                    // Runs after the fetch starts, even when SetDataModal found no connection and
                    // showed the quit dialog.
                    setGCM();
                } else
                    Toast.makeText(this, R.string.please_enter_valid_pin, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Method use to call dataModal to fetch all there related data of MOILE app.
     */
    private void SetDataModal() {

        DBProvider dbPro = new DBProvider(this);
        dbPro.open();
        dbPro.close();
        if (Utility.isOnline(this)) {
            dataModal = new DataStoreModel(this, AppConstants.APP_ID);
            // Passes this activity as the ISetData listener, so its SetData method is the one
            // given the fetched data.
            dataModal.setData(this);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_internet_connection_title)
                    .setMessage(R.string.no_internet_connection_msg_app_quit)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {


                                    // Closing the activity here quits the entry screen, since the
                                    // fetch needs a connection.
                                    EnterCodeWeddingActivity.this.finish();
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    private void setGCM() {
        SharedPreferences settings = getSharedPreferences("SLUpdate", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Sets the "checkAppVersion" flag in the "SLUpdate" preferences on each submit with a
        // valid PIN.
        editor.putBoolean("checkAppVersion", true);
        editor.commit();
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        final String regId = GCMRegistrar.getRegistrationId(this);
        // With no stored registration ID, the device registers with GCM using the sender ID.
        // Otherwise the existing ID is sent to the app server in the background.
        if (regId.equals("")) {
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } else {

            final EnterCodeWeddingActivity activity = this;
            mRegisterTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    boolean registered =
                            GCMServerUtilities.register(activity, regId);
                    // Registration with the app server failed, so
                    // unregister the device from GCM.
                    if (!registered) {
                        // A failed app-server registration also drops the GCM registration.
                        GCMRegistrar.unregister(activity);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {

                }

            };
            if (Utility.isOnline(this))
                mRegisterTask.execute();

        }
    }

    @Override
    public void SetData() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        try {

            // Both values are read from the preferences named by APP_PREFS. Malformed JSON throws
            // JSONException, which is caught below.
            MobappDataModel mobappDataModel = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(prefs.getString(JSONConstants.MOBAPP, null)));
            IngredientDataModel dataModel = JSONParsingData.getInstance().setIngredientsData(new JSONArray(prefs.getString(JSONConstants.INGREDIENT, null)));


            // Only wedding apps (category 21) are accepted; otherwise drop the fetched data.
            if (mobappDataModel.getCategory_id() != 21) {
                // Deletes the preferences XML file for APP_PREFS, so the rejected app's fetched
                // data is not kept under that name.
                File f = new File("/data/data/" + getPackageName() + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
                f.delete();
                Toast.makeText(this, R.string.invalid_code, Toast.LENGTH_SHORT).show();
                // Returning here skips setAnalyticID and navigation, so the user can enter another
                // PIN.
                return;
            } else {
                AppConstants.isWedding = true;
                if (dataModel != null) {
                    SharedPreferences myPref = getSharedPreferences("SLPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPref.edit();
                    editor.putString("APP_ID", dataModel.getMobAppID());
                    editor.putString("APP_NAME", dataModel.getName());
                    editor.commit();
                    // APP_ID and APP_PREFS are rebuilt from the fetched record's ID. If it differs
                    // from the PIN-derived ID, setAnalyticID reads preferences under the new name.
                    AppConstants.APP_ID = dataModel.getMobAppID();
                    AppConstants.APP_NAME = dataModel.getName();
                    AppConstants.APP_PREFS = "AppData_" + AppConstants.APP_ID;
                    aq = new AQuery(this);
                    // A cached icon is used at once. Otherwise it is downloaded at a target width
                    // of 114 with R.drawable.splash as the fallback, and the static icon is
                    // replaced when the callback fires.
                    Bitmap bitmap = aq.getCachedImage(dataModel.getAppIcon114by114());
                    if (bitmap != null) {
                        AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bitmap);
                    } else {
                        aq.image(dataModel.getAppIcon114by114(), false, true, 114, R.drawable.splash, new BitmapAjaxCallback() {
                            @Override
                            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                AppConstants.appIconResourceID = new BitmapDrawable(getResources(), bm);

                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, so HolderActivity opens even when parsing failed.
        setAnalyticID();
        Intent intent = new Intent(this, HolderActivity.class);
        startActivity(intent);
        // Finishing removes the entry screen, so back from HolderActivity does not return to it.
        finish();
    }

    private void setAnalyticID() {

        try {
            SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
            ArrayList<SettingTagData> settingdatas = JSONParsingData.getInstance().setSettingData(new JSONArray(prefs.getString(JSONConstants.SETTING, null)));
            // Each entry overwrites Analytic_id, so the last setting's ID wins. An empty list
            // leaves the previous value.
            for (int i = 0; i < settingdatas.size(); i++) {
                AppConstants.Analytic_id = settingdatas.get(i).getAnalyticsId();
            }
        } catch (Exception e) {

        }
    }

}
