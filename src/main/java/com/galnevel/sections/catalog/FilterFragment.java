/*
 * Shows every tag filter found across the catalog sections of the globally held menu response as a
 * multi-choice list, then searches menu items by the tags the user checks and opens a results
 * fragment. initUI collects the tags, getItemsFilterList sizes a parallel list of checked states,
 * and the adapter reads and toggles that list when rows are bound or tapped. Clear resets every
 * state. Done searches with the first checked tag, narrows the result to Item objects matching all
 * checked tags, and either shows SearchListMenuFragment or a no-match toast.
 */
package com.galnevel.sections.catalog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.CatalogSection;
import com.galnevel.entities.menu.Item;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This fragment is related to filter option
 * 
 */
public class FilterFragment extends Fragment implements View.OnClickListener {

	View rootLayout;
	ListView filterListView;
	/**
	 * Tag labels in list order; index i here is row position i in the adapter and index i in
	 * mCheckBoxStateList.
	 */
	ArrayList<String> filterOptionsArr = new ArrayList<String>();

	FilterListAdapter adapter; // Multi-choice listview adapter

	/**
	 * Checked state per option; the row click listener writes it and Clear and Done read it, so
	 * the CheckBox widgets only mirror this list.
	 */
	private ArrayList<Boolean> mCheckBoxStateList = null;

	private int mSelectedItem = -1;

