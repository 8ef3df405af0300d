/*
 * Shows a restaurant's weekly delivery hours as a list of day rows under one sticky header,
 * coloured from CatalogThemEntity. onCreate loads the day names and starts FetchTimingsData, which
 * reads the catalog property from Utility.menus_ApiResponse off the main thread. initUI then runs
 * from onCreateView or from onPostExecute, whichever finds both the view and the property ready.
 * initUI builds one TimingTableRow per day through getTimingTableRow, which turns 24-hour strings
 * from Utility.getTimings into 12-hour text, and passes the rows to TimingsAdapter with one
 * TimingSection starting at position 0. The see-menu option swaps this fragment for
 * SubsectionMenuFragmentNew.
 */
package com.galnevel.sections.catalog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.CatalogProperty;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.galnevel.utilities.Utility;

import java.util.Date;
import java.util.TimeZone;

public class TimingsFragment extends Fragment implements AdapterView.OnItemClickListener,StickyListHeadersListView.OnHeaderClickListener, View.OnClickListener {
	View rootLayout;
	RelativeLayout RelativeLayout_seeMenuOption;
	/**
	 * Localized day names from R.array.menus_days. initUI treats index i as day i + 1 when
	 * matching the offday, and the name array must hold no more than seven entries because the row
	 * array has seven slots.
	 */
	private String[] dayNames;
	StickyListHeadersListView ListView_timingsList;

