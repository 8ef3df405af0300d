/*
 * Shows the sections listed under "more" as a grid of icons and titles, styled from the MORESCREEN
 * JSON in the app preferences. initUI parses that style into moreStyleData before setting the
 * adapter, because the adapter's getView reads it for each cell. Tapping the first cell clears the
 * whole back stack and selects position 0 in SetCustomView. Any other cell sends its HomeTabData
 * to HolderActivity's handler.
 */
package com.galnevel.sections.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.customize.SetCustomView;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends Fragment {
	View rootLayout;
	/**
	 * Created in onCreate and used by the adapter to read cached images and download missing ones.
	 */
	AQuery aq;
	HomeTabData homeTabData;
	/**
	 * Stays unset if the MORESCREEN JSON fails to parse.
	 */
	MoreScreen moreStyleData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetch extra
		final Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData=bundle.getParcelable("HOME_TAB_DATA");
		}
		aq=new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, homeTabData, null);
		((HolderActivity) getActivity()).setViewLayout(homeTabData);
		rootLayout=getLayoutInflater(savedInstanceState).inflate(R.layout.child_activity, null, false);
		initUI();
		return rootLayout;
	}

	private void initUI() {
		GridView grid_Tabs=(GridView)rootLayout.findViewById(R.id.ViewPager_moreTabs);
		final SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, getActivity().MODE_PRIVATE);
		try {
			// A JSON parse error is printed and leaves moreStyleData as it was.
			moreStyleData = JSONParsingData.getInstance().setMoreSectionStyle(new JSONObject(prefs.getString(JSONConstants.MORESCREEN, null)));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DBProvider bdPro = new DBProvider(getActivity());
		// The database is open only around the query; the list is kept final so the click listener
		// can index it.
		bdPro.open();
		final ArrayList<HomeTabData> tmpList=bdPro.getSectionsTableManager().getSectionsMore();
		bdPro.close();
		HomeButtonsGridAdapter adapter=new HomeButtonsGridAdapter(getActivity(),tmpList);
		grid_Tabs.setAdapter(adapter);
		grid_Tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				HomeTabData btn=tmpList.get(position);
				// Position 0 returns home. popBackStack only queues work, so the entry count stays
				// the same during the loop: 3 entries queue 3 pops. executePendingTransactions
				// then applies them before the position is set.
				if(position==0){
					if (getActivity().getSupportFragmentManager().getBackStackEntryCount() >0 ) {
						for (int i=0; i<getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
							getActivity().getSupportFragmentManager().popBackStack();
						}
						getActivity().getSupportFragmentManager().executePendingTransactions();
					}
					SetCustomView.getInstance().setCurrentItemPosition(position);
				}else{
					Message msg=new Message();
					// Other cells are handed to HolderActivity as a message with arg1 2001,
					// carrying the tapped section as obj.
					msg.arg1=2001;
					msg.obj=btn;
					((HolderActivity) getActivity()).mHandler.sendMessage(msg);
				}
			}
		});
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public class HomeButtonsGridAdapter extends BaseAdapter {
		
		Context context;
		ArrayList<HomeTabData> btnList;

		public HomeButtonsGridAdapter(Context context, ArrayList<HomeTabData> btnList) {
			this.context = context;
			this.btnList = btnList;
		}

		@Override
		public int getCount() {
			return btnList.size();
		}

		@Override
		public HomeTabData getItem(int position) {
			return btnList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.home_screen_sliding_tabs_page_gridview_item, null);
			HomeTabData btn = getItem(position);
			// Sections without a feature id get the bare item layout, with no icon or title.
			if (btn.getFeature_id() != null) {
				final ImageView ImageView_tabButton = (ImageView)view.findViewById(R.id.ImageView_tabButton);
				// The icon is tinted with the style's colour, stored without a leading '#'.
				ImageView_tabButton.setColorFilter(Color.parseColor("#" + moreStyleData.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

				final Bitmap bitmap = aq.getCachedImage(btn.getTab_logo_selected_image());
				if (bitmap != null) {
					ImageView_tabButton.setImageBitmap(bitmap);
				} else {
					// When the image is not cached, it is downloaded without memory caching but
					// with file caching, scaled to the view's current width. Before layout that
					// width is 0.
					final int reqWidth = aq.id(ImageView_tabButton).getImageView().getWidth();
					aq.id(ImageView_tabButton).image(btn.getTab_logo_selected_image(), false, true, reqWidth, -1,new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv,Bitmap bm, AjaxStatus status) {
							super.callback(url, iv, bm, status);
							// The callback also sets the bitmap itself on the captured ImageView.
							ImageView_tabButton.setImageBitmap(bm);
						}
					});
				}

				TextView TextView_tabButtonTitle = (TextView) view.findViewById(R.id.TextView_tabButtonTitle);
				TextView_tabButtonTitle.setText(btn.getTab_custom_name());
				// The title takes its font, colour and size from the more-screen style.
				Utility.setBottomTextStyles(TextView_tabButtonTitle, moreStyleData.getFont(), moreStyleData.getText_color(), moreStyleData.getText_size());
			}
			return view;
		}
	}
}
