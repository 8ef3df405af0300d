/*
 * Shows the order confirmation screen: it retitles the top bar, prints the cart's total and lists
 * every CartItem in the Cart singleton under one sticky header. initUI pads the total to two
 * decimals when it has one, then wires FinalOrderListBaseAdapter with a single section that starts
 * at position 0. The adapter alternates row colours and rounds the header and the last row so they
 * frame the list. All colours come from CatalogThemEntity.
 */
package com.galnevel.sections.catalog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CartItemAddon;
import com.galnevel.entities.menu.CartItemOption;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class ThankyouFragment extends Fragment{
	
	View rootLayout;
	
	public ThankyouFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(false, null, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.menu_end_layout_new, null);
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		
		((HolderActivity)getActivity()).topbarLayout.setTitle(getString(R.string.order_placed));
		initUI();
		return rootLayout;
	}
	
	private void initUI() {
		
		((TextView)rootLayout.findViewById(R.id.currency)).setText(Utility.getAppCurrency(getActivity()));
		
		TextView TextView_totalAmount =(TextView)rootLayout.findViewById(R.id.TextView_totalAmount);
		// Pads a single decimal digit to two: a total of 12.5 prints as 12.50 and 12.0 as 12.00,
		// while 12.25 is left unchanged. A string with no dot is shown as it is.
		String price = ""+Cart.getInstance().getCartItemsTotalPrice();
		if(price.contains(".")){
			String p = price.substring(price.indexOf(".")+1);
			if(p.length() == 1)
				price=price+"0";
		}
		TextView_totalAmount.setText(""+price);
		
		StickyListHeadersListView listView= (StickyListHeadersListView) rootLayout.findViewById(R.id.finalOrderListView);
		// One header label and one start index of 0 make the whole cart a single section.
		String []Ordersection={getResources().getString(R.string.menu_checkoutorders_list_header)};
		
		int sectionIndices[]={0};
		
		listView.setAdapter(new FinalOrderListBaseAdapter(Ordersection,sectionIndices));

		
		((TextView)rootLayout.findViewById(R.id.TextView_topHeaderText)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		
		((TextView)rootLayout.findViewById(R.id.subHeading)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		
		((ImageView)rootLayout.findViewById(R.id.icon)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
		((ImageView)rootLayout.findViewById(R.id.arrow)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
		
		((TextView)rootLayout.findViewById(R.id.currency)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		
		TextView_totalAmount.setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		
		((TextView)rootLayout.findViewById(R.id.amtTV)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		
		((TextView)rootLayout.findViewById(R.id.excTV)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		
	}
	
	/**
	 * Serves the cart items as rows and reports a single sticky section through both
	 * StickyListHeadersAdapter and SectionIndexer.
	 */
	class FinalOrderListBaseAdapter extends BaseAdapter implements
	StickyListHeadersAdapter, SectionIndexer  {
		private LayoutInflater inflater;
		
		private ArrayList<CartItem> arrayList;
		
		String[]OrdersectionList;
		
		int[]sectionIndices;
		
		public FinalOrderListBaseAdapter(String Ordersection[],int noIndices[]) {
			inflater = LayoutInflater.from(getActivity());
			// Rows come from the list that Cart.getCartItems() returns when the adapter is built;
			// getCount and getItem read that list on every call.
			arrayList= Cart.getInstance().getCartItems();

			OrdersectionList=Ordersection;
			
			sectionIndices=noIndices;
			
			
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public CartItem getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new row stores its holder as the view tag, and a recycled row fetches it back
			// instead of looking its views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.cart_list_item_new,parent, false);
				
				holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
				holder.TextView_subtitle1 = (TextView) convertView.findViewById(R.id.TextView_subtitle1);
				holder.TextView_subtitle2 = (TextView) convertView.findViewById(R.id.TextView_subtitle2);
				holder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
				holder.TextView_price = (TextView) convertView.findViewById(R.id.TextView_price);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				
			}
			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.parentLayout);
			// Even positions use list_item_color_even and odd ones list_item_color_odd. The last
			// row passes 16 for the third and fourth corner arguments, where the header passes 16
			// for the first two. With three items, rows 0 and 2 get the even colour, and row 2
			// also gets the rounded corners.
			if(position%2 == 0)
			{
				if(position == getCount()-1)
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 16, Color.parseColor(CatalogThemEntity.list_item_color_even)));
				else
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even)));
			}else
			{
				if(position == getCount()-1)
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 16, Color.parseColor(CatalogThemEntity.list_item_color_odd)));
				else
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_odd)));
			}
			holder.TextView_noItem.setText(""+getItem(position).getItemCount());
			String options = "";
			String addons = "";

			if(getItem(position).getOptionsList() != null && getItem(position).getOptionsList().size() > 0)
			{
				// Joins option names with ', ', so options Large and Spicy become 'Options: Large,
				// Spicy'; addons are joined the same way below.
				for (int i = 0; i < getItem(position).getOptionsList().size(); i++) {
					CartItemOption optionItem = getItem(position).getOptionsList().get(i);
					if(options.equals("")){
						options = optionItem.getName();
					}else{
						options = options+", "+optionItem.getName();
					}
				}
			}
			if(getItem(position).getAddonList() != null &&getItem(position).getAddonList() != null && getItem(position).getAddonList().size() > 0)
			{
				for (int i = 0; i < getItem(position).getAddonList().size(); i++) {
					CartItemAddon addonItem = getItem(position).getAddonList().get(i);
					if(addons.equals("")){
						addons =  addons+addonItem.getName();
					}else{
						addons =addons+ ", "+addonItem.getName();
					}
				}
			}
			
			// Each subtitle is hidden when its list is null or empty, so a row without options or
			// addons shows only count, title and price.
			if(!options.equals(""))
				holder.TextView_subtitle1.setVisibility(View.VISIBLE);
			else
				holder.TextView_subtitle1.setVisibility(View.GONE);
			if(!addons.equals(""))
				holder.TextView_subtitle2.setVisibility(View.VISIBLE);
			else
				holder.TextView_subtitle2.setVisibility(View.GONE);
			holder.TextView_subtitle1.setText(options.equals("")?"":"Options: "+options);
			holder.TextView_subtitle2.setText(addons.equals("")?"":"Addons: "+addons);
			holder.TextView_title.setText(getItem(position).getName());
			// The net price gets the same one-decimal padding as the total and is prefixed with
			// the currency with no space, so 4.5 shows as the currency followed by 4.50.
			String price = ""+getItem(position).getItemNetPrice();
			if(price.contains(".")){
				String p = price.substring(price.indexOf(".")+1);
				if(p.length() == 1)
					price=price+"0";
			}
			holder.TextView_price.setText(Utility.getAppCurrency(getActivity())+""+price);


			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			// Clamps out-of-range sections into the array; with the single index here, every
			// section maps to position 0.
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the last section whose start index is at or below the position. Since the
			// only index is 0, every non-negative position belongs to section 0.
			for (int i = 0; i < sectionIndices.length; i++) {
				if (position < sectionIndices[i]) {
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		@Override
		public Object[] getSections() {
			return OrdersectionList;
		}

		

		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			HeaderViewHolder holder;
			if (convertView == null) {
				holder = new HeaderViewHolder();
				convertView = inflater.inflate(R.layout.past_orders_section_item_new, parent, false);

				convertView.setTag(holder);
			} else {
				holder = (HeaderViewHolder) convertView.getTag();
			}
			String headerText = (String) getSections()[getSectionForPosition(position)];
			// The header is drawn in list_item_color_odd with 16 for its first two corner
			// arguments, which pairs with the last row's rounding.
			convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_odd)));
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			// Every position returns the same id, so the list shows one header above all rows.
			return 0;
		}
		private class ViewHolder {
			TextView TextView_title,TextView_price;
			TextView TextView_subtitle1,TextView_subtitle2;
			TextView TextView_noItem;
		}
		private class HeaderViewHolder {
			TextView TextView_title;
		}
	}
	
	
}
