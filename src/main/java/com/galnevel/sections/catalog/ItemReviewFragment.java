/*
 * Shows one menu item's detail and review screen. onCreate takes the Item from the fragment
 * arguments, and onCreateView inflates the layout and calls initUI. initUI fills a photo pager and
 * a list header with the name, ratings, price, a Facebook like plugin and share and comment
 * actions, then starts loading reviews into the list. The item field is state shared by the UI,
 * the rating dialog result and the rating and like tasks. Each network task shows a non-cancelable
 * progress dialog in onPreExecute and dismisses it in onPostExecute on the UI thread.
 */
package com.galnevel.sections.catalog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.AddOnItem;
import com.galnevel.entities.menu.AddonAttributeOptions;
import com.galnevel.entities.menu.Item;
import com.galnevel.entities.menu.OptionAttributeOptions;
import com.galnevel.entities.menu.OptionItem;
import com.galnevel.entities.menu.Photo;
import com.galnevel.entities.menu.Review;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.HttpConnection;
import com.galnevel.utilities.RegisterOnCMS;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.sql.Date;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host fragment for the item review screen; its inner AsyncTasks and adapters reach the enclosing
 * fields (item, RatingBar_yourRatings, ListView_reviewList, Stringurl) directly, so they must only
 * run while the fragment is attached.
 */
public class ItemReviewFragment extends Fragment {
	/**
	 * Set only from the arguments in onCreate and dereferenced without a null check throughout
	 * initUI, so the "DATA_BUNDLE_MENU_ITEM" argument is a precondition for showing this fragment.
	 */
	Item item;
	
	View rootLayout;
	ViewPager ViewPager_topImage;
	ListView ListView_reviewList;

	TextView TextView_dishName;
	TextView TextView_itemRatingLabel;
	RatingBar RatingBar_ratings;
	RatingBar RatingBar_yourRatings;
	TextView TextView_likesMsg;

	/*Review Input UI*/
	TextView addCommentLabel;
	EditText addCommentTextField;
	Button commentPostButton;
	
	Button Button_review; 
	Button Button_info;
	ImageView commentAttachedImagePreview;
	TextView commentAttachedImageName;
	ImageView deleteAttachedImage;
	
	/**
	 * Replaced each time a comment load finishes: it holds the loaded reviews on success and an
	 * empty list when the load fails.
	 */
	private ArrayList<Review> reviewsList;
	
	/**
	 * Kept as a field so MyWebViewClient can reload the same like-plugin address after the plugin
	 * tries to open its dialog.
	 */
	String Stringurl;
	
	/**
	 * Passed to startActivityForResult; onActivityResult does not compare it, so any RESULT_OK
	 * result is treated as a rating result.
	 */
	private int RATING_DIALOG_REQUEST_CODE = 1001;




	
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Bundle localBundle = getArguments();
		// The same key is used to hand the item to ItemInfoFragment and
		// MenuRatingBarDialogActivity, and to read it back from the dialog result.
		if(localBundle != null) this.item = ((Item)localBundle.getParcelable("DATA_BUNDLE_MENU_ITEM"));
		
		((HolderActivity)this.getActivity()).topbarLayout.setTitle("");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent and attachToRoot false, so the container is not used; the
		// view is stored in rootLayout because initUI looks everything up from it.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_review_fragment_new, null, false);
		// Color.parseColor throws IllegalArgumentException for an unparseable theme string, so
		// every CatalogThemEntity color used here must be a valid color string such as "#RRGGBB".
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		
		setHasOptionsMenu(true);
		
