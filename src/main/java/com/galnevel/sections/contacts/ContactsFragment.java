/*
 * Shows a single contact entry as styled HTML in a WebView. onCreate reads the contact JSON saved
 * in the app's shared preferences and keeps only the first parsed entry. onCreateView sets up the
 * top bar, inflates the layout and fills it through initUI only when that entry exists. onStart
 * reports the screen view to the activity's tracker.
 */
package com.galnevel.sections.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ContactDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactsFragment extends Fragment {
	private final boolean IS_CONTACT_IMAGE_AVAILABLE = false;
	ContactDataModel      mContactData;

	View                  rootLayout;

	WebView        webView;
	HomeTabData    homeTabData;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are optional; without them homeTabData stays null and is passed to the top bar
		// as null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}

		SharedPreferences prefs = getActivity().getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		try {
			// A missing key yields null, so parsing is skipped and mContactData stays null.
			String contactStr = prefs.getString(JSONConstants.CONTACT, null);
			if (contactStr != null) {
				ArrayList<ContactDataModel> tmpList = JSONParsingData.getInstance()
						.setContactData(new JSONArray(contactStr));
				if (tmpList.size() > 0) {
					mContactData = tmpList.get(0);				
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, which leaves mContactData null, so the layout is
			// shown without content.
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("CONTACTS_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.contacts_fragment, null);

		// initUI dereferences mContactData, so it runs only when onCreate found an entry.
		if (mContactData != null)
			initUI();

		return rootLayout;
	}

	private void initUI() {
		ImageView ImageView_bioHeaderImage = (ImageView) rootLayout
				.findViewById(R.id.ImageView_bioHeaderImage);
		// The header image is hidden, and its click listener does nothing.
		ImageView_bioHeaderImage.setVisibility(View.GONE);

		ImageView_bioHeaderImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		WebView aboutContent = (WebView) rootLayout
				.findViewById(R.id.WebView_bio);

		String data = mContactData.getContent();

		data = "<html><body style=\"background-color: transparent; text-color: white;color: #ffffff\">"
				+ data + "</body></html>";
		
		// Parsing into a Spannable lets Linkify turn bare web addresses, e-mail addresses, phone
		// numbers and map addresses in the text into links. Html.toHtml then writes the result
		// back out as markup.
		Spannable sp = new SpannableString(Html.fromHtml(data));
		Linkify.addLinks(sp, Linkify.ALL);
		
		 String base64Str = Utility.getBase64String(Html.toHtml(sp));
		 
		// loadData is told the payload is base64, so the markup is passed encoded rather than as
		// raw text.
		aboutContent.loadData(base64Str, "text/html; charset=utf-8", "base64");
		aboutContent.setBackgroundColor(0x40D7CACA);

	}
}