	View clearButton;
	View doneButton;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.filter_fragment_new, null);

		// Color.parseColor throws IllegalArgumentException if the theme string is not a parsable
		// colour.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));

		initUI();

		return rootLayout;
	}

	/**
	 * This method initialize UI element
	 */
	private void initUI() {

		clearButton = rootLayout.findViewById(R.id.clearButton);
		doneButton = rootLayout.findViewById(R.id.doneButton);

		/* To set "Clear" Button UI */
		TextView title1 = (TextView) clearButton.findViewById(R.id.textTitle);

		ImageView arrow = (ImageView) clearButton.findViewById(R.id.arrow);
		arrow.setVisibility(View.GONE);

		title1.setText(getString(R.string.clear_with_caps));

		clearButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
				Color.parseColor(CatalogThemEntity.secondary_button_color)));

		/* To set "Done" Button UI */
		TextView title2 = (TextView) doneButton.findViewById(R.id.textTitle);

		title2.setText(getString(R.string.done_caps));

		doneButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
				Color.parseColor(CatalogThemEntity.primary_button_color)));

		clearButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		// Tags are collected into a map, so options with the same key collapse into one entry;
		// values() then follows HashMap order, not section order.
		HashMap<String, String> alreadyAddedTag= new HashMap<String, String>();
		for (CatalogSection catalogSection : Utility.menus_ApiResponse.getMenu().getListOfCatalogSections()) {
				alreadyAddedTag= catalogSection.getFilter(alreadyAddedTag);
		}

		filterOptionsArr.addAll(alreadyAddedTag.values());
			
		// Must run after filterOptionsArr is filled so there is exactly one false state per option
		// before the adapter binds rows.
		getItemsFilterList();

		filterListView = (ListView) rootLayout.findViewById(R.id.filterListView);
		// The ListView's own checked positions are not read; selection lives in
		// mCheckBoxStateList.
		filterListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		adapter = new FilterListAdapter(getActivity(), filterOptionsArr);
		filterListView.setAdapter(adapter);
	}

	/**
	 * This method makes CheckBoxStateList to false
	 */
	private ArrayList<String> getItemsFilterList() {

		ArrayList<String> tmpList = filterOptionsArr;

		mCheckBoxStateList = new ArrayList<Boolean>();

		for (int i = 0; i < tmpList.size(); i++) {
			mCheckBoxStateList.add(false);
		}

		return tmpList;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.clearButton: {

			// Resetting the backing list and notifying the adapter makes getView re-bind every
			// visible checkbox as unchecked.
			for (int i = 0; i < mCheckBoxStateList.size(); i++) {
				mCheckBoxStateList.set(i, false);

			}

			adapter.notifyDataSetChanged();

		}
			break;

		case R.id.doneButton: {

			ArrayList<Object> items = null;

			// Keys are put as 0..n-1 in order, so keyAt(j) equals j and indexes filterOptionsArr
			// directly.
			SparseBooleanArray mChosenCheckBoxes = new SparseBooleanArray();

			for (int i = 0; i < mCheckBoxStateList.size(); i++) {
				mChosenCheckBoxes.put(i, mCheckBoxStateList.get(i));

			}

			int checkedCount = 0;

			if (mChosenCheckBoxes != null) {
				for (int i = 0; i < mChosenCheckBoxes.size(); i++) {
					if (mChosenCheckBoxes.valueAt(i) == true) {

						checkedCount++;
					}
				}

				// Search with the first checked tag only
				for (int j = 0; j < mChosenCheckBoxes.size(); j++) {
					if (mChosenCheckBoxes.valueAt(j)) {

						items = search(filterOptionsArr.get(mChosenCheckBoxes.keyAt(j)), items);

						break;

					}
				}

				boolean isArrayFinished = false;
				ArrayList<Object> items1 = new ArrayList<Object>();
				// With two or more tags, keep only items matching all of them: if rows 0 and 2
				// ("veg", "spicy") are checked, search("veg") gathers the veg items and each Item
				// stays only if searchTag is true for both tags; objects that are not Item never
				// set isAdd and are dropped.
				if (checkedCount > 1) {

					for (int i = 0; i < items.size(); i++) {

						boolean isAdd = false;

						for (int j = 0; j < mChosenCheckBoxes.size(); j++) {
							if (mChosenCheckBoxes.valueAt(j)) {

								Object item = items.get(i);

								if (item instanceof Item) {
									if (((Item) item).searchTag(filterOptionsArr.get(mChosenCheckBoxes.keyAt(j)))) {
										isAdd = true;

									} else {
										isAdd = false;
										break;
									}
								}
							}

							// Set only when the inner loop reaches the last key on the last item,
							// so the outer loop stops after that element.
							if (i == items.size() - 1 && j == mChosenCheckBoxes.size() - 1) {
								isArrayFinished = true;
							}
						}

						// Skips an item already kept, so an object appearing twice in the search
						// result is listed once.
						if (isAdd && !items1.contains(items.get(i))) {
							items1.add(items.get(i));

						}

						if (isArrayFinished) {
							break;
						}
					}

					items = items1;

				} else if (checkedCount == 0) {
					// Nothing checked gives an empty list, which falls to the no-match toast
					// below; one checked tag keeps the search result unchanged.
					items = new ArrayList<Object>();
				}
			}

			// A null or empty result shows the same no-match toast, so only a non-empty list opens
			// the results screen.
			if (items != null) {
				if (items.size() > 0) {
					FragmentManager fm = getFragmentManager();
					// Pops the top back-stack entry, then replaces rootFrameLayout with the
					// results under the "SearchListMenuFragment" tag and back-stack name.
					fm.popBackStack();

					SearchListMenuFragment fragment = new SearchListMenuFragment();
					fragment.searchedItemList = items;

					FragmentTransaction fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SearchListMenuFragment");
					fragmentTransaction.addToBackStack("SearchListMenuFragment");
					fragmentTransaction.commit();
				} else {
					Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
			}
		}
			break;

		}

	}

	// This method uses for filter search on the basis of tags
	private ArrayList<Object> search(String query, ArrayList<Object> items) {

		// An empty query returns the incoming list untouched, which may still be null.
		if (query.length() != 0) {
			if (items == null) {
				items = new ArrayList<Object>();
			}

			System.out.println("Query : " + query);

			for (CatalogSection catalogSection : Utility.menus_ApiResponse.getMenu().getListOfCatalogSections()) {
				// The accumulating list is passed through each section's searchTag and its return
				// value is carried to the next section.
				items = catalogSection.searchTag(query, items);
			}
		}

		return items;
	}

	/**
	 * List Adapter for filter option list.
	 * 
	 */
	class FilterListAdapter extends BaseAdapter {
		Context context;
		ArrayList<String> list;

		/**
		 * Holds the fragment's own filterOptionsArr reference, so getCount and getItem follow that
		 * list.
		 */
		public FilterListAdapter(Context context, ArrayList<String> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_list, null);

				viewHolder = new ViewHolder();

				viewHolder.CheckBox_deliveryAddressListItem = (CheckBox) convertView
						.findViewById(R.id.CheckBox_deliveryAddressListItem);

				viewHolder.TextView_deliveryAddressListItem = (TextView) convertView
						.findViewById(R.id.TextView_deliveryAddressListItem);

				// The checkbox is neither enabled nor clickable, so taps reach the row's listener,
				// which toggles the state list and the box together.
				viewHolder.CheckBox_deliveryAddressListItem.setEnabled(false);
				viewHolder.CheckBox_deliveryAddressListItem.setClickable(false);

				convertView.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.TextView_deliveryAddressListItem.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
			viewHolder.TextView_deliveryAddressListItem.setText("" + getItem(position));

			// A new listener is attached on every bind so a recycled row toggles the position it
			// currently shows, not the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ViewHolder tmpViewHoldert = (ViewHolder) v.getTag();

					if (mCheckBoxStateList.get(position) == true) {

						mCheckBoxStateList.set(position, false);

						tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(false);
					} else {

						tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(true);

						mCheckBoxStateList.set(position, true);
					}

				}
			});

			// Checked state is re-applied from mCheckBoxStateList on every bind because recycled
			// rows keep the previous row's checkbox state.
			if (mCheckBoxStateList.get(position) == true) {
				viewHolder.CheckBox_deliveryAddressListItem.setChecked(true);
			} else {

				viewHolder.CheckBox_deliveryAddressListItem.setChecked(false);
			}

			return convertView;
		}

		private class ViewHolder {
			TextView TextView_deliveryAddressListItem;

			CheckBox CheckBox_deliveryAddressListItem;

		}

	}

}
