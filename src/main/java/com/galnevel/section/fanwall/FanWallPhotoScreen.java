/*
 * Shows the pictures of fan-wall posts as a grid of square thumbnails, each a quarter of the
 * screen width wide. The constructor builds the layout, grid and adapter, so the grid stays empty
 * until setdata supplies a list. Tapping a cell opens GalleryFragmentFanWall with the whole list
 * and the tapped position.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class FanWallPhotoScreen extends LinearLayout {
	Context _context;
	GridView imageGrid;
	/**
	 * A quarter of the display width in pixels, for example 270 on a 1080-pixel-wide screen. It
	 * sets both sides of every cell and the size requested in the thumbnail URL.
	 */
	public int displayIconWidth;
	ArrayList<FanPostDataModel> AllPhotoData = new ArrayList<FanPostDataModel>();
	AQuery aq;
	ImageGridAdapter grid;

	public FanWallPhotoScreen(Context context) {
		super(context);
		_context = context;
		initUi();
	}

	public FanWallPhotoScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		initUi();
	}

	/**
	 * Replaces the list reference and asks the grid to redraw. The adapter reads AllPhotoData on
	 * each call, so it picks up the new list.
	 */
	public void setdata(ArrayList<FanPostDataModel> AllPhotoData) {
		this.AllPhotoData = AllPhotoData;
		grid.notifyDataSetChanged();
	}
	
	private void initUi() {
		aq = new AQuery(_context);

		// The context must be an Activity for this cast, and the click handler also needs it to be
		// a HolderActivity.
		Display display = ((Activity) _context).getWindowManager()
				.getDefaultDisplay();
		displayIconWidth = display.getWidth() / 4;
		LayoutInflater mInflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.fanwall_photo_layout, this);
		imageGrid = (GridView) this.findViewById(R.id.photos_grid);

		grid = new ImageGridAdapter(_context);
		imageGrid.setAdapter(grid);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Every post is passed to the gallery in grid order, so the tapped position points
				// at the same post there.
				ArrayList<IPhotoData> PostData = new ArrayList<IPhotoData>();
				PostData.addAll(AllPhotoData);

				Intent AllImagesIntent = new Intent();
				Bundle b = new Bundle();
				b.putString("PROPERTY_FRAGMENT_NAME",
						GalleryFragmentFanWall.class.getName());
				b.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST",
						PostData);
				b.putInt("POSITION", position);
				b.putString("heading", ((HolderActivity) _context).topbarLayout
						.getTitle());
				AllImagesIntent.putExtras(b);
				AllImagesIntent.setClass(_context, GalleryFragmentFanWall.class);
				_context.startActivity(AllImagesIntent);
			}
		});

	}

	public class ImageGridAdapter extends BaseAdapter {

		Context context;

		ImageGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return AllPhotoData.size();
		}

		@Override
		public FanPostDataModel getItem(int position) {
			return AllPhotoData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View ConvertView, ViewGroup parent) {

			FanPostDataModel photoPost = AllPhotoData.get(position);
			// A fresh row is inflated on every call, and its image is sized to a displayIconWidth
			// square.
			ConvertView = LayoutInflater.from(_context).inflate(
					R.layout.photo_item, null);
			final ProgressBar menu_image_ProgressBar = (ProgressBar) ConvertView
					.findViewById(R.id.menu_image_ProgressBar);

			final ImageView menuImage = (ImageView) ConvertView
					.findViewById(R.id.menu_image);
			menuImage.setLayoutParams(new RelativeLayout.LayoutParams(displayIconWidth,
					displayIconWidth));

			String imageURL = photoPost.getImg();
			// The thumbnail URL is built for the cell size, so the cache is checked under that
			// sized URL.
			imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,
					displayIconWidth, displayIconWidth);

			Bitmap bitmap = aq.getCachedImage(imageURL);

			if (bitmap != null) {
				Drawable d = new BitmapDrawable(getResources(), bitmap);
				menuImage.setBackgroundDrawable(d);
			} else {
				int reqWidth = aq.id(menuImage).getImageView().getWidth();
				// AQuery shows the row's progress bar while downloading. The callback then sets
				// the bitmap as the background, as in the cached case.
				aq.id(menuImage).progress(menu_image_ProgressBar)
						.image(imageURL, false, true, reqWidth, -1,
								new BitmapAjaxCallback() {

									@Override
									protected void callback(String url,
											ImageView iv, Bitmap bm,
											AjaxStatus status) {
										super.callback(url, iv, bm, status);
										Drawable d = new BitmapDrawable(
												getResources(), bm);
										menuImage.setBackgroundDrawable(d);
									}

								});
			}

			return ConvertView;
		}

	};

}