		// Must run after rootLayout is assigned, since every findViewById in initUI starts from
		// it.
		initUI();
		return rootLayout;
	}


	private void initUI() {	
		/*ItemImages*/
		ViewPager_topImage = (ViewPager)  rootLayout.findViewById(R.id.ViewPager_topImage);
		// The pager only gets an adapter when the item has at least one photo; with a null or
		// empty list it is hidden so it takes no space.
		if(item.getListOfPhotos() != null && item.getListOfPhotos().size() > 0) {
			ItemReviewTopImageAdapter imageAdapter = new ItemReviewTopImageAdapter(item.getListOfPhotos());
			ViewPager_topImage.setAdapter(imageAdapter);
		} else {
			ViewPager_topImage.setVisibility(View.GONE);
		}
		ListView_reviewList = (ListView) rootLayout.findViewById(R.id.ListView_reviewList);
		//ItemRating Info
		LayoutInflater infaltor = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The rating and price header is inflated separately because it becomes a ListView header
		// row and scrolls with the reviews.
		View view1 = infaltor.inflate(R.layout.item_review_list_header_new, null);
		
		// The header is added before any adapter is set, which older platform versions require;
		// the adapter is attached later by LoadCommentsDataAsyncTask.onPostExecute.
		ListView_reviewList.addHeaderView(view1);
		
		view1.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 0, 16, 16, Color.parseColor(CatalogThemEntity.list_item_color_even)) );
	
		/*ItemRating*/
		 RelativeLayout priceRL = (RelativeLayout)  view1.findViewById(R.id.priceRL);
		 priceRL.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, Color.parseColor(CatalogThemEntity.primary_button_color)) );
		 
		 LinearLayout LinLayout = (LinearLayout)  view1.findViewById(R.id.LinLayout);
		 LinLayout.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 0, Color.parseColor(CatalogThemEntity.tertiary_color)) );
	   
		/*Facebook and Twitter*/
		SocialManager.getInstance().initFBHandle(getActivity());
		SocialManager.getInstance().initTWHandle(getActivity());
		
		//init UI components
		TextView_dishName = (TextView)view1.findViewById(R.id.TextView_dishName);
		TextView ratingtxt = (TextView) view1.findViewById(R.id.ratingtxt);
		ratingtxt.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
		
		/*Dish Name*/
		TextView_dishName.setText(item.getName());
		TextView_dishName.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
		
		/*Ratings*/
		RatingBar_ratings = (RatingBar)view1.findViewById(R.id.RatingBar_ratings);
		// A missing rating object shows zero stars rather than failing.
		if(item.getRating() != null)
			RatingBar_ratings.setRating(item.getRating().getItemRating());
		else
			RatingBar_ratings.setRating(0);
		
		TextView_itemRatingLabel = (TextView)view1.findViewById(R.id.TextView_itemRatingLabel);
		// The count falls back to 0 when there is no rating object.
		int ratingCount = item.getRating() != null ? item.getRating().getRatingCount() : 0;
		// Only a count of exactly 1 uses the singular string; 0 or 2 and more use the plural, e.g.
		// 0 gives "0 " followed by the menus_ratings text.
		if (ratingCount == 1) {
			TextView_itemRatingLabel.setText(ratingCount + " "
						+ getResources().getString(R.string.menus_rating));
		} else {
			TextView_itemRatingLabel.setText(ratingCount + " "
				+ getResources().getString(R.string.menus_ratings));
		}
		TextView_itemRatingLabel.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
		/*Your Ratings*/
		RatingBar_yourRatings = (RatingBar)view1.findViewById(R.id.RatingBar_yourRatings);
		// Shows the user's own rating kept on the item; the popup result, onResume and
		// SubmitUserRatingAsyncTask all write this same bar.
		RatingBar_yourRatings.setRating(item.getYourRating());
		LinearLayout LinearLayout_yourLikesParent = (LinearLayout)view1.findViewById(R.id.LinearLayout_yourLikesParent);
		// Tapping anywhere in the "your rating" row opens the rating dialog activity.
		LinearLayout_yourLikesParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemRatingPopup(RatingBar_yourRatings.getRating());
				
			}
		});
		
		LinearLayout_yourLikesParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		
		
		/*Price*/
		TextView TextView_price = (TextView)view1.findViewById(R.id.TextView_price);
		TextView currency = (TextView)view1.findViewById(R.id.currency);
		// Concatenating with "" turns the numeric price into text using Java's default formatting.
		TextView_price.setText(""+item.getPrice());
		currency.setText(Utility.getAppCurrency(getActivity()));

		
		TextView_price.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
		currency.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
		
		/*Review-List--Info*/
		Button_info = (Button) rootLayout.findViewById(R.id.Button_info);
		
		/*Info+Review*/
		Button_info.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Popping first removes the current back stack entry, so switching between info
				// and reviews replaces the screen instead of stacking them.
				FragmentManager localFragmentManager = getFragmentManager();
		        localFragmentManager.popBackStack();
		        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
		        ItemInfoFragment localMenuCategoryItemInfoFragment = new ItemInfoFragment();
		        Bundle localBundle = new Bundle();
		        localBundle.putParcelable("DATA_BUNDLE_MENU_ITEM", item);
		        // Passes the item's current quantity and IS_RESET_ON_INITIALIZE false so the info
		        // screen keeps the quantity already chosen.
		        localBundle.putInt("count", item.getQuantity());
		        localBundle.putBoolean("IS_RESET_ON_INITIALIZE", false);
		        localMenuCategoryItemInfoFragment.setArguments(localBundle);
		        localFragmentTransaction.replace(R.id.rootFrameLayout, localMenuCategoryItemInfoFragment, "ItemInfoFragment");
		        localFragmentTransaction.addToBackStack("ItemInfoFragment");
		        localFragmentTransaction.commit();
			}
		});
		
		Button_review = (Button) rootLayout.findViewById(R.id.Button_review);
		Button_review.setTextColor(getResources().getColor(R.color.catalog_bg));
		Button_review.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 16, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even)));
		/*Load reviewsDatas*/
		new LoadCommentsDataAsyncTask().execute();
		
		/*Load web based facebook like*/
		WebView wv = (WebView)view1.findViewById(R.id.View_placeHolder2);
	    // Cache and history are cleared so the like plugin is fetched fresh every time the screen
	    // is built.
	    wv.clearCache(true);
	    wv.clearHistory();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.setVerticalScrollBarEnabled(false);
		
		// Move events are consumed so the plugin's WebView never scrolls; taps still pass through
		// because every other action returns false.
		wv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_MOVE){
				         return true;
				      }
				return false;
			}
		});
		                
		// The item page link is URL-encoded so it can be embedded as the href query value of the
		// like plugin address.
		Stringurl = "http://www.facebook.com/plugins/like.php?href="+
		URLEncoder.encode("http://app.vendor.example/items/view/"+item.getId())+
		"&layout=button_count&show_faces=false&width=750&action=like&colorscheme=light&access_token="+
		URLEncoder.encode("read_stream");
		
		wv.setWebChromeClient(new WebChromeClient());   
		
		Utility.log("Stringurl:"+Stringurl);
		wv.loadUrl(Stringurl);
		wv.setWebViewClient(new MyWebViewClient());
		wv.getSettings().setPluginsEnabled(true); 

		LinearLayout shareLayout = (LinearLayout) rootLayout.findViewById(R.id.shareLayout);
		shareLayout.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		
		ImageView share = (ImageView) rootLayout.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String options = "";
				String addons = "";
				String option_items = "";
				String item_addons = "";
				// item.getOptions() itself is assumed non-null; only its option list is checked
				// for null or emptiness.
				if(item.getOptions().getOptionItems() != null && item.getOptions().getOptionItems().size() >  0){
					for(int i=0; i<item.getOptions().getOptionItems().size(); i++){
						OptionItem optionItem = item.getOptions().getOptionItems().get(i);
						// Option titles are joined with HTML line breaks, and each title is
						// followed by its attribute names on "-" lines; options A (x, y) and B (z)
						// give "A<br/>-x<br/>-y<br/>B<br/>-z".
						if(options.equals(""))
							options = optionItem.getOptionTitle();
						else
							options += "<br/>"+optionItem.getOptionTitle();
						
						// Reset for every option so one option's attributes are not appended again
						// under the next.
						option_items = "";
						for(int j=0; j<optionItem.getListOfOptionAttributeOptions().size(); j++){
							OptionAttributeOptions optionAttributeOptions = optionItem.getListOfOptionAttributeOptions().get(j);
							if(option_items.equals(""))
								option_items = "<br/>-"+optionAttributeOptions.getName();
							else
								option_items += "<br/>-"+optionAttributeOptions.getName();
						}
						options += option_items;					}
				}
				if(item.getAddOns().getListOfAddOnItem() != null && item.getAddOns().getListOfAddOnItem().size() >  0){
					for(int i=0; i<item.getAddOns().getListOfAddOnItem().size(); i++){
						AddOnItem addonItem = item.getAddOns().getListOfAddOnItem().get(i);
						if(addons.equals(""))
							addons = addons + addonItem.getAddOnTitle();
						else
							addons += "<br/>"+addonItem.getAddOnTitle();
						// Same reset as for options, so each add-on lists only its own attribute
						// names.
						item_addons = "";
						for(int j=0; j<addonItem.getListOfAddonAttributeOptions().size(); j++){
							AddonAttributeOptions addonAttributeOptions = addonItem.getListOfAddonAttributeOptions().get(j);
							if(item_addons.equals(""))
								item_addons = "<br/>-"+addonAttributeOptions.getName();
							else
								item_addons += "<br/>-"+addonAttributeOptions.getName();
						}
						addons += item_addons;
					}
				}
				 
				String subject = "Shared from "+AppConstants.APP_NAME+" app";
				// The share body is HTML: Html.fromHtml turns each <br/> into a line break, and
				// the Options and Addons sections are left out entirely when their strings stayed
				// empty.
				String content = item.getName()+
						"<br/>Tags: "+item.getTags()+
						"<br/>Description: "+item.getDescription()+
						(!options.equals("")?"<br/>Options: "+options : "")+
						(!addons.equals("")?"<br/>Addons: "+addons : "");
				
				SocialManager.getInstance().initShareIntent(getActivity(),null, subject, Html.fromHtml(content));
			}
		});
		
		ImageView comment = (ImageView) rootLayout.findViewById(R.id.comment);
		comment.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Hands the comment flow to SocialManager with the item id as a string and the
				// "item" class label.
				SocialManager.getInstance().addNewComment(getActivity(), "" +item.getId(), "item", 18);
			}
		});
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and its extras must then carry an Item under the bundle key;
		// only the user's rating is copied back onto this fragment's item.
		if(resultCode == Activity.RESULT_OK) {
			Item myItem = (Item) data.getExtras().getParcelable("DATA_BUNDLE_MENU_ITEM");
			item.setYourRating(myItem.getYourRating());
			RatingBar_yourRatings.setRating(item.getYourRating());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the whole item to the dialog; the chosen rating comes back through onActivityResult
	 * rather than through the passed value.
	 */
	public void itemRatingPopup(float currentRating) {
		Intent mIntent = new Intent(getActivity(), MenuRatingBarDialogActivity.class);
		mIntent.putExtra("DATA_BUNDLE_MENU_ITEM", item);
		startActivityForResult(mIntent, RATING_DIALOG_REQUEST_CODE);
	}
	
	@Override
	public void onResume() {
		// Refreshes the bar from the item on every resume, so it matches any rating stored while
		// another screen was in front.
		RatingBar_yourRatings.setRating(item.getYourRating());
		super.onResume();
	}

	public boolean isFacebookAuthorized() {
		return SocialManager.getInstance().FacebookHandle.authenticated();
	}

	/**
	 * Starts single sign-on, then asks the Graph API for the current user; AQuery calls
	 * facebookLoginResultHandler on this fragment by name through reflection, so that method must
	 * stay public with the same name and parameters.
	 */
	public void authorizeFacebook() {
		SocialManager.getInstance().FacebookHandle.sso(1000);
		String url = "https://graph.facebook.com/me";
		
		AQuery mAquery = new AQuery(getActivity());
		mAquery
				.auth(SocialManager.getInstance().FacebookHandle)
				.progress(R.id.loginProgressBar)
				.ajax(url, JSONObject.class, this,
						"facebookLoginResultHandler");

	}
	
	
	public void facebookLoginResultHandler(String url, JSONObject jo, AjaxStatus status)
	{
        // A null object means the Graph request failed, so registration is skipped; the status is
        // still logged below.
        if(jo != null)
        {
        	try {
        		String id = jo.getString("id");
                String name = jo.getString("name");
                // The profile photo address is built from the Facebook user id, so no second
                // request is needed.
                String photo = "http://graph.facebook.com/" + id + "/picture?type=small";
                
                Log.d("MTK", "photo:"+photo+"\n name:"+name+"\n id:"+id);
                // Passes the id, name and photo address to RegisterOnCMS as a Facebook login and
                // runs it.
                new RegisterOnCMS(id, name, photo, LoginType.FACEBOOK, getActivity(), false).execute();
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
        }
        Log.d("MTK", "status code:"+status.getCode()+"\n error:"+status.getError());
	}
	
	
	/**
	 * Posts one star rating as a multipart form. The task counts as successful when the request
	 * completes without an exception; the response body is only logged.
	 */
	private class SubmitUserRatingAsyncTask extends AsyncTask<String, String, Boolean> {

		ProgressDialog progressDialog;
		String resStr = null;
		float rating;
		String _class;
		String foreign_id;
		String fan_id;
		
		/**
		 * The class label, target id, fan id and rating are stored here because doInBackground
		 * ignores its params.
		 */
		public SubmitUserRatingAsyncTask(String _class, String foreign_id,
				String fan_id, float rating) {
			this._class = _class;
			this.foreign_id = foreign_id;
			this.fan_id = fan_id;
			this.rating = rating;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // The listener returns false so keys keep their default handling; with
            // setCancelable(false), Back still does not close the dialog.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
    			@Override 
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
    			return false; 
    				} 
    			}); 
			
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = false;
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://api.vendor.example/ratings/rate.json");
				MultipartEntity reqEntity = new MultipartEntity();
				
				reqEntity.addPart("class", new StringBody(_class));
				reqEntity.addPart("foreign_id", new StringBody(foreign_id));
				reqEntity.addPart("fan_id", new StringBody(fan_id));
				reqEntity.addPart("rating", new StringBody(String.valueOf(rating)));
				
				httppost.setEntity(reqEntity);
				HttpResponse response = httpclient.execute(httppost);
				String resStr = EntityUtils.toString(response.getEntity());
				Utility.log("post_rating_url result: " + resStr);
				// Success means a response was received; the server's reply is not checked.
				b = true;
								
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The bar and the item change only after a successful post; the dialog is dismissed in
			// both cases.
			if(result){
				RatingBar_yourRatings.setRating(rating);
				item.setYourRating(rating);
			}
			progressDialog.dismiss();
		}
	}
	
	private class LoadCommentsDataAsyncTask extends AsyncTask<String, String, ArrayList<Review>> {

		ProgressDialog progressDialog;
		String resStr = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
    			@Override 
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
    			return false; 
    				} 
    			}); 
		}

		@Override
		protected ArrayList<Review> doInBackground(
				String... params) {
			ArrayList<Review> storeItemDatas = null;
			try {
				// The stored fan id defaults to "0" when none is saved, so the request is still
				// made for users who are not logged in.
				String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", "0");
				if (fanid != null) {
					// The query values are concatenated without encoding; the item id and fan id
					// go in as they are.
					String get_comment_url = "http://api.vendor.example/comments/getcomments.json"
						+ "?foreign_id=" + item.getId()
						+ "&class=Item"
						+ "&fan_id=" + fanid;
					Utility.log("get_comment_url : " + get_comment_url);
					InputStream in = HttpConnection.connect(get_comment_url);
					// No stream means a null result, so onPostExecute leaves the list's adapter
					// untouched.
					if(in == null) {
						return null;
					}
					resStr = Utility.getString(in);

					JSONObject parentJSONObject = new JSONObject(resStr);
					// Expects {"result":{"data":[{"Comment":{...},"Fan":{...}}, ...]}}; any
					// missing key throws JSONException, which the catch below turns into a null
					// result for the whole load.
					JSONArray jsonArray = parentJSONObject.getJSONObject("result").getJSONArray("data");
					storeItemDatas = new ArrayList<Review>();
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONObject commentJsonObject = jsonObject.getJSONObject("Comment");
						JSONObject fanJsonObject = jsonObject.getJSONObject("Fan");
						Review review = new Review();
						// The comment id arrives as a string and is parsed to int; a non-numeric
						// id fails the whole load, not just that row.
						review.setId(Integer.parseInt(commentJsonObject.getString("id")));
						review.setComment(commentJsonObject.getString("comment"));
						review.setMsgFullImage(commentJsonObject.getString("img"));
						review.setMsgThumbImage(commentJsonObject.getString("thumbImg"));
						review.setTime(commentJsonObject.getString("created"));
						review.setLiked_by_me(commentJsonObject.getString("liked_by_me"));
						review.setRatings(commentJsonObject.getString("rating"));
						// org.json returns the text "null" for a JSON null, so a missing last name
						// is detected by comparing with that string; first name "Ann" with a null
						// last name gives "Ann".
						if(!fanJsonObject.getString("lastName").equals("null"))
							review.setName(fanJsonObject.getString("firstName")+" "+fanJsonObject.getString("lastName"));
						else
							review.setName(fanJsonObject.getString("firstName"));
						review.setUsrImage(fanJsonObject.getString("userPhoto"));
						
						storeItemDatas.add(review);
					}
                                
				}
			}catch (Exception e) {
				e.printStackTrace();
				storeItemDatas = null;
			}
			return storeItemDatas;
		}

		@Override
		protected void onPostExecute(ArrayList<Review> result) {
			super.onPostExecute(result);
			// reviewsList is reset first, so a failed load leaves it empty while the list keeps
			// whatever adapter it had before.
			reviewsList = new ArrayList<Review>();
			if (result != null) {
				reviewsList = result;
				// A new adapter is built for every successful load, so a reload after posting a
				// comment shows the full fresh list.
				ReviewsAdapter cartCategoryGridAdapter = new ReviewsAdapter(getActivity(),result);
				ListView_reviewList.setAdapter(cartCategoryGridAdapter);
			}
			progressDialog.dismiss();
		}
	}
	
	/**
	 * List adapter for reviews that reuses row views through a ViewHolder stored as the row tag.
	 */
	private class ReviewsAdapter extends BaseAdapter{
		
		Context context;
		ArrayList<Review> list;
		
		public ReviewsAdapter(Context context, ArrayList<Review> list) {
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Review getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A fresh AQuery is created for each row bind to load that row's avatar.
			AQuery aq = new AQuery(getActivity());
			
			// Theme colors and tints are applied only when a row is first inflated; recycled rows
			// keep them, so only the per-review content is rebound below.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.review_list_item_new, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				
				viewHolder.commentBox = (RelativeLayout) convertView.findViewById(R.id.commentBox);
				viewHolder.name = (TextView) convertView.findViewById(R.id.TextView_name);
				viewHolder.time = (TextView) convertView.findViewById(R.id.TextView_time);
				viewHolder.Button_likeLL = (LinearLayout) convertView.findViewById(R.id.Button_likeLL);
				viewHolder.comment = (TextView) convertView.findViewById(R.id.TextView_comment);
				viewHolder.like = (Button) convertView.findViewById(R.id.Button_like);
				viewHolder.usrImage = (ImageView) convertView.findViewById(R.id.ImageView_usrImage);
				
				viewHolder.name.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				viewHolder.time.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				viewHolder.comment.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));

				viewHolder.like.getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color), PorterDuff.Mode.SRC_ATOP);
				viewHolder.commentBox.getBackground().setColorFilter(Color.parseColor(CatalogThemEntity.list_item_color_even), PorterDuff.Mode.SRC_ATOP);
				viewHolder.Button_likeLL.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// A non-empty avatar address is loaded from AQuery's cache when possible, otherwise
			// fetched; a failed fetch shows the app icon, and a missing address shows the default
			// icon.
			if(getItem(position).getUsrImage()!= null && getItem(position).getUsrImage().length() > 0){
				Bitmap bitmap = aq.getCachedImage(getItem(position).getUsrImage());
				if(bitmap != null){
					aq.id(viewHolder.usrImage).image(bitmap, Float.MAX_VALUE);
				} else {
					// getWidth returns 0 while the view has not been laid out yet, so this width
					// depends on whether the row was already measured.
					int reqWidth = aq.id(viewHolder.usrImage).getImageView().getWidth();
					aq.id(viewHolder.usrImage).image(getItem(position).getUsrImage(), false, true, reqWidth, 0, new BitmapAjaxCallback(){
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							if(bm == null){
								iv.setImageResource(R.drawable.galnevel_app_icon);
							} else {
								// A successful download clears the background so only the fetched
								// bitmap shows.
								iv.setBackgroundResource(R.color.transparent);
								iv.setImageBitmap(bm);
							}
						}
					});
				}
				
			} else {
				aq.id(viewHolder.usrImage).image(R.drawable.icon);
			}
			viewHolder.name.setText(getItem(position).getName());
			// The review time is Unix seconds and must be numeric; multiplying by 1000 gives
			// milliseconds for Date, e.g. "1700000000" becomes 1700000000000.
			Date date = new Date(Long.parseLong(getItem(position).getTime()) * 1000);
			TimeAgo t = new TimeAgo(getActivity());
			viewHolder.time.setText(t.timeAgo(date));
			viewHolder.comment.setText(getItem(position).getComment());
			// Only "1" (any case) counts as liked; every other value shows the unliked button.
			if(getItem(position).getLiked_by_me().equalsIgnoreCase("1")){
				viewHolder.like.setBackgroundResource(R.drawable.menu_comment_like_selected_button);
			} else {
				viewHolder.like.setBackgroundResource(R.drawable.menu_comment_like_button);
			}
			
			// The listener is rebound on every bind so it captures this row's current position,
			// not the position the recycled view had before.
			viewHolder.like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Assumes the like button sits two levels below the row root, which holds the
					// ViewHolder tag.
					ViewHolder cViewHolder = (ViewHolder) ((View)v.getParent().getParent()).getTag();
					Review review = getItem(position);
					if(SocialManager.getInstance().isUserLoggedIn(getActivity())){
						String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", "0");
						// Toggles the state: an already liked review sends like=0, any other sends
						// like=1.
						if(review.getLiked_by_me().equalsIgnoreCase("1"))
							new LikeUnlikeAsyncTask(review, cViewHolder.like, "Comment", ""+review.getId(), fanid, 0).execute();
						else
							new LikeUnlikeAsyncTask(review, cViewHolder.like, "Comment", ""+review.getId(), fanid, 1).execute();
					} else {
						// Users who are not logged in are sent to login and no request is made.
						SocialManager.getInstance().openLoginFragment(getActivity());
					}
				}
			});
			
			return convertView;
		}
		
		private class ViewHolder{
			RelativeLayout commentBox;
			TextView name;
			TextView time;
			TextView comment;
			LinearLayout Button_likeLL;
			Button like;
			ImageView usrImage;
		}
	}
	
	/**
	 * Sends a like or unlike for one comment and updates its button. doInBackground returns 1 for
	 * a saved like, 0 for an unlike and -1 for anything else.
	 */
	private class LikeUnlikeAsyncTask extends AsyncTask<String, String, Integer> {

		ProgressDialog progressDialog;
		Review review;
		Button likeView;
		String _class;
		String foreign_id;
		String fan_id;
		int like;
		
		/**
		 * Keeps both the review and its button so the result can update the data model and the
		 * visible row together.
		 */
		LikeUnlikeAsyncTask(Review review, Button v, String _class, String foreign_id, String fan_id, int like) {
			this.review = review;
			this.likeView = v;
			this._class = _class;
			this.foreign_id = foreign_id;
			this.fan_id = fan_id;
			this.like = like;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
    			@Override 
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
    			return false; 
    				} 
    			}); 
		}

		@Override
		protected Integer doInBackground(String... params) {
			String comment_like_result_url = "http://api.vendor.example/likes/likeapost.json";
						
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(comment_like_result_url);
				MultipartEntity reqEntity = new MultipartEntity();
				
				reqEntity.addPart("fan_id", new StringBody(fan_id));
				reqEntity.addPart("foreign_id", new StringBody(foreign_id));
				reqEntity.addPart("class", new StringBody(_class));
				reqEntity.addPart("like", new StringBody(String.valueOf(like)));
				
				httppost.setEntity(reqEntity);
				
				HttpResponse response = httpclient.execute(httppost);
				String resStr = EntityUtils.toString(response.getEntity());
				JSONObject parentJSONObject = new JSONObject(resStr);
				JSONObject resultJSONObject = parentJSONObject.getJSONObject("result");
				String status = resultJSONObject.getString("status");
				String msg = resultJSONObject.getString("msg");
				Utility.log("comment_like_result :" + msg + ", status:" + status);
				// The outcome is read from the exact server message text, compared ignoring case;
				// a status other than "1" or any other message yields -1.
				if (status.equalsIgnoreCase("1")) {
					if (msg.equalsIgnoreCase("You unliked this item.")) {
						return 0;
					} else if (msg.equalsIgnoreCase("The like has been saved")) {
						return 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// -1 leaves both the button and the review unchanged, so a failed request shows no
			// change.
			if(result == 1) {
				//like success
				likeView.setBackgroundResource(R.drawable.menu_comment_like_selected_button);
				// Updating the review object keeps the state right when the row is recycled and
				// rebound by getView.
				review.setLiked_by_me("1");
			} else if (result == 0) {
				//unlike success
				likeView.setBackgroundResource(R.drawable.menu_comment_like_button);
				review.setLiked_by_me("0"); 
			}
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Posts a new comment as a multipart form; only non-null fields are sent, and each image path
	 * is attached as JPEG only if the file exists.
	 */
	private class addNewCommentAsyncTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog progressDialog;
		
		/**
		 * Every field is optional; a null value means the matching form part is left out of the
		 * request.
		 */
		String mobapp_id,_class,foreign_id,fan_id,comment,img,thumbImg,video_url,latitude,longitude;
		
		public addNewCommentAsyncTask(String mobapp_id, String _class, String foreign_id, String fan_id,
				String comment, String img, String thumbImg, String video_url, String latitude, String longitude) {
			this.mobapp_id = mobapp_id;
			this._class = _class;
			this.foreign_id = foreign_id;
			this.fan_id = fan_id;
			this.comment = comment;
			this.img = img;
			this.thumbImg = thumbImg;
			this.video_url = video_url;
			this.latitude = latitude;
			this.longitude = longitude;
				}
      @Override
      public void onPreExecute() {
              progressDialog = new ProgressDialog(getActivity());
              progressDialog.setMessage(getResources().getString(R.string.loading));
              progressDialog.setCancelable(false);
              progressDialog.setIndeterminate(true);
              progressDialog.show();
              progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {         
            	  @Override 
            	  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            	  return false;
              } 
              });
      }

      @Override
      protected Boolean doInBackground(String... params) {
              String postCommentURL = "http://api.vendor.example/comments/postacomment.json";
              // Starts true and turns false only if an exception is thrown; the server's reply is
              // read but not checked.
              boolean isSuccessFlag = true;
              
              try {
            	  HttpClient httpclient = new DefaultHttpClient();
            	  HttpPost httppost = new HttpPost(postCommentURL);
					
            	  MultipartEntity reqEntity = new MultipartEntity();
            	  if(mobapp_id != null)
            		  reqEntity.addPart("mobapp_id", new StringBody(mobapp_id));
            	  if(_class != null)
            		  reqEntity.addPart("class", new StringBody(_class));
            	  if(foreign_id != null)
            		  reqEntity.addPart("foreign_id", new StringBody(foreign_id));
            	  if(fan_id != null)
            		  reqEntity.addPart("fan_id", new StringBody(fan_id));
            	  if(comment != null)
            		  reqEntity.addPart("comment", new StringBody(comment, Charset.forName("UTF-8")));
            	  if(img != null) {
            		  File file = new File(img);
            		  if(file.exists()) {
            			  ContentBody bin = new FileBody(file, "image/jpeg");
            			  reqEntity.addPart("img", bin);
            		  }
            	  }
            	  if(thumbImg != null) {
            		  File file = new File(thumbImg);
            		  if(file.exists()) {
            			  ContentBody bin = new FileBody(file, "image/jpeg");
            			  reqEntity.addPart("thumbImg", bin);
            		  }
            	  }
            	  if(video_url != null)
            		  reqEntity.addPart("video_url", new StringBody(video_url));
            	  if(latitude != null)
            		  reqEntity.addPart("latitude", new StringBody(latitude));
            	  if(longitude != null)
            		  reqEntity.addPart("longitude", new StringBody(longitude));
					
            	  httppost.setEntity(reqEntity);

            	  HttpResponse response = httpclient.execute(httppost);
            	  // The response body is read fully and discarded.
            	  EntityUtils.toString(response.getEntity());
            	  
              } catch (Exception ex) {
            	  ex.printStackTrace();
            	  isSuccessFlag = false;
              }
              return isSuccessFlag;
      }

      @Override
      protected void onPostExecute(Boolean result) {
              if(result){
            	  // A successful post triggers a full reload of the comments so the new one
            	  // appears in the list.
            	  new LoadCommentsDataAsyncTask().execute();
              }
              super.onPostExecute(result);
              commentPostButton.setEnabled(true);
              progressDialog.dismiss();
      }
	}

	private class MyWebViewClient extends WebViewClient 
	{
		// Reloads the like plugin instead of following its dialog and starts a Facebook login if needed
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			if (url.contains("http://m.facebook.com/dialog/plugin")) 
			{
				view.loadUrl(Stringurl);
				boolean authenticate=SocialManager.getInstance().FacebookHandle.authenticated();
				if (!authenticate) {
					authorizeFacebook();
				}
			}

			// Returning false lets the WebView load every address itself, including the plugin
			// dialog address.
			return false;
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}
	}
	/**
	 * Pager adapter for the item's photos, where each page is a gallery layout whose image is
	 * loaded through AQuery.
	 */
	private class ItemReviewTopImageAdapter extends PagerAdapter {
		ArrayList <Photo> imageList;
		
		public ItemReviewTopImageAdapter(ArrayList <Photo> imageList) {
			this.imageList = imageList;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is kept when the fragment is recreated.
			return null;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
				AQuery aq = new AQuery(getActivity());
				
				View v = LayoutInflater.from(getActivity()).inflate(R.layout.menu_item_details_top_image_gallery_item, null);
				final ImageView imageView = (ImageView) v.findViewById(R.id.ImageView_galleryImageView);
				final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.ProgressBar_galleryImageLoader);
				String imageUrl = imageList.get(position).getLargeImage();
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				
				// The large image address is passed to Utility.getFitImageThumbPhotoURL with the
				// display width and 300dp converted to pixels.
				imageUrl = Utility.getFitImageThumbPhotoURL(imageUrl, display.getWidth(), AQUtility.dip2pixel(getActivity(), 300.0F));
				
				// When the helper returns "noimage", a blank address is loaded with the noimage
				// drawable as the fallback.
				if(imageUrl.equalsIgnoreCase("noimage")){
					aq.id(imageView).progress(progressBar).image("", false, true, 0, R.drawable.noimage, null, 0, 0.0F);
				} else {
					
					Bitmap bitmap = aq.getCachedImage(imageUrl);
					
					// A cached bitmap is set as the background drawable, the same way the download
					// callback below sets it.
					if(bitmap != null){
						Drawable mDrawable = new BitmapDrawable(getResources(), bitmap);
						imageView.setBackgroundDrawable(mDrawable);
					} else {
						int reqWidth = aq.id(imageView).getImageView().getWidth();
						aq.id(imageView).progress(progressBar).image(imageUrl, false, true, reqWidth, -1, new BitmapAjaxCallback(){
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status){
								Drawable mDrawable = new BitmapDrawable(getResources(), bm);
								iv.setBackgroundDrawable(mDrawable);
							}
						});
					}
				}
				((ViewPager) collection).addView(v, 0);
				return v;
		}
	
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}
	
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key object returned by instantiateItem is the page view itself, so a reference
			// comparison is enough.
			return arg0 == ((View) arg1);
		}
	}
}
