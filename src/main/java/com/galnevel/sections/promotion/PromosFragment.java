/*
 * Lists promotions and opens the tapped one in PromoDetailsFragment. onCreate keeps the optional
 * tab data, onCreateView sets up the host's top bar with it, and initUI picks the list source: the
 * host's current team member in the multi-bio screen, otherwise a JSON array saved in shared
 * preferences. PromoAdapter draws each promotion as a row with a 60 by 60 thumbnail loaded through
 * AQuery, the title, the HTML content and an alternating background. A tap becomes a message to
 * the host's handler naming the details fragment, so the host must be a HolderActivity.
 */
package com.galnevel.sections.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PromosFragment extends Fragment
{

    View rootLayout;
    /**
     * One list serves both the adapter and the click handler, so a click position always indexes
     * the promotion shown in that row.
     */
    private ArrayList<PromotionDataModel> mPromotionDatas;
    private ListView mPromoListView=null;
    private AQuery aq;
    /**
     * Null when the fragment was created without arguments; it is passed to the top bar as it is.
     */
    HomeTabData homeTabData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((HolderActivity) getActivity()).mGaTracker.sendView("PROMOS_SCREEN");
    }

    /**
     * The host's top bar is configured before the layout is inflated, and initUI needs rootLayout
     * set before it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.promos_fragment, null);
        initUI();
        return rootLayout;
    }

    private void initUI()
    {
        // Created on each view creation; the adapter rows use this same instance for their
        // thumbnails.
        aq=new AQuery(getActivity());
        // In the multi-bio screen the list comes from the current team member; if that member is
        // null the list is left empty.
        if(((HolderActivity)getActivity()).isInMultiBioInfoScreen){

            if(((HolderActivity)getActivity()).teamMember!=null)
                mPromotionDatas=((HolderActivity)getActivity()).teamMember.getPromotionDataModels();

        }else
        {

            // The promotion JSON is read from the app's private preferences file under the
            // PROMOTION key.
            SharedPreferences prefs=getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

            try {
                // A missing preference reads as an empty array; a JSONException is only logged,
                // leaving the list empty.
                mPromotionDatas =JSONParsingData.getInstance().setPromotionData(new JSONArray(prefs.getString(JSONConstants.PROMOTION, "[]")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Catches every case that leaves the list unset, such as no team member, a source that
        // returns null or a parse failure, so the adapter is never given null.
        if(mPromotionDatas==null)
            mPromotionDatas=new ArrayList<PromotionDataModel>();
        mPromoListView = (ListView)rootLayout.findViewById(R.id.promos_list);
        // The adapter keeps a reference to this list, not a copy, which is what lines its
        // positions up with mPromotionDatas in the click handler.
        mPromoListView.setAdapter(new PromoAdapter(mPromotionDatas));
        mPromoListView.setSelector(R.drawable.event_cel_selector);
        mPromoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                Message msg=new Message();
                msg.arg1=2002;
                Bundle bundle=new Bundle();
                bundle.putString("PROPERTY_FRAGMENT_NAME", PromoDetailsFragment.class.getName());
                // The tapped promotion goes under the key PromoDetailsFragment.onCreate reads.
                bundle.putParcelable("DATA_BUNDLE_PROMOS_DETAILS", mPromotionDatas.get(position));
                msg.obj=bundle;
                ((HolderActivity)getActivity()).mHandler.sendMessage(msg);
            }
        });

    }

    class PromoAdapter extends BaseAdapter
    {

        /**
         * Holder of the row currently being bound, reassigned on every getView call; anything that
         * runs later must copy what it needs from it first.
         */
        ViewHolder viewHolder;

        private ArrayList<PromotionDataModel> promotionDataModels=null;

        public PromoAdapter(ArrayList<PromotionDataModel> promotionDataModels)
        {
            this.promotionDataModels=promotionDataModels;
        }

        @Override
        public int getCount() {

            return promotionDataModels.size();
        }

        @Override
        public PromotionDataModel getItem(int position) {
            return promotionDataModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its views stored in a ViewHolder set as its tag; a
            // recycled row takes that tag back instead of searching its views again.
            if(convertView==null)
            {
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.promo_list_item, null);

                viewHolder=new ViewHolder();
                viewHolder.ImageView_promoThumb=(ImageView) convertView.findViewById(R.id.ImageView_promoThumb);
                viewHolder.TextView_promoTitle=(TextView) convertView.findViewById(R.id.TextView_promoTitle);
                viewHolder.TextView_promoContent=(TextView) convertView.findViewById(R.id.TextView_promoContent);
                viewHolder.menu_image_ProgressBar=(ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);

                convertView.setTag(viewHolder);
            }
            else
                viewHolder=(ViewHolder) convertView.getTag();

            // Whitespace is trimmed before the same empty or "null" check used in
            // PromoDetailsFragment.
            String imageURL=getItem(position).getImg().trim();

            if(!(imageURL.equalsIgnoreCase("") || imageURL.equalsIgnoreCase("null")))
            {

                // The raw URL becomes a 60 by 60 thumbnail URL, and that URL, not the original, is
                // the key for both the cache lookup and the download.
                imageURL=Utility.getSquareImageThumbPhotoURL(imageURL, 60, 60);

                Bitmap bitmap=aq.getCachedImage(imageURL);
                if(bitmap!=null)
                {
                    new BitmapDrawable(getResources(), bitmap);
                    // On a cache hit the row's spinner is left as it was, which may be visible on
                    // a recycled row. Through aq the row also drops the url of a load still
                    // pending for its last promotion, so that image is not shown here.
                    aq.id(viewHolder.ImageView_promoThumb).image(bitmap);
                }
                else
                {
                    // Current width of the thumbnail view, given to AQuery as its target width.
                    int reqWidth =  aq.id(viewHolder.ImageView_promoThumb).getImageView().getWidth();

                    // the shared viewHolder field is rebound on later rows, so keep this row's progress bar
                    final ProgressBar rowProgressBar = viewHolder.menu_image_ProgressBar;

                    // The row's spinner tracks the request; memory caching is off, file caching
                    // on, and no_image_logo is the fallback when the download fails.
                    aq.id(viewHolder.ImageView_promoThumb)
                            .progress(viewHolder.menu_image_ProgressBar)
                            .image(imageURL, false, true, reqWidth, R.drawable.no_image_logo, new BitmapAjaxCallback() {
                                @Override
                                protected void callback(String url, ImageView iv,
                                        Bitmap bm, AjaxStatus status) {
                                    // super.callback places the bitmap, then the spinner saved for
                                    // this row is hidden.
                                    super.callback(url, iv, bm, status);
                                    rowProgressBar.setVisibility(View.GONE);
                                    iv.setImageBitmap(bm);
                                }
                            });
                }
            }
            else
            {
                // Without a usable URL, the thumbnail shows no_image_logo.
                viewHolder.ImageView_promoThumb.setImageResource(R.drawable.no_image_logo);
            }

            viewHolder.TextView_promoTitle.setText(getItem(position).getTitle());

            viewHolder.TextView_promoContent.setText(Html.fromHtml(getItem(position).getContent()));

            // Rows alternate backgrounds by position: row 0 takes dark_gray_bg, row 1
            // light_gray_bg, and row 2 dark again, since 2 % 2 is 0.
            int[] colors={R.drawable.dark_gray_bg,R.drawable.light_gray_bg};
            int colorPos = position % colors.length;

            // An OutOfMemoryError while loading the background is printed, and the row is still
            // returned.
            try {
                convertView.setBackgroundResource(colors[colorPos]);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }



            return convertView;
        }

        class ViewHolder
        {
            ImageView ImageView_promoThumb;
            TextView TextView_promoTitle;
            ProgressBar menu_image_ProgressBar;
            TextView TextView_promoContent;
        }
    }


}
