/*
 * Shows one fan-wall post in full, with its author, age, text, optional picture and like count,
 * and lists the post's comments below it. initUi must run first. It inflates the layout, fills
 * each view from the given FanPostDataModel, wires the like, picture and add-comment handlers, and
 * backs the comment list with the post's own comments through CommentAdapter. Likes and new
 * comments are sent through SocialManager and AddNewCommentAsyncTask. Likes also change the models
 * in place, so the shown counts stay in step. The screen registers itself with the HolderActivity,
 * so a later SetData call from the activity is passed on to the listener given to setViewListenor.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.CommentDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.social.AddNewCommentAsyncTask;
import com.galnevel.social.SocialManager;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class FanWallCommentScreen extends LinearLayout implements ISetData {
    Context _context;
    /**
     * Receives the call that SetData forwards; it stays null until setViewListenor is called.
     */
    IsetData isetview;
    AQuery aq;
    CommentAdapter adapter;
    TextView TextView_userName;
    TextView TextView_time;
    TextView TextView_content;
    ImageView ImageView_postedImage;
    Button Button_likeButton;
    TextView TextView_likeText;
    ImageView ImageView_userPhoto;
    EditText EditText_comment;
    Button Button_addComment;
    ListView ListView_commentList;
    /**
     * Starts empty until updatePostList swaps in the post's list. CommentAdapter reads this field
     * on every call, so it always uses the current reference.
     */
    ArrayList<CommentDataModel> commentArrayList = new ArrayList<CommentDataModel>();

    /**
     * The post shown by this screen; initUi sets it and the like handler changes it in place.
     */
    FanPostDataModel postDataContent;

    /**
     * Only stores the context; nothing is inflated or bound until initUi is called.
     */
    public FanWallCommentScreen(Context context) {
        super(context);
        _context = context;
    }

    public FanWallCommentScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
    }

    public void setViewListenor(IsetData isetview) {
        this.isetview = isetview;
    }

    /**
     * Each call inflates the layout into this view again, so it is meant to run once per screen.
     * The casts here and in the handlers need the context to be a HolderActivity.
     */
    public void initUi(final FanPostDataModel postDataContent) {
        this.postDataContent = postDataContent;
        ((HolderActivity) _context).setiSetData(this);
        aq = new AQuery(_context);
        LayoutInflater mInflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.fanwall_comment_screen, this);
        TextView_userName = (TextView) view
                .findViewById(R.id.TextView_userName);
        TextView_time = (TextView) view.findViewById(R.id.TextView_time);
        TextView_content = (TextView) view.findViewById(R.id.TextView_content);
        ImageView_postedImage = (ImageView) view
                .findViewById(R.id.ImageView_postedImage);

        TextView_likeText = (TextView) view
                .findViewById(R.id.TextView_likeText);
        // The count is read once here; the like handler rewrites this text after every tap.
        TextView_likeText.setText(postDataContent.getLikeCount()
                + " People like this");

        Button_likeButton = (Button) view
                .findViewById(R.id.Button_likeButton);

        // A value of 1 marks a post the current user already likes; any other value is shown as
        // not liked.
        if (postDataContent.getIsLikeByMe() == 1) {
            Button_likeButton
                    .setBackgroundResource(R.drawable.post_like_sel_btn);
        } else {
            Button_likeButton.setBackgroundResource(R.drawable.post_like_btn);
        }
        Button_likeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-in tap flips the state and also sends it to the server. For example,
                // with 3 likes and the flag at 1, the server gets 0, the count drops to 2, the
                // flag becomes 0, and the text reads 2 people like this.
                if (SocialManager.getInstance().isUserLoggedIn(_context)) {
                    if (postDataContent.getIsLikeByMe() == 1) {
                        SocialManager.getInstance()
                                .addLikeUnLike(
                                        (Activity) _context,
                                        "Post",
                                        postDataContent.getId() + "", 0);
                        // This guard keeps the count from going below zero, so a count of 0 stays
                        // 0 after an unlike.
                        if (postDataContent.getLikeCount() > 0) {
                            postDataContent.setLikeCount(postDataContent
                                    .getLikeCount() - 1);
                        }
                        v.setBackgroundResource(R.drawable.post_like_btn);
                        postDataContent.setIsLikeByMe(0);
                    } else {
                        SocialManager.getInstance()
                                .addLikeUnLike(
                                        (Activity) _context,
                                        "Post",
                                        postDataContent.getId() + "", 1);
                        postDataContent.setLikeCount(postDataContent
                                .getLikeCount() + 1);
                        postDataContent.setIsLikeByMe(1);
                        v.setBackgroundResource(R.drawable.post_like_sel_btn);
                    }
                } else {
                    // With no login the model is left as it was, but the text below is still
                    // rewritten with the unchanged count.
                    SocialManager.getInstance().openLoginFragment(
                            (Activity) _context);
                }
                TextView_likeText.setText(postDataContent.getLikeCount()
                        + " people like this");
            }
        });

        ImageView_userPhoto = (ImageView) view
                .findViewById(R.id.ImageView_userPhoto);


        EditText_comment = (EditText) view.findViewById(R.id.EditText_comment);

        Button_addComment = (Button) view.findViewById(R.id.Button_addComment);
        Button_addComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                postComment();
            }
        });

        TextView_userName.setText(postDataContent.getFanDataModel()
                .getFirstName());

        TimeAgo timeAgo = new TimeAgo(_context);
        // created holds seconds since the epoch as a string, and times 1000 turns it into
        // milliseconds, so "60" becomes 60000 ms. A non-numeric value makes parseLong throw
        // NumberFormatException.
        TextView_time
                .setText(timeAgo.timeAgo(new java.sql.Date(Long
                        .parseLong(postDataContent.getCreated()) * 1000)));

        TextView_content.setText(postDataContent.getPost());
        // Only values starting with http are loaded; null or any other value hides the picture
        // view.
        if (postDataContent.getImg() != null
                && postDataContent.getImg().startsWith("http")) {
            ImageView_postedImage.setVisibility(View.VISIBLE);
            String imageURL = postDataContent.getImg();

            // A bitmap already in AQuery's cache is shown at once; otherwise it is downloaded and
            // shown from the callback.
            Bitmap bitmap = aq.getCachedImage(imageURL);

            if (bitmap != null) {
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                // The picture is set as the view's background rather than its image content, so it
                // fills the view's bounds.
                ImageView_postedImage.setBackgroundDrawable(d);
            } else {
                int reqWidth = aq.id(ImageView_postedImage).getImageView()
                        .getWidth();
                aq.id(ImageView_postedImage).image(imageURL, false,
                        true, reqWidth, -1, new BitmapAjaxCallback() {

                            @Override
                            protected void callback(String url,
                                                    ImageView iv, Bitmap bm, AjaxStatus status) {
                                // AQuery's default handling runs first, then the same bitmap is
                                // also set as the background, matching the cached case.
                                super.callback(url, iv, bm, status);
                                Drawable d = new BitmapDrawable(
                                        getResources(), bm);
                                ImageView_postedImage
                                        .setBackgroundDrawable(d);
                            }

                        });
            }
        } else {
            ImageView_postedImage.setVisibility(View.GONE);
        }

        // The avatar uses the same http check; for any other value the app icon resource is shown.
        if (postDataContent.getFanDataModel().getAvatar() != null
                && postDataContent.getFanDataModel().getAvatar()
                .startsWith("http")) {

            Bitmap bitmap = aq.getCachedImage(postDataContent
                    .getFanDataModel().getAvatar());
            if (bitmap != null) {
                aq.id(ImageView_userPhoto).image(bitmap,
                        Float.MAX_VALUE);
            } else {
                int reqWidth = aq.id(ImageView_userPhoto).getView()
                        .getWidth();

                aq.id(ImageView_userPhoto).image(postDataContent
                        .getFanDataModel().getAvatar(), false, true,
                        reqWidth, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url,
                                            ImageView iv, Bitmap bm, AjaxStatus status) {
                        // If the download fails, bm arrives null and the app icon is shown in its
                        // place.
                        if (bm == null) {
                            iv.setImageResource(R.drawable.galnevel_app_icon);
                        } else {
                            iv.setImageBitmap(bm);
                        }
                    }

                });
            }
        } else {
            aq.id(ImageView_userPhoto)
                    .image(AppConstants.appIconResourceID);
        }

        // A tap opens GalleryFragmentFanWall with a one-item list holding only this post. It
        // starts at position 0 and uses the activity's current top-bar title as the heading.
        ImageView_postedImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<IPhotoData> PostData = new ArrayList<IPhotoData>();
                PostData.add(postDataContent);

                Intent AllImagesIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("PROPERTY_FRAGMENT_NAME",
                        GalleryFragmentFanWall.class.getName());
                bundle.putParcelableArrayList(
                        "PROPERTY_PHOTO_PHOTOLIST", PostData);
                bundle.putInt("POSITION", 0);
                bundle.putString(
                        "heading",
                        ((HolderActivity) _context).topbarLayout
                                .getTitle());
                AllImagesIntent.putExtras(bundle);
                AllImagesIntent.setClass(_context,
                        GalleryFragmentFanWall.class);
                _context.startActivity(AllImagesIntent);
            }
        });

        // For Comment list
        ListView_commentList = (ListView) view
                .findViewById(R.id.ListView_commentList);

        // This runs before the adapter is attached, so the list's first getCount already sees the
        // post's comments rather than the empty starting list.
        updatePostList();

        adapter = new CommentAdapter(_context);

        ListView_commentList.setAdapter(adapter);

    }

    /**
     * The keyboard is hidden first, whatever the outcome. A logged-out user is sent to login, and
     * an empty box shows the empty_comment message. Text made only of spaces still counts as
     * non-empty.
     */
    private void postComment() {
        InputMethodManager imm = (InputMethodManager) _context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(EditText_comment.getWindowToken(), 0);

        if (SocialManager.getInstance().isUserLoggedIn(_context)) {
            if (EditText_comment.getText().toString().length() > 0) {
                String fanid = StorageManager.getInstance()
                        .getSharedPrefs(_context)
                        .getString("PREFS_FAN_ID", null);
                // With no stored fan id nothing is sent and the typed text stays in the box.
                if (fanid != null) {
                    Location loc = UserLocationManager.getInstance()
                            .getUserCurrentlocation();

                    // If no location is known, the comment is sent with 0 and 0 as its
                    // coordinates.
                    double latitude = 0;
                    double longitude = 0;
                    if (loc != null) {
                        latitude = loc.getLatitude();
                        longitude = loc.getLongitude();
                    }
                    new AddNewCommentAsyncTask(_context,
                            AppConstants.APP_ID,
                            "Post", ""
                            + postDataContent.getId(), fanid,
                            EditText_comment.getText().toString(), null, null,
                            null, String.valueOf(latitude),
                            String.valueOf(longitude)).execute();
                    // The toast appears and the box is cleared as soon as the task starts, before
                    // its result is known.
                    Toast.makeText(_context,
                            "Comment successfully added.",
                            Toast.LENGTH_SHORT).show();

                    EditText_comment.setText("");
                }
            } else {
                Toast.makeText(_context,
                        R.string.empty_comment,
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            SocialManager.getInstance().openLoginFragment((Activity) _context);
        }
    }

    /**
     * Points commentArrayList at whatever list the post returns. The adapter reads the field
     * directly, so it shows that list.
     */
    private void updatePostList() {
        commentArrayList = postDataContent.getCommentDataModel();

    }

    /**
     * Forwards to the listener with 0 and null. setViewListenor must have set it first, or this
     * throws NullPointerException.
     */
    @Override
    public void SetData() {
        isetview.setData(0, null);

    }

    /**
     * Supplies the comment rows from commentArrayList; an item's id is simply its position.
     */
    private class CommentAdapter extends BaseAdapter {
        Context context;

        public CommentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return commentArrayList.size();
        }

        @Override
        public CommentDataModel getItem(int position) {
            return commentArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are recycled. A row is inflated and its views looked up only when no old row is
            // offered, and the holder kept in its tag spares those lookups later.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.fanwall_post_comments, null);

                viewHolder = new ViewHolder();

                viewHolder.TextView_userName = (TextView) convertView
                        .findViewById(R.id.TextView_userName);
                viewHolder.TextView_time = (TextView) convertView
                        .findViewById(R.id.TextView_time);
                viewHolder.TextView_content = (TextView) convertView
                        .findViewById(R.id.TextView_content);
                viewHolder.ImageView_postedImage = (ImageView) convertView
                        .findViewById(R.id.ImageView_postedImage);
                viewHolder.Button_likeBtn = (Button) convertView
                        .findViewById(R.id.Button_likeBtn);
                // The gray gradient background is set only when a row is first built, since a
                // reused row already carries it.
                viewHolder.Button_likeBtn
                        .setBackgroundDrawable(Utility
                                .getLightGradientDrawableWithStateList(
                                        6,
                                        GradientDrawable.Orientation.TOP_BOTTOM,
                                        getResources().getColor(
                                                R.color.light_gray), true, 1));
                viewHolder.ImageView_commentButton = (ImageView) convertView
                        .findViewById(R.id.ImageView_commentButton);
                viewHolder.ImageView_shareButton = (ImageView) convertView
                        .findViewById(R.id.ImageView_shareButton);

                viewHolder.ImageView_userPhoto = (ImageView) convertView
                        .findViewById(R.id.ImageView_userPhoto);

                viewHolder.postLayout = (RelativeLayout) convertView
                        .findViewById(R.id.RelativeLayout_postParentLayout);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Everything from here on is rebound on each call, because a reused row still shows
            // the previous comment.
            viewHolder.TextView_userName.setText(getItem(position)
                    .getFanDataModel().getFirstName());

            TimeAgo timeAgo = new TimeAgo(_context);
            // This uses the same seconds-to-milliseconds step as the post's own time, with the
            // same NumberFormatException on non-numeric input.
            viewHolder.TextView_time.setText(timeAgo
                    .timeAgo(new java.sql.Date(Long.parseLong(getItem(position)
                            .getCreated()) * 1000)));

            viewHolder.TextView_content.setText(getItem(position).getComment());

            // The avatar logic matches the post's: a cached bitmap is shown directly, an http URL
            // is downloaded, and anything else shows the app icon.
            if (getItem(position).getFanDataModel().getAvatar() != null
                    && getItem(position).getFanDataModel().getAvatar()
                    .startsWith("http")) {

                Bitmap bitmap = aq.getCachedImage(getItem(position)
                        .getFanDataModel().getAvatar());
                if (bitmap != null) {
                    aq.id(viewHolder.ImageView_userPhoto).image(
                            bitmap, Float.MAX_VALUE);
                } else {
                    int reqWidth = aq.id(viewHolder.ImageView_userPhoto)
                            .getView().getWidth();

                    aq.id(viewHolder.ImageView_userPhoto).image(
                            getItem(position).getFanDataModel().getAvatar(),
                            false, true, reqWidth, 0, new BitmapAjaxCallback() {
                                @Override
                                protected void callback(String url,
                                                        ImageView iv, Bitmap bm, AjaxStatus status) {
                                    if (bm == null) {
                                        iv.setImageDrawable(AppConstants.appIconResourceID);
                                    } else {
                                        iv.setImageBitmap(bm);
                                    }
                                }

                            });
                }
            } else {
                aq.id(viewHolder.ImageView_userPhoto)
                        .image(AppConstants.appIconResourceID);
            }

            // The listener is replaced on every bind, so the captured position always matches the
            // comment now in this row. A tap sends the new state with type Comment and updates the
            // comment model the same way the post's like button does.
            viewHolder.Button_likeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getItem(position).getIsLikeByMe() == 1) {
                        SocialManager.getInstance()
                                .addLikeUnLike(
                                        (Activity) _context,
                                        "Comment",
                                        getItem(position).getId() + "", 0);

                        // As with the post, the count is only lowered while it is above zero.
                        if (getItem(position).getLikeCount() > 0) {
                            getItem(position).setLikeCount(
                                    getItem(position).getLikeCount() - 1);
                        }
                        getItem(position).setIsLikeByMe(0);
                    } else {
                        SocialManager.getInstance()
                                .addLikeUnLike(
                                        (Activity) _context,
                                        "Comment",
                                        getItem(position).getId() + "", 1);

                        getItem(position).setLikeCount(
                                getItem(position).getLikeCount() + 1);
                        getItem(position).setIsLikeByMe(1);
                    }
                }
            });

            return convertView;
        }

        /**
         * Keeps a row's looked-up views so that binding a reused row needs no findViewById calls.
         */
        private class ViewHolder {
            TextView TextView_userName;
            TextView TextView_time;
            TextView TextView_content;
            ImageView ImageView_postedImage;
            Button Button_likeBtn;
            ImageView ImageView_commentButton;
            ImageView ImageView_shareButton;
            ImageView ImageView_userPhoto;
            RelativeLayout postLayout;
        }
    }

}
