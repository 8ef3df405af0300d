/*
 * Inflates a top bar with a title, a back button and a right-side slot, then restyles them from a
 * HomeTopBar. For each tab it decides whether the back button or HolderActivity's bottom
 * placeholder is shown. The back button reaches the holder activity's onBackPressed through the
 * application object. SetCustomize casts _context to HolderActivity, so this bar must live in one.
 */
package com.galnevel.customize;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class TopbarLayout extends RelativeLayout implements View.OnClickListener 
{
	Context _context;
	private HomeTopBar homeTopBar;
	private RelativeLayout topbar;
	private TextView titleTV;
	private ImageView backButton;
	public RelativeLayout rightRelativeLayout;
	
	public TopbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		setTopbarLayout(context);

	}
	
	public TopbarLayout(Context context) {
		super(context);
		_context = context;
		setTopbarLayout(context);
	}

	private void setTopbarLayout(Context context)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.top_bar_layout, this);
		topbar = (RelativeLayout) view.findViewById(R.id.topbar);
		titleTV = (TextView) view.findViewById(R.id.titleTV);
		backButton = (ImageView) view.findViewById(R.id.leftImageView);
		rightRelativeLayout = (RelativeLayout) view.findViewById(R.id.rightRelativeLayout);
		backButton.setOnClickListener(this);
	}
	
	public void setTopBarStyle(HomeTopBar topbar) 
	{
		this.homeTopBar = topbar;
		
		Utility.setBottomTextStyles(titleTV,topbar.getFont(),topbar.getText_color(),topbar.getText_size());
		// The back arrow is tinted with the title's text color rather than a separate icon color.
		backButton.setColorFilter(Color.parseColor("#"+ topbar.getText_color()),android.graphics.PorterDuff.Mode.SRC_ATOP);
		this.topbar.setBackgroundColor(Color.parseColor("#"+ topbar.getBackground_color()));
	}
	public HomeTopBar getHomeTopBar() 
	{
		return homeTopBar;
	}
	
	public void setTitle(String title)
	{
		titleTV.setText(title);
	}
	
	public String getTitle()
	{
		return titleTV.getText().toString();
	}
	
	/**
	 * The visibility rules run in order and later ones win. Tab title existence is checked first,
	 * then preview or customized mode forces the back button on. Last comes the multi bio info
	 * screen, where the placeholder shows and back hides only when isMultiCheckInisSet is true.
	 */
	public void SetCustomize(boolean isMultiCheckInisSet, HomeTabData data, View view)
	{	
			if (data != null && Utility.getTabTitleExist(data.get_id())) {
				((HolderActivity) _context).bottomPlaceHolderView
						.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
			} else 
			{
				((HolderActivity) _context).bottomPlaceHolderView.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}
		
			if (AppConstants.isPreviewApp)
			{
				backButton.setVisibility(View.VISIBLE);
			}else if(AppConstants.isCustomized)
			{
				backButton.setVisibility(View.VISIBLE);
			}
			if(((HolderActivity) _context).isInMultiBioInfoScreen)
			{
				((HolderActivity) _context).bottomPlaceHolderView.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				
				if(!isMultiCheckInisSet)
				{
					((HolderActivity) _context).bottomPlaceHolderView.setVisibility(View.GONE);
					backButton.setVisibility(View.VISIBLE);
				}
			}
		// With null data the previous title is kept.
		if(data != null){
			titleTV.setText(data.getTab_custom_name().trim());
		}
		// The right slot is emptied on every call, so a caller that wants a button must pass it
		// each time.
		rightRelativeLayout.removeAllViews();
		if(null != view){
			addTopRightButton(view);
		}
	}
	
	
	public void addTopRightButton(View view){
		// This is the only place the slot's visibility is changed; it is shown before the view is
		// added.
		rightRelativeLayout.setVisibility(View.VISIBLE);
		LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParam.addRule(RelativeLayout.RIGHT_OF, view.getId());
		rightRelativeLayout.addView(view, layoutParam);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.leftImageView:
			{
				MyGalneVelApplication app = (MyGalneVelApplication) _context.getApplicationContext();
				app.get_holderActivity().onBackPressed();
				break;
			}
		}
	}

}