	/**
	 * Set by FetchTimingsData on its background thread and null until then. onCreateView builds
	 * the list only when this is non-null.
	 */
	private CatalogProperty restaurantCatalogProperty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get week days names array
		this.dayNames = getResources().getStringArray(R.array.menus_days);
		// get timings data
		new FetchTimingsData().execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.timings_fragment_new, null);
		// Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
		// parsed.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_timings_topbar_text));
		// Covers the case where the fetch finished first. Otherwise onPostExecute calls initUI
		// once rootLayout is set.
		if (restaurantCatalogProperty != null) {
			initUI();
		}
		return rootLayout;
	}

	private void initUI() {
		ListView_timingsList = (StickyListHeadersListView) rootLayout.findViewById(R.id.ListView_timingsList);
		ListView_timingsList.setOnItemClickListener(this);
		// Each row gets section id 0, so all rows share one sticky header.
		TimingTableRow[] timingsList = new TimingTableRow[7];
		for (int i = 0; i < dayNames.length; i++) {
			// Offday is 1-based. For example, an offday of 3 marks dayNames[2] as closed, and that
			// day's delivery and pickup text both become the menus_offday string.
			if (restaurantCatalogProperty.getOffday() == i + 1) {
				timingsList[i] = getTimingTableRow(0, dayNames[i], true);
			} else {
				timingsList[i] = getTimingTableRow(0, dayNames[i], false);
			}
		}
		// build the single header section
		TimingSection[] timingSection = new TimingSection[1];
		TimingSection ts = new TimingSection();
		ts.setPickupHours(getResources().getString(R.string.menu_timings_listitem_pickuphours_text));
		ts.setDeliveryHours(getResources().getString(R.string.menu_timings_listitem_deliveryhours_text));
		timingSection[0] = ts;
		// The only section starts at position 0. getSectionForPosition and getPositionForSection
		// read this array.
		int[] sectionIndices = { 0 };
		// set timings adapter
		ListView_timingsList.setAdapter(new TimingsAdapter(getActivity(),timingsList, timingSection, sectionIndices));

		RelativeLayout_seeMenuOption = (RelativeLayout) rootLayout.findViewById(R.id.LinearLayout_seeMenuOption);
		RelativeLayout_seeMenuOption.setOnClickListener(this);
		RelativeLayout_seeMenuOption.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0,0,Color.parseColor(CatalogThemEntity.primary_button_color)));

		((TextView) rootLayout.findViewById(R.id.TextView_banner1)).setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
		((TextView) rootLayout.findViewById(R.id.TextView_banner2)).setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
		((ImageView) rootLayout.findViewById(R.id.ImageView_logo)).setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color));
	}

	/**
	 * Closed days get the off-day text in both hour fields. Open days look up start and end times
	 * from Utility.getTimings using a day number derived from the name.
	 */
	private TimingTableRow getTimingTableRow(int sectionId, String day,boolean offDay) {
		String pickup_startdate, pickup_enddate, delivery_startdate,delivery_enddate;
		TimingTableRow t1 = new TimingTableRow();
		t1.setDay(day);
		t1.setSectionId(sectionId);
		if (offDay) {
			t1.setDeliveryHours(getResources().getString(R.string.menus_offday));
			t1.setPickupHours(getResources().getString(R.string.menus_offday));
		} else {
			String DeliveryHoursStartData[], DeliveryHoursEndData[], PickupHoursStartData[], PickupHoursEndData[];
			int day_int = 0;
			// Maps the name prefix to 1 for Sunday through 7 for Saturday, the numbering passed to
			// Utility.getTimings. A name that matches none of these English prefixes leaves
			// day_int at 0.
			if (day.startsWith("Sun")) {
				day_int = 1;
			} else if (day.startsWith("Mon")) {
				day_int = 2;
			} else if (day.startsWith("Tue")) {
				day_int = 3;
			} else if (day.startsWith("Wed")) {
				day_int = 4;
			} else if (day.startsWith("Thu")) {
				day_int = 5;
			} else if (day.startsWith("Fri")) {
				day_int = 6;
			} else if (day.startsWith("Sat")) {
				day_int = 7;
			}
			delivery_startdate = Utility.getTimings(day_int,Utility.Timings.delivery_start);
			delivery_enddate = Utility.getTimings(day_int, Utility.Timings.delivery_end);

			// Times must contain at least one colon, because index 1 of each split result is read
			// below.
			DeliveryHoursStartData = delivery_startdate.split(":");
			DeliveryHoursEndData = delivery_enddate.split(":");

			// Converts to 12-hour form. Hour 0 becomes 12 with am, 12 keeps its number with pm,
			// hours above 12 lose 12 and take pm, and 1 to 11 take am. For example, 17:30 gives 5
			// and 30pm, and 00:15 gives 12 and 15am.
			int hour = Integer.parseInt(DeliveryHoursStartData[0]);
			if (hour == 0) {
				DeliveryHoursStartData[0] = "12";
				DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "am";
			} else if (hour == 12) {
				DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "pm";
			} else if (hour > 12) {
				DeliveryHoursStartData[0] = hour - 12 + "";
				DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "pm";
			} else {
				DeliveryHoursStartData[1] = DeliveryHoursStartData[1] + "am";
			}
			// The end time goes through the same conversion.
			hour = Integer.parseInt(DeliveryHoursEndData[0]);
			if (hour == 0) {
				DeliveryHoursEndData[0] = "12";
				DeliveryHoursEndData[1] = DeliveryHoursEndData[1] + "am";
			} else if (hour == 12) {
				DeliveryHoursEndData[1] = DeliveryHoursEndData[1] + "pm";
			} else if (hour > 12) {
				DeliveryHoursEndData[0] = hour - 12 + "";
				DeliveryHoursEndData[1] = DeliveryHoursEndData[1] + "pm";
			} else {
				DeliveryHoursEndData[1] = DeliveryHoursEndData[1] + "am";
			}
			// From 09:00 and 17:30 this yields "09:00am - 5:30pm". The leading zero of 09 stays
			// because only hour 0 and hours above 12 are rewritten.
			t1.setDeliveryHours(DeliveryHoursStartData[0] + ":"
					+ DeliveryHoursStartData[1] + " - "
					+ DeliveryHoursEndData[0] + ":" + DeliveryHoursEndData[1]);

			// Pickup times use the same day number with the pickup keys.
			pickup_startdate = Utility.getTimings(day_int,
					Utility.Timings.pickup_start);
			pickup_enddate = Utility.getTimings(day_int, Utility.Timings.pickup_end);
			PickupHoursStartData = pickup_startdate.split(":");
			PickupHoursEndData = pickup_enddate.split(":");

			t1.setPickupHours(PickupHoursStartData[0] + ":"
					+ PickupHoursStartData[1] + " - " + PickupHoursEndData[0]
					+ ":" + PickupHoursEndData[1]);
			
			hour = Integer.parseInt(PickupHoursStartData[0]);
			if (hour == 0) {
				PickupHoursStartData[0] = "12";
				PickupHoursStartData[1] = PickupHoursStartData[1] + "am";
			} else if (hour == 12) {
				PickupHoursStartData[1] = PickupHoursStartData[1] + "pm";
			} else if (hour > 12) {
				PickupHoursStartData[0] = hour - 12 + "";
				PickupHoursStartData[1] = PickupHoursStartData[1] + "pm";
			} else {
				PickupHoursStartData[1] = PickupHoursStartData[1] + "am";
			}
			hour = Integer.parseInt(PickupHoursEndData[0]);
			if (hour == 0) {
				PickupHoursEndData[0] = "12";
				PickupHoursEndData[1] = PickupHoursEndData[1] + "am";
			} else if (hour == 12) {
				PickupHoursEndData[1] = PickupHoursEndData[1] + "pm";
			} else if (hour > 12) {
				PickupHoursEndData[0] = hour - 12 + "";
				PickupHoursEndData[1] = PickupHoursEndData[1] + "pm";
			} else {
				PickupHoursEndData[1] = PickupHoursEndData[1] + "am";
			}
			
		}
		return t1;
	}

	/**
	 * Loads the catalog property behind a progress dialog and builds the list when done.
	 */
	private class FetchTimingsData extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
			// Back presses and outside touches do not close the dialog. The key listener returns
			// false, so it consumes no keys itself.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Any exception here, including one from a null menus_ApiResponse, is caught and
				// reported as false. The property then stays null and the list is not built.
				restaurantCatalogProperty = Utility.menus_ApiResponse.getCatalogProperty();
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// rootLayout is still null when the result arrives before onCreateView, which then
			// builds the list itself.
			if (result && rootLayout != null) {
				initUI();
			}
			// The dialog is dismissed on failure as well as on success.
			progressDialog.dismiss();
		}
	}

	/**
	 * Data for the single section, returned through getSections. getHeaderView sets its own labels
	 * and does not read these strings.
	 */
	private class TimingSection {
		public String getPickupHours() {
			return pickupHours;
		}

		public void setPickupHours(String pickupHours) {
			this.pickupHours = pickupHours;
		}

		public String getDeliveryHours() {
			return deliveryHours;
		}

		public void setDeliveryHours(String deliveryHours) {
			this.deliveryHours = deliveryHours;
		}

		String pickupHours;
		String deliveryHours;
	}

	/**
	 * One day's display row. sectionId selects its sticky header through getHeaderId.
	 */
	private class TimingTableRow {
		String day;
		String pickupHours;
		String deliveryHours;
		int sectionId;

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public String getPickupHours() {
			return pickupHours;
		}

		public void setPickupHours(String pickupHours) {
			this.pickupHours = pickupHours;
		}

		public String getDeliveryHours() {
			return deliveryHours;
		}

		public void setDeliveryHours(String deliveryHours) {
			this.deliveryHours = deliveryHours;
		}

		public int getSectionId() {
			return sectionId;
		}

		public void setSectionId(int sectionId) {
			this.sectionId = sectionId;
		}
	}

	/**
	 * Serves the day rows to the sticky list. sectionIndices holds the first position of each
	 * section and drives the SectionIndexer methods.
	 */
	private class TimingsAdapter extends BaseAdapter implements
			StickyListHeadersAdapter, SectionIndexer {
		Context context;
		TimingTableRow[] timingsList;
		private LayoutInflater inflater;
		TimingSection[] timingSectionList;
		int[] sectionIndices;

		public TimingsAdapter(Context context, TimingTableRow[] timingsList,
				TimingSection[] timingSectionList, int[] sectionIndices) {
			this.context = context;
			this.timingsList = timingsList;
			inflater = LayoutInflater.from(context);
			this.timingSectionList = timingSectionList;
			this.sectionIndices = sectionIndices;
		}

		@Override
		public int getCount() {
			return timingsList.length;
		}

		@Override
		public TimingTableRow getItem(int position) {
			return timingsList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored as the view's tag, so the text views are
			// looked up only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.timings_list_item_new,parent, false);
				holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
				holder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			LinearLayout ll=(LinearLayout)convertView.findViewById(R.id.parentLayout);
			
			// Rows alternate by position parity, and the last row passes 16 for the last two
			// corner arguments, while the header passes 16 for the first two. With seven rows the
			// last is position 6, which is even, so it is drawn white rather than in
			// list_item_color_even.
			if (position % 2 == 0){
				if(position==(getCount()-1))
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 16,getActivity().getResources().getColor(R.color.white)));
				else
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,Color.parseColor(CatalogThemEntity.list_item_color_even)));
			}
			else{
				if(position==(getCount()-1))
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 16,Color.parseColor(CatalogThemEntity.list_item_color_odd)));
				else
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,Color.parseColor(CatalogThemEntity.list_item_color_odd)));
			}
			holder.TextView_title.setText(getItem(position).getDay());
			// TextView_noItem shows the delivery hours. Pickup hours are not shown in the row.
			holder.TextView_noItem.setText(getItem(position).getDeliveryHours());
			return convertView;
		}

		private class ViewHolder {
			TextView TextView_title;
			TextView TextView_noItem;
		}

		@Override
		public int getPositionForSection(int section) {
			// Clamps the requested section into range. With sectionIndices {0}, every section maps
			// to position 0.
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the last section whose start is at or before the position. For example, with
			// {0}, position 3 fails the check at i = 0 and falls through to section 0.
			for (int i = 0; i < sectionIndices.length; i++) {
				if (position < sectionIndices[i]) {
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		@Override
		public Object[] getSections() {
			// Returns the TimingSection array, which initUI fills with a single element.
			return timingSectionList;
		}

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			HeaderViewHolder holder;
			if (convertView == null) {
				holder = new HeaderViewHolder();
				convertView = inflater.inflate(
						R.layout.past_orders_section_item_new, parent, false);
				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}

			TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
			TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
			TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
			tv1.setVisibility(View.GONE);
			tv2.setTextSize(12);
			tv3.setTextSize(12);
			tv2.setGravity(Gravity.CENTER);
			tv2.setText("Days");
			tv2.setTextColor(getResources().getColor(R.color.red));
			tv3.setTextColor(getResources().getColor(R.color.red));

			// The location timezone is read as an offset in minutes. A null value or the text
			// "null" leaves it at 0.
			float timeZoneInMin = 0;
			if (Utility.locationPropertyDataModel.getTimezone() != null) {
				if (!Utility.locationPropertyDataModel.getTimezone().equalsIgnoreCase("null"))
					timeZoneInMin = Float.parseFloat(Utility.locationPropertyDataModel.getTimezone());
			}
			// The cast applies to timeZoneInMin before the division, so both results are integers.
			// For example, 330 gives hour 5 and minute 30.
			int tzInHr = (int) timeZoneInMin / 60;
			int tzInMin = (int) timeZoneInMin % 60;
			String min = "", hr = "";
			// Single-digit hours get a zero after any minus sign, so 5 becomes 05 and -5 becomes
			// -05. A plus sign is then added to non-negative values and the dot replaced by a
			// colon, so 330 produces "GMT +05:30".
			if (tzInHr < 10 && tzInHr > -10) {
				hr = tzInHr + "";
				if (hr.startsWith("-")) {
					hr = hr.replace("-", "");
					hr = "-0" + hr;
				} else
					hr = "0" + hr;
			} else {
				hr = tzInHr + "";
			}

			if (tzInMin < 10) {
				min = "0" + tzInMin;
			} else {
				min = tzInMin + "";
			}
			String tz = hr + "." + min;
			if (!tz.startsWith("-")) {
				tz = "+" + tz;
			}
			tz = "GMT " + tz;
			tz = tz.replace(".", ":");

			Date now = new Date();
			// Device offset in minutes at the current instant, as returned by TimeZone.getOffset,
			// which includes daylight saving.
			int currentTimeZOne = TimeZone.getDefault().getOffset(now.getTime()) / 1000 / 60;

			// reuse the value parsed above so a missing timezone does not crash
			float timezone = timeZoneInMin;
			int clientTimeZone = (int) timezone * 60;
			// The GMT text is appended only when these two values differ. Otherwise the label
			// reads plain "Delivery Hours".
			if (currentTimeZOne != clientTimeZone) {
				tv3.setText("Delivery Hours (" + tz + ")");
			} else {
				tv3.setText("Delivery Hours");
			}

			// Passes 16 for the first two corner arguments, the counterpart of the last row's
			// radii.
			convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 0, 0,Color.parseColor(CatalogThemEntity.list_item_color_odd)));
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			// Every row carries id 0, so one header covers all seven rows.
			return getItem(position).getSectionId();
		}

		private class HeaderViewHolder {
			TextView pickupHours;
			TextView deliveryHours;
		}

		/**
		 * Remove all elements from the list.
		 */
		public void clear() {
			// Replaces all three arrays with empty ones, so getCount returns 0 after the notify.
			sectionIndices = new int[0];
			timingSectionList = new TimingSection[0];
			timingsList = new TimingTableRow[0];
			notifyDataSetChanged();
		}

		/**
		 * Only calls notifyDataSetChanged. It redraws whatever arrays the adapter currently holds
		 * and does not bring back data removed by clear.
		 */
		public void restore() {
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onClick(View v) {
		// Only the see-menu option is handled. It replaces the content of rootFrameLayout with
		// SubsectionMenuFragmentNew, giving it the catalog sections from menus_ApiResponse, and
		// adds the transaction to the back stack so pressing back returns here.
		switch (v.getId()) {
		case R.id.LinearLayout_seeMenuOption:
			FragmentManager fragmentManager = getFragmentManager();
			SubsectionMenuFragmentNew fragment = new SubsectionMenuFragmentNew();
			fragment.catalogSectionList = Utility.menus_ApiResponse.getMenu().getListOfCatalogSections();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.rootFrameLayout, fragment,"SubsectionMenuFragmentNew");
			fragmentTransaction.addToBackStack("SubsectionMenuFragmentNew");
			fragmentTransaction.commit();
			break;
		default:
			break;
		}
	}
}
