/*
 * Loads the tab's bio categories from the app preferences in onCreate. onCreateView then flattens
 * them into one list, rows, which the inner adapter and the click listener both index by position.
 * Headings and members share that list: the adapter tells them apart by class, and only member
 * rows are enabled. The search watcher rebuilds rows in place and notifies the adapter. A tapped
 * member is not opened by a fragment transaction here; it goes to HolderActivity's handler as a
 * message.
 */
package com.galnevel.section.team;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Team tab: the bio categories of the tab, each as a heading followed by its members and then
 * its sub-categories. Text typed in the search bar lists the members whose name contains it.
 * Tapping a member opens TeamMemberDetailsInfoFragment.
 */
public class TeamFragment extends Fragment {

	HomeTabData homeTabData;
	View rootLayout;
	/**
	 * Empty until onCreate parses the preferences, and stays empty when neither key is cached or
	 * parsing fails, which leaves an empty list on screen.
	 */
	ArrayList<MultibiocategoryDataModel> categories = new ArrayList<MultibiocategoryDataModel>();
	/**
	 * Flat list backing the adapter, in display order: MultibiocategoryDataModel headings mixed
	 * with MultyBioDataModel members. ListView positions index straight into it.
	 */
	ArrayList<Object> rows = new ArrayList<Object>();
	TeamAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}

		// A tab type that allows several instances keeps its categories under
		// MULTIBIOCATEGORY + "_" + the tab id; otherwise the app-wide list is used.
		SharedPreferences prefs = getActivity().getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		try {
			String categoryStr = prefs.getString(JSONConstants.MULTIBIOCATEGORY
					+ "_" + homeTabData.get_id(),
					prefs.getString(JSONConstants.MULTIBIOCATEGORY, null));
			// With neither key set, categories keeps the empty list from its initializer.
			if (categoryStr != null) {
				categories = JSONParsingData.getInstance()
						.setMultiBiocategoryData(new JSONArray(categoryStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("TEAM_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.team_fragment, null);

		// Cleared first because onCreateView runs again when the fragment comes back from the back
		// stack. Without this, rows would hold every entry twice.
		rows.clear();
		addCategoryRows(categories);
		adapter = new TeamAdapter();
		ListView ListView_category = (ListView) rootLayout
				.findViewById(R.id.ListView_category);
		ListView_category.setAdapter(adapter);
		ListView_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Headings are disabled in the adapter, and this check also guards the cast.
				if (rows.get(position) instanceof MultyBioDataModel) {
					openMemberDetails((MultyBioDataModel) rows.get(position));
				}
			}
		});

		EditText teamSearchBar = (EditText) rootLayout
				.findViewById(R.id.teamSearchBar);
		teamSearchBar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so text made only of spaces restores the full category list.
				String text = s.toString().trim();
				rows.clear();
				if (text.length() == 0) {
					addCategoryRows(categories);
				} else {
					ArrayList<MultyBioDataModel> found = new ArrayList<MultyBioDataModel>();
					for (MultibiocategoryDataModel category : categories) {
						// Each category's search is given the matches collected so far, and its
						// result is passed on to the next category, so found ends with the matches
						// of every category in order.
						found = category.search(text, found);
					}
					// Search results are members only, with no heading rows between them.
					rows.addAll(found);
				}
				// Needed because rows was changed in place, and the adapter reads it on every
				// call.
				adapter.notifyDataSetChanged();
			}
		});
		return rootLayout;
	}

	/**
	 * Walks depth first. For example, category A with members a1 and a2 and sub-category B with
	 * member b1 gives rows A, a1, a2, B, b1.
	 */
	private void addCategoryRows(ArrayList<MultibiocategoryDataModel> list) {
		for (MultibiocategoryDataModel category : list) {
			rows.add(category);
			rows.addAll(category.getMultybiodata());
			addCategoryRows(category.getMultybiocategorydata());
		}
	}

	/**
	 * The member is handed over in "DATA_BUNDLE_TEAM_MEMBER"; the holder opens the screen under
	 * its class name, which is also its back-stack name.
	 */
	private void openMemberDetails(MultyBioDataModel member) {
		Message msg = new Message();
		msg.arg1 = 2002;
		Bundle bundle = new Bundle();
		bundle.putString("PROPERTY_FRAGMENT_NAME",
				TeamMemberDetailsInfoFragment.class.getName());
		bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", member);
		msg.obj = bundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}

	class TeamAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Headings are type 0 and members type 1, so the ListView only passes getView a
			// recycled view built from the same layout. Otherwise a heading layout could reach the
			// member branch, where findViewById would find none of the member views.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return rows.get(position) instanceof MultyBioDataModel ? 1 : 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Headings cannot be tapped or selected.
			return rows.get(position) instanceof MultyBioDataModel;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object row = rows.get(position);
			if (row instanceof MultyBioDataModel) {
				// A recycled view is reused as it is, because getItemViewType keeps the two
				// layouts apart.
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.team_members_item, null);
				}
				MultyBioDataModel member = (MultyBioDataModel) row;
				((TextView) convertView.findViewById(R.id.TextView_memberName))
						.setText(member.getName());
				((TextView) convertView.findViewById(R.id.TextView_memberRole))
						.setText(member.getRole());
				// Loads the thumbnail with AQuery's memory and file caches both on.
				new AQuery(convertView).id(R.id.imagePersonPhoto).image(
						member.getImgThumb(), true, true);
			} else {
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.team_category_item, null);
				}
				((TextView) convertView.findViewById(R.id.TextView_catName))
						.setText(((MultibiocategoryDataModel) row).getCategoryName());
			}
			return convertView;
		}
	}
}
