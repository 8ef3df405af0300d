/*
 * Shows the reward screen for a punch card whose punches are complete, plays a short sound from
 * the app assets, and lets staff redeem the card. onCreate reads the card model and app id from
 * the arguments, and onCreateView then builds the layout through initUI, so the arguments must be
 * set before the view is created. Tapping redeem checks connectivity and then asks for a code in a
 * dialog. A matching code starts a background redeem request that reports back through sHandler,
 * which resets the stored punches, marks the card redeemed and leaves the screen once the user
 * confirms.
 */
package com.galnevel.sections.loyalty;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoyaltyCongratulationsFragment extends Fragment implements View.OnClickListener {

    private LoyalityDataModel mLoyalityDataModel;
    private int mAppID;
    View rootLayout;
    /**
     * Static, so a new instance of this screen can stop and free the player left by an earlier one
     * before creating its own.
     */
    private static MediaPlayer sMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must pass LOYALTY_DATA, because initUI reads the model without a null check.
            mLoyalityDataModel = bundle.getParcelable("LOYALTY_DATA");
            mAppID = bundle.getInt("APP_ID");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_congratulations_fragment, null, false);
        initUI();
        return rootLayout;
    }

    private void initUI() {
        // The layout's default message stays when the gift message is null or empty.
        if (mLoyalityDataModel.getGift_message() != null && !mLoyalityDataModel.getGift_message().equals("")) {
            TextView congratsMessageTV = (TextView) rootLayout.findViewById(R.id.congratsMessageTV);
            congratsMessageTV.setText(mLoyalityDataModel.getGift_message());
        }
        RelativeLayout bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.bottomLayout);
        bottomLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM,
                getResources().getColor(R.color.black), true, 1));
        Button redeemButton = (Button) rootLayout.findViewById(R.id.redeemButton);
        redeemButton.setOnClickListener(this);
        // Media Player ===================================

        try {
            // The asset descriptor only supplies the offset and length to the player and is closed
            // right after setDataSource.
            AssetFileDescriptor afd = getActivity().getAssets().openFd("tada_sound.mp3");

            // Stops and releases any player still held from an earlier instance, so only one sound
            // plays at a time and its native resources are freed.
            if (null != sMediaPlayer) {
                if (sMediaPlayer.isPlaying()) {
                    sMediaPlayer.stop();
                }
                sMediaPlayer.release();
                sMediaPlayer = null;
            }
            sMediaPlayer = new MediaPlayer();

            sMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            afd.close();
            // prepare blocks until the data source is ready, so start can follow at once; any
            // failure in this block is logged and the screen still shows, without sound.
            sMediaPlayer.prepare();
            sMediaPlayer.start();
        } catch (Exception ex) {
            Log.e("TAG", "" + ex);
        }
    }

    // Handler Class ===================================================================================================

    private final Handler sHandler = new Handler() {
        // Receives the outcome of the redeem request on the thread whose looper was current when
        // the fragment was created, and returns early once the fragment is no longer attached to
        // an activity.
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }

            // A what of -1 is handled as success: the LOYALTIES row for this card id and app id
            // gets USED_PUNCHES 0 and IS_REDEEMED 1, and an analytics event is sent. Any other
            // value only shows the failure toast.
            if (-1 == msg.what) {
                DBProvider dataBaseHelper = new DBProvider(getActivity());
                dataBaseHelper.open();
                ContentValues contentValues = new ContentValues();
                contentValues.put("USED_PUNCHES", 0);
                contentValues.put("IS_REDEEMED", 1);
                dataBaseHelper.getLoyaltyTableManager().updateTable("LOYALTIES", contentValues,
                        mLoyalityDataModel.getId(), mAppID);
                dataBaseHelper.close();
                ((HolderActivity) getActivity()).mGaTracker.sendEvent("Loyalty_Screen", "REDEEM",
                        "Redeem_Button", (long) 1);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle(R.string.loyalty_great_news);
                alert.setMessage("Offer successfully redeemed.");
                alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming the success dialog also leaves this screen and returns to the
                        // previous back-stack entry.
                        getFragmentManager().popBackStack();
                    }
                });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            } else {
                Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();

            }

        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.redeemButton:
            // The code dialog is offered only when online, because a correct code leads straight
            // to a network request.
            if (Utility.isOnline(getActivity())) {
                onClickRedeemPunchesButton(v);
            } else {
                Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);

            }
            break;

        default:
            break;
        }

    }

    public void onClickRedeemPunchesButton(View v) {
        AlertDialog.Builder editalert = new AlertDialog.Builder(getActivity());
        editalert.setTitle(R.string.loyalty_redeem);
        editalert.setMessage("Please ask " + AppConstants.APP_NAME + " management to enter code to redeem");
        final EditText input = new EditText(getActivity());
        input.setHint("Enter code");
        // The password variation masks the typed code.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        input.setLayoutParams(lp);

        editalert.setView(input);

        editalert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                // The typed code is trimmed and compared exactly, with case, to the card's stored
                // redemption code; a wrong code only shows a toast and leaves the card untouched.
                if (mLoyalityDataModel.getSecret_code_redemption().equals(input.getText().toString().trim())) {

                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                    // The card id is sent as text, device_type is fixed to 2, and the device
                    // identifier is added as UDID.
                    nameValuePair.add(new BasicNameValuePair("punchcard_id", new StringBuilder().append(mLoyalityDataModel.getId()).toString()));
                    nameValuePair.add(new BasicNameValuePair("device_type", "2"));
                    nameValuePair.add(new BasicNameValuePair("UDID", Utility.getUniqueIdentifierOfDevice(getActivity())));
                    // The task gets sHandler, so its result comes back through handleMessage
                    // above.
                    RedeemAsyncTask redeemAsyncTask = new RedeemAsyncTask(getActivity(), "http://api.loyaltyhost.example/punchcards/redeem", sHandler);
                    redeemAsyncTask.execute(nameValuePair);

                } else {
                    Toast.makeText(getActivity(), R.string.loyalty_invalid_code, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }

        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel leaves the whole screen, not just the dialog.
                getFragmentManager().popBackStack();
            }
        });

        AlertDialog alert = editalert.create();
        // Forces the keyboard open as soon as the dialog appears, so the code can be typed at
        // once.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        alert.show();

    }

}
