package com.galnevel.sections.videos;

import com.galnevel.utilities.WebBrowserFragment;

/**
 * Plays a YouTube video in the in-app browser when no YouTube app is installed. The bundle holds
 * the bare video id under "vedioUrl", which is turned into the video's embed page.
 */
public class VideoWebView extends WebBrowserFragment {

	@Override
	protected String getUrl() {
		// The id is appended as is, so the bundle must hold only the id, not a full URL.
		return "http://www.youtube.com/embed/"
				+ getArguments().getString("vedioUrl");
	}
}
