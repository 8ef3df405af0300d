/*
 * Shows the saved recent search queries as a rounded, alternately coloured list and reruns a query
 * when its row is tapped. onCreateView inflates the layout, applies the theme background and the
 * host activity's title, then initUI reads the queries from the database and binds them through
 * RecentListAdapter. On a tap, onItemClick passes the chosen query to every catalog section's
 * search and collects the matches in one list. If there are any, it swaps in
 * SearchListMenuFragment on the back stack; otherwise a toast reports no match. The adapter
 * inflates rows with the fragment's inflater field, which initUI sets before the adapter is
 * attached.
 */
package com.galnevel.sections.catalog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.CatalogSection;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class RecentSearchListFragment extends Fragment implements AdapterView.OnItemClickListener{
    View rootLayout;
    private ListView listView;
    private LayoutInflater inflater;
    private ArrayList<String> mRecentSearchesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.recent_searches_list_fragment, null);
        // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
        // colour.
        rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
        ((HolderActivity)getActivity()).topbarLayout.setTitle(getString(R.string.recent_search));
        initUI();
        return rootLayout;
    }

    private void initUI(){
        inflater = LayoutInflater.from(getActivity());
        mRecentSearchesList = new ArrayList<String>();

        // The database is opened only for this one read and closed straight after, so the fragment
        // keeps just the returned list.
        DBProvider databaseHelper = new DBProvider(getActivity());
        databaseHelper.open();
        mRecentSearchesList = databaseHelper.getMenuTableManager().getSearchQuery(getActivity());
        databaseHelper.close();

        listView = (ListView) rootLayout.findViewById(R.id.ListView_recentSearches);
        // Click positions index mRecentSearchesList, the same list the adapter shows, so row i
        // always maps to query i.
        listView.setOnItemClickListener(this);
        listView.setAdapter(new RecentListAdapter(mRecentSearchesList));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        FragmentManager fm = null;

        /*Search every catalog section for the selected recent query */
        ArrayList<Object> searchedListOfItems = new ArrayList<Object>();
        for (CatalogSection catalogSection : Utility.menus_ApiResponse.getMenu().getListOfCatalogSections()) {
            // The returned list becomes the accumulator for the next section, so each section's
            // matches are added after those of the sections before it.
            searchedListOfItems =catalogSection.search(mRecentSearchesList.get(i),searchedListOfItems);

        }

        /*Check for the found items */
        if(searchedListOfItems.size()>0) {

            fm = this.getFragmentManager();
            SearchListMenuFragment searchListMenuFragment = new SearchListMenuFragment();
                  /*Add searched list to the fragment */
            searchListMenuFragment.searchedItemList = searchedListOfItems;
            FragmentTransaction ft = fm.beginTransaction();
            // Replaces whatever fills rootFrameLayout; adding to the back stack lets Back return
            // to this list.
            ft.replace(R.id.rootFrameLayout, searchListMenuFragment, "SearchListMenuFragment");
            ft.addToBackStack("SearchListMenuFragment");
            ft.commit();
        }else{
            Toast.makeText(getActivity(),R.string.no_match_found,Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Adapter
     */
    class RecentListAdapter extends BaseAdapter {
        ArrayList<String> mRecentSearchesList;

        public RecentListAdapter(ArrayList<String> recentSearches) {
            mRecentSearchesList=recentSearches;
        }

        @Override
        public int getCount() {
            // An empty query list gives zero rows, so getView is never called.
            return mRecentSearchesList.size();
        }

        @Override
        public String getItem(int position) {
            return mRecentSearchesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new view and holder are made only when the list has no old row
            // to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater
                        .inflate(R.layout.recent_searches_list_item, parent, false);

                holder.TextView_name = (TextView) convertView.findViewById(R.id.itemName);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is looked up and given its rounded dark blue background on every bind,
            // including for recycled rows.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            imageView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,getActivity().getResources().getColor(R.color.dark_blue_bg)));
            // Row 0 and even rows use the odd colour, odd rows the even colour, and only the first
            // and last rows get 16-radius corners. With three rows, row 0 gets radii 16,16,0,0 in
            // the odd colour, row 1 gets 0,0,0,0 in the even colour, and row 2 gets 0,0,16,16 in
            // the odd colour. A single row gets 16 on all four corners.
            if (position == 0) {
                if (getCount() == 1) {
                    convertView.setBackgroundDrawable(Utility
                            .getGradientDrawableWithSpecificCornerRound(16,
                                    16, 16, 16,Color.parseColor(CatalogThemEntity.list_item_color_odd)));

                } else {
                    convertView.setBackgroundDrawable(Utility
                            .getGradientDrawableWithSpecificCornerRound(16,
                                    16, 0, 0,Color.parseColor(CatalogThemEntity.list_item_color_odd)));
                }
            } else {
                if (position % 2 == 0) {
                    if (position == getCount() - 1) {
                        convertView.setBackgroundDrawable(Utility
                                .getGradientDrawableWithSpecificCornerRound(0,
                                        0, 16, 16,Color.parseColor(CatalogThemEntity.list_item_color_odd)));
                    } else {
                        convertView.setBackgroundDrawable(Utility
                                .getGradientDrawableWithSpecificCornerRound(0,
                                        0, 0, 0,Color.parseColor(CatalogThemEntity.list_item_color_odd)));
                    }
                } else {
                    if (position == getCount() - 1) {
                        convertView.setBackgroundDrawable(Utility
                                .getGradientDrawableWithSpecificCornerRound(0,
                                        0, 16, 16,Color.parseColor(CatalogThemEntity.list_item_color_even)));
                    } else {
                        convertView.setBackgroundDrawable(Utility
                                .getGradientDrawableWithSpecificCornerRound(0,
                                        0, 0, 0,Color.parseColor(CatalogThemEntity.list_item_color_even)));
                    }
                }
            }

            // Each bind sets the text again, so a recycled row never shows the query from its
            // previous position.
            holder.TextView_name.setText(getItem(position));

            return convertView;
        }

        /**
         * Caches the name view so findViewById for it runs once per created row rather than on
         * every bind.
         */
        private class ViewHolder {

            TextView TextView_name;

        }
    }
}
