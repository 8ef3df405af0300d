/*
 * Builds the order landing screen with two themed buttons, a service-type logo and, when a user is
 * signed in, a logout button in the top bar. One onClick handles all of them. The new-order button
 * opens the menu fragment, and the history button either asks the activity's handler to show
 * PastOrdersFragment or opens login. Any other view, in practice the logout button, asks for
 * confirmation before logging out. onResume rebuilds the top bar each time so it reflects the
 * current login state.
 */
package com.galnevel.sections.catalog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

public class PlaceOrderFragment extends Fragment implements View.OnClickListener {

	View rootLayout;
	LinearLayout Button_placeNewOrder,Button_pastOrderHistory;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.place_order_fragment, null);
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		
		initUI();
		return rootLayout;
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so coming back from the login screen shows the logout button
		// without recreating the view.
		if (SocialManager.getInstance().isUserLoggedIn(getActivity())) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.logout_btn_layout, null);
			ImageView logoutImage = (ImageView) view.findViewById(R.id.logoutImage);
			logoutImage.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(6f, 6f, 6f, 6f, Color.parseColor(CatalogThemEntity.secondary_button_color)));
			((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null, view);
			((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_order_topbar_text));
			// The logout view has neither button id, so its clicks land in the default branch of
			// onClick.
			view.setOnClickListener(this);
		} else {
			((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null, null);
			((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_order_topbar_text));
		}
		
		super.onResume();
	}

	private void initUI() {
		Button_placeNewOrder = (LinearLayout) rootLayout.findViewById(R.id.Button_placeNewOrder);
		TextView button_placeorder_text = (TextView) Button_placeNewOrder.findViewById(R.id.textTitle);
		
		button_placeorder_text.setText("PLACE A NEW ORDER");
		Button_placeNewOrder.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16f, 16f, 16f, 16f, Color.parseColor(CatalogThemEntity.primary_button_color)));
		Button_placeNewOrder.setOnClickListener(this);
		
		Button_pastOrderHistory = (LinearLayout) rootLayout.findViewById(R.id.Button_pastOrderHistory);
		TextView button_pastorderhistory_text = (TextView) Button_pastOrderHistory.findViewById(R.id.textTitle);
		button_pastorderhistory_text.setText("PAST ORDER HISTORY");
		Button_pastOrderHistory.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16f, 16f, 16f, 16f, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		Button_pastOrderHistory.setOnClickListener(this);
		ImageView ImageView_logo  = (ImageView) rootLayout.findViewById(R.id.ImageView_logo);
		// Only DELIVERY and PICKUP change the logo; other options keep the layout's image, and the
		// tint below applies in every case.
		switch (Utility.menus_ApiResponse.getMenu().getOptionsEnum()) {
		case DELIVERY:
			ImageView_logo.setImageResource(R.drawable.delivery_icon_big) ;
			break;
		case PICKUP:
			ImageView_logo.setImageResource(R.drawable.pickup_icon_big);
			break;
		default:
			break;
		}
		ImageView_logo.setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color), PorterDuff.Mode.SRC_ATOP);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, and any view that matches neither button is treated as logout.
		switch (v.getId()) {
		case R.id.Button_placeNewOrder:
			openMenusFragment();
			break;
		case R.id.Button_pastOrderHistory:
			if (SocialManager.getInstance().isUserLoggedIn(getActivity())) {
				Message msg = new Message();
				// The history screen is requested through the activity's handler rather than a
				// transaction here; the message carries code 2002 and the fragment's class name in
				// its bundle.
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", PastOrdersFragment.class.getName());
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			} else {
				// Signed-out users go to login instead; if this fragment resumes afterwards,
				// onResume updates the top bar.
				SocialManager.getInstance().openLoginFragment(getActivity());
			}
			break;
		default:
			
			// logout
			final SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
			new AlertDialog.Builder(getActivity())
				.setTitle(R.string.warning)
				.setMessage(getString(R.string.logout_warning) + " from "+myPref.getString("PREFS_LOGIN_TYPE", "")+"?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// After logout the top bar is reset so the logout button disappears at
						// once.
						SocialManager.getInstance().logout(getActivity());
						((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null, null);
						((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_order_topbar_text));
						Toast.makeText(getActivity(), R.string.logout_successful, Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			break;
		}
	}

	private boolean isRestaurantOpened(int StartHour,int StartMinute,int EndHour,int EndMinute, int currentHour, int currentMinute){
		if(currentHour > StartHour || (currentHour == StartHour && currentMinute > StartMinute && currentHour < EndHour) || (currentHour == EndHour && currentMinute < EndMinute))
			return true;
		else 
			return false;
	}
	
	private void openMenusFragment(){
		// Replaces the content with the menu fragment and adds it to the back stack so Back
		// returns here.
		FragmentManager fragmentManager = getFragmentManager();
		SubsectionMenuFragmentNew fragment = new SubsectionMenuFragmentNew();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SubsectionMenuFragmentNew");
		fragmentTransaction.addToBackStack("SubsectionMenuFragmentNew");
		fragmentTransaction.commit();
	}
}
