/*
 * A ViewPager that, as soon as it is built, reads a JSON array string from the app's private
 * SharedPreferences, turns it into a list of image models through JSONParsingData and pages
 * through them with a nested adapter. The adapter creates one ImageView per page. It fills that
 * view from AQuery's cache or loads it by the model's image URL, and it uses the view itself as
 * the page key.
 */
package com.galnevel.sections.home.homegallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeGallery extends ViewPager {
	
	/**
	 * Each page key is the ImageView itself, so instantiateItem, destroyItem and isViewFromObject
	 * all work on the same object, and getCount is the size of the list given at construction.
	 */
	private class HomeGalleryPagerAdapter extends PagerAdapter {

		ArrayList<HomeImageDataModel> urlsList;
		Context context;

		public HomeGalleryPagerAdapter(Context context,
				ArrayList<HomeImageDataModel> urlsList) {
			this.urlsList = urlsList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return urlsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {

			ImageView img = new ImageView(collection.getContext());
			AQuery aq=new AQuery(context);
			Bitmap bitmap=aq.getCachedImage(urlsList.get(position).getImage());
			// A bitmap already in AQuery's cache is shown at once. Otherwise the image is loaded
			// by URL with file caching but no memory caching, with its aspect ratio kept, at the
			// width the new view reports at this point.
			if(bitmap!=null)
			{
				aq.id(img).image(bitmap,Float.MAX_VALUE);
			}
			else {
				int reqWidth=aq.id(img).getImageView().getWidth();
				
				aq.id(img).image(urlsList.get(position).getImage(), false, true, reqWidth, -1, null, 0,AQuery.RATIO_PRESERVE);
			}

			((ViewPager) collection).addView(img, 0);
			return img;

		}

		@Override
		public void destroyItem(View collection, int position, Object object) {
			((ViewPager) collection).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

	}
	
	
	ArrayList<HomeImageDataModel> homeImages;
	
	
	public HomeGallery(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initUI(context);
		
	}

	public HomeGallery(Context context) {
		super(context);
		initUI(context);
		
	}
	
	/**
	 * Both constructors end here, so the adapter is set before the pager is first shown; mode 0
	 * opens the preferences file privately.
	 */
	private void initUI(Context context) {
		
		SharedPreferences preferences=context.getSharedPreferences(AppConstants.APP_PREFS, 0);

		try {
			homeImages=JSONParsingData.getInstance().setHomeImageData(new JSONArray(preferences.getString(JSONConstants.HOMEIMAGE, null)));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		setAdapter(new HomeGalleryPagerAdapter(context, homeImages));
	}

}
