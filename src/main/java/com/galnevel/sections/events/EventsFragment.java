/*
 * Shows a list of events split into upcoming and past tabs. When the view is built, events come
 * either from the holder activity's current team member or from JSON cached in shared preferences.
 * They are split by end time against the current clock, and the chosen list is sorted and handed
 * to an inner adapter that draws each row. The two tab labels work as buttons that re-sort and
 * re-bind their own list. The static isUpcoming flag remembers the last tab across instances and
 * is sent, with a tapped event, to the activity's handler.
 */
package com.galnevel.sections.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;

public class EventsFragment extends Fragment {
	TextView Button_upcoming, Button_past;
	ListView events_list;
	/**
	 * Static, so every instance of this fragment shares it and it outlives a single fragment;
	 * setSelectedTabFlag reads it to reopen the last chosen tab.
	 */
	public static boolean isUpcoming = true;
	/**
	 * Stays null until DownloadEventsSectionData assigns it.
	 */
	ArrayList<EventDataModel> allEventData = null;
	HomeTabData homeTabData;
	View rootLayout;
	/**
	 * Both lists are reused: each load clears and refills them, and the tab click listeners bind
	 * whatever they hold at click time.
	 */
	ArrayList<EventDataModel> upcomingEvent = new ArrayList<EventDataModel>();
	ArrayList<EventDataModel> PastEventData = new ArrayList<EventDataModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments homeTabData stays null, and that null is passed on to the top bar
			// in onCreateView.
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("EVENTS_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		// Inflated with no parent, so the fragment returns the view and the container attaches it.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.events_fragment, null);

		initUI();
		return rootLayout;
	}

