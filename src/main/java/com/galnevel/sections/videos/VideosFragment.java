/*
 * Lists videos and opens the detail screen for the tapped one. onCreateView first turns system
 * auto-rotation back on if VideoDetailsFragment had turned it off. It then picks the list source:
 * the current team member's videos when HolderActivity is in its multi-bio screen, otherwise the
 * video JSON array saved in shared preferences. initUI gives that same list to a BaseAdapter that
 * builds the rows and to an item listener. The listener posts a message to the activity handler
 * that names VideoDetailsFragment and carries the tapped VideoDataModel under the key that
 * fragment reads.
 */
package com.galnevel.sections.videos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideosFragment extends Fragment {

	HomeTabData homeTabData;
	View rootLayout;
	/**
	 * Fragment-level AQuery, used by the adapter only to look up cached thumbnails; each row sets
	 * its views through its own AQuery.
	 */
	AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
		aq = new AQuery(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("VIDEOS_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.videos_fragment, null);
		// Uses the flag set by VideoDetailsFragment.onVideoPlayButtonClicked: it is cleared here
		// and rotation is switched back on once, so a later visit leaves the setting alone.
		if (AppConstants.ischeckautorotate) {
			AppConstants.ischeckautorotate = false;
			Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		}
		if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
			// With no team member, initUI is never called and the ListView stays without an
			// adapter.
			if (((HolderActivity) getActivity()).teamMember != null) {
				initUI(((HolderActivity) getActivity()).teamMember.getVideoDataModels());
			}
		} else {
			try {
				SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
				// A missing preference or unparsable JSON is caught below and likewise leaves the
				// list without an adapter.
				initUI(JSONParsingData.getInstance().setVideoData(new JSONArray(prefs.getString(JSONConstants.VIDEO_MAP, null))));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return rootLayout;
	}

	private void initUI(ArrayList<VideoDataModel> videosList) {
		ListView ListView_videos = (ListView) rootLayout.findViewById(R.id.ListView_videos);
		ListView_videos.setAdapter(new VideosListAdapter(getActivity(), videosList));
		ListView_videos.setOnItemClickListener(new VideosOnItemClickListener(videosList));
	}

	class VideosListAdapter extends BaseAdapter {
		ArrayList<VideoDataModel> videosList;
		Context context;

		public VideosListAdapter(Context context, ArrayList<VideoDataModel> videosList) {
			this.videosList = videosList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return videosList.size();
		}

		@Override
		public VideoDataModel getItem(int position) {
			return videosList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id; the click listener looks rows up by position,
			// not by this id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a missing row view is inflated; recycled rows have their icon, thumbnail and
			// title set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_video, null);
			}

			AQuery listAq = new AQuery(convertView);

			// Online state is checked each time a row is bound, choosing the play or restrict
			// icon. Taps are handled only by the list's item listener, whatever the icon shows.
			if (Utility.isOnline(context.getApplicationContext())) {
				listAq.id(R.id.youtube_play_restrict).image(R.drawable.play_youtube);
			} else {
				listAq.id(R.id.youtube_play_restrict).image(R.drawable.restrict_youtube);
			}
			// Same thumbnail rule as the detail screen: a memory-cached bitmap is set directly;
			// otherwise it is fetched through the file cache at the view's current width, keeping
			// its aspect ratio.
			Bitmap bitmap = aq.getCachedImage((getItem(position)).getVideoThumbURL());
			if (bitmap != null) {
				listAq.id(R.id.video_view1).image(bitmap, Float.MAX_VALUE);
			} else {
				int reqWidth = listAq.id(R.id.video_view1).getImageView().getWidth();
				listAq.id(R.id.video_view1).image((getItem(position)).getVideoThumbURL(), false, true, reqWidth, -1, null, 0, Float.MAX_VALUE);
			}

			listAq.id(R.id.video_title).text((getItem(position)).getVideoTitle());

			convertView.setPadding(1, 1, 1, 2);
			return convertView;
		}

	}

	private class VideosOnItemClickListener implements AdapterView.OnItemClickListener {
		ArrayList<VideoDataModel> videosList;

		public VideosOnItemClickListener(ArrayList<VideoDataModel> videosList) {
			this.videosList = videosList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The listener holds the same list instance as the adapter, so the position maps to
			// the row that was tapped.
			VideoDataModel video = videosList.get(position);

			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME", VideoDetailsFragment.class.getName());
			bundle.putParcelable("DATA_BUNDLE_VIDEO_DETAILS", video);
			msg.obj = bundle;

			((HolderActivity) getActivity()).mHandler.sendMessage(msg);
		}
	}
}
