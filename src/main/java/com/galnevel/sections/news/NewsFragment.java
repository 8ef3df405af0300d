/*
 * Lists all stored news items, newest first, and opens a detail screen for the tapped one. initUI
 * reads the news JSON saved in shared preferences, parses it into allNewsData, sorts it by date
 * and then wires the ListView. The sort must come first because both the adapter's copy and the
 * click handler index into that same order. Each row is bound by a CustomizeAdapter listener that
 * alternates backgrounds, loads a thumbnail through AQuery and fills the text fields.
 */
package com.galnevel.sections.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

public class NewsFragment extends Fragment {

	View rootLayout;
	
	HomeTabData homeTabData;
	
	ArrayList<NewsDataModel> allNewsData = null;
	
	ListView news_list;
	
	AQuery aq;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle	=	getArguments();
		if(bundle != null) {
			// Without arguments homeTabData stays null and is passed to the top bar setup as null.
			homeTabData			=	bundle.getParcelable("HOME_TAB_DATA");
		}
		
		aq = new AQuery(getActivity());

	}
	/**
	 * Called when Fragment View is created it shall contain all view for this fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);

		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment,null);
		
		initUI();
		

		return rootLayout;
	}
	
	/**
	 * Method to initialize view and based on the view resource id
	 */
	private void initUI() {
		news_list = (ListView)rootLayout.findViewById(R.id.news_list);
		try
		{
			SharedPreferences prefs =  getActivity().getSharedPreferences(AppConstants.APP_PREFS, android.content.Context.MODE_PRIVATE);
			// Any failure while reading, parsing or sorting is caught below and only printed,
			// which leaves the list with no adapter and no click handler.
			allNewsData = JSONParsingData.getInstance().setNewsData(new JSONArray(prefs.getString(JSONConstants.NEWS,null)));
				
			/* update list according to news date*/
			
			updateListBasedOnDate();
			initAllNewsUI();
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity)this.getActivity()).mGaTracker.sendView("NEWS_SCREEN");
	}
	
	/**
	 * This method is used to initialize all news UI and all news list lister
	 */
	private void initAllNewsUI() {
		news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes allNewsData directly; it matches the tapped row because the adapter
				// was built from the same sorted list and no header views are added here.
				NewsDataModel news = allNewsData.get(arg2);
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				// The posted bundle names NewsDetailsFragment and carries the item under the key
				// that fragment reads in onCreate.
				bundle.putString("PROPERTY_FRAGMENT_NAME", NewsDetailsFragment.class.getName());
				bundle.putParcelable("DATA_BUNDLE_NEWS_DETAILS", news);
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		});

		ArrayList<ITypeData> arrayList	=	new ArrayList<ITypeData>();
		
		// Copied into a list of ITypeData because the adapter takes that type; the copy keeps the
		// sorted order.
		arrayList.addAll(allNewsData);

		CustomizeAdapter adapter = new CustomizeAdapter(arrayList,getActivity());
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

			// These fields are reassigned on every onSetData call, so they refer to the views of
			// the row bound most recently.
			ImageView ImageView_newsThumb;
			TextView TextView_newsTitle, TextView_newsContent, TextView_newsTime;
			ProgressBar menu_image_ProgressBar ; 
			
			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				return getActivity().getLayoutInflater().inflate(R.layout.news_list_item, call);
			}

			@Override
			public void onSetData(View convertView, ITypeData data, int position) {
				
				
				ImageView_newsThumb = (ImageView) convertView.findViewById(R.id.ImageView_newsThumb);
				TextView_newsTitle = (TextView) convertView.findViewById(R.id.TextView_newsTitle);
				TextView_newsContent = (TextView) convertView.findViewById(R.id.TextView_newsContent);
				TextView_newsTime = (TextView) convertView.findViewById(R.id.TextView_newsTime);
				menu_image_ProgressBar = (ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);
				
				NewsDataModel model	=	(NewsDataModel)data;
				
				// alternate row backgrounds
				int[] colors = {R.drawable.dark_gray_bg, R.drawable.light_gray_bg};
				// Even positions get the dark background and odd ones the light; position 3 gives
				// 3 % 2 = 1, the light one. If setting it throws OutOfMemoryError, the error is
				// printed and the row keeps its previous background.
				int colorPos = position % colors.length;

				try {
					convertView.setBackgroundResource(colors[colorPos]);
				} catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				String imageURL = model.getImg();
				// A missing image path, whether null, empty or the text "null" in any case, shows
				// the app icon as the thumbnail background.
				if(imageURL==null || imageURL.equalsIgnoreCase("null") || imageURL.equalsIgnoreCase("")){
					ImageView_newsThumb.setBackgroundDrawable(AppConstants.appIconResourceID);
				}
				else {

					// Both the cache lookup and the download below use this converted 60 by 60
					// thumbnail URL, not the original path.
					imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,60,60);

					Bitmap bitmap = aq.getCachedImage(imageURL);

					if(bitmap != null) {
						Drawable d = new BitmapDrawable(getResources(), bitmap);

						ImageView_newsThumb.setBackgroundDrawable(d);

					}
					else {

						int imgWd = aq.id(ImageView_newsThumb).getImageView().getWidth(); // Current width of the thumbnail view.

						// Otherwise AQuery loads the thumbnail with memory caching off and file
						// caching on, showing the row's progress bar while the request runs.
						aq.id(ImageView_newsThumb).progress(menu_image_ProgressBar).image(imageURL, false, true, imgWd, -1, new BitmapAjaxCallback(){

							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {

								// super.callback keeps AQuery's default handling of the result
								// before the bitmap is also set as the view's background.
								super.callback(url, iv, bm, status);
								menu_image_ProgressBar.setVisibility(View.GONE);

								if(bm == null) {
									iv.setBackgroundDrawable(AppConstants.appIconResourceID); // If image is not found then set the app icon.
								}
								else{
									Drawable d = new BitmapDrawable(getResources(), bm);

									iv.setBackgroundDrawable(d);
								}
							}
						});

					}
				}

				TextView_newsTitle.setText(model.getTitle());
				TextView_newsTime.setText(""+Utility.convertDate(model.getDate(),"MMM dd,yyyy HH:mm"));
				TextView_newsContent.setText(Html.fromHtml(model.getContent()));
			}
		});
		news_list.setAdapter(adapter);

	}


	/**
	 * Method to sort the allNewsData according to date. Latest news at first
	 */
	protected void updateListBasedOnDate() {
		// Each date string is parsed as a whole number and multiplied by 1000; comparing d2 to d1
		// sorts descending. For dates "100" and "200", d2 is 200000 and d1 is 100000, so compare
		// is positive and the later item comes first. A non-numeric date throws
		// NumberFormatException, which the catch in initUI absorbs.
		Collections.sort(allNewsData, new Comparator<NewsDataModel>() {

			@Override
			public int compare(NewsDataModel c1, NewsDataModel c2) {
				long d1 = Long.parseLong(c1.getDate()) * 1000L;
				long d2 = Long.parseLong(c2.getDate()) * 1000L;
				return Double.valueOf(d2).compareTo(Double.valueOf(d1));
			}
		});
	}

	
}
