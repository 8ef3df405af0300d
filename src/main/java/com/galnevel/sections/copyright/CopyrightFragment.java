package com.galnevel.sections.copyright;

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
import com.galnevel.datamodel.entities.CopyrightDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

public class CopyrightFragment extends Fragment {
	CopyrightDataModel mCopyrightData = null;
	View               rootLayout;
	AQuery aq;
	WebView        webView;

	HomeTabData    homeTabData;
	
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
			String cpyStr = prefs
					.getString(JSONConstants.COPYRIGHT, null);
			// Stored strings of ten characters or fewer are treated as absent and are not parsed.
			if (cpyStr != null && cpyStr.length() > 10) {
				ArrayList<CopyrightDataModel> lts = JSONParsingData.getInstance()
						.setCopyrightData(new JSONArray(cpyStr));
				if(lts.size()>0){
					mCopyrightData = lts.get(0);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker
		.sendView("COPYRIGHT_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.copyright_fragment, null);
		// The dialog title comes from homeTabData, so this branch needs the HOME_TAB_DATA argument
		// to have been supplied.
		if (mCopyrightData == null) {
			new AlertDialog.Builder(getActivity())
			.setTitle(homeTabData.getTab_custom_name())
			.setMessage(R.string.no_copyright_found)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Popping the back stack removes this fragment as soon as the user confirms
					// the dialog.
					getFragmentManager().popBackStack();
					dialog.dismiss();
				}
			})
			.show();
		}else{
			initUI();
		}
		return rootLayout;
	}

	private void initUI() {
		ImageView ImageView_bioHeaderImage = (ImageView) rootLayout
				.findViewById(R.id.ImageView_copyrightHeaderImage);
		
		// set header image, from cache when available.
		final Bitmap bitmap = aq.getCachedImage(mCopyrightData.getImg());
        // A bitmap already in AQuery's cache is shown at once; the ratio Float.MAX_VALUE keeps the
        // image's own aspect ratio.
        if(bitmap != null)
        	aq.id(ImageView_bioHeaderImage).image(bitmap, Float.MAX_VALUE);
        else
        {
        	// This runs from onCreateView before layout, so the view has not been measured yet and
        	// this width is 0.
        	int reqWidth = aq.id(ImageView_bioHeaderImage).
        				getImageView().getWidth();
        	
            // Downloads the image with memory caching off and file caching on, and with no
            // fallback image, preset or animation.
            aq.id(ImageView_bioHeaderImage).image(mCopyrightData.getImg(), false, true, reqWidth, 
            		-1, null, 0, Float.MAX_VALUE);
        }	
        
		ImageView_bioHeaderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		webView = (WebView) rootLayout
				.findViewById(R.id.WebView_copyrightContent);

		String data = mCopyrightData.getContent();

		data = "<html><body style=\"background-color: transparent; text-color: white;color: #ffffff\">"
				+ data + "</body></html>";

		 // The wrapped markup is encoded for loadData's base64 mode without any link processing.
		 String base64Str = Utility.getBase64String(data);
		 
				webView.loadData(base64Str, "text/html; charset=utf-8", "base64");

		 webView.setBackgroundColor(0x40D7CACA);
	}
}
