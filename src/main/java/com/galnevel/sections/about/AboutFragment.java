/*
 * onCreate parses the cached BIO preference and keeps only its first entry. onCreateView shows it
 * through initUI; when none was found it shows a dialog instead, and the dialog's OK button pops
 * the back stack. The header image comes from the AQuery memory cache when it is there, and is
 * fetched otherwise. The HTML content is wrapped in a white-text page and loaded into a WebView as
 * base64.
 */
package com.galnevel.sections.about;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.BioDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * About tab: the app's bio, the first BIO entry cached in the app preferences, shown as a header
 * image above its HTML content.
 */
public class AboutFragment extends Fragment {
	BioDataModel mBioData = null;
	View         rootLayout;
	AQuery       aq;
	HomeTabData  homeTabData;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}

		aq = new AQuery(getActivity());

		SharedPreferences prefs = getActivity().getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		try {
			String bioStr = prefs.getString(JSONConstants.BIO, null);
			if (bioStr != null) {
				ArrayList<BioDataModel> lts = JSONParsingData.getInstance()
						.setBioData(new JSONArray(bioStr));
				// An empty array leaves mBioData null, the same as a missing key or a parse error,
				// so the dialog is shown.
				if (lts.size() > 0) {
					mBioData = lts.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("ABOUT_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.bio_fragment, null);
		if (mBioData == null) {
			new AlertDialog.Builder(getActivity())
					.setTitle(homeTabData.getTab_custom_name())
					.setMessage(R.string.no_about_found)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Leaves the tab, since there is nothing to show.
									getFragmentManager().popBackStack();
									dialog.dismiss();
								}
							}).show();
		} else {
			initUI();
		}
		return rootLayout;
	}

	private void initUI() {
		ImageView ImageView_bioHeaderImage = (ImageView) rootLayout
				.findViewById(R.id.ImageView_bioHeaderImage);

		// A bitmap already held in memory is set directly, with no network request.
		final Bitmap bitmap = aq.getCachedImage(mBioData.getImg());
		if (bitmap != null) {
			// Float.MAX_VALUE is AQuery's ratio value for keeping the image's own aspect ratio.
			aq.id(ImageView_bioHeaderImage).image(bitmap, Float.MAX_VALUE);
		} else {
			int reqWidth = aq.id(ImageView_bioHeaderImage).getImageView()
					.getWidth();
			// Memory cache off and file cache on for this fetch, and the aspect ratio is kept as
			// above.
			aq.id(ImageView_bioHeaderImage).image(mBioData.getImg(), false,
					true, reqWidth, -1, null, 0, Float.MAX_VALUE);
		}

		WebView webView = (WebView) rootLayout.findViewById(R.id.WebView_bio);

		String data = "<html><body style=\"background-color: transparent; text-color: white;color: #ffffff\">"
				+ mBioData.getContent() + "</body></html>";

		// The last argument tells the WebView the data is base64. This keeps characters such as #
		// and % in the HTML from being read as URL syntax.
		webView.loadData(Utility.getBase64String(data),
				"text/html; charset=utf-8", "base64");
		webView.setBackgroundColor(0x40D7CACA);
	}
}
