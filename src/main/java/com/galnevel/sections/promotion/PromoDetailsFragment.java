/*
 * Shows one promotion taken from the fragment arguments: a header image, a title, HTML content, a
 * share button and, when the promotion has a link, a button for it. onCreate reads the promotion
 * and creates the AQuery helper. onCreateView inflates the layout, and initUI then fills the views
 * and wires the listeners, so initUI depends on both. The host must be a HolderActivity: the
 * fragment sends an analytics event through it, reads its top bar title when sharing, and posts a
 * message to its handler to show WebBrowserFragment with the link.
 */
package com.galnevel.sections.promotion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;

import java.io.File;

public class PromoDetailsFragment extends Fragment
{

    /**
     * Set in onCreateView; initUI finds every view through it, so it must be assigned before
     * initUI runs.
     */
    View rootLayout;

    /**
     * Promotion being shown, read once in onCreate; the views, the listeners and the analytics
     * event all read from it.
     */
    private PromotionDataModel mPromoData;
    AQuery aq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key PromosFragment uses for the tapped promotion; getArguments() must not be null
        // here.
        mPromoData = getArguments().getParcelable("DATA_BUNDLE_PROMOS_DETAILS");
        aq=new AQuery(getActivity());
    }

    @Override
    public void onStart() {
        // On each start, an event with the promotion title as label and a value of 1 is sent; the
        // cast fails if the host is not a HolderActivity.
        super.onStart();
        ((HolderActivity) getActivity()).mGaTracker.sendEvent(
                "PROMOS_DETAILS_SCREEN", "PROMOS_ITEM", mPromoData.getTitle(),
                (long) 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.promo_details_fragment, null, false);
        initUI();
        return rootLayout;
    }

    private void initUI()
    {
        LinearLayout promo_share_layout = (LinearLayout) rootLayout.findViewById(R.id.promo_share_layout);
        promo_share_layout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));

        LinearLayout promo_buy_tkt_layout = (LinearLayout) rootLayout.findViewById(R.id.promo_buy_tkt_layout);
        promo_buy_tkt_layout.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6,GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));

        ImageView ImageView_promoHeaderImage = (ImageView) rootLayout.findViewById(R.id.ImageView_promoHeaderImage);
        ProgressBar menu_image_ProgressBar=(ProgressBar) rootLayout.findViewById(R.id.menu_image_ProgressBar);

        String imageURL=mPromoData.getImg();
        // An empty URL or the literal text "null", in any letter case, counts as no image and
        // takes the placeholder branch.
        if(!(imageURL.equalsIgnoreCase("") || imageURL.equalsIgnoreCase("null")))
        {

            // A bitmap already in AQuery's memory cache is shown at once and the spinner hidden,
            // with no request made.
            Bitmap bitmap=aq.getCachedImage(imageURL);

            if(bitmap!=null)
            {
                aq.id(ImageView_promoHeaderImage).image(bitmap);
                menu_image_ProgressBar.setVisibility(View.GONE);
            }
            else
            {

                // The view's current width is handed to AQuery as the target width for the
                // downloaded bitmap.
                int reqWidth =  aq.id(ImageView_promoHeaderImage).getImageView().getWidth();

                aq.id(ImageView_promoHeaderImage)
                .progress(menu_image_ProgressBar)
                .image(mPromoData.getImg(), false, true, reqWidth, -1, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv,
                    Bitmap bm, AjaxStatus status) {
                        // super.callback places the result in the view, and the spinner is hidden
                        // once the request finishes, whatever its outcome.
                        super.callback(url, iv, bm, status);
                        menu_image_ProgressBar.setVisibility(View.GONE);
                    }
                });
            }

        }
        else
        {
            // Nothing will load here, so the app icon is shown and the spinner hidden right away.
            ImageView_promoHeaderImage.setImageResource(R.drawable.icon);
            menu_image_ProgressBar.setVisibility(View.GONE);
        }
        TextView TextView_promoTitle = (TextView) rootLayout.findViewById(R.id.TextView_promoTitle);
        TextView_promoTitle.setText(mPromoData.getTitle());

        TextView TextView_promoDetails = (TextView) rootLayout.findViewById(R.id.TextView_promoDetails);
        TextView_promoDetails.setText(Html.fromHtml(mPromoData.getContent()));

        promo_share_layout.setOnClickListener(onPromoShareButtonClicked);

        // A null, empty or "null" link hides both the link button and the verticalLine view;
        // otherwise both are made visible explicitly, so their layout default does not matter.
        if(mPromoData.getUrl()==null || mPromoData.getUrl().equals("") ||mPromoData.getUrl().equalsIgnoreCase("null"))
        {
            promo_buy_tkt_layout.setVisibility(View.GONE);
            rootLayout.findViewById(R.id.verticalLine).setVisibility(View.GONE);

        }
        else
        {
            rootLayout.findViewById(R.id.verticalLine).setVisibility(View.VISIBLE);
            promo_buy_tkt_layout.setVisibility(View.VISIBLE);
            promo_buy_tkt_layout.setOnClickListener(onPromoUrlButtonClicked);
        }

        // Tapping the header starts PhotoViewerFragment through an Intent, passing the promotion
        // under DATA_BUNDLE_TEAM_MEMBER and its title as heading.
        ImageView_promoHeaderImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", mPromoData);
                bundle.putString("heading", mPromoData.getTitle());
                intent.putExtras(bundle);
                intent.setClass(getActivity(), PhotoViewerFragment.class);
                startActivity(intent);

            }
        });

    }

     private void share(File fileToBeShared) {
     Intent i = new Intent(Intent.ACTION_SEND); 
     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     i.setType("image/jpg");       
     String str = "Promotion shared from "+AppConstants.APP_NAME+" app"; 
     i.putExtra(android.content.Intent.EXTRA_SUBJECT, str);
     i.putExtra(android.content.Intent.EXTRA_TEXT, mPromoData.getTitle()+System.getProperty("line.separator")+Html.fromHtml(mPromoData.getContent())+System.getProperty("line.separator"));

     File dstFile=new File(fileToBeShared.getPath()+".jpg");

     if(fileToBeShared.renameTo(dstFile))
     i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dstFile));
     else
     Utility.log("Renaming file failed");

     startActivity(i);
     }

    private View.OnClickListener onPromoShareButtonClicked=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Looks up the file AQuery cached for the same image URL that initUI requested; AQuery
            // gives null when no such file exists.
            File srcFile = aq.getCachedFile(mPromoData.getImg());
            String subject = ((HolderActivity) getActivity()).topbarLayout.getTitle()+ " shared from " + AppConstants.APP_NAME + " app";
            // Title and content are joined and passed through Html.fromHtml, so the shared text
            // carries no markup.
            String content= mPromoData.getTitle() + "\r\n" + mPromoData.getContent();
            SocialManager.getInstance().shareContent(getActivity(), srcFile, subject,  Html.fromHtml(content).toString());
        }
    };

    private View.OnClickListener onPromoUrlButtonClicked=new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Same message shape PromosFragment uses to open this fragment: arg1 2002, the
            // fragment class name and its data, here the promotion link for WebBrowserFragment.
            Message msg=new Message();
            msg.arg1=2002;
            Bundle bundle=new Bundle();
            bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
            bundle.putString("DATA_BUNDLE_WEB_URL", mPromoData.getUrl());
            msg.obj=bundle;
            ((HolderActivity)getActivity()).mHandler.sendMessage(msg);

        }
    }; 
 

}
