/*
 * Shows one news item passed in through the fragment arguments: header image, title, formatted
 * date and HTML body, plus a share button and an optional link button. onCreate must read the item
 * before onCreateView calls initUI, which fills the views through an AQuery bound to the inflated
 * layout. Taps are handed on: the image opens the photo viewer, share goes to SocialManager, and
 * the link button posts a WebBrowserFragment request to the holder activity's handler.
 */
package com.galnevel.sections.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;

import java.io.File;

public class NewsDetailsFragment extends Fragment {

	NewsDataModel newsItem;
	View rootLayout;
	AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required here; the item is read under the same key NewsFragment uses in
		// the bundle it posts when a list row is tapped.
		newsItem = getArguments().getParcelable("DATA_BUNDLE_NEWS_DETAILS");

	}
	/**
	 * Sends one analytics event each time the screen starts, labelled with the news title and a
	 * value of 1.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity)this.getActivity()).mGaTracker.sendEvent("NEWS_DETAILS_SCREEN", "NEWS_ITEM", newsItem.getTitle(), 1L);
	}
	/**
	 * Called when Fragment View is created it shall contain all view for this fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, so the container's layout params are not applied; the AQuery
		// below is bound to this view so its aq.id lookups find this layout's children.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.news_details_fragment, null, false);

		aq = new AQuery(rootLayout);
		initUI();
		return rootLayout;
	}

	/**
	 * Method to initialize view and based on the resource id
	 */
	private void initUI() {
		
		LinearLayout news_share_layout = (LinearLayout)rootLayout.findViewById(R.id.news_share_layout);
		news_share_layout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6.0F,GradientDrawable.Orientation.TOP_BOTTOM,getResources().getColor(R.color.black),true,1));
		LinearLayout news_buy_tkt_layout = (LinearLayout)rootLayout.findViewById(R.id.news_buy_tkt_layout);
		news_buy_tkt_layout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6.0F,GradientDrawable.Orientation.TOP_BOTTOM,getResources().getColor(R.color.black),true,1));
		
		ImageView ImageView_newsHeaderImage = (ImageView) rootLayout.findViewById(R.id.ImageView_newsHeaderImage);
		ProgressBar menu_image_ProgressBar = (ProgressBar) rootLayout.findViewById(R.id.menu_image_ProgressBar);

		// The header image is loaded only for a path that is non-null, non-empty and not the text
		// "null" in any case; otherwise the icon is shown and the image gets no tap handler.
		if(newsItem != null && newsItem.getImg() != null && !newsItem.getImg().equalsIgnoreCase("") && !newsItem.getImg().equalsIgnoreCase("null")) {
			Bitmap bitmap = aq.getCachedImage(newsItem.getImg());
			if(bitmap != null) {
				// Float.MAX_VALUE as the ratio tells AQuery to keep the bitmap's own aspect ratio.
				aq.id(R.id.ImageView_newsHeaderImage).image(bitmap,Float.MAX_VALUE);	
				menu_image_ProgressBar.setVisibility(View.GONE);
			}
			else{
				// Inside onCreateView the view has not been laid out yet, so this width reads 0.
				int imgWd = aq.id(R.id.ImageView_newsHeaderImage).getImageView().getWidth(); // Current width of the header image view.
				aq.id(R.id.ImageView_newsHeaderImage).image(newsItem.getImg(), false, true, imgWd, -1, null, 0,Float.MAX_VALUE);
				menu_image_ProgressBar.setVisibility(View.GONE);	
			}
			// on click listener to show item in zoom effect
			ImageView_newsHeaderImage.setOnClickListener(
					new android.view.View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// Tapping the header opens PhotoViewerFragment through an explicit
							// intent, passing the whole news item under DATA_BUNDLE_TEAM_MEMBER
							// and the title as heading.
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER",  newsItem);		    	
							bundle.putString("heading", newsItem.getTitle());		    	
							intent.putExtras(bundle);
							intent.setClass(getActivity(), PhotoViewerFragment.class);			   
							startActivity(intent);
						}

					}
					);
		}
		else{
			aq.id(R.id.ImageView_newsHeaderImage).image(R.drawable.icon);
			menu_image_ProgressBar.setVisibility(View.GONE);
		}

		TextView title = (TextView) rootLayout.findViewById(R.id.TextView_newsTitle);
		title.setText(newsItem.getTitle());

		TextView startDT = (TextView) rootLayout.findViewById(R.id.TextView_newsStartDate);
		// The date label is the start-date string resource, a tab and a dash, then the date with
		// the hh and aa pattern letters, where the list rows use HH.
		startDT.setText(getResources().getString(R.string.event_start_date_suffix)+"\t - "+ Utility.convertDate(newsItem.getDate(),"MMM dd,yyyy hh:mm aa"));

		TextView details = (TextView) rootLayout.findViewById(R.id.TextView_newsDetails);
		details.setText(Html.fromHtml(newsItem.getContent()));

		news_share_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onNewsShareButtonClicked();
			}
		});

		
		// hide/show buy tkt layout
		if(newsItem.getUrl() == null || newsItem.getUrl().equals("") || newsItem.getUrl().equalsIgnoreCase("null")) {
			// With no usable link (null, empty or the text "null"), both the link button and its
			// divider are hidden and no click handler is attached.
			news_buy_tkt_layout.setVisibility(View.GONE);
			rootLayout.findViewById(R.id.verticalLine).setVisibility(View.GONE);
			
		}
		else {
			rootLayout.findViewById(R.id.verticalLine).setVisibility(View.VISIBLE);
			news_buy_tkt_layout.setVisibility(View.VISIBLE);
			
			
		news_buy_tkt_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onNewsUrlButtonClicked();
			}
		});
		}
}

	
	/**
	 * Event Url button clicked
	 */
	public void onNewsUrlButtonClicked(){

		// open webview with the news url string
		Message msg = new Message();
		// The holder activity's handler receives a bundle naming the fragment class to show plus
		// its data; NewsFragment opens this screen with the same message shape.
		msg.arg1 = 2002;
		Bundle bundle = new Bundle();
		bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
		bundle.putString("DATA_BUNDLE_WEB_URL",newsItem.getUrl());
		msg.obj = bundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	
	}

	public void onNewsShareButtonClicked(){

		// AQuery's file-cache entry for the header image URL, which may be null when nothing has
		// been cached for it.
		File imgFile = aq.getCachedFile(newsItem.getImg());
		
		String subject = ((HolderActivity)getActivity()).topbarLayout.getTitle()+" shared from "+AppConstants.APP_NAME +" app";
		// String concatenation turns the Spanned from fromHtml into plain text, so the shared body
		// is the title, a CRLF break and the content without its tags.
		String content = newsItem.getTitle() + "\r\n" + Html.fromHtml(newsItem.getContent());
		
		SocialManager.getInstance().shareContent(getActivity(), imgFile, subject, content);
	}

	/**
	 * Builds an ACTION_SEND intent typed image/jpg whose text is the title, a 24-hour date and the
	 * plain-text content, attaching the file only after it is renamed with a .jpg suffix.
	 */
	private void share(File fileToBeShared) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("image/jpg");

		String subject = "news shared from " + AppConstants.APP_NAME + " app";
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(
				Intent.EXTRA_TEXT,newsItem.getTitle()
				+ System.getProperty("line.separator")
				+ Utility
				.convertDate(
						newsItem.getDate(),
						"MMM dd,yyyy HH:mm")
						+ System.getProperty("line.separator")
						+ Html.fromHtml(newsItem.getContent())
						+ System.getProperty("line.separator"));

		// Attach the file under a .jpg name
		File temp = new File(fileToBeShared.getPath() + ".jpg");
		// The rename moves the cached file itself, so its old path no longer exists afterwards; if
		// it fails, the intent is sent without an attachment.
		boolean renameSuccess = fileToBeShared.renameTo(temp);
		if (renameSuccess) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(temp));
		} else {
			Utility.log("Renaming file failed");
		}

		this.startActivity(intent);

	}

}
