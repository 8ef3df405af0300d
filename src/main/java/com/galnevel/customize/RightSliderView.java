/*
 * Builds a tab list that slides in from the right edge: the tabs go into a CustomizeAdapter whose
 * callbacks inflate and style each row, and tapping the slider handle shows or hides the list.
 * selectedPos is the state they share. Rows at that position get the selected colors. A click
 * changes it and tells HolderActivity through its handler, and setItemPosition changes it from
 * outside. Style colors are hex strings without '#', and the code adds the '#' before parsing.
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

public class RightSliderView extends RelativeLayout implements View.OnTouchListener {
	RelativeLayout sliderImageView;
	ViewGroup layout;
	ListView listView;
	/**
	 * Tab image width in pixels, and also the list's width; it stays 0 when the view is built from
	 * a layout.
	 */
	int width;
	CustomizeAdapter adapter;
	AdapterView.OnItemClickListener listener;
	int selectedPos = 0;
	int height;
	HomeBottomBar bottomStyleData;
	ArrayList<HomeTabData> list;

	public RightSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A view from a layout has no tabs yet: an empty list on a transparent background.
		list = new ArrayList<HomeTabData>();
		bottomStyleData = new HomeBottomBar();
		bottomStyleData.setBackground_color("00000000");
		createLeftSlider(context);
	}

	public RightSliderView(Context context, ArrayList<HomeTabData> list,
			HomeBottomBar bottomStyleData) {
		super(context);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// One fifth of the screen width, so 1080 px gives 216 px; height uses the same value,
		// which makes tab images square.
		width = display.getWidth() / 5;
		height = display.getWidth() / 5;
		this.list = list;
		this.bottomStyleData = bottomStyleData;

		createLeftSlider(context);
	}

	private void createLeftSlider(final Context context) {

		View slider = LayoutInflater.from(context).inflate(
				R.layout.right_side_bar_layout, this);
		sliderImageView = (RelativeLayout) slider
				.findViewById(R.id.sliderParent);
		listView = (ListView) slider.findViewById(R.id.listView);
		final AQuery aq = new AQuery(context);
		// The tabs are copied into a new list of the adapter's element type rather than the
		// caller's list being handed over.
		ArrayList<ITypeData> datas = new ArrayList<ITypeData>();
		datas.addAll(list);
		adapter = new CustomizeAdapter(datas, context);

		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

			private ImageView ImageView_tabImage;
			private TextView TextView_tabButtonTitle;

			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {

				// Inflates the row layout into the adapter's Call container, which onItemClick
				// later unwraps by child index.
				return ((Activity) context).getLayoutInflater().inflate(
						R.layout.home_screen_sliding_tabs_page_gridview_item,
						call);
			}

			@Override
			public void onSetData(View view, ITypeData data, int position) {

				HomeTabData homeBtn = (HomeTabData) data;

				TextView_tabButtonTitle = (TextView) view
						.findViewById(R.id.TextView_tabButtonTitle);
				ImageView_tabImage = (ImageView) view
						.findViewById(R.id.ImageView_tabButton);
				// Every tab image is forced to width by height, overriding the size in the row
				// layout.
				android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
						width, height);
				ImageView_tabImage.setLayoutParams(params);
				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name()
						.trim());
				// Each bind restyles the row from selectedPos, so notifyDataSetChanged is enough
				// to move the highlight.
				if (position == selectedPos) {
					Utility.setBottomTextStyles(TextView_tabButtonTitle,
							bottomStyleData.getFont(),
							bottomStyleData.getSelectediconcolor(),
							bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"
							+ bottomStyleData.getSelectediconcolor()),
							android.graphics.PorterDuff.Mode.SRC_ATOP);

				} else {
					Utility.setBottomTextStyles(TextView_tabButtonTitle,
							bottomStyleData.getFont(),
							bottomStyleData.getText_color(),
							bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"
							+ bottomStyleData.getIconcolor()),
							android.graphics.PorterDuff.Mode.SRC_ATOP);
				}

				// A cached bitmap is shown directly; otherwise it is loaded for the view's current
				// width, which can be 0 before the view is laid out.
				Bitmap bitmap = aq.getCachedImage(homeBtn
						.getTab_logo_selected_image());

				if (bitmap != null) {
					ImageView_tabImage.setImageBitmap(bitmap);
				} else {
					int reqWidth = aq.id(ImageView_tabImage)
							.getImageView().getWidth();
					aq.id(ImageView_tabImage).image(
							homeBtn.getTab_logo_selected_image(), false, true,
							reqWidth, -1, new BitmapAjaxCallback() {

								@Override
								protected void callback(String url,
										ImageView iv, Bitmap bm,
										AjaxStatus status) {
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
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long arg3) {
				// Clicking the tab that is already selected does nothing, so no duplicate message
				// is sent.
				if (selectedPos != pos) {
					CustomizeAdapter.Call call = ((CustomizeAdapter.Call) v);
					// Expects the row's first child to hold the image at index 0 and the title at
					// index 1; a different layout order makes these casts fail.
					RelativeLayout view = (RelativeLayout) call.getChildAt(0);
					ImageView image = (ImageView) view.getChildAt(0);
					TextView TextView_tabButtonTitle = (TextView) view
							.getChildAt(1);
					// Highlights the clicked row at once; the rebind below then restyles every row
					// from the new selectedPos.
					Utility.setBottomTextStyles(TextView_tabButtonTitle,
							bottomStyleData.getFont(),
							bottomStyleData.getSelectediconcolor(),
							bottomStyleData.getText_size());
					image.setColorFilter(
							Color.parseColor("#"
									+ bottomStyleData.getSelectediconcolor()),
							android.graphics.PorterDuff.Mode.SRC_ATOP);
					view.setSelected(true);
					// HolderActivity's handler gets arg1 2001 with the clicked tab's data, so the
					// context must be a HolderActivity.
					Message msg = new Message();
					msg.arg1 = 2001;
					msg.obj = (HomeTabData) call.getData();
					((HolderActivity) context).mHandler.sendMessage(msg);

					selectedPos = pos;

					adapter.notifyDataSetChanged();
				}

			}
		};

		listView.setOnItemClickListener(listener);
		sliderImageView.setOnTouchListener(this);
		// The list is width pixels wide, fills the height and is pinned to the right edge.
		LayoutParams params = new LayoutParams(width,
				LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		listView.setLayoutParams(params);
		listView.setBackgroundColor(Color.parseColor("#"
				+ bottomStyleData.getBackground_color()));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a finger lift toggles the list: a visible list slides out and is hidden, a hidden
		// one is shown and slides in. Returning true for every event is what keeps ACTION_UP
		// arriving after ACTION_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			if (listView.getVisibility() == View.VISIBLE) {
				sliderImageView.setAnimation(Utility.outToRightAnimation());
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				sliderImageView.setAnimation(Utility.inFromRightAnimation());
			}
		case MotionEvent.ACTION_DOWN:
			break;
		}

		return true;
	}

	/**
	 * Moves the highlight without messaging HolderActivity, unlike a click.
	 */
	public void setItemPosition(int pos) {
		selectedPos = pos;
		adapter.notifyDataSetChanged();
	}
}
