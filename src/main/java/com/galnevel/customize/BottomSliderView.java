/*
 * Builds a horizontal bar of tab cells from a list of HomeTabData, styled by a HomeBottomBar, and
 * turns taps into navigation. CustomizeAdapter creates each cell through the anonymous listener
 * here. onViewSet inflates and sizes the cell, and onSetData fills in the title and icon and
 * colours them by comparing the cell's position with selectedPos. The click listener reads that
 * same selectedPos, acts on the tapped tab, then stores the new position and refreshes the adapter
 * so every cell rebinds. The context must be a HolderActivity, since binding and clicks cast it to
 * reach its screen flag, back stack, current fragment and handler.
 */
package com.galnevel.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.section.team.TeamMemberDetailsInfoFragment;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class BottomSliderView extends RelativeLayout  {
	
    private RelativeLayout sliderRelLayout;    
    CustomizeAdapter adapter;
    AdapterView.OnItemClickListener listener;  
    int width, height;
    HomeBottomBar bottomStyleData;
    	
    /**
     * Index of the highlighted tab, shared by onSetData and the click listener. It starts at 0, so
     * the first tab is highlighted until changed.
     */
    int selectedPos = 0;
    Context _context;
    ViewGroup layout;
    ArrayList<HomeTabData> list;
    
    /**
     * Layout-inflation constructor. A view from a layout has no tabs yet: an empty list on a
     * transparent background, with width and height left at 0.
     */
    public BottomSliderView(Context context, AttributeSet attrs) {
    	super(context,attrs);    	
    	this._context=context;
    	list = new ArrayList<HomeTabData>();
    	bottomStyleData = new HomeBottomBar();
    	bottomStyleData.setBackground_color("00000000");
    	createBottomSlider(context);
	}
	
	/**
	 * Each cell is a square one fifth of the screen width, so 216 by 216 on a 1080 px screen. The
	 * context is cast to Activity, so it must be one.
	 */
	public BottomSliderView(Context context, ArrayList<HomeTabData> list,HomeBottomBar bottombar) {
		super(context);
		this._context=context;
    	bottomStyleData=bottombar;
    	Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    	width = display.getWidth()/5 ; // deprecated
    	height = display.getWidth()/5 ;
    	this.list=list;
		createBottomSlider(context);
	}
	public BottomSliderView(Context context, ArrayList<HomeTabData> list,HomeBottomBar bottombar,int totalSizeWithInfo) {
		super(context);
		this._context=context;
    	bottomStyleData=bottombar;
    	Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    	// With more than six entries, cells take a sixth of the width (1080 / 6 = 180). Otherwise
    	// width is split over the list and height over totalSizeWithInfo, so 1080 px, 4 tabs and a
    	// total of 5 give cells 270 wide and 216 high. Here the list must not be empty and the
    	// total must not be zero, or the division throws.
    	if(totalSizeWithInfo>6){
    		width = display.getWidth()/6 ; // deprecated
    		height = display.getWidth()/6 ;
    	}else{
	    	width = display.getWidth()/list.size() ; // deprecated
	    	height = display.getWidth()/totalSizeWithInfo ;
    	}
    	this.list=list;
		createBottomSlider(context);
	}
	
	private void createBottomSlider(Context context){ 
		LayoutInflater li = LayoutInflater.from(context);
		View slider = li.inflate(R.layout.bottom_bar_with_scrolling_layout, this);
		
    	sliderRelLayout = (RelativeLayout) slider.findViewById(R.id.sliderParent);
    	HorizontalListView listview = (HorizontalListView) slider.findViewById(R.id.listview);
    	
    	
    	final AQuery aq = new AQuery(context);
    	ArrayList<ITypeData> datas=new ArrayList<ITypeData>();
    	datas.addAll(list);   	
		
    	adapter = new CustomizeAdapter(datas, context);
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener()
		{
		    private TextView TextView_tabButtonTitle;
		    private ImageView ImageView_tabImage;

			
		    @Override
		    public View onViewSet(Context context, CustomizeAdapter.Call call)
		    {
		    	// With the Call as root, inflate attaches the item layout to it and returns the
		    	// Call itself, so the size set below applies to the whole cell.
		    	View convertView = ((Activity) context).getLayoutInflater().inflate(
		    		R.layout.home_screen_sliding_tabs_page_gridview_item, call);
		    	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
		    	convertView.setLayoutParams(param);
		        return convertView;
		    }
			@Override
			public void onSetData(View convertView, ITypeData data,
					int position) {
				HomeTabData homeBtn = (HomeTabData) data;

				TextView_tabButtonTitle = (TextView) convertView
						.findViewById(R.id.TextView_tabButtonTitle);
				ImageView_tabImage = (ImageView) convertView
						.findViewById(R.id.ImageView_tabButton);
				LinearLayout.LayoutParams params;
				// On the multi bio info screen the inner tab layout also gets weight 1, so cells
				// can share spare row space.
				if(((HolderActivity)_context).isInMultiBioInfoScreen){
				 params = new LinearLayout.LayoutParams(width,
						height,1);
				}else{
				params = new LinearLayout.LayoutParams(width,
							height);				}
				RelativeLayout layout = (RelativeLayout)convertView
						.findViewById(R.id.layoutTab);
				layout.setLayoutParams(params);
				
				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim());
				if(position==selectedPos)
				{
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getSelectediconcolor(),bottomStyleData.getText_size());
					// Colours are stored as hex without '#', so one is prepended before parsing.
					// SRC_ATOP tints only the icon's opaque pixels.
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);					
				}
				else
				{
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getText_color(),bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);										
				}

			    // With no selected-image URL a built-in icon is used: the location icon for
			    // feature id -2, the info icon for anything else.
			    if(homeBtn.getTab_logo_selected_image().equalsIgnoreCase(""))
			    {
			    	
					if(homeBtn.getFeature_id().equalsIgnoreCase("-2"))
						ImageView_tabImage.setImageResource(R.drawable.icon_location);
					else
						ImageView_tabImage.setImageResource(R.drawable.icon_info);
				}
				else
				{
					// A bitmap in AQuery's memory cache is shown at once. Otherwise it is fetched
					// with memory and file caching at the view's current width, and a null result
					// falls back to the info icon.
					Bitmap bitmap = aq.getCachedImage(homeBtn.getTab_logo_selected_image());
					if (bitmap != null) 
					{
						ImageView_tabImage.setImageBitmap(bitmap);
	
					} else {
						
						int reqWidth = aq.id(ImageView_tabImage).getImageView().getWidth();
						aq.id(ImageView_tabImage).image(homeBtn.getTab_logo_selected_image(), true, true, reqWidth, -1, new BitmapAjaxCallback() {
			
							@Override
							protected void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								if (bm == null) {
									iv.setImageResource(R.drawable.icon_info);
	
								} else {
									iv.setImageBitmap(bm);
								}
	
							}
						});
					
					}
				}
				
				
			}
		});
		
		listview.setAdapter(adapter);
		listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
				if(selectedPos!=pos)
				{
					// Relies on the cell structure: the tapped view is the Call, its first child
					// is the tab layout, and that layout's first child is the icon and its second
					// the title.
					CustomizeAdapter.Call call=(CustomizeAdapter.Call) v;
					RelativeLayout view=(RelativeLayout)call.getChildAt(0);
					ImageView image=(ImageView) view.getChildAt(0);
					TextView TextView_tabButtonTitle=(TextView) view.getChildAt(1);
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getSelectediconcolor(),bottomStyleData.getText_size());
					image.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
					view.setSelected(true);
					
					// Tab id -1 pops the back stack. Id -2 calls onMapClick on the current
					// fragment, which must then be a TeamMemberDetailsInfoFragment. Any other tab
					// goes to the activity's handler as a message with arg1 2001 and the tab as
					// obj.
					if(((HomeTabData)call.getData()).get_id().equalsIgnoreCase("-1")){ // back tab
						((HolderActivity)_context).getSupportFragmentManager().popBackStackImmediate();
				    }else if(((HomeTabData)call.getData()).get_id().equalsIgnoreCase("-2")){ // map tab
				    	if (((HolderActivity)context).getCurrentFragment() != null) {				    		
				    		((TeamMemberDetailsInfoFragment)((HolderActivity)context).getCurrentFragment()).onMapClick(context);
				    	}
				    }else{
				    	Message msg = new Message();
				    	msg.arg1 = 2001;
				    	msg.obj = (HomeTabData) call.getData();
				    	((HolderActivity) _context).mHandler.sendMessage(msg);
    		    	}
				    	// Storing the position and rebinding every cell moves the highlight and
				    	// returns the old cell to normal colours.
				    	selectedPos=pos;
				    	adapter.notifyDataSetChanged();
				}
			}
		};
		listview.setOnItemClickListener(listener);
		
		listview.setBackgroundColor(Color.parseColor("#"+bottomStyleData.getBackground_color()));

		// The parent layout and the list get the same full-width, bottom-aligned params, one cell
		// tall.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height); 	
    	params.addRule(ALIGN_PARENT_BOTTOM);
    	sliderRelLayout.setLayoutParams(params);
    	listview.setLayoutParams(params);
	}
	/**
	 * Moves the highlight and rebinds without running any tab action; pos is not range-checked.
	 */
	public void setItemPosition(int pos){
		selectedPos=pos;
		adapter.notifyDataSetChanged();
	}

	
}
