/*
 * Full-screen Activity that shows one image from an IPhotoData item passed in the launching
 * intent, with a styled top bar, an info dialog and a share button. onCreate reads the item and
 * the heading from the extras. initUI then styles the bar from the HomeTopBar held by the
 * application's holder activity, wires the buttons, and loads the image from AQuery's cache or the
 * network into a zoomable ImageViewTouch. The item's numeric type decides which concrete model
 * class each step casts it to. A single tap on the image calls toggle, which fades both bars out
 * or back in and tracks the state in isOpen.
 */
package com.galnevel.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

public class PhotoViewerFragment extends Activity {

	private RelativeLayout LinearLayout_shareParentLayout;
	ImageButton n_info;
	AQuery aq;
	TextView heading;
	RelativeLayout topbarLayout;
	String savedItemClicked;

	protected static final String LOG_TAG = "ImageViewTouch";
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	/**
	 * True while toggle has hidden the bars, false while they show.
	 */
	boolean isOpen = false;
	/**
	 * Set only from the intent extras in onCreate; initUI reads its type without a null check, so
	 * the launching intent must carry it under DATA_BUNDLE_TEAM_MEMBER.
	 */
	IPhotoData photoItem;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_photo_viewer);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			photoItem = b.getParcelable("DATA_BUNDLE_TEAM_MEMBER");
			// The heading may arrive as HTML, since initUI renders it with Html.fromHtml.
			title = b.getString("heading");
		}
		aq = new AQuery(this);
		// Runs after aq is created because initUI uses it to look up share files and to load the
		// image.
		initUI();
	}

	private void initUI() {
		MyGalneVelApplication myapp = (MyGalneVelApplication) this.getApplicationContext();
		// The style comes from the application's holder activity, so that activity must already
		// hold a HomeTopBar when this screen opens.
		HomeTopBar temp = myapp.get_holderActivity().homeTopBar;
		topbarLayout = (RelativeLayout) findViewById(R.id.topbar);
		// Declared locally, so the heading field stays unassigned.
		TextView heading = (TextView) findViewById(R.id.heading);
		Button icon = (Button) findViewById(R.id.icon);
		// Colors are stored without a leading hash, so one is prefixed before parsing; for
		// example, FF0000 becomes #FF0000, and Color.parseColor throws IllegalArgumentException on
		// anything it cannot read.
		topbarLayout.setBackgroundColor(Color.parseColor("#" + temp.getBackground_color()));
		Utility.setBottomTextStyles(heading, temp.getFont(), temp.getText_color(), temp.getText_size());
		// Tints the back button's background with the bar's text color; SRC_ATOP keeps the
		// drawable's shape and replaces its colors.
		icon.getBackground().setColorFilter(Color.parseColor("#" + temp.getText_color()), PorterDuff.Mode.SRC_ATOP);
		ImageViewTouch imageView = (ImageViewTouch) findViewById(R.id.imageView1);

		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		// Treats both a missing title and the literal text null as no title, and shows an empty
		// heading instead.
		if (title != null && !title.equalsIgnoreCase("null")) {
			heading.setText(Html.fromHtml(title));
		} else {
			heading.setText("");
		}
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon button acts as back and simply closes this Activity.
				finish();
			}
		});

		LinearLayout_shareParentLayout = (RelativeLayout) findViewById(R.id.LinearLayout_shareParentLayout);
		LinearLayout_shareParentLayout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(6f, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));

		n_info = (ImageButton) findViewById(R.id.infobtn);
		ImageButton n_share_button = (ImageButton) findViewById(R.id.n_share_button);

		n_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				 // Each tap builds a new dialog that shows the item's title and HTML description
				 // and is closed by its own button.
				 final Dialog dialog = new Dialog(PhotoViewerFragment.this, R.style.Theme_Dialog);
				 dialog.setContentView(R.layout.dailog_photo_caption);
				 TextView txtview = (TextView) dialog.findViewById(R.id.txttitle);
				 TextView txtdesc = (TextView) dialog.findViewById(R.id.txtdesc);
				 Button btnclose = (Button) dialog.findViewById(R.id.btnclose);
				 
				 
				 btnclose.setOnClickListener(new View.OnClickListener() {
					 
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				 
				 // type 4: multi bio, 6: news, 7: event, 1: photo, otherwise promotion
				 if (photoItem.getType() == 4) {
						txtview.setText(((MultyBioDataModel) photoItem).getName());
						txtdesc.setText(Html.fromHtml(((MultyBioDataModel) photoItem).getContent()));
					}
					else if(photoItem.getType() == 6){
						txtdesc.setText(Html.fromHtml(((NewsDataModel)photoItem).getContent()));
						txtview.setText(((NewsDataModel)photoItem).getTitle());
					}
					else if(photoItem.getType() == 7){
						txtdesc.setText(Html.fromHtml(((EventDataModel)photoItem).getDescription()));
						txtview.setText(((EventDataModel)photoItem).getTitle());
					}
					else if(photoItem.getType() == 1){
						txtdesc.setText(Html.fromHtml(((PhotoDataModel)photoItem).getCaption()));
						// Photos have no separate title here, so the caption fills the title as
						// raw text and the description as rendered HTML.
						txtview.setText(((PhotoDataModel)photoItem).getCaption());
					}
					else {
						// The final else casts to PromotionDataModel, so any item whose type is
						// not 4, 6, 7 or 1 must be of that class, or the cast throws
						// ClassCastException.
						txtdesc.setText(Html.fromHtml(((PromotionDataModel) photoItem).getContent()));
						txtview.setText(((PromotionDataModel) photoItem).getTitle());
					}
				 
				 // Lets a long description scroll inside its TextView instead of being cut off.
				 txtdesc.setMovementMethod(new ScrollingMovementMethod());
				 dialog.show();
			}
		});

		n_share_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every branch follows the same pattern: the cached file of the item's image, a
				// subject of the form Shared from <app_name> app, and the item's HTML text reduced
				// to plain text by Html.fromHtml(...).toString().
				if (photoItem.getType() == 4) {

					File file = aq.getCachedFile(((MultyBioDataModel) photoItem).getImg());
					String subject = "Shared from " + PhotoViewerFragment.this.getString(R.string.app_name) + " app";
					String text = ((MultyBioDataModel) photoItem).getContent();
					SocialManager.getInstance().shareContent(PhotoViewerFragment.this,file, subject,Html.fromHtml(text).toString());

				} else if(photoItem.getType() == 6){

					File file = aq.getCachedFile(((NewsDataModel)photoItem).getImg());
					String subject = "Shared from " + PhotoViewerFragment.this.getString(R.string.app_name) + " app";
					String text = ((NewsDataModel)photoItem).getContent();
					SocialManager.getInstance().shareContent(PhotoViewerFragment.this,file, subject,Html.fromHtml(text).toString());
				}
				else if(photoItem.getType() == 7){
					
					File file = aq.getCachedFile(((EventDataModel)photoItem).getImg());
					String subject = "Shared from " + PhotoViewerFragment.this.getString(R.string.app_name) + " app";
					String text = ((EventDataModel)photoItem).getDescription();
					SocialManager.getInstance().shareContent(PhotoViewerFragment.this,file, subject,Html.fromHtml(text).toString());
				}
				else if(photoItem.getType() == 1){
					
					// Photos share their large image, which is the one this screen displays.
					File file = aq.getCachedFile(((PhotoDataModel)photoItem).getLargeImg());
					String subject = "Shared from " + PhotoViewerFragment.this.getString(R.string.app_name) + " app";
					String text = ((PhotoDataModel)photoItem).getCaption();
					SocialManager.getInstance().shareContent(PhotoViewerFragment.this,file, subject,Html.fromHtml(text).toString());
				}
				else {

					File file = aq.getCachedFile(((PromotionDataModel) photoItem).getImg());
					String subject = "Shared from " + PhotoViewerFragment.this.getString(R.string.app_name) + " app";
					String text = ((PromotionDataModel) photoItem).getContent();
					SocialManager.getInstance().shareContent(PhotoViewerFragment.this,file, subject,Html.fromHtml(text).toString());
				}
			}
		});

		// Image loading checks for type 3 as promotions instead of using an else, so types other
		// than 4, 3, 6, 7 and 1 show no image, though the dialog and share code still treat them
		// as promotions.
		if (photoItem.getType() == 4) {

			// getCachedImage returns a bitmap from AQuery's cache or null; on null the image is
			// fetched in the else branch.
			Bitmap imgBitmap = aq.getCachedImage(((MultyBioDataModel) photoItem).getImg());
			if (imgBitmap != null) {
				// The null matrix keeps the fit-to-screen display, and 1f and 2f limit zooming to
				// between 1x and 2x.
				imageView.setImageBitmap(imgBitmap, null, 1f, 2f);
			} else {
				// This runs before layout has happened, so getWidth returns 0 here, the same
				// target width the other branches pass.
				int width = aq.id(imageView).getImageView().getWidth();
				// Shows the progress bar while downloading, skips the memory cache and keeps the
				// file cache, which getCachedFile reads when sharing. In the callback, the bitmap
				// is set again through ImageViewTouch so the zoom limits apply after the default
				// handling.
				aq.id(imageView).progress(R.id.menu_image_ProgressBar).image(((MultyBioDataModel) photoItem).getImg(), false, true, width, -1, new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						imageView.setImageBitmap(bm, null, 1f, 2f);
					}
				});
			}
		}

		if (photoItem.getType() == 3) {

			Bitmap imgBitmap = aq.getCachedImage(((PromotionDataModel) photoItem).getImg());
			if (imgBitmap != null) {
				imageView.setImageBitmap(imgBitmap, null, 1f, 2f);
			} else {

				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView).progress(R.id.menu_image_ProgressBar).image(((PromotionDataModel) photoItem).getImg(), false, true, 0, -1, new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						imageView.setImageBitmap(bm, null, 1f, 2f);
					}
				});
			}
		}
		if (photoItem.getType() == 6) {

			Bitmap imgBitmap = aq.getCachedImage(((NewsDataModel)photoItem).getImg());
			if (imgBitmap != null) {
				imageView.setImageBitmap(imgBitmap, null, 1f, 2f);
			} else {

				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView).progress(R.id.menu_image_ProgressBar).image(((NewsDataModel)photoItem).getImg(), false, true, 0, -1, new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						imageView.setImageBitmap(bm, null, 1f, 2f);
					}
				});
			}
		}
		if (photoItem.getType() == 7) {

			Bitmap imgBitmap = aq.getCachedImage(((EventDataModel)photoItem).getImg());
			if (imgBitmap != null) {
				imageView.setImageBitmap(imgBitmap, null, 1f, 2f);
			} else {

				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView).progress(R.id.menu_image_ProgressBar).image(((EventDataModel)photoItem).getImg(), false, true, 0, -1, new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						imageView.setImageBitmap(bm, null, 1f, 2f);
					}
				});
			}
		}
		if (photoItem.getType() == 1) {

			// Uses the large image URL, the same one the share button looks up.
			Bitmap imgBitmap = aq.getCachedImage(((PhotoDataModel)photoItem).getLargeImg());
			if (imgBitmap != null) {
				imageView.setImageBitmap(imgBitmap, null, 1f, 2f);
			} else {

				aq.id(imageView).getImageView().getWidth();
				aq.id(imageView).progress(R.id.menu_image_ProgressBar).image(((PhotoDataModel)photoItem).getLargeImg(), false, true, 0, -1, new BitmapAjaxCallback() {

					@Override
					protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
						super.callback(url, iv, bm, status);
						imageView.setImageBitmap(bm, null, 1f, 2f);
					}
				});
			}
		}

		imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {

			@Override
			public void onSingleTapConfirmed() {
				// A single tap hides or shows the top bar and the share bar.
				toggle();

			}
		});
		imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {

			@Override
			public void onDoubleTap() {
				// Only logs; this listener changes nothing on screen.
				Log.d(LOG_TAG, "onDoubleTap");

			}
		});

		imageView.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {

			@Override
			public void onDrawableChanged(Drawable drawable) {
				Log.i(LOG_TAG, "onBitmapChanged: " + drawable);
			}
		});

	}

	// Fades the top bar and the share bar out or back in
	public void toggle() {

		// Flips first, so from the initial false the first tap sets true and fades the bars out,
		// and the second sets false and fades them in.
		isOpen = !isOpen;
		
		// Each fade lasts 500 ms, and one Animation object drives both views.
		Animation in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(500);
		
		Animation out = new AlphaAnimation(1f, 0f);
		out.setDuration(500);

		if (isOpen) {

			LinearLayout_shareParentLayout.startAnimation(out);
			topbarLayout.startAnimation(out);
			// Visibility is set right after the fade starts, so the bars stop taking input and
			// space at once.
			LinearLayout_shareParentLayout.setVisibility(View.GONE);
			topbarLayout.setVisibility(View.GONE);
			
		} else {

			LinearLayout_shareParentLayout.startAnimation(in);
			topbarLayout.startAnimation(in);
			LinearLayout_shareParentLayout.setVisibility(View.VISIBLE);
			topbarLayout.setVisibility(View.VISIBLE);
		}

	}

}
