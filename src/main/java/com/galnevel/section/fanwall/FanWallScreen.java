/*
 * A LinearLayout that inflates the fan wall layout, lists fan posts through an inner adapter, and
 * lets the user switch between all posts and posts ordered by distance. Posts arrive from outside
 * through SetData. Reload requests from the pull-down gesture and the All button, and post opens
 * from the comment button or a row tap, go back out through the IsetData listener, which
 * setViewListenor must set before those events fire. The adapter reads the shared postArrayList on
 * every call, so replacing or sorting that list and then calling notifyDataSetChanged is how the
 * screen refreshes.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FanWallScreen extends LinearLayout
{
    Context _context;
    Button Button_all;
    Button Button_nearMe;
    AQuery aq;
    /**
     * A quarter of the display width in pixels, used as both sides of the square thumbnail URL.
     * For example, a 1080 px wide display gives 270, so thumbnails are requested at 270 by 270.
     */
    public int displayIconWidth;

    /**
     * Starts empty so getCount returns 0 until SetData supplies posts.
     */
    ArrayList<FanPostDataModel> postArrayList = new ArrayList<FanPostDataModel>();
    PostAdapter adapter;
    /**
     * Stays null until setViewListenor is called, and the pull-down, All, comment and row-tap
     * handlers call it without checking.
     */
    IsetData isetview;

    /**
     * Both constructors set the context before initUi, which casts it to Activity, so the context
     * must be an Activity.
     */
    public FanWallScreen(Context context)
    {
        super(context);
        this._context = context;
        initUi();
    }

    public FanWallScreen(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this._context = context;
        initUi();
    }

    /**
     * Stores the caller's list itself rather than a copy, so a later Near me sort reorders that
     * same object. The adapter reads this field on each call, so notifying is enough to show the
     * new posts.
     */
    public void SetData(ArrayList<FanPostDataModel> postArrayList)
    {
        this.postArrayList = postArrayList;
        adapter.notifyDataSetChanged();
    }

    public void setViewListenor(IsetData isetview)
    {
        this.isetview = isetview;
    }

    private void initUi()
    {
        aq = new AQuery(_context);
        Display display = ((Activity) _context).getWindowManager().getDefaultDisplay();
        displayIconWidth = display.getWidth() / 4;
        LayoutInflater linflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search this view's own tree.
        View view = linflater.inflate(R.layout.fanwall_screen, this);
        PullDownToRefresh ListView_postList = (PullDownToRefresh) view.findViewById(R.id.ListView_postList);
        ListView_postList.setListViewTouchListener(new PullDownToRefresh.ListViewTouchEventListener()
        {

            @Override
            public void onListViewPulledDown()
            {
                // A pull-down gesture does no local work and hands the full reload to the
                // listener.
                isetview.setDatafull();

            }
        });
        adapter = new PostAdapter(_context);
        ListView_postList.setAdapter(adapter);
        Button_all = (Button) view.findViewById(R.id.Button_all);
        Button_nearMe = (Button) view.findViewById(R.id.Button_nearMe);
        Button_all.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Swaps background and text colour between the two buttons so the tapped one looks
                // selected, then reloads.
                Button_all.setBackgroundResource(R.drawable.allnearme_right_sel);
                Button_all.setTextColor(getResources().getColor(R.color.al_nearme_btn_text));
                Button_nearMe.setBackgroundResource(R.drawable.allnearme_left_unsel);
                Button_nearMe.setTextColor(getResources().getColor(R.color.white));
                updateListForAll();
            }
        });
        Button_nearMe.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Button_all.setBackgroundResource(R.drawable.allnearme_right_unsel);
                Button_all.setTextColor(getResources().getColor(R.color.white));
                Button_nearMe.setBackgroundResource(R.drawable.allnearme_left_sel);
                Button_nearMe.setTextColor(getResources().getColor(R.color.al_nearme_btn_text));
                updateListForNearMe();
            }
        });
    }

    /**
     * Sorts the list in place by ascending getDistanceFromCurLoc, so distances 5.2, 0.8 and 3.0
     * become 0.8, 3.0 and 5.2. Collections.sort is stable, so posts at equal distances keep their
     * previous order.
     */
    protected void updateListForNearMe()
    {
        Collections.sort(postArrayList, new Comparator<FanPostDataModel>()
        {

            @Override
            public int compare(FanPostDataModel c1, FanPostDataModel c2)
            {
                return (Double.valueOf(c1.getDistanceFromCurLoc()).compareTo(Double.valueOf(c2.getDistanceFromCurLoc())));
            }
        });
        // Guards against a call made before initUi has created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The All button does not restore any order locally; it asks the listener for the full set,
     * which replaces the distance-sorted order only once SetData is called again.
     */
    protected void updateListForAll()
    {
        isetview.setDatafull();

    }

    /**
     * Holds no copy of the posts and reads the enclosing postArrayList directly, so every refresh
     * reflects whatever list that field currently points to.
     */
    private class PostAdapter extends BaseAdapter
    {
        Context context;

        public PostAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return postArrayList.size();
        }

        @Override
        public FanPostDataModel getItem(int position)
        {
            return postArrayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row index doubles as the id, so ids are not stable across re-sorting.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // convertView is ignored, so every call inflates a new row of the layout chosen by
            // parity: positions 0 and 2 get the left pointer, positions 1 and 3 the right.
            View view;

            // Alternate the bubble pointer side between rows
            if (position % 2 == 0)
                view = LayoutInflater.from(context).inflate(R.layout.fanwall_post_list_item_left_pointer, null);
            else
                view = LayoutInflater.from(context).inflate(R.layout.fanwall_post_list_item_right_pointer, null);

            // The holder only groups the lookups for this call and is not stored on the view.
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.TextView_userName = (TextView) view.findViewById(R.id.TextView_userName);
            viewHolder.TextView_time = (TextView) view.findViewById(R.id.TextView_time);
            viewHolder.TextView_content = (TextView) view.findViewById(R.id.TextView_content);
            viewHolder.ImageView_postedImage = (ImageView) view.findViewById(R.id.ImageView_postedImage);
            viewHolder.ImageView_likeButton = (ImageView) view.findViewById(R.id.ImageView_likeButton);
            viewHolder.ImageView_commentButton = (ImageView) view.findViewById(R.id.ImageView_commentButton);
            viewHolder.ImageView_shareButton = (ImageView) view.findViewById(R.id.ImageView_shareButton);
            viewHolder.ImageView_userPhoto = (ImageView) view.findViewById(R.id.ImageView_userPhoto);
            viewHolder.postLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout_postParentLayout);

            viewHolder.TextView_userName.setText(getItem(position).getFanDataModel().getFirstName());
            TimeAgo timeAgo = new TimeAgo(context);
            // The created value is parsed as seconds and multiplied by 1000 for milliseconds, so
            // "120" becomes 120000. A null or non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            String time = timeAgo.timeAgo(Long.parseLong(getItem(position).getCreated()) * 1000);
            if (time.equals(""))
                viewHolder.TextView_time.setVisibility(View.GONE);
            else
                viewHolder.TextView_time.setText(time);
            viewHolder.TextView_content.setText(getItem(position).getPost());

            // Only values starting with http are loaded; anything else, including null, hides the
            // image view.
            if (getItem(position).getImg() != null && getItem(position).getImg().startsWith("http"))
            {
                viewHolder.ImageView_postedImage.setVisibility(View.VISIBLE);
                String imageURL = getItem(position).getImg();
                imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, displayIconWidth, displayIconWidth);
                // On a memory cache hit the bitmap is set at once without a network request.
                Bitmap bitmap = aq.getCachedImage(imageURL);
                if (bitmap != null)
                {
                    aq.id(viewHolder.ImageView_postedImage).image(bitmap);
                }
                else
                {
                    ImageOptions options = new ImageOptions();
                    // A ratio of 1 displays the image square, and anchor sets where AQuery crops
                    // it.
                    options.ratio = 1;
                    options.anchor = 0.0F;
                    aq.id(viewHolder.ImageView_postedImage).image(imageURL, options);
                }
            }
            else
                viewHolder.ImageView_postedImage.setVisibility(View.GONE);
            
            // The avatar is loaded only when the fan model exists and its avatar is an http URL;
            // otherwise the app icon constant is shown.
            if(getItem(position).getFanDataModel() !=null && getItem(position).getFanDataModel().getAvatar()!=null && getItem(position).getFanDataModel().getAvatar().startsWith("http")){
            	Bitmap bitmap = aq.getCachedImage(getItem(position).getFanDataModel().getAvatar());
                if (bitmap != null)
                {
                    // Float.MAX_VALUE is AQuery's preserve-ratio value, so the avatar keeps its
                    // own aspect ratio.
                    aq.id(viewHolder.ImageView_userPhoto).image(bitmap, Float.MAX_VALUE);
                }
                else{
                	int reqWidth=aq.id(viewHolder.ImageView_userPhoto).getView().getWidth();

                	// The two flags are memory cache off and file cache on, with the view's
                	// current width as the target width. If the download yields no bitmap, the
                	// callback shows the app icon instead.
                	aq.id(viewHolder.ImageView_userPhoto).image(getItem(position).getFanDataModel().getAvatar(),false,true,reqWidth, 0, new BitmapAjaxCallback() {
                		@Override
                		protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                			if (bm == null) {
                				iv.setImageDrawable(AppConstants.appIconResourceID);
                			} else {
                				iv.setImageBitmap(bm);
                			}
                		}
                	});
                }
            }
            else{
            	aq.id(viewHolder.ImageView_userPhoto).image(AppConstants.appIconResourceID);

            }
            
            // An isLikeByMe value of 1 means the current user has liked the post, and any other
            // value shows the unliked icon.
            if (getItem(position).getIsLikeByMe() == 1)
                viewHolder.ImageView_likeButton.setImageResource(R.drawable.post_like_sel_btn);
            else
                viewHolder.ImageView_likeButton.setImageResource(R.drawable.post_like_btn);
            viewHolder.ImageView_likeButton.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The local flag and count change right after the request is sent, without
                    // waiting for its result. A liked post with 4 likes becomes unliked with 3,
                    // and notifyDataSetChanged rebuilds the row with the new icon.
                    if (getItem(position).getIsLikeByMe() == 1)
                    {
                        SocialManager.getInstance().addLikeUnLike((Activity) _context, "Post",
                        "" + getItem(position).getId(), 0);
                        getItem(position).setIsLikeByMe(0);
                        getItem(position).setLikeCount(getItem(position).getLikeCount() - 1);
                    }
                    else
                    {
                        SocialManager.getInstance().addLikeUnLike((Activity) _context, "Post",
                        "" + getItem(position).getId(), 1);
                        getItem(position).setIsLikeByMe(1);
                        getItem(position).setLikeCount(getItem(position).getLikeCount() + 1);
                    }
                    notifyDataSetChanged();
                }
            });
            viewHolder.ImageView_commentButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Passes the same code and post as a tap on the row.
                    isetview.setData(2, getItem(position));
                }
            });
            viewHolder.ImageView_shareButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	// Looks up the cache with the same derived thumbnail URL that the list loads.
                	String imgUrl = getItem(position).getImg();
                	if (imgUrl != null && imgUrl.startsWith("http"))
                	    imgUrl = Utility.getSquareImageThumbPhotoURL(imgUrl, displayIconWidth, displayIconWidth);
                	// Only the cache is read, using the same derived thumbnail URL the list loads,
                	// so the file shared is whatever the cache already holds for that URL.
                	File image = aq.getCachedFile(imgUrl);
                    String subject = "Shared from " + AppConstants.APP_NAME + " app";
                    String text = "";

                    // The share text is just the post body appended to an empty string.
                    text += getItem(position).getPost();
                    SocialManager.getInstance().shareContent((Activity) _context, image, subject, text);

                }
            });
            viewHolder.postLayout.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    FanPostDataModel postData = getItem(position);
                    isetview.setData(2, postData);
                }
            });
            viewHolder.ImageView_postedImage.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The single post is wrapped as a one-item IPhotoData list, so POSITION is 0.
                    // putParcelableArrayList needs its elements to be Parcelable.
                    ArrayList<IPhotoData> postData = new ArrayList<IPhotoData>();
                    postData.add(getItem(position));

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("PROPERTY_FRAGMENT_NAME", GalleryFragmentFanWall.class.getName());
                    bundle.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST", postData);
                    bundle.putInt("POSITION", 0);
                    // The heading is read from the host's top bar, which requires the context to
                    // be a HolderActivity.
                    bundle.putString("heading", ((HolderActivity) _context).topbarLayout.getTitle());
                    intent.putExtras(bundle);
                    intent.setClass(_context, GalleryFragmentFanWall.class);
                    _context.startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Plain grouping of a row's child views, filled and used only inside a single getView
         * call.
         */
        private class ViewHolder
        {
            ImageView ImageView_userPhoto;
            TextView TextView_content;
            ImageView ImageView_postedImage;
            TextView TextView_userName;
            TextView TextView_time;
            ImageView ImageView_likeButton;
            ImageView ImageView_commentButton;
            ImageView ImageView_shareButton;
            RelativeLayout postLayout;
        }

    }

}
