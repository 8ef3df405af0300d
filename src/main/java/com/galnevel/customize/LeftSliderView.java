/*
 * Shows tabs from a HomeTabData list as a vertical list on the left, styled by a HomeBottomBar,
 * and a touch on the parent layout slides that list out or in. Cells are built and bound through
 * CustomizeAdapter with the anonymous listener here, which colours each cell by comparing its
 * position with selectedPos. A tap on another cell highlights it and sends the tab to the
 * HolderActivity handler as a message with arg1 2001. It then stores the new position and rebinds
 * all cells. The context must be a HolderActivity for clicks and an Activity for inflating cells.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class LeftSliderView extends RelativeLayout implements  View.OnTouchListener {
	
	RelativeLayout sliderImageView;
	int selectedPos = 0;
	
    ListView listView;
    CustomizeAdapter adapter;
    AdapterView.OnItemClickListener listener;  
    int width;
    int height;
	HomeBottomBar bottomStyleData;
	
    ViewGroup layout;
    ArrayList<HomeTabData> list;
    
    /**
     * Layout-inflation constructor. A view from a layout has no tabs yet: an empty list on a
     * transparent background.
     */
    public LeftSliderView(Context context, AttributeSet attrs) {
    	super(context,attrs);    	
    	list = new ArrayList<HomeTabData>();
    	bottomStyleData = new HomeBottomBar();
    	bottomStyleData.setBackground_color("00000000");
    	createLeftSlider(context);
	}
    
	/**
	 * Icons and the list width are one fifth of the screen width, so 216 px on a 1080 px screen.
	 */
	public LeftSliderView(Context context, ArrayList<HomeTabData> list,HomeBottomBar bottomStyleData) {
		super(context);
		
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    	width = display.getWidth()/5 ; // deprecated
    	height = display.getWidth()/5 ;
    	this.list=list;
    	this.bottomStyleData=bottomStyleData;
		createLeftSlider(context);

	}

	private void createLeftSlider(Context context){
		LayoutInflater li = LayoutInflater.from(context);
		View slider = li.inflate(R.layout.left_side_bar_layout, this);	
		
		sliderImageView = (RelativeLayout)slider.findViewById(R.id.sliderParent);
		listView = (ListView)slider.findViewById(R.id.listView);
		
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
		    	return ((Activity) context).getLayoutInflater().inflate(
		    		R.layout.home_screen_sliding_tabs_page_gridview_item, call);
		    }

			@Override
			public void onSetData(View convertView, ITypeData data,
					int position) {
				HomeTabData homeBtn = (HomeTabData) data;
				
				TextView_tabButtonTitle = (TextView) convertView
						.findViewById(R.id.TextView_tabButtonTitle);
				ImageView_tabImage = (ImageView) convertView
						.findViewById(R.id.ImageView_tabButton);
				
				// Only the icon is sized here, with RelativeLayout params because its parent is
				// the tab's RelativeLayout.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				ImageView_tabImage.setLayoutParams(params);
				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim());
				
				// Each rebind sets colours from selectedPos, so the old cell reverts after a tap.
				// Colours are hex strings with '#' prepended before parsing.
				if(position==selectedPos)
				{
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getSelectediconcolor(),bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);					
				}
				else
				{
					Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getText_color(),bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);										
				}
				
				// The selected-image URL is always used. A bitmap in AQuery's memory cache is
				// shown at once; otherwise the image is fetched with memory caching off and file
				// caching on, and the callback shows whatever bitmap it gets.
				Bitmap bitmap = aq.getCachedImage(homeBtn.getTab_logo_selected_image());
				if (bitmap != null) 
				{
					ImageView_tabImage.setImageBitmap(bitmap);

				} else {
					
					int reqWidth = aq.id(ImageView_tabImage).getImageView().getWidth();
					aq.id(ImageView_tabImage).image(homeBtn.getTab_logo_selected_image(), false, true, reqWidth, -1, new BitmapAjaxCallback() {
		
						@Override
						protected void callback(String url, ImageView iv,
								Bitmap bm, AjaxStatus status) {
							super.callback(url, iv, bm, status);
							iv.setImageBitmap(bm);
		
						}
					});
				
				}
				
				
			}
		});
		
		listView.setAdapter(adapter);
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

					// Every newly tapped tab goes to the activity's handler; no tab id gets
					// special handling here.
					Message msg = new Message();
				    msg.arg1 = 2001;
				    msg.obj = (HomeTabData)call.getData();
				    ((HolderActivity)context).mHandler.sendMessage(msg);
				    
					selectedPos=pos;
					adapter.notifyDataSetChanged();
				}
			}
		};
		listView.setOnItemClickListener(listener);
		// Touches on the parent layout go to onTouch below, which toggles the list.
		sliderImageView.setOnTouchListener(this);
		
		// The list is one cell width wide, full height, and pinned to the left edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT); 	
    	params.addRule(ALIGN_PARENT_LEFT);
    	listView.setLayoutParams(params);

    	listView.setBackgroundColor(Color.parseColor("#"+bottomStyleData.getBackground_color()));

	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Masking drops the pointer index, so multi-touch actions match the plain constants.
		 switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            break;
	        case MotionEvent.ACTION_POINTER_UP:
	            break;
	        // Only a finger lift toggles. A visible list gets the slide-out animation set on the
	        // parent and is hidden; a hidden one is shown and gets the slide-in animation.
	        case MotionEvent.ACTION_UP:
	        	// toggle the side list
	        	if (listView.getVisibility()==View.VISIBLE) {
					sliderImageView.setAnimation(Utility.outToLeftAnimation());
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
					sliderImageView.setAnimation(Utility.inFromLeftAnimation());
				}
	        break;
	        }
		 // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
		 // coming here, so ACTION_UP arrives.
		 return true;
	}
	/**
	 * Moves the highlight without sending any message; pos is not checked against the list size.
	 */
	public void setItemPosition(int pos){
		selectedPos=pos;
		adapter.notifyDataSetChanged();
	}

}
