package com.galnevel.section.team;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.customize.SetCustomView;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.sections.photos.GalleryFragment;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Info screen of one team member (from "DATA_BUNDLE_TEAM_MEMBER"): photo, name, role and bio.
 * While it is open the holder is in the multi-bio state: holder.teamMember is this member, the
 * sections read their data from it, and the bottom bar holds the member's own tabs (Info, Map
 * for the member's photos, and one tab for each section the member has data for).
 */
public class TeamMemberDetailsInfoFragment extends Fragment {

	MultyBioDataModel teamMember;
	View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry the member; without them this throws.
		teamMember = getArguments().getParcelable("DATA_BUNDLE_TEAM_MEMBER");
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("TEAM_MEMBER_DETAILS_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HolderActivity holder = (HolderActivity) getActivity();
		// Set before the bottom bar is built and before any section reads the member from the
		// holder.
		holder.teamMember = teamMember;
		holder.isInMultiBioInfoScreen = true;
		// The bottom bar's Map tab calls onMapClick on the current fragment.
		holder.setCurrentFragment(this);
		setMemberBottomBar(holder);
		holder.topbarLayout.SetCustomize(true, null, null);
		holder.topbarLayout.setTitle(teamMember.getName());

		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.team_member_details_info_fragment, null);
		((TextView) rootLayout.findViewById(R.id.TextView_memberName))
				.setText(teamMember.getName());
		((TextView) rootLayout.findViewById(R.id.TextView_memberRole))
				.setText(teamMember.getRole());
		((TextView) rootLayout.findViewById(R.id.TextView_bio))
				.setText(Html.fromHtml(teamMember.getContent()));

		ImageView imagePersonPhoto = (ImageView) rootLayout
				.findViewById(R.id.imagePersonPhoto);
		new AQuery(getActivity()).id(imagePersonPhoto).image(teamMember.getImg(),
				true, true);
		imagePersonPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PhotoViewerFragment.class);
				// The cast picks the Parcelable overload of putExtra.
				intent.putExtra("DATA_BUNDLE_TEAM_MEMBER", (Parcelable) teamMember);
				intent.putExtra("heading", teamMember.getName());
				startActivity(intent);
			}
		});
		return rootLayout;
	}

	/**
	 * Replaces the bottom bar with the member's tabs. The holder puts its own tabs back when the
	 * user leaves this screen.
	 */
	private void setMemberBottomBar(HolderActivity holder) {
		DBProvider dbPro = new DBProvider(holder);
		dbPro.open();
		ArrayList<HomeTabData> tabs = dbPro.getSectionsTableManager()
				.getSectionTabsForMultiBio(teamMember);
		// The tabs are read in full before the database is closed.
		dbPro.close();
		// Positions of the tabs, which the holder looks up when one of them is opened.
		Utility.setTabbottomImage(tabs);

		// Stays null when the ALL entry is missing or unreadable; the bar is then built without
		// that style.
		HomeBottomBar bottomBar = null;
		try {
			SharedPreferences prefs = holder.getSharedPreferences(
					AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			bottomBar = JSONParsingData.getInstance().setHomeBottomBarStyle(
					new JSONObject(prefs.getString(JSONConstants.ALL, null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared first, so the holder's own tabs do not stay next to the member's.
		holder.bottomPlaceHolderView.removeAllViews();
		SetCustomView.getInstance().setViewWithData(holder,
				holder.bottomPlaceHolderView, ViewType.BOTTOM_SLIDER, tabs,
				bottomBar, tabs.size());
	}

	/**
	 * Map tab: shows the member's photos in the gallery.
	 */
	public void onMapClick(Context context) {
		// A new ArrayList typed by IPhotoData, the list passed to putParcelableArrayList.
		ArrayList<IPhotoData> photos = new ArrayList<IPhotoData>(
				teamMember.getPhotoDataModels());
		Intent intent = new Intent(context, GalleryFragment.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST", photos);
		// The gallery opens on the first photo.
		bundle.putInt("POSITION", 0);
		bundle.putString("heading", teamMember.getName());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
