/*
 * Shows the details of one event passed in the fragment arguments: header image, title, start and
 * end times, venue, location and HTML description. Buttons add the event to the calendar, share
 * it, or open its ticket link. onCreate reads the event and an upcoming flag, onCreateView
 * inflates the layout and wires everything in initUI, and the button handlers reuse the same
 * eventItem. When the view is destroyed, the upcoming flag is written back into a static field of
 * EventsFragment.
 */
package com.galnevel.sections.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.ViewPDFActivity;
import com.galnevel.utilities.WebBrowserFragment;

import java.io.File;

public class EventsDetailsFragment extends Fragment {
	EventDataModel eventItem;
	View           rootLayout;
	AQuery         aq;
	private boolean isUpcoming = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Arguments are required here. Later code reads eventItem's fields with no null check
		// beyond the image test.
		eventItem = getArguments().getParcelable(
				"DATA_BUNDLE_EVENTS_DETAILS");

		Bundle b = getArguments();
		// isUpcoming keeps its default of false when the key is missing.
		if (b.containsKey("IS_UPCOMING")) {
			isUpcoming = b.getBoolean("IS_UPCOMING");
		}

	}

	/**
	 * Logs an analytics event labelled with the event title each time the fragment starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendEvent("EVENTS_DETAILS_SCREEN", "EVENT_ITEM", eventItem.getTitle(), 1L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.event_details_fragment, null, false);
		// AQuery is bound to the inflated root, so aq.id lookups by resource id search this
		// layout.
		aq = new AQuery(rootLayout);
		initUI();
		return rootLayout;
	}

	private void initUI() {

		LinearLayout news_share_layout = (LinearLayout) rootLayout
				.findViewById(R.id.news_share_layout);
		// Both action bars get the same black gradient drawable without rounded corners.
		news_share_layout
				.setBackgroundDrawable(Utility
						.getLightGradientDrawableWithStateListWithoutRoundCorners(
								6.0f, GradientDrawable.Orientation.TOP_BOTTOM,
								getResources().getColor(R.color.black), true,
								1));

		LinearLayout news_buy_tkt_layout = (LinearLayout) rootLayout
				.findViewById(R.id.news_buy_tkt_layout);
		news_buy_tkt_layout
				.setBackgroundDrawable(Utility
						.getLightGradientDrawableWithStateListWithoutRoundCorners(
								6.0f, GradientDrawable.Orientation.TOP_BOTTOM,
								getResources().getColor(R.color.black), true,
								1));
		ImageView ImageView_newsHeaderImage = (ImageView) rootLayout
				.findViewById(R.id.ImageView_newsHeaderImage);
		ProgressBar menu_image_ProgressBar = (ProgressBar)  rootLayout.findViewById(R.id.menu_image_ProgressBar);

		// An image value that is null, empty or the text null counts as no image, and the app icon
		// is shown instead. The header click handler is attached only in the other branch.
		if (eventItem == null || eventItem.getImg() == null
				|| eventItem.getImg().equalsIgnoreCase("")
				|| eventItem.getImg().equalsIgnoreCase("null")) {
			aq.id(R.id.ImageView_newsHeaderImage).image(
					R.drawable.icon);
			menu_image_ProgressBar.setVisibility(ProgressBar.GONE);
		} else {
			// A cached bitmap is shown at once, and Float.MAX_VALUE keeps its aspect ratio.
			final Bitmap bitmap = aq.getCachedImage(eventItem.getImg());
			if(bitmap != null)
			{
				aq.id(R.id.ImageView_newsHeaderImage).image(bitmap, Float.MAX_VALUE);
				menu_image_ProgressBar.setVisibility(ProgressBar.GONE);
			}
			else
			{
				// This runs during onCreateView before layout, so the width read here is 0.
				int reqWidth = aq.id(R.id.ImageView_newsHeaderImage).
								getImageView().getWidth();
				aq.id(R.id.ImageView_newsHeaderImage).image(eventItem.getImg(), false, true, reqWidth, -1, 
						null, 0, Float.MAX_VALUE);
				// The progress bar is hidden right after the download is requested, not when it
				// completes.
				menu_image_ProgressBar.setVisibility(ProgressBar.GONE);
			}

			ImageView_newsHeaderImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the photo viewer as an activity, passing the whole event under the
					// DATA_BUNDLE_TEAM_MEMBER key and its title as heading.
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putParcelable("DATA_BUNDLE_TEAM_MEMBER", eventItem);
					b.putString("heading", eventItem.getTitle());
					
					intent.putExtras(b);
					intent.setClass(EventsDetailsFragment.this.getActivity(),
							PhotoViewerFragment.class);
					EventsDetailsFragment.this.startActivity(intent);
				}
			});
		}
		TextView title = (TextView) rootLayout
				.findViewById(R.id.TextView_newsTitle);
		title.setText(eventItem.getTitle());
		
		TextView startDT = (TextView) rootLayout.findViewById(R.id.TextView_eventStartDate);
		TextView endDT = (TextView) rootLayout.findViewById(R.id.TextView_eventEndDate);
		
		// Both branches format the start and end dates the same way, using the event's timezone
		// and the pattern MMM dd,yyyy hh:mm aa.
		if(eventItem.getTimezone()!= 0){	
			startDT.setText(getResources().getString(R.string.event_start_date_suffix) 
					+ "\t - " +  Utility.getTimeBasedOnTimeZone(eventItem.getStartDate(), eventItem.getTimezone(), "MMM dd,yyyy hh:mm aa"));
			endDT.setText(getResources().getString(R.string.event_end_date_suffix) 
					+ "\t - " + Utility.getTimeBasedOnTimeZone(eventItem.getEndDate(),  eventItem.getTimezone(), "MMM dd,yyyy hh:mm aa"));
			
		}else{
			startDT.setText(getResources().getString(R.string.event_start_date_suffix) 
					+ "\t - " +  Utility.getTimeBasedOnTimeZone(eventItem.getStartDate(), eventItem.getTimezone(), "MMM dd,yyyy hh:mm aa"));
			endDT.setText(getResources().getString(R.string.event_end_date_suffix) 
					+ "\t - " + Utility.getTimeBasedOnTimeZone(eventItem.getEndDate(),  eventItem.getTimezone(), "MMM dd,yyyy hh:mm aa"));
		}
		
		  ImageView addcal = (ImageView) rootLayout.findViewById(R.id.addcal); 
		  // Passes the title, start, end, description and venue to SocialManager to create a
		  // calendar entry.
		  addcal.setOnClickListener(new View.OnClickListener() {
		  
		  @Override public void onClick(View v) { 
			  SocialManager.getInstance().setCalenderEvent(getActivity(), eventItem.getTitle(), eventItem.getStartDate(), eventItem.getEndDate(), eventItem.getDescription(), eventItem.getVenue()); 
			  }
		  });
		 
		
		TextView city = (TextView) rootLayout.findViewById(R.id.TextView_eventCityCountry);
		// Requires getCountryData to be non-null; shows the city followed by the country's short
		// name.
		city.setText(eventItem.getCity()+ ", "+ eventItem.getCountryData().getShort_name());
		
		TextView details = (TextView) rootLayout.findViewById(R.id.TextView_eventVenueDetails);
		details.setText(getResources().getString(R.string.event_venuedetails_suffix)+": "+eventItem.getVenue());
		
		TextView content = (TextView) rootLayout
				.findViewById(R.id.TextView_newsContent);
		// The description is stored as HTML and rendered as styled text.
		content.setText(Html.fromHtml(eventItem.getDescription()));


		news_share_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onNewsShareButtonClicked();
			}

		});

		// A ticket URL that is null, empty or the text null hides the ticket button together with
		// its divider line. Otherwise both are shown, and the button opens the link.
		if (eventItem.getTicketURL() == null
				|| eventItem.getTicketURL().equals("")
				|| eventItem.getTicketURL().equalsIgnoreCase("null")) {

			news_buy_tkt_layout.setVisibility(View.GONE);
			rootLayout.findViewById(R.id.verticalLine).setVisibility(View.GONE);
		} else {
			rootLayout.findViewById(R.id.verticalLine).setVisibility(View.VISIBLE);
			news_buy_tkt_layout.setVisibility(View.VISIBLE);
			news_buy_tkt_layout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onNewsUrlButtonClicked();
						}

					});
		}
	}
	
	/**
	 * Links ending in .pdf open in ViewPDFActivity. Any other link is posted to the activity's
	 * handler, with the fragment class name and URL in a Bundle carried as the message object.
	 */
	public void onNewsUrlButtonClicked() {
		if (eventItem.getTicketURL().endsWith(".pdf")) {
			Intent intent = new Intent(getActivity(), ViewPDFActivity.class);
			intent.putExtra("URL", eventItem.getTicketURL());
			startActivity(intent);
		} else {
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle b = new Bundle();
			b.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
			b.putString("DATA_BUNDLE_WEB_URL", eventItem.getTicketURL());
			msg.obj = b;
			((HolderActivity)getActivity()).mHandler.sendMessage(msg);
		}
	}

	public void onNewsShareButtonClicked() {

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getWidth();

		String imageURL = eventItem.getImg();

		// Looks up the header image in AQuery's file cache so the local file can be attached to
		// the share.
		File srcFile = aq.getCachedFile(imageURL);
		
		// The subject combines the top bar's current title with the app name.
		String subject = ((HolderActivity) getActivity()).topbarLayout.getTitle() + " shared from " + AppConstants.APP_NAME + " app";

		// The body is HTML with <br/> separators. It repeats the title, description, start and end
		// times in the same format as the detail view, and the city with the country's short name.
		String content = "Title: "+ eventItem.getTitle() +"<br/>Description: " +  eventItem.getDescription() +"<br/>Date/Time: " +getResources().getString(R.string.event_start_date_suffix) 
				+ "\t - " + Utility.getTimeBasedOnTimeZone(eventItem.getStartDate(), eventItem.getTimezone(), "MMM dd,yyyy hh:mm aa") +
				" To " + getResources().getString(R.string.event_end_date_suffix) 
				+ "\t - " + Utility.getTimeBasedOnTimeZone(eventItem.getEndDate(), eventItem.getTimezone(), "MMM dd,yyyy hh:mm aa")+ "<br/>City: "+ eventItem.getCity() +", " + eventItem.getCountryData().getShort_name();
		
		SocialManager.getInstance().shareContent(getActivity(), srcFile, subject, content);
	}
	
	@Override
	public void onDestroyView() {
		// Publishes this screen's upcoming flag to the static EventsFragment.isUpcoming before the
		// view is torn down.
		EventsFragment.isUpcoming = this.isUpcoming;
		super.onDestroyView();
		
	}
}
