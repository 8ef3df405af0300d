/*
 * Shows one video's title, description and thumbnail, and lets the user share it as text or play
 * it. The VideoDataModel arrives under "DATA_BUNDLE_VIDEO_DETAILS", the key VideosFragment uses
 * when a row is tapped, and every method after onCreate reads it, so the fragment needs that
 * argument. Playing first turns off system auto-rotation if it was on and records this in
 * AppConstants.ischeckautorotate, which VideosFragment reads to turn rotation back on. It then
 * pauses the music player and opens the YouTube app. If that app is missing, it falls back to a
 * message to the HolderActivity handler that names VideoWebView.
 */
package com.galnevel.sections.videos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class VideoDetailsFragment extends Fragment {

	AQuery aq;
	View rootLayout;
	VideoDataModel video;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			video = (VideoDataModel) bundle.getParcelable("DATA_BUNDLE_VIDEO_DETAILS");
		}
		// Created once per fragment so initUI can look up and load thumbnails through AQuery's
		// caches.
		aq = new AQuery(getActivity());
	}

	@Override
	public void onStart() {
		// The tracked event label is the video title, so this relies on the video argument read in
		// onCreate.
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendEvent("VIDEO_SCREEN", "VIDEO_ITEM", video.getVideoTitle(), 1L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.video_details_fragment, null, false);
		initUI();
		return rootLayout;
	}

	private void initUI() {

		LinearLayout videos_share_layout = (LinearLayout) rootLayout.findViewById(R.id.videos_share_layout);
		videos_share_layout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(0, GradientDrawable.Orientation.TOP_BOTTOM,
				getResources().getColor(R.color.black), true, 1));
		TextView title = (TextView) rootLayout.findViewById(R.id.video_detail_title);
		title.setText(video.getVideoTitle());
		TextView desc = (TextView) rootLayout.findViewById(R.id.video_discription);
		desc.setText(video.getVideoMeta());

		ImageView video_thumb_image = (ImageView) rootLayout.findViewById(R.id.video_thumb_image);
		// A bitmap already in AQuery's memory cache is shown at once. Otherwise the image is
		// fetched without the memory cache but with the file cache, scaled to the view's current
		// width, and Float.MAX_VALUE keeps the image's own aspect ratio.
		Bitmap bitmap = aq.getCachedImage(video.getVideoThumbURL());
		if (bitmap != null) {
			video_thumb_image.setImageBitmap(bitmap);
		} else {
			int reqWidth = aq.id(video_thumb_image).getImageView().getWidth();
			aq.id(video_thumb_image).image(video.getVideoThumbURL(), false, true, reqWidth, -1, null, 0, Float.MAX_VALUE);
		}

		ImageView video_play_restrict = (ImageView) rootLayout.findViewById(R.id.video_play_restrict);
		// Connectivity is checked once, when the view is built: offline, the restrict icon is
		// shown and no click listener is set, so tapping the thumbnail does nothing until the view
		// is rebuilt.
		if (Utility.isOnline(getActivity())) {
			video_play_restrict.setImageResource(R.drawable.play_youtube);
			video_play_restrict.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onVideoPlayButtonClicked();
				}
			});
		} else {
			video_play_restrict.setImageResource(R.drawable.restrict_youtube);
		}
		videos_share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVideoShareButtonClicked();
			}
		});
	}

	public void onVideoShareButtonClicked() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.setType("text/plain");
		// Add data to the intent, the receiving app will decide
		String subject = "Video shared from " + AppConstants.APP_NAME + " app";
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

		// The body is the quoted title, then the video URL and a closing quote, then the
		// description, each on its own line using the platform line separator.
		String body = "Find the latest video '" + video.getVideoTitle() + "'" + System.getProperty("line.separator") + video.getVideoURL() + "'"
				+ System.getProperty("line.separator") + video.getVideoMeta();
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		startActivity(shareIntent);
	}

	public void onVideoPlayButtonClicked() {
		// Reads the system accelerometer-rotation setting, treating an absent value as 0. Only
		// when it was 1 is it switched off and the flag set, so rotation that was already off is
		// never turned on later by VideosFragment.
		Boolean autoOrient = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		if (autoOrient) {
			Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
			AppConstants.ischeckautorotate = true;
		}
		// A failure to get or pause the shared music player is printed and ignored, so the video
		// still starts.
		try {
			SLMusicPlayer player = SLMusicPlayer.getInstance(getActivity());
			player.setPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Declared outside the try so the fallback branch can pass whatever id was extracted
		// before the exception.
		String thumbnailId = "";
		try {
			// The video id is taken as the text after the first "=" and before any second one or "&", so
			// "watch?v=abc" gives "abc". A URL without "=" uses its last path segment instead.
			String[] urlParts = video.getVideoURL().split("=");
			thumbnailId = urlParts.length > 1 ? urlParts[1].split("&")[0] : Uri.parse(video.getVideoURL()).getLastPathSegment();
			System.out.println("YOU TUBE VIDEO URL : vnd.youtube:" + thumbnailId);

			// The vnd.youtube scheme is handled by the installed YouTube app; when nothing handles
			// it, startActivity throws ActivityNotFoundException and the catch below runs.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + thumbnailId));
			intent.putExtra("VIDEO_ID", thumbnailId);
			intent.putExtra("force_fullscreen", true);
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			// If youtube is not installed then open the video in the in-app web view.
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME", VideoWebView.class.getName());
			// The fallback passes the extracted video id, not the full URL, under the "vedioUrl"
			// key.
			bundle.putString("vedioUrl", thumbnailId);
			msg.obj = bundle;

			((HolderActivity) getActivity()).mHandler.sendMessage(msg);
		}
	}
}
