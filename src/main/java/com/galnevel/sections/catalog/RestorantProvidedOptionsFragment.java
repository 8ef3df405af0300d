/*
 * Lists the ways a restaurant can take orders (dine in, delivery, pickup) and routes a tapped
 * choice to the next screen. onCreate reads the home-tab arguments, and onCreateView loads the
 * catalog into the static Utility.menus_ApiResponse. It then collects the option keys from every
 * catalog section and shows one row per option found, in a fixed order. Lifting a finger on a row
 * works out the current hour and minute in the restaurant's time zone and checks them against that
 * option's hours for the day. It records the choice on the shared menu, then asks HolderActivity's
 * handler to open the menu, order or timings fragment.
 */
package com.galnevel.sections.catalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CatalogSection;
import com.galnevel.entities.menu.Menus_ApiResponse;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Shows which options the restaurant provides: dine in, delivery and pickup.
 */
public class RestorantProvidedOptionsFragment extends Fragment {

	/**
	 * Inflated once in onCreateView; initUI later looks up the list inside it, so it must be set
	 * first.
	 */
	View rootLayout;

	ListView ListView_optionsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.restorant_provided_options_fragment, null);
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation, homeTabData, null);
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_chooseoption_topbar_text));

		// Any exception from loading the catalog or building the rows is only printed, so the
		// screen can come up with no adapter while the root view is still returned.
		try {
			// The cart's location data is used when present; otherwise the catalog JSON saved in
			// preferences is parsed. Either way the result goes into the static
			// Utility.menus_ApiResponse, which checkOptionsExistence, isRestaurantOpened and the
			// row touch handler all read.
			if (Cart.getInstance().getLocationDataModel().getMenus_ApiResponse() != null) {
				Utility.menus_ApiResponse = Cart.getInstance().getLocationDataModel().getMenus_ApiResponse();
			} else {
				// Fall back to the catalog stored in the preferences
				SharedPreferences pref = getActivity().getSharedPreferences(AppConstants.APP_PREFS, 0);
				Utility.menus_ApiResponse = new Menus_ApiResponse(pref.getString(JSONConstants.CATALOG, null));
			}

			// Only the presence of a key is tested below; the Boolean values in the map are never
			// read here.
			options = checkOptionsExistence();
			// Rows are always added as dine in, delivery, then pickup, whatever order the sections
			// reported them in, and each title is the localized string later used to tell which
			// row was tapped.
			optionsList = new ArrayList<RestorantProvidedOptions>();
			if (options.containsKey("DINEIN")) {
				optionsList.add(new RestorantProvidedOptions(R.drawable.dineinicon_menu, getActivity().getResources().getString(R.string.menus_dine_in)));
			}
			if (options.containsKey("DELIVERY")) {
				optionsList.add(new RestorantProvidedOptions(R.drawable.deliveryicon_menu, getActivity().getResources().getString(R.string.menus_delivery)));
			}
			if (options.containsKey("PICKUP")) {
				optionsList.add(new RestorantProvidedOptions(R.drawable.pickupicon_menu, getActivity().getResources().getString(R.string.menus_pickup)));
			}

			// Must follow the list building, because the adapter keeps a reference to optionsList
			// rather than its own copy.
			initUI();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rootLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so homeTabData is ready for the top bar
		// customization; with no arguments it stays null.
		Bundle b = this.getArguments();
		if (b != null) {
			homeTabData = b.getParcelable("HOME_TAB_DATA");
		}
	}

	/**
	 * Stored on the shared menu through setSelectedRestaurantProvidedOption when the matching row
	 * is chosen.
	 */
	public static final int DINEIN = 0;
	public static final int DELIVERY = 1;
	public static final int PICKUP = 2;

	ArrayList<RestorantProvidedOptions> optionsList;
	/**
	 * Union of option keys reported by all catalog sections, filled by checkOptionsExistence.
	 */
	Hashtable<String, Boolean> options;

	private HomeTabData homeTabData;

	private void initUI() {
		ListView_optionsList = (ListView) rootLayout.findViewById(R.id.ListView_optionsList);
		ListView_optionsList.setAdapter(new OptionListAdapter(getActivity(), optionsList));
	}

	/**
	 * Passes one map through every section's checkRestaurantOptions in turn and keeps the map each
	 * call returns, so keys accumulate across sections and a key seen twice stays a single entry.
	 */
	private Hashtable<String, Boolean> checkOptionsExistence() {
		Hashtable<String, Boolean> optionsList = new Hashtable<String, Boolean>();
		for (CatalogSection catalogSection : Utility.menus_ApiResponse.getMenu().getListOfCatalogSections()) {
			optionsList = catalogSection.checkRestaurantOptions(optionsList);
		}
		return optionsList;
	}

	/**
	 * Check whether the restaurant is opened or not
	 * @return true if the restaurant is opened false otherwise
	 */
	private boolean isRestaurantOpened(int StartHour, int StartMinute, int EndHour, int EndMinute, int currentHour, int currentMinute) {
		boolean isOpened = false;

		// An end hour of 0 is read as midnight at the end of the day, so 10:00-00:00 becomes 600
		// to 1440 minutes rather than an empty range.
		if (EndHour == 0) {
			EndHour = 24;
		}

		// Both the start and the end minute are inclusive. With 09:00-22:30, the times 09:00 and
		// 22:30 both count as open.
		// When the end is before the start, the hours run past midnight into the next day.
		int startInMinutes = StartHour * 60 + StartMinute;
		int endInMinutes = EndHour * 60 + EndMinute;
		int currentInMinutes = currentHour * 60 + currentMinute;
		// Example overnight range 22:00-02:00: start 1320, end 120, so the second test applies and
		// 23:15 (1395) or 01:30 (90) count as open while 12:00 (720) does not.
		if (endInMinutes >= startInMinutes ? (currentInMinutes >= startInMinutes && currentInMinutes <= endInMinutes)
				: (currentInMinutes >= startInMinutes || currentInMinutes <= endInMinutes)) {
			// Reads the default time zone at call time, which the touch handler has already
			// restored to the device zone. Calendar numbers the days from 1 for Sunday to 7 for
			// Saturday.
			int dayno = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			int offday = Utility.menus_ApiResponse.getCatalogProperty().getOffday();
			// Even inside the hours, a day matching the catalog's off day is reported as closed.
			if ((dayno == 0 && offday == 7) || (dayno == offday)) {
				isOpened = false;
			} else {
				isOpened = true;
			}
		}

		return isOpened;
	}

	/**
	 * The social handles are set up before the order screen is opened.
	 */
	private void openPlaceOrdersFragment() {
		SocialManager.getInstance().initFBHandle(getActivity());
		SocialManager.getInstance().initTWHandle(getActivity());

		// All three open methods send the same message shape and differ only in the fragment class
		// name placed under PROPERTY_FRAGMENT_NAME; HolderActivity's handler does the actual
		// switch.
		Message msg = new Message();
		msg.arg1 = 2002;
		Bundle propertyBundle = new Bundle();
		propertyBundle.putString("PROPERTY_FRAGMENT_NAME", PlaceOrderFragment.class.getName());
		msg.obj = propertyBundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}
	/**
	 * Shown when the chosen option is outside its hours.
	 */
	private void openTimingFragment() {
		Message msg = new Message();
		msg.arg1 = 2002;
		Bundle propertyBundle = new Bundle();
		propertyBundle.putString("PROPERTY_FRAGMENT_NAME", TimingsFragment.class.getName());
		msg.obj = propertyBundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}
	/**
	 * Shown when dine in is chosen during its hours.
	 */
	private void openMenusFragment() {
		Message msg = new Message();
		msg.arg1 = 2002;
		Bundle propertyBundle = new Bundle();
		propertyBundle.putString("PROPERTY_FRAGMENT_NAME", SubsectionMenuFragmentNew.class.getName());
		msg.obj = propertyBundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}

	/**
	 * One row of the list: a drawable resource id and the localized caption.
	 */
	private class RestorantProvidedOptions{
		int image;
		String title;
		
		public RestorantProvidedOptions(int image, String title) {
			this.image=image;
			this.title=title;
		}
		
		public int getImage() {
			return image;
		}
		
		public String getTitle() {
			return title;
		}
		
	}
	/**
	 * Shows the Pickup, Delivery and Dine in options of the restaurant.
	 */
	private class OptionListAdapter extends BaseAdapter {

		/**
		 * Holds the same list object as the fragment's optionsList, so positions here match
		 * optionsList.get(position) in the touch handler.
		 */
		Context context;
		ArrayList<RestorantProvidedOptions> optoinsList;

		public OptionListAdapter(Context context, ArrayList<RestorantProvidedOptions> list) {
			this.context = context;
			optoinsList = list;
		}

		@Override
		public int getCount() {
			return optoinsList.size();
		}

		@Override
		public RestorantProvidedOptions getItem(int position) {
			return optoinsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A fresh row is inflated and its views cached in a ViewHolder tag; a recycled row
			// reuses the cached views and is fully restyled below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.restorant_provided_options_listitem, null);

				viewHolder = new ViewHolder();

				viewHolder.logo = (ImageView) convertView.findViewById(R.id.ImageView_logo);

				viewHolder.caption = (TextView) convertView.findViewById(R.id.TextView_caption);
				viewHolder.arrow = (ImageView) convertView.findViewById(R.id.ImageView_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			convertView.setFocusableInTouchMode(true);
			convertView.setFocusable(true);

			// Each row gets the even-row theme colour, and the logo and arrow are tinted from the
			// theme on every bind.
			convertView
					.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(15.0f, GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor(CatalogThemEntity.list_item_color_even), true, 1));

			viewHolder.caption.setText(getItem(position).getTitle());
			viewHolder.caption.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
			viewHolder.logo.setImageResource(getItem(position).getImage());
			viewHolder.logo.setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
			viewHolder.arrow.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color), android.graphics.PorterDuff.Mode.SRC_ATOP);

			// The listener replaces item clicks: press, move and release each restyle the row by
			// hand, and the release also runs the selection.
			convertView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					RelativeLayout listItem=null;
					switch (event.getAction()) {
						// Pressed look: primary colour background, selection overlay shown, white
						// caption and white arrow.
						case MotionEvent.ACTION_DOWN:
							if (view instanceof RelativeLayout) {
								listItem = (RelativeLayout) view;
								view.setBackgroundDrawable(null);
								view.setBackgroundDrawable(Utility
										.getGradientDrawableWithSpecificCornerRound(15.0f, 15.0f, 15.0f, 15.0f, Color.parseColor(CatalogThemEntity.primary_color)));
								// The handler relies on the row's children being in this order:
								// selection view, logo, caption, arrow.
								View selectionView = listItem.getChildAt(0);

								if (selectionView != null) {
									selectionView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(15.0f, 15.0f, 15.0f, 15.0f,
											Color.parseColor("#00000000")));
									selectionView.setVisibility(View.VISIBLE);
								}
							}
							if (listItem != null) {
								ImageView logo = (ImageView) listItem.getChildAt(1);
								if (logo != null) {
									logo.setBackgroundDrawable(null);
									// Picks the pressed icon by comparing the row title with the
									// option key names.
									if (getItem(position).getTitle().equalsIgnoreCase("DINEIN")) {
										logo.setImageResource(R.drawable.dineinicon_menu_pressed);
									} else if (getItem(position).getTitle().equalsIgnoreCase("DELIVERY")) {
										logo.setImageResource(R.drawable.deliveryicon_menu_pressed);
									} else if (getItem(position).getTitle().equalsIgnoreCase("PICKUP")) {
										logo.setImageResource(R.drawable.pickupicon_menu_pressed);
									}
								}
								TextView caption = (TextView) listItem.getChildAt(2);
								if (caption != null) {
									caption.setTextColor(Color.WHITE);
								}
								ImageView arrow = (ImageView) listItem.getChildAt(3);
								if (arrow != null) {
									arrow.setImageResource(R.drawable.sidearrow_white);
								}
							}
							break;
						// Restores the normal look, then acts on the option, so any release runs
						// the selection.
						case MotionEvent.ACTION_UP:
							if (view instanceof RelativeLayout) {
								listItem = (RelativeLayout) view;
								view.setBackgroundDrawable(null);
								view.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(15.0f, 15.0f, 15.0f, 15.0f,
										Color.parseColor(CatalogThemEntity.list_item_color_even)));
								View selectionView = listItem.getChildAt(0);
								if (selectionView != null) {
									selectionView.setVisibility(View.INVISIBLE);
								}
							}
							if (listItem != null) {
								ImageView logo = (ImageView) listItem.getChildAt(1);
								if (logo != null) {
									logo.setBackgroundDrawable(null);
									if (getItem(position).getTitle().equalsIgnoreCase("DINEIN")) {
										logo.setImageResource(R.drawable.dineinicon_menu);
									} else if (getItem(position).getTitle().equalsIgnoreCase("DELIVERY")) {
										logo.setImageResource(R.drawable.deliveryicon_menu);
									} else if (getItem(position).getTitle().equalsIgnoreCase("PICKUP")) {
										logo.setImageResource(R.drawable.pickupicon_menu);
									}
								}
								TextView caption = (TextView) listItem.getChildAt(2);
								if (caption != null) {
									caption.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
								}
								ImageView arrow = (ImageView) listItem.getChildAt(3);
								if (arrow != null) {
									arrow.setImageResource(R.drawable.sidearrow_gray);
								}
							}

							// Matched below against the same localized strings that built the
							// rows.
							String selectedOption = optionsList.get(position).getTitle();
							float timezoneInMinutes = 0;
							// The timezone value is parsed as a number of minutes. A missing value
							// or the text "null" leaves it at 0, which gives GMT+0000.
							if (Utility.locationPropertyDataModel.getTimezone() != null
									&& !Utility.locationPropertyDataModel.getTimezone().equalsIgnoreCase("null")) {
								timezoneInMinutes = Float.parseFloat(Utility.locationPropertyDataModel.getTimezone());
							}
							
							// The cast applies before the division. For -330 the hour part is -5
							// and the minutes are 30; for -30 the hour part is 0, so the sign is
							// lost there and restored from the whole offset below.
							int timezoneinhour = (int) timezoneInMinutes / 60;
							// the sign is carried by the hour part only
							int timezoneinmins = Math.abs((int) timezoneInMinutes % 60);
							String timezoneInHoursString;
							String timezoneInMinsString;

							// Pads single-digit hours to two digits and keeps the sign in front: 5
							// gives "05" and -5 gives "-05"; 10 or more is left as is.
							if (timezoneinhour < 10 && timezoneinhour > -10) {
								timezoneInHoursString = "" + timezoneinhour;
								if (timezoneInHoursString.startsWith("-")) {
									timezoneInHoursString = timezoneInHoursString.replace("-", "");
									timezoneInHoursString = "-0" + timezoneInHoursString;
								} else {
									timezoneInHoursString = "0" + timezoneInHoursString;
								}
							} else {
								timezoneInHoursString = "" + timezoneinhour;
							}
							if (timezoneinmins < 10) {
								timezoneInMinsString = "0" + timezoneinmins;
							} else {
								timezoneInMinsString = "" + timezoneinmins;
							}

							// For 330 minutes this builds "GMT+05.30", and removing the dot gives
							// "GMT+0530"; the sign comes from the whole offset, so -30 gives
							// "GMT-0030". TimeZone.getTimeZone accepts this as a custom GMT offset.
							String timezoneString = "" + timezoneInHoursString + "." + timezoneInMinsString;
							timezoneString = "GMT" + (timezoneInMinutes < 0 ? "-" : "+") + timezoneString.replace("-", "");
							timezoneString = timezoneString.replace(".", "");
							// The default zone is switched only long enough to read the
							// restaurant's local time and weekday, then put back so nothing else
							// in the app sees the change.
							TimeZone defaultTimeZone = TimeZone.getDefault();
							TimeZone tz = TimeZone.getTimeZone(timezoneString);
							TimeZone.setDefault(tz);
							Calendar c = Calendar.getInstance(TimeZone.getDefault());
							int currentHour = c.get(Calendar.HOUR_OF_DAY);
							int currentMinute = c.get(Calendar.MINUTE);

							// Read before the default is restored, so dayno is the weekday in the
							// restaurant's zone and can differ from the device's near midnight.
							int dayno = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
							TimeZone.setDefault(defaultTimeZone);
							if (selectedOption.equalsIgnoreCase(getResources().getString(R.string.menus_dine_in))) {
								// Timings are "HH:MM" strings for that weekday, split into hour
								// and minute for isRestaurantOpened.
								String[] DineinHoursStartData = (Utility.getTimings(dayno, Utility.Timings.dinin_start)).split(":");
								String[] DineinHoursEndData = (Utility.getTimings(dayno, Utility.Timings.dinin_end)).split(":");
								// During dine-in hours the menu screen opens; otherwise the
								// timings screen opens. The option is recorded on the shared menu
								// in both cases.
								if (isRestaurantOpened(Integer.parseInt(DineinHoursStartData[0]), Integer.parseInt(DineinHoursStartData[1]), Integer.parseInt(DineinHoursEndData[0]),
										Integer.parseInt(DineinHoursEndData[1]), currentHour, currentMinute)) {
									// it is opened
									Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.DINE_IN);
									Utility.menus_ApiResponse.getMenu().setSelectedRestaurantProvidedOption(RestorantProvidedOptionsFragment.DINEIN);
									openMenusFragment();
								} else {
									// it is closed
									Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.DINE_IN);
									Utility.menus_ApiResponse.getMenu().setSelectedRestaurantProvidedOption(RestorantProvidedOptionsFragment.DINEIN);
									openTimingFragment();
								}

							} else if (selectedOption.equalsIgnoreCase(getResources().getString(R.string.menus_delivery))) {
								// During delivery hours the order screen opens instead of the
								// menu.
								String[] deliveryHoursStartData = (Utility.getTimings(dayno, Utility.Timings.delivery_start)).split(":");
								String[] deliveryHoursEndData = (Utility.getTimings(dayno, Utility.Timings.delivery_end)).split(":");
								if (isRestaurantOpened(Integer.parseInt(deliveryHoursStartData[0]), Integer.parseInt(deliveryHoursStartData[1]), Integer.parseInt(deliveryHoursEndData[0]),
										Integer.parseInt(deliveryHoursEndData[1]), currentHour, currentMinute)) {
									// it is opened
									Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.DELIVERY);
									Utility.menus_ApiResponse.getMenu().setSelectedRestaurantProvidedOption(RestorantProvidedOptionsFragment.DELIVERY);
									openPlaceOrdersFragment();
								}
								else {
									// it is closed
									Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.DELIVERY);
									Utility.menus_ApiResponse.getMenu().setSelectedRestaurantProvidedOption(RestorantProvidedOptionsFragment.DELIVERY);
									openTimingFragment();
								}
							} else if (selectedOption.equalsIgnoreCase(getResources().getString(R.string.menus_pickup))) {
								// Pickup follows the same path as delivery, with its own hours.
								String[] pickupHoursStartData = (Utility.getTimings(dayno, Utility.Timings.pickup_start)).split(":");
								String[] pickupHoursEndData = (Utility.getTimings(dayno, Utility.Timings.pickup_end)).split(":");

								if (isRestaurantOpened(Integer.parseInt(pickupHoursStartData[0]), Integer.parseInt(pickupHoursStartData[1]), Integer.parseInt(pickupHoursEndData[0]),
										Integer.parseInt(pickupHoursEndData[1]), currentHour, currentMinute)) {
									// it is opened
									Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.PICKUP);
									Utility.menus_ApiResponse.getMenu().setSelectedRestaurantProvidedOption(RestorantProvidedOptionsFragment.PICKUP);
									openPlaceOrdersFragment();

								} else {
									// it is closed
									Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.PICKUP);
									Utility.menus_ApiResponse.getMenu().setSelectedRestaurantProvidedOption(RestorantProvidedOptionsFragment.PICKUP);
									openTimingFragment();
								}
							} else {
								// A title matching none of the three options records NONE and
								// opens nothing.
								Utility.menus_ApiResponse.getMenu().setOptionsEnum(RestaurantOptionsEnum.NONE);
							}

							break;
						// Dragging only restores the normal look; the selection still runs on the
						// following release.
						case MotionEvent.ACTION_MOVE:
							if (view instanceof RelativeLayout) {
								listItem = (RelativeLayout) view;
								view.setBackgroundDrawable(null);
								view.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(15.0f, 15.0f, 15.0f, 15.0f,
										Color.parseColor(CatalogThemEntity.list_item_color_even)));
								View selectionView = listItem.getChildAt(0);
								if (selectionView != null) {
									selectionView.setVisibility(View.INVISIBLE);
								}
							}
							if (listItem != null) {
								ImageView logo = (ImageView) listItem.getChildAt(1);
								if (logo != null) {
									logo.setBackgroundDrawable(null);
									if (getItem(position).getTitle().equalsIgnoreCase("DINEIN")) {
										logo.setImageResource(R.drawable.dineinicon_menu);
									} else if (getItem(position).getTitle().equalsIgnoreCase("DELIVERY")) {
										logo.setImageResource(R.drawable.deliveryicon_menu);
									} else if (getItem(position).getTitle().equalsIgnoreCase("PICKUP")) {
										logo.setImageResource(R.drawable.pickupicon_menu);
									}
								}
								TextView caption = (TextView) listItem.getChildAt(2);
								if (caption != null) {
									caption.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
								}
								ImageView arrow = (ImageView) listItem.getChildAt(3);
								if (arrow != null) {
									arrow.setImageResource(R.drawable.sidearrow_gray);
								}
							}
							break;
					}
					// Returning true consumes every event, so the list's own click and
					// pressed-state handling never sees these touches.
					return true;
				}
			});
			return convertView;
		}

		/**
		 * Cached child views of one row, stored as the row's tag.
		 */
		private class ViewHolder {
			ImageView logo;
			TextView caption;
			ImageView arrow;
		}
	}

}