	private void initUI() {
		Button_upcoming = (TextView) rootLayout.findViewById(R.id.Button_upcoming);
		Button_upcoming.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isUpcoming = true;
				initUpcomingEventUI(upcomingEvent);
			}
		});
		Button_past = (TextView) rootLayout.findViewById(R.id.Button_past);
		Button_past.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUpcoming = false;
				initPastEventUI(PastEventData);
			}
		});
		events_list = (ListView) rootLayout.findViewById(R.id.events_list);

		// Runs last because it calls the tab setup methods, which need both buttons and the list
		// view already found.
		DownloadEventsSectionData();
	}

	private void initUpcomingEventUI(ArrayList<EventDataModel> result) {
		// Sorts the given list in place, so the list held in upcomingEvent keeps this order
		// afterwards.
		Collections.sort(result, upcomingEventComparator);
		// The active tab's button is disabled, so tapping it again does not rebuild the list; the
		// other button stays enabled.
		Button_past.setEnabled(true);
		Button_upcoming.setEnabled(false);
		Button_upcoming.setBackgroundColor(Color.parseColor("#494949"));
		Button_past.setBackgroundColor(Color.parseColor("#bdbdbd"));
		Button_upcoming.setTextColor(getResources().getColor(R.color.white));
		Button_past.setTextColor(getResources().getColor(R.color.black));
		events_list.setAdapter(new EventsAdapter(getActivity(), result));
	}

	private void initPastEventUI(ArrayList<EventDataModel> result) {
		// Newest start date first, also sorted in place.
		Collections.sort(result, pastEventComparator);
		Button_past.setEnabled(false);
		Button_upcoming.setEnabled(true);
		Button_upcoming.setBackgroundColor(Color.parseColor("#bdbdbd"));
		Button_past.setBackgroundColor(Color.parseColor("#494949"));
		Button_upcoming.setTextColor(getResources().getColor(R.color.black));
		Button_past.setTextColor(getResources().getColor(R.color.white));
		events_list.setAdapter(new EventsAdapter(getActivity(), result));
	}

	private void DownloadEventsSectionData() {
		ArrayList<EventDataModel> list = null;
		boolean upCommingData = false;
		try {

			// The multi-bio screen reads events from the activity's team member; if that member is
			// null, allEventData keeps its earlier value.
			if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
				if (((HolderActivity) getActivity()).teamMember != null)
					allEventData = ((HolderActivity) getActivity()).teamMember.getEventDataModels();
			} else {
				SharedPreferences prefs = this.getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
				allEventData = JSONParsingData.getInstance().setEventDataModal(
						new JSONArray(prefs.getString(JSONConstants.EVENT, null)));
			}

			PastEventData.clear();
			upcomingEvent.clear();
			// Missing or boolean start values and missing end values send an event to the past
			// list without parsing its end date.
			for (int i = 0; i < allEventData.size(); i++) {
				if (allEventData.get(i).getStartDate().equalsIgnoreCase("null")
						|| allEventData.get(i).getEndDate().equalsIgnoreCase("null")
						|| allEventData.get(i).getStartDate().equalsIgnoreCase("true")
						|| allEventData.get(i).getStartDate().equalsIgnoreCase("false")) {
					PastEventData.add(allEventData.get(i));
					continue;
				}
				// end date is stored in seconds
				Long dateInMillies;
				try {
					// Example: an end value of 1700000000 becomes 1,700,000,000,000 ms, which is
					// then compared with the current epoch time in milliseconds.
					dateInMillies = Long.parseLong(allEventData.get(i).getEndDate()) * 1000;
				} catch (NumberFormatException e) {
					PastEventData.add(allEventData.get(i));
					continue;
				}
				// An end time equal to now counts as past.
				if (dateInMillies > System.currentTimeMillis()) {
					upcomingEvent.add(allEventData.get(i));
				} else {
					PastEventData.add(allEventData.get(i));
				}
			}

			// Both branches that choose upcoming events behave the same: the upcoming tab is
			// available whenever at least one upcoming event exists.
			if (PastEventData.size() > 0 && upcomingEvent.size() > 0) {
				upCommingData = true;
				list = upcomingEvent;
			} else {
				if (upcomingEvent.size() > 0) {
					upCommingData = true;
					list = upcomingEvent;
				} else {
					// Reached only when no event is upcoming, so every loaded event is already in
					// the past list and the past tab shows all of them.
					list = allEventData;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// If loading or parsing throws, the flag stays false and the past tab is built from the
		// list set before the failure, or from the past list when none was set.
		if (!upCommingData) {
			initPastEventUI(list != null ? list : PastEventData);
		} else {
			// With upcoming events present, the stored flag picks the tab, so a user who last
			// chose past reopens on past; the local list is not used on this path.
			setSelectedTabFlag(isUpcoming);
		}
	}

	private void setSelectedTabFlag(boolean isUpcoming) {
		if (isUpcoming) {
			this.initUpcomingEventUI(upcomingEvent);
		} else {
			this.initPastEventUI(PastEventData);
		}
	}

	/**
	 * Returns null rather than throwing, so the comparators can place unparseable start dates
	 * last.
	 */
	private static Long parseStartDate(EventDataModel event) {
		try {
			// No seconds-to-milliseconds scaling here: the comparators need only relative order,
			// and the same unit on both sides keeps it.
			return Long.parseLong(event.getStartDate());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Sorts ascending by start date. Events whose start date cannot be parsed go after all others.
	 */
	public Comparator<EventDataModel> upcomingEventComparator = new Comparator<EventDataModel>() {
		public int compare(EventDataModel date1, EventDataModel date2) {
			int compare = 0;
			Long first = parseStartDate(date1);
			Long second = parseStartDate(date2);
			// If only the first is null it returns 1, so that event sorts after the other; if only
			// the second is null it returns -1.
			if (first == null || second == null) {
				return first == null ? (second == null ? 0 : 1) : -1;
			}
			// The Date objects only compare the two longs. Example: starts 100 and 200 give -1, so
			// 100 comes first.
			Date smallestDate = new Date();
			smallestDate.setTime(first);
			Date secondDate = new Date();
			secondDate.setTime(second);
			if (smallestDate.after(secondDate)) {
				compare = 1;
			} else if (smallestDate.before(secondDate)) {
				compare = -1;
			}
			return compare;
		}

	};

	/**
	 * Sorts newest first. Events whose start date cannot be parsed go after all others.
	 */
	public Comparator<EventDataModel> pastEventComparator = new Comparator<EventDataModel>() {
		public int compare(EventDataModel date1, EventDataModel date2) {
			int compare = 0;
			Long first = parseStartDate(date1);
			Long second = parseStartDate(date2);
			if (first == null || second == null) {
				return first == null ? (second == null ? 0 : 1) : -1;
			}
			Date smallestDate = new Date();
			smallestDate.setTime(first);
			Date secondDate = new Date();
			secondDate.setTime(second);

			// Reverses the upcoming order: starts 100 and 200 give 1 here, so 200 comes first.
			if (smallestDate.after(secondDate)) {
				compare = -1;
			} else if (smallestDate.before(secondDate)) {
				compare = 1;
			}
			return compare;
		}

	};

	private class EventsAdapter extends BaseAdapter {
		Context context;
		/**
		 * Holds the list reference it was given, so rows follow the order sorted before
		 * setAdapter.
		 */
		ArrayList<EventDataModel> eventList;
		/**
		 * One holder field shared across calls and reset on every getView, so only the current
		 * row's holder is valid during that call; the click listeners below use the final position
		 * instead.
		 */
		ViewHolder viewHolder;

		public EventsAdapter(Context context, ArrayList<EventDataModel> eventList) {
			this.context = context;
			this.eventList = eventList;
		}

		@Override
		public int getCount() {
			return eventList.size();
		}

		@Override
		public EventDataModel getItem(int position) {
			return eventList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New rows inflate and look up their views once, then store the holder as the view
			// tag; recycled rows get the holder back from that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.events_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.TextView_calMonth = (TextView) convertView.findViewById(R.id.month_txt);
				viewHolder.TextView_calYear = (TextView) convertView.findViewById(R.id.year_txt);
				viewHolder.TextView_calDate = (TextView) convertView.findViewById(R.id.date_txt);
				viewHolder.TextView_eventTitle = (TextView) convertView.findViewById(R.id.TextView_eventTitle);
				viewHolder.TextView_eventTime = (TextView) convertView.findViewById(R.id.TextView_eventTime);
				viewHolder.TextView_eventLocation = (TextView) convertView.findViewById(R.id.TextView_eventLocation);
				viewHolder.addcal=(ImageView)convertView.findViewById(R.id.addcal);
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				
			}

			
			int[] colors = { R.drawable.dark_gray_bg, R.drawable.light_gray_bg };
			// Even positions get the dark background and odd positions the light one, giving
			// alternating rows.
			int colorPos = position % colors.length;
			try {
				convertView.setBackgroundResource(colors[colorPos]);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			try {
				// With a three-letter month, "MMM dd,yyyy" puts the month and a space at 0 to 3,
				// the day at 4 to 5, a comma at 6 and the year at 7 to 10, which the substrings
				// below slice out.
				String tmpStrCalYear = Utility.getTimeBasedOnTimeZone(getItem(position).getStartDate(), getItem(position)
						.getTimezone(), "MMM dd,yyyy hh:mm aa");

				if (tmpStrCalYear != "null" && tmpStrCalYear != "") {
					viewHolder.TextView_calMonth.setText(tmpStrCalYear.substring(0, 4));
					viewHolder.TextView_calDate.setText(tmpStrCalYear.substring(4, 6));
					viewHolder.TextView_calYear.setText(tmpStrCalYear.substring(7, 11));
				}
			} catch (Exception e) {
			}

			viewHolder.TextView_eventTitle.setText(getItem(position).getTitle());
			try {
				// Both branches pass the same arguments, asking for hour, minute and AM/PM only in
				// the event's time zone.
				if (getItem(position).getTimezone() != 0) {
					viewHolder.TextView_eventTime.setText(Utility.getTimeBasedOnTimeZone(getItem(position).getStartDate(),
							getItem(position).getTimezone(), "hh:mm aa"));
				} else {
					viewHolder.TextView_eventTime.setText(Utility.getTimeBasedOnTimeZone(getItem(position).getStartDate(),
							getItem(position).getTimezone(), "hh:mm aa"));
				}
			} catch (Exception e) {

			}

			String location = getItem(position).getCity().trim();

			// The city is trimmed, and the country short name is added when its trimmed form is
			// not empty. Example: " Lyon " and "FR" give "Lyon, FR", and an empty city gives "FR"
			// alone. With no country name the trimmed city is shown, which may be empty.
			if (location.length() > 0 && getItem(position).getCountryData().getShort_name().trim().length() > 0) {
				location = location + ", " + getItem(position).getCountryData().getShort_name();
			} else if (getItem(position).getCountryData().getShort_name().trim().length() > 0) {
				location = getItem(position).getCountryData().getShort_name();
			}
			viewHolder.TextView_eventLocation.setText(location);

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					EventDataModel event = getItem(position);
					// Instead of opening the detail screen here, the event, the tab flag and the
					// detail fragment's class name go in a bundle to the activity's handler.
					Message msg = new Message();
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putBoolean("IS_UPCOMING", isUpcoming);
					bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
					bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event);
					msg.obj = bundle;
					((HolderActivity) getActivity()).mHandler.sendMessage(msg);
				}
			});
			
			viewHolder.addcal.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventDataModel eventItem = getItem(position);
					// Start and end are passed as the raw strings the model holds, with no parsing
					// or scaling.
					SocialManager.getInstance().setCalenderEvent(getActivity(), eventItem.getTitle(),eventItem.getStartDate() , eventItem.getEndDate(),
							eventItem.getDescription(), eventItem.getVenue());
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's view lookups so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView TextView_calMonth, TextView_calYear, TextView_calDate, TextView_eventTitle, TextView_eventTime,
					TextView_eventLocation;
			ImageView addcal;
		}
	}
}
