/*
 * Shows a mixed list of search results, where each entry is either an Item or a CatalogSection, on
 * a background coloured from CatalogThemEntity. The caller assigns searchedItemList before the
 * view is created. onCreateView then finds the cart counter in HolderActivity's top bar, and
 * initUI hands the list to MenuAdapter. Item rows let the user open ItemInfoFragment or add the
 * item straight to the Cart singleton, which updates the counter. Section rows open a deeper
 * catalog fragment. Every navigation replaces rootFrameLayout and is pushed on the back stack.
 */
package com.galnevel.sections.catalog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CatalogSection;
import com.galnevel.entities.menu.Item;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class SearchListMenuFragment extends Fragment {

	ListView ListView_menus;
	MenuAdapter adapter;
	/**
	 * Must be assigned before onCreateView runs, because MenuAdapter keeps this same reference and
	 * getCount calls size() on it.
	 */
	public ArrayList<Object> searchedItemList;
	/**
	 * Badge in the top bar that shows the cart's item count; it is rewritten after a direct add so
	 * it matches Cart.getCartItemCount().
	 */
	private TextView numberOfItemsInCart;
	
	View rootLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.menu_fragment, null);
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		// Reads the count view from the first child of the top bar's right-hand layout, so the
		// hosting activity must be a HolderActivity whose top bar is already built.
		numberOfItemsInCart = (TextView) ((HolderActivity) getActivity()).topbarLayout.rightRelativeLayout.getChildAt(0).findViewById(R.id.numberOfItems);
		initUI();
		return rootLayout;
		
	}
	
	private void initUI() {

		ListView_menus = (ListView) rootLayout.findViewById(R.id.ListView_menus);
		adapter = new MenuAdapter(searchedItemList);
		ListView_menus.setAdapter(adapter);

	}

	/**
	 * Adapter over the shared result list. The row layout is picked for each position by the
	 * runtime class of the entry, not by getItemViewType.
	 */
	private class MenuAdapter extends BaseAdapter {

		ArrayList<Object> menuItemList;

		public MenuAdapter(ArrayList<Object> menuItemList) {
			this.menuItemList = menuItemList;
		}

		@Override
		public int getCount() {
			return menuItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return menuItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh AQuery is made for each row, and only CatalogSection rows use it, to load
			// their logo image.
			final AQuery aq = new AQuery(getActivity());
			
			if(getItem(position) instanceof Item){
				
				// Each call inflates a new row and ignores any recycled convertView, so listeners
				// and colours are set from scratch every time.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.subsection_child_list_item, null);
				
				final MenuItemViewHolder viewHolder = new MenuItemViewHolder();
				viewHolder.TextView_itemTitle = (TextView) convertView.findViewById(R.id.TextView_itemTitle);
				viewHolder.TextView_currency = (TextView) convertView.findViewById(R.id.TextView_currency);
				viewHolder.TextView_price = (TextView) convertView.findViewById(R.id.TextView_price);
				viewHolder.RatingBar_itemRatings = (RatingBar) convertView.findViewById(R.id.RatingBar_itemRatings);
				viewHolder.TextView_plus = (TextView) convertView.findViewById(R.id.TextView_plus);
				
				viewHolder.TextView_itemTitle.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				viewHolder.TextView_currency.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
				viewHolder.TextView_price.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
				viewHolder.TextView_plus.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
				
				viewHolder.RelativeLayout_priceParent = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_priceParent);
				viewHolder.RelativeLayout_priceParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound( 0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
				
				viewHolder.LinearLayout_ratingsParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_ratingsParent);
				viewHolder.LinearLayout_ratingsParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound( 0, 0, 0, 0, Color.parseColor(CatalogThemEntity.tertiary_color)));

				final Item item = (Item) getItem(position);

				// The plus button's colour shows cart state: primary_button_color when the item is
				// already in the cart, otherwise primary_color. notifyDataSetChanged after a tap
				// runs this check again.
				if(item.isInCart())
					viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound( 0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_button_color)));
				else
					viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound( 0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_color)));
				
				viewHolder.TextView_itemTitle.setText(item.getName());
				viewHolder.TextView_currency.setText(Utility.getAppCurrency(getActivity()));
				viewHolder.TextView_price.setText("" + item.getPrice());
				viewHolder.RatingBar_itemRatings.setRating(item.getRating().getItemRating());
					
				viewHolder.TextView_plus.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Items with at least one option are not added directly; the tap opens
						// ItemInfoFragment instead, with arguments asking it to reset on start
						// with a count of 1.
						if(item.getOptions().getOptionItems() != null && item.getOptions().getOptionItems().size() > 0 ){
							
							FragmentManager fragmentManager = getFragmentManager();
							ItemInfoFragment fragment = new ItemInfoFragment();
							Bundle bundle = new Bundle();
							bundle.putParcelable("DATA_BUNDLE_MENU_ITEM", item);
							bundle.putBoolean("IS_RESET_ON_INITIALIZE", true);
							bundle.putInt("count", 1);
							fragment.setArguments(bundle);
							
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "ItemInfoFragment");
							fragmentTransaction.addToBackStack("ItemInfoFragment");
							fragmentTransaction.commit();
							
						}else{
							// A new CartItem is added only when Utility.isAllreadyExist reports
							// the item is not present. Otherwise the cart is left as it is, and
							// only the counter and the toast are refreshed.
							if(!Utility.isAllreadyExist(item, false))
							{
								item.setQuantity(1);
								item.setInCart(true);
								CartItem cartItem = new CartItem(item);
								Cart.getInstance().addCartItem(cartItem);
							}
						
							numberOfItemsInCart.setText(""+Cart.getInstance().getCartItemCount());
							// The suffix follows the item's quantity. After a first add the
							// quantity is 1, giving '... 1 item'; an item already in the cart with
							// quantity 3 gives '... 3 items'.
							Toast.makeText(getActivity(), getResources().getString(R.string.menus_itemaddedincart_msg) + " " + item.getQuantity() + (item.getQuantity() > 1 ? " items" : " item"), Toast.LENGTH_SHORT).show();
							
						}
						// Resets the plus colour, then notifyDataSetChanged rebuilds every row so
						// the button is recoloured from isInCart.
						viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound( 0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_color)));
						adapter.notifyDataSetChanged();
					}
				});
				
				// Tapping anywhere else on the row opens the same ItemInfoFragment with the same
				// arguments, whether or not the item has options.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						FragmentManager fragmentManager = getFragmentManager();
						ItemInfoFragment fragment = new ItemInfoFragment();
						Bundle bundle = new Bundle();
						bundle.putParcelable("DATA_BUNDLE_MENU_ITEM", item);
						bundle.putInt("count", 1);
						bundle.putBoolean("IS_RESET_ON_INITIALIZE", true);
						fragment.setArguments(bundle);
						
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "ItemInfoFragment");
						fragmentTransaction.addToBackStack("ItemInfoFragment");
						fragmentTransaction.commit();
					}
				});
				
			}else if(getItem(position) instanceof CatalogSection){
				
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.subsection_list_item_new, null);
				
				ImageView ImageView_logo = (ImageView) convertView.findViewById(R.id.ImageView_logo);
				TextView TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
				ImageView ImageView_arrow = (ImageView) convertView.findViewById(R.id.ImageView_arrow);
				ImageView ImageView_logoArrow = (ImageView) convertView.findViewById(R.id.ImageView_logoArrow);
				
				TextView_title.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				ImageView_arrow.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color), PorterDuff.Mode.SRC_ATOP);
				ImageView_logoArrow.setColorFilter(Color.parseColor(CatalogThemEntity.list_item_color_even), PorterDuff.Mode.SRC_ATOP);
				
				final CatalogSection catalogSection = (CatalogSection) getItem(position);
				
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Sections with child sections open SubsectionMenuFragmentNew to browse
						// further, and leaf sections open SubsectionMenuItemsFragment. Either way
						// the target gets a one-element list holding this section through its
						// public catalogSectionList field.
						if(catalogSection.getChildren().getListOfCatalogSections().size() > 0){
							
							FragmentManager fragmentManager = getFragmentManager();
							SubsectionMenuFragmentNew fragment = new SubsectionMenuFragmentNew();
							ArrayList<CatalogSection> tmpList = new ArrayList<CatalogSection>();
							tmpList.add(catalogSection);
							fragment.catalogSectionList = tmpList;
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SubsectionMenuFragmentNew");
							fragmentTransaction.addToBackStack("SubsectionMenuFragmentNew");
							fragmentTransaction.commit();
							
						}else{

							FragmentManager fragmentManager = getFragmentManager();
							SubsectionMenuItemsFragment fragment = new SubsectionMenuItemsFragment();
							ArrayList<CatalogSection> tmpList = new ArrayList<CatalogSection>();
							tmpList.add(catalogSection);
							fragment.catalogSectionList = tmpList;
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SubsectionMenuItemsFragment");
							fragmentTransaction.addToBackStack("SubsectionMenuItemsFragment");
							fragmentTransaction.commit();

						}
						
					}
				});
				
				TextView_title.setText(catalogSection.getCatalog().getName());
				
				// Only the first photo's large image is used; with no photos the placeholder logo
				// is shown.
				if(catalogSection.getListOfPhotos() != null && catalogSection.getListOfPhotos().size() > 0){
					// Uses the image already held in AQuery's cache when present, so no load is
					// started.
					Bitmap bitmap = aq.getCachedImage(catalogSection.getListOfPhotos().get(0).getLargeImage());
					if(bitmap != null){
						aq.id(ImageView_logo).image(bitmap, Float.MAX_VALUE);
					}else{
						// The row was just inflated and has not been laid out, so this width is 0
						// here. The request skips the memory cache, allows the file cache and
						// shows no_image_logo on failure. Float.MAX_VALUE is AQuery's ratio value
						// for keeping the image's aspect ratio.
						int reqWidth = aq.id(ImageView_logo).getImageView().getWidth();
						aq.id(ImageView_logo).image(catalogSection.getListOfPhotos().get(0).getLargeImage(), false, true, reqWidth, R.drawable.no_image_logo, null, 0, Float.MAX_VALUE);
					}
				}else{
					aq.id(ImageView_logo).image(R.drawable.no_image_logo);
				}
			}
			
			
			// Every row gets the same background, built from list_item_color_odd, white and a size
			// of 1dp converted to pixels for this screen's density.
			convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment( 0, 0, 0, 0, 
					Color.parseColor(CatalogThemEntity.list_item_color_odd), Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1.0f)));
			
			return convertView;
					
		}
		
		/**
		 * Holds the views of one Item row. It is never stored as a view tag, so it lives only as
		 * long as the listeners that capture it.
		 */
		private class MenuItemViewHolder {
			TextView TextView_itemTitle;
			TextView TextView_currency;
			TextView TextView_price;
			TextView TextView_plus;
			RatingBar RatingBar_itemRatings;
			RelativeLayout RelativeLayout_priceParent;
			LinearLayout LinearLayout_ratingsParent;
		}
		
	}
	
}
