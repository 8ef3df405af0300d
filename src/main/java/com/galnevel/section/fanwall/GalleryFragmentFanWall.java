/*
 * Shows a fan wall post's photos full screen in a swipeable pager, with the poster's name, time,
 * text and like, comment and share buttons over it. The activity reads the photo list and start
 * index from its intent, and the pager adapter builds one zoomable image view per page. The shared
 * field postImage always holds the post on the selected page, so the like, comment and share
 * handlers act on whatever page is showing. A single tap on an image fades the top bar and the
 * share bar out, and the next tap brings them back.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragmentFanWall extends Activity {
	/**
	 * Replaced by the intent's list in onCreate; every element is cast to FanPostDataModel, so
	 * callers must pass only that type.
	 */
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	private int position;
	private LinearLayout LinearLayout_shareParentLayout;
	private RelativeLayout RelativeLayout_postParentLayout;
	ViewPagerAdapter adapter;
	FanPostDataModel postImage;
	String savedItemClicked;
	HolderActivity mainScreen;
	ViewPager myPager;
	String title;
	TextView heading;
	RelativeLayout topbar;
	/**
	 * True while the overlays are hidden; it starts false because the bars are visible at launch.
	 */
	boolean isOpen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_view_fanwall);
		// The caller must supply the list, an in-range POSITION and a heading, because initUI
		// reads postImage without a null check.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			photosList = b.getParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST");
			position = b.getInt("POSITION");
			postImage = (FanPostDataModel) photosList.get(position);
			title = b.getString("heading");
		}
		MyGalneVelApplication application = (MyGalneVelApplication) getApplicationContext();
		// This holder activity is the context passed to every SocialManager call on this screen.
		mainScreen = application.get_holderActivity();

		initUI();

	}


	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * initialize UI components
	 */
	@SuppressWarnings("deprecation")
	private void initUI() {
		adapter = new ViewPagerAdapter(this, photosList);
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		JSONObject jsonObject;
		try {
			// Any JSONException is printed and skipped, so the top bar keeps its layout background
			// and the rest of the screen still builds.
			jsonObject = new JSONObject(prefs.getString(JSONConstants.ALL, null));
			HomeTopBar homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(jsonObject);
			// The stored colour is hex without a leading hash, so "336699" becomes "#336699"
			// before parsing.
			topbar.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(0, GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#" + homeTopBar.getBackground_color()), true, 1));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		heading = (TextView) findViewById(R.id.heading);
		heading.setText("" + title);

		Button icon = (Button) findViewById(R.id.icon);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		LinearLayout_shareParentLayout = (LinearLayout) findViewById(R.id.LinearLayout_shareParentLayout);
		RelativeLayout_postParentLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_postParentLayout);
		LinearLayout_shareParentLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		myPager.setAdapter(adapter);
		// Set after setAdapter so the index exists in the adapter; the page the user tapped opens
		// first instead of page 0.
		myPager.setCurrentItem(position);
		final TextView user_name = (TextView) findViewById(R.id.TextView_userName);
		final TextView time = (TextView) findViewById(R.id.TextView_time);
		final TextView comment = (TextView) findViewById(R.id.TextView_usercomment);

		final ImageView Button_like = (ImageView) findViewById(R.id.ImageView_likeButton);
		Button_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A value of 1 means the user already likes the post, so this sends 0 to unlike;
				// otherwise it sends 1. The count changes only on the local model.
				if (postImage.getIsLikeByMe() == 1) {
					SocialManager.getInstance().addLikeUnLike(mainScreen, "Post", postImage.getId() + "", 0);
					postImage.setIsLikeByMe(0);
					postImage.setLikeCount(postImage.getLikeCount() - 1);
					Button_like.setImageResource(R.drawable.menu_comment_like_button);
				} else {
					SocialManager.getInstance().addLikeUnLike(mainScreen, "Post", postImage.getId() + "", 1);
					postImage.setIsLikeByMe(1);
					postImage.setLikeCount(postImage.getLikeCount() + 1);
					Button_like.setImageResource(R.drawable.menu_comment_like_selected_button);
				}
				// The screen closes right after each like toggle, so the new icon is barely seen.
				finish();
			}
		});
		if (postImage.getIsLikeByMe() == 1) {
			Button_like.setImageResource(R.drawable.menu_comment_like_selected_button);
		} else {
			Button_like.setImageResource(R.drawable.menu_comment_like_button);
		}
		ImageView Button_comment = (ImageView) findViewById(R.id.ImageView_commentButton);
		Button_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment flow for the current post and closes this gallery.
				SocialManager.getInstance().addNewComment(mainScreen, postImage.getId() + "", "Post", 12);
				finish();
			}
		});
		ImageView Button_share = (ImageView) findViewById(R.id.ImageView_shareButton);
		Button_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AQuery aq = new AQuery(GalleryFragmentFanWall.this);
				// Uses the file that the adapter's download saved to AQuery's file cache for this
				// URL.
				File image = aq.getCachedFile(postImage.getImg());

				String subject = "Shared from " + AppConstants.APP_NAME + " app.";
				String content = postImage.getPost();

				SocialManager.getInstance().shareContent(GalleryFragmentFanWall.this, image, subject, content);
			}
		});
		// Sets the share bar's background again; this drawable replaces the black one set above.
		LinearLayout LinearLayout_shareParentLayout = (LinearLayout) findViewById(R.id.LinearLayout_shareParentLayout);
		LinearLayout_shareParentLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(0, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.fan_photo_bg_bottom), true, 1));
		user_name.setText(postImage.getFanDataModel().getFirstName());
		String strtime;
		// created holds epoch seconds as a string; multiplying by 1000 gives milliseconds, e.g.
		// "1500" becomes 1500000.
		strtime = new TimeAgo(this).timeAgo(Long.parseLong(postImage.getCreated()) * 1000l);
		if (time.equals("")) {
			time.setVisibility(View.GONE);
		} else {

			time.setText(strtime);
		}
		comment.setText(postImage.getPost());

		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

				// Updates the shared position and postImage so the buttons act on the newly shown
				// post, then refreshes the texts and like icon to match it.
				position = arg0;
				postImage = (FanPostDataModel) photosList.get(position);

				user_name.setText(postImage.getFanDataModel().getFirstName());
				String strtime;
				strtime = new TimeAgo(GalleryFragmentFanWall.this).timeAgo(Long.parseLong(postImage.getCreated()) * 1000l);
				if (time.equals("")) {
					time.setVisibility(View.GONE);
				} else {
					time.setText(strtime);
				}
				comment.setText(postImage.getPost());

				if (postImage.getIsLikeByMe() == 1) {
					Button_like.setImageResource(R.drawable.menu_comment_like_selected_button);
				} else {
					Button_like.setImageResource(R.drawable.menu_comment_like_button);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/** PagerAdapter */
	public class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Tag for the log line written when an image view's drawable changes.
		 */
		protected static final String LOG_TAG = "IMAGE_VIEW_TOUCH";
		Activity activity;
		ArrayList<IPhotoData> imgArraList;
		String savedItemClicked;
		/**
		 * Holds the index of the last page built, which can be a neighbouring page the pager
		 * preloads rather than the visible one.
		 */
		private int position = 0;
		public AQuery aq;

		public ViewPagerAdapter(Activity act, ArrayList<IPhotoData> imgArraList) {
			this.imgArraList = imgArraList;
			this.activity = act;
			aq = new AQuery(activity);
		}

		@Override
		public int getCount() {
			return this.imgArraList.size();
		}

		public int getposition() {
			return position;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// The pager may call this for pages on either side of the visible one, so it runs for
			// more pages than the user has viewed.
			this.position = position;
			final ImageViewTouch imageView = new ImageViewTouch(activity, null);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			// A bitmap already in AQuery's memory cache is shown at once, with zoom from 1x to 2x.
			Bitmap bmp = aq.getCachedImage(((FanPostDataModel) imgArraList.get(position)).getImg());
			if (bmp != null) {
				imageView.setImageBitmap(bmp, null, 1.0f, 2.0f);
			} else {
				// Uses the image view's current width as the download target width.
				int reqWidth = aq.id(imageView).getImageView().getWidth();
				// Fetches with the memory cache off and the file cache on, and puts the result
				// into the zoomable view through the callback.
				aq.id(imageView).image(((FanPostDataModel) imgArraList.get(position)).getImg(), false, true, reqWidth, -1, new BitmapAjaxCallback() {
					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						imageView.setImageBitmap(bm, null, 1.0f, 2.0f);
					}
				});
			}
			imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
				@Override
				public void onSingleTapConfirmed() {
					// A single tap on any page shows or hides the overlays.
					toggle();

				}
			});
			imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
				@Override
				public void onDoubleTap() {

				}
			});
			imageView.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {
				@Override
				public void onDrawableChanged(Drawable paramDrawable) {
					Log.i(LOG_TAG, "onBitmapChanged: " + paramDrawable);
				}
			});

			((ViewPager) collection).addView(imageView, 0);

			return imageView;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its view, so identity comparison is enough.
			return arg0 == ((View) arg1);
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own.
			return null;
		}
	}

	/**
	 * Flips isOpen first, so the first call hides the bars. Each fade lasts 500 ms, and visibility
	 * is set right after the animation starts. The post text panel is shown and hidden without a
	 * fade.
	 */
	public void toggle() {
		isOpen = !isOpen;
		final Animation in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(500);

		final Animation out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(500);
		if (isOpen) {

			LinearLayout_shareParentLayout.startAnimation(out);
			topbar.startAnimation(out);
			LinearLayout_shareParentLayout.setVisibility(View.GONE);
			RelativeLayout_postParentLayout.setVisibility(View.GONE);
			topbar.setVisibility(View.GONE);
		} else {
			LinearLayout_shareParentLayout.startAnimation(in);
			topbar.startAnimation(in);
			RelativeLayout_postParentLayout.setVisibility(View.VISIBLE);
			LinearLayout_shareParentLayout.setVisibility(View.VISIBLE);
			topbar.setVisibility(View.VISIBLE);

		}
	}



}
