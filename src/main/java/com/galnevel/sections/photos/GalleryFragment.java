/*
 * Shows a swipeable full-screen gallery of photo or menu items passed in the launching intent,
 * opened at a given index. The intent's list feeds both the page-change logic here and the inner
 * pager adapter, which builds one zoomable image view per page and loads it through AQuery. The
 * shared position field tracks the visible page, and the caption, info dialog, mail and share
 * handlers all read the item at that index, casting it by its section number. A single tap on any
 * image shows or hides the top bar and share bar together.
 */
package com.galnevel.sections.photos;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MenuDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

public class GalleryFragment extends Activity {
	ViewPager myPager;
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	/**
	 * Index of the visible page. It is set from the intent and updated on each page change, and
	 * every click handler reads it.
	 */
	private int position;
	ViewPagerAdapter adapter;
	String title;
	String savedItemClicked;
	ImageView more_info_btn;
	/**
	 * True while the top bar and share bar are hidden. Only toggle() flips it, and it starts false
	 * with both bars visible.
	 */
	boolean isOpen = false;
	private RelativeLayout LinearLayout_shareParentLayout;
	RelativeLayout _topbar;
	TextView heading;
	/**
	 * Set by the caller through the intent. When true, a back press reports RESULT_OK to the
	 * caller.
	 */
	private boolean IS_SINGLE_PHOTO = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_pager);
	

		// Extras are expected to carry the item list and a starting index inside it, since initUI
		// reads photosList.get(position) without a check.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Keys are built by char-plus-String concatenation, so 'P'+"OSITION" yields the key
			// "POSITION".
			photosList = bundle.getParcelableArrayList('P'+"ROPERTY_PHOTO_PHOTOLIST");
			position = bundle.getInt('P'+"OSITION");
			title = bundle.getString('h'+"eading");
			IS_SINGLE_PHOTO = bundle.getBoolean('I'+"S_"+'S'+"INGLE_PHOTO");
			
		}
		initUI();
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Only single-photo launches set a result; other launches keep the activity's default
		// RESULT_CANCELED.
		if(IS_SINGLE_PHOTO){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}
	private void initUI() {
	
		// The adapter gets the same list instance, so pager page indexes match list indexes used
		// by the handlers below.
		adapter = new ViewPagerAdapter(GalleryFragment.this, photosList );
		_topbar = (RelativeLayout) findViewById(R.id.topbar);
		getSharedPreferences(AppConstants.APP_PREFS, 0);

		final Button icon = (Button) findViewById(R.id.icon);
		heading = (TextView) findViewById(R.id.heading);
		MyGalneVelApplication applicationContext = (MyGalneVelApplication)getApplicationContext();
		HomeTopBar currentheme = applicationContext.get_holderActivity().homeTopBar;
		// Theme colors are prefixed with '#' before parsing, so a value of FF8800 becomes
		// "#FF8800" for Color.parseColor.
		_topbar.setBackgroundColor(Color.parseColor('#'+""+currentheme.getBackground_color()));
		Utility.setBottomTextStyles(heading, currentheme.getFont(),
				currentheme.getText_color(), currentheme.getText_size());
		// SRC_ATOP tints only the opaque pixels of the back icon's background with the theme text
		// color.
		icon.getBackground().setColorFilter(Color.parseColor('#'+""+currentheme.getText_color()), PorterDuff.Mode.SRC_ATOP);

		more_info_btn = (ImageView) findViewById(R.id.more_info_btn);
		icon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Goes through onBackPressed so a single-photo launch still sets its result.
				onBackPressed();
			}
		});

		LinearLayout_shareParentLayout = (RelativeLayout) findViewById(R.id.LinearLayout_shareParentLayout);
		LinearLayout_shareParentLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6.0f,GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black),true,1));
		
	
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		myPager.setAdapter(adapter);
		// The page-change listener is attached only later, so the first page's caption and mail
		// button are set by the block below rather than by onPageSelected.
		myPager.setCurrentItem(position);
		IPhotoData iPhotoData = photosList.get(position) ;
		if(iPhotoData.getSection()==5){
			// An email or caption equal to the text "null", in any case, counts as missing: the
			// mail button is hidden and the heading is cleared.
			if (!((PhotoDataModel) photosList.get(position)).getEmail().equalsIgnoreCase("null")) {
				more_info_btn.setVisibility(View.VISIBLE);
			} else {
				more_info_btn.setVisibility(View.GONE);
			}
			if (!((PhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase("null")) {
				// Concatenating with "" turns the Spanned from Html.fromHtml into a plain String,
				// keeping the text but dropping its styling.
				heading.setText("" + Html.fromHtml(((PhotoDataModel) photosList.get(position)).getCaption()));
			} else {
				heading.setText("");
			}
		} else if(iPhotoData.getSection()==9){
			// Section 9 items never offer the mail button.
			more_info_btn.setVisibility(View.GONE);
			if (!((MenuDataModel) photosList.get(position)).getCaption().equalsIgnoreCase("null")) {
				heading.setText("" + Html.fromHtml(((MenuDataModel) photosList.get(position)).getCaption()));
			} else {
				heading.setText("");
			}
		}

		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the shared index in step with the pager so the click handlers act on the
				// page now on screen.
				position = arg0;
				IPhotoData iPhotoData = photosList.get(position) ;
				if(iPhotoData.getSection()==5){
					if (!((PhotoDataModel) photosList.get(position)).getEmail().equalsIgnoreCase("null")) {
						more_info_btn.setVisibility(View.VISIBLE);
					} else {
						more_info_btn.setVisibility(View.GONE);
					}
					if (!((PhotoDataModel) photosList.get(position)).getCaption().equalsIgnoreCase("null")) {
						heading.setText("" + Html.fromHtml(((PhotoDataModel) photosList.get(position)).getCaption()));
					} else {
						heading.setText("");
					}
				} else if(iPhotoData.getSection()==9){
					more_info_btn.setVisibility(View.GONE);
					if (!((MenuDataModel) photosList.get(position)).getCaption().equalsIgnoreCase("null")) {
						heading.setText("" + Html.fromHtml(((MenuDataModel) photosList.get(position)).getCaption()));
					} else {
						heading.setText("");
					}
				}
			
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		ImageView n_info = (ImageView) findViewById(R.id.info_btn);
		n_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a fresh dialog on each click with the activity's heading as title and the
				// current item's full caption as body.
				final Dialog dialog = new Dialog(
						GalleryFragment.this,
						R.style.Theme_Dialog);
				dialog.setContentView(R.layout.dailog_photo_caption);
				TextView txtview = (TextView) dialog
						.findViewById(R.id.txttitle);
				TextView txtdesc = (TextView) dialog.findViewById(R.id.txtdesc);
				Button btnclose = (Button) dialog.findViewById(R.id.btnclose);
				btnclose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
					
				IPhotoData iPhotoData = photosList.get(position) ;
				if(iPhotoData.getSection()==5){
					txtview.setText(title);
					
					if (!((PhotoDataModel) photosList.get(position))
							.getCaption().equalsIgnoreCase("null")) {
					
						txtdesc.setText(Html
								.fromHtml(((PhotoDataModel) photosList
										.get(position)).getCaption()));
					} else {
						// A caption of "null" shows a fixed placeholder here, where the top
						// heading would just be blank.
						txtdesc.setText("No Information Available");
					}
					
				} else if(iPhotoData.getSection()==9){
					txtview.setText(title);
					if (!((MenuDataModel) photosList.get(position))
							.getCaption().equalsIgnoreCase("null")) {
					
						txtdesc.setText(Html
								.fromHtml(((MenuDataModel) photosList
										.get(position)).getCaption()));
					} else {
						txtdesc.setText("No Information Available");
					}
				}
				
				// Lets a long caption scroll inside the fixed-size dialog text view.
				txtdesc.setMovementMethod(new ScrollingMovementMethod());
				dialog.show();

			}
		});

		more_info_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only section 5 items react; for any other section the click does nothing.
				AQuery aq = new AQuery(GalleryFragment.this);
				IPhotoData iPhotoData = photosList.get(position) ;
				
				if(iPhotoData.getSection()==5){
					 String  imageUrl  = ((PhotoDataModel) photosList.get(position)).getLargeImg();
						// The attachment is AQuery's cached copy of the large image, and the mail
						// goes to the item's own email with its caption as plain text.
						File srcFile = aq.getCachedFile(imageUrl);
						String subject = "Shared from "+AppConstants.APP_NAME+" app";
						String content = ((PhotoDataModel) photosList.get(position)).getCaption();
						
						SocialManager.getInstance().initMailphotoIntent(GalleryFragment.this,srcFile, subject, Html.fromHtml(content).toString(),
								((PhotoDataModel) photosList.get(position)).getEmail());
				}
			}
		});
		final ImageView n_share_button = (ImageView) findViewById(R.id.n_share_button);
		n_share_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final AQuery aq = new AQuery(GalleryFragment.this);
				String imageUrl = "";
				IPhotoData iPhotoData = photosList.get(position) ;
				if(iPhotoData.getSection()==5){
					 imageUrl = ((PhotoDataModel)photosList.get(position)).getLargeImg();
				} else if(iPhotoData.getSection()==9){
					imageUrl = ((MenuDataModel)photosList.get(position)).getMenuImgOriginal();
				}
				// Section 9 items share their original menu image. Any other section leaves the
				// URL empty.
				File srcFile = aq.getCachedFile(imageUrl);

				// If the image is already in AQuery's file cache, it is shared at once with an
				// empty message body.
				if (srcFile != null && srcFile.exists()) {
				
					String subject = "Shared from "+AppConstants.APP_NAME+" app";
					String content = "";
					SocialManager.getInstance().shareContent(GalleryFragment.this, srcFile, subject,Html.fromHtml(content).toString());
				} else {
					// image not cached yet: download it first, then share the cached file
					aq.id(new ImageView(GalleryFragment.this)).image(imageUrl, false, true, getWindowManager().getDefaultDisplay().getWidth(), R.drawable.noimage,
							new BitmapAjaxCallback() {

								// Runs when the download ends. File caching was switched on for
								// the request, so the downloaded image can be found by its URL in
								// the cache and shared.
								@Override
								protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
									File srcFile = aq.getCachedFile(url);
									String subject = "Shared from "+AppConstants.APP_NAME+" app";
									String content = "";
									SocialManager.getInstance().shareContent(GalleryFragment.this, srcFile, subject,Html.fromHtml(content).toString());
								}
							});
				}
			}
		});

	}

	/**
	 * Flips isOpen and fades both bars together over 500 ms. From the start state, the first tap
	 * sets isOpen true and fades the bars out and hides them. The next tap fades them back in and
	 * shows them.
	 */
	public void toggle() {
		isOpen = !isOpen;
		Animation in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(500);
		Animation out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(500);
		if (isOpen) {
			LinearLayout_shareParentLayout.startAnimation(out);
			_topbar.startAnimation(out);
			LinearLayout_shareParentLayout.setVisibility(View.GONE);
			_topbar.setVisibility(View.GONE);
		} else {
			LinearLayout_shareParentLayout.startAnimation(in);
			_topbar.startAnimation(in);
			LinearLayout_shareParentLayout.setVisibility(View.VISIBLE);
			_topbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The ViewPager creates and removes pages on demand. Each page's key object is the
	 * ImageViewTouch itself, and isViewFromObject matches it by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		protected static final String LOG_TAG = "IMAGE_VIEW_TOUCH";
		ArrayList<IPhotoData> imgArraList;
		GalleryFragment activity; 
		/**
		 * Holds the index of the most recently created page. Because the pager builds neighbouring
		 * pages ahead of time, this may not be the visible page; the activity's own position field
		 * tracks that.
		 */
		private int position = 0;
		public AQuery aq;
		String savedItemClicked;

		public ViewPagerAdapter(GalleryFragment act,
				ArrayList<IPhotoData> imgArraList) {
			this.imgArraList = imgArraList;
			this.activity = act;
			aq = new AQuery(activity);
		}

		@Override
		public int getCount() {

			return imgArraList.size();
		}

		public int getposition() {
			return position;
		}

		@Override
		public Object instantiateItem(View collection, final int pos) {

			position = pos;
			ImageViewTouch imageView = new ImageViewTouch(activity, null);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_TO_SCREEN scales each image to fit inside the full-size page view.
			imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			
			String imageUrl = "";
			IPhotoData iPhotoData = imgArraList.get(pos) ;
			
			if(iPhotoData.getSection()==5){
				 imageUrl = ((PhotoDataModel)imgArraList.get(pos)).getLargeImg();
			} else if(iPhotoData.getSection()==9){
				imageUrl = ((MenuDataModel)imgArraList.get(pos)).getMenuImgOriginal();
			}
			// The progress bar is looked up in the activity layout, so every page reports loading
			// progress to that one shared bar.
			ProgressBar menu_image_ProgressBar = (ProgressBar)GalleryFragment
					.this
					.findViewById(R.id.menu_image_ProgressBar);
			int width = 5000;
			getWindowManager().getDefaultDisplay();
			
			MyGalneVelApplication applicationContext = (MyGalneVelApplication)getApplicationContext();
			if(applicationContext.get_holderActivity().isInMultiBioInfoScreen)
				width = 5000;
			// Loads with memory and file caching on and a target width of 5000. The file cache is
			// what lets the share button find this image again by URL.
			aq.id(imageView).progress(menu_image_ProgressBar)
					.image(imageUrl, true, true, width, -1);
			
			// A single tap on any page shows or hides the bars through the activity's toggle().
			imageView.setSingleTapListener(
			        new ImageViewTouch.OnImageViewTouchSingleTapListener() {
			            @Override
			            public void onSingleTapConfirmed() {
			                toggle();
			            }
			        });
					imageView.setDoubleTapListener(
			        new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
			            @Override
			            public void onDoubleTap() {
			            }
			        });
			imageView.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {

				@Override
				public void onDrawableChanged(Drawable drawable) {
					Log.i(LOG_TAG, "onBitmapChanged: " + drawable);
				}
			});

			((ViewPager) collection).addView(imageView, 0);

			// The view added to the pager is also returned as the page's key object, which
			// isViewFromObject and destroyItem rely on.
			return imageView;

		}
		
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == ((View) arg1);

		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	
	}

	

}
