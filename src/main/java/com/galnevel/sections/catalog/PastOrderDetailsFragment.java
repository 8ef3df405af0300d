/*
 * Shows the items of one past order in a list and lets the user copy them into the shared cart,
 * one at a time or all at once. The order and its display number come in as fragment arguments in
 * onCreate, and onCreateView builds the banner, the list and two buttons from them. To add an
 * item, the code looks up the current menu item with the same id, marks the saved add-on and
 * option choices on it, then either raises the count of a matching cart entry or adds a new one.
 * It then refreshes the cart badge in the host activity's top bar. Quantity changes come back from
 * a dialog through updateQuantity, which writes into the same item list the adapter reads.
 */
package com.galnevel.sections.catalog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.AddOnItem;
import com.galnevel.entities.menu.AddonAttributeOptions;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.OptionAttributeOptions;
import com.galnevel.entities.menu.OptionItem;
import com.galnevel.entities.menus.pastorders.Attribute;
import com.galnevel.entities.menus.pastorders.Item;
import com.galnevel.entities.menus.pastorders.OrderItem;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.IUpdateQuantity;
import com.galnevel.utilities.QuantitySelectorDialog;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * Implements IUpdateQuantity so that the QuantitySelectorDialog opened from a row can report the
 * chosen quantity back through updateQuantity.
 */
public class PastOrderDetailsFragment extends Fragment implements IUpdateQuantity{
	ListView ListView_pastOrderList;
	TextView TextView_orderNumberBanner;
	View Button_viewFullMenu;
	
	View rootLayout;

	/**
	 * Stays null when no arguments were given, but initUI reads orderItem.Item_2, so the
	 * "OrderItem" argument is required.
	 */
	OrderItem orderItem;
	int orderItemNumber;

	private OrderDetailsAdapter adapter;
	
	/**
	 * The badge belongs to the host activity's top bar, not to this layout. It is looked up once
	 * in onCreate, which requires the activity to be a HolderActivity whose first child of
	 * rightRelativeLayout contains numberOfItems.
	 */
	private TextView numberOfItemsInCart; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, orderItem stays null and orderItemNumber stays 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			orderItem = bundle.getParcelable("OrderItem");
			orderItemNumber = bundle.getInt("OrderItemNumber");
		}
		
		numberOfItemsInCart = (TextView) ((HolderActivity) getActivity()).topbarLayout.rightRelativeLayout
		.getChildAt(0).findViewById(R.id.numberOfItems);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout_ parameters on the layout's root element
		// are not applied. The fragment manager attaches the view afterwards.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.past_order_details_fragment_new, null);
		// Theme colours are strings parsed at runtime. Color.parseColor throws
		// IllegalArgumentException if the string cannot be parsed.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		initUI();
		return rootLayout;
	}

	private void initUI() {
		TextView_orderNumberBanner = (TextView) rootLayout.findViewById(R.id.TextView_orderNumberBanner);
		TextView_orderNumberBanner.setText("Past Orders No." + orderItemNumber);
		
		ListView_pastOrderList = (ListView) rootLayout.findViewById(R.id.ListView_pastOrderList);
		// The adapter keeps the same list object as orderItem.Item_2. Quantity and isInCart
		// changes made elsewhere appear once notifyDataSetChanged is called.
		adapter = new OrderDetailsAdapter(orderItem.Item_2);
		ListView_pastOrderList.setAdapter(adapter);
		
		Button_viewFullMenu = rootLayout.findViewById(R.id.Button_viewFullMenu);
		Button_viewFullMenu.setBackgroundDrawable(Utility.getLightGradientDrawableWithStateList(16f, GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor(CatalogThemEntity.primary_button_color),true, 1));
		Button_viewFullMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replacing the fragment and adding it to the back stack lets Back return to this
				// past-order screen.
				FragmentManager fragmentManager = PastOrderDetailsFragment.this.getFragmentManager();
				SubsectionMenuFragmentNew myEarnedRewardListFragment = new SubsectionMenuFragmentNew();
				// The new fragment's section list is assigned directly from the cached menu
				// response before the transaction commits.
				myEarnedRewardListFragment.catalogSectionList = Utility.menus_ApiResponse.getMenu().getListOfCatalogSections();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, myEarnedRewardListFragment, "SubsectionMenuFragmentNew");
				fragmentTransaction.addToBackStack("SubsectionMenuFragmentNew");
				fragmentTransaction.commit();
			}
		});
		TextView title2 = (TextView) Button_viewFullMenu.findViewById(R.id.textTitle);
		title2.setText(getString(R.string.menu_pastorder2_viewfullmenu_text));
		
		LinearLayout addFullMenuLL = (LinearLayout) rootLayout.findViewById(R.id.addFullMenuLL);
		addFullMenuLL.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16f, 16f, Color.parseColor(CatalogThemEntity.list_item_color_even)));
		
		View Button_addAll = addFullMenuLL.findViewById(R.id.Button_addAll);
		TextView title1 = (TextView) Button_addAll.findViewById(R.id.textTitle);
		title1.setText(getString(R.string.menu_pastorder2_addall_text));
		Button_addAll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16f, 16f, 16f, 16f, Color.parseColor(CatalogThemEntity.primary_button_color)));
		((ImageView)Button_addAll.findViewById(R.id.arrow)).setVisibility(View.GONE);
		Button_addAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts units, not rows. For example, items with quantities 2, 0 and 3 give 5:
				// the zero-quantity item is skipped, and the toast reads "5 items".
				int addedItemCount = 0;
				for (Item item : orderItem.Item_2) {
					if (item.OrdersItem.quantity > 0) {
						if (addItemInCart(item))
							addedItemCount += item.OrdersItem.quantity;
						item.isInCart = true;
						adapter.notifyDataSetChanged();
					}
				}
				// The summary toast appears only when at least one unit was added. Items missing
				// from the menu already show their own toast inside addItemInCart.
				if (addedItemCount > 0)
					Toast.makeText(getActivity(), 
							getResources().getString(R.string.menus_itemaddedincart_msg) + " "+ addedItemCount + (addedItemCount > 1 ? " items" : " item"), 
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Adds the past order item to the cart, restoring its add-on and option choices on the menu item
	private boolean addItemInCart(Item item) {
		System.out.println(item);
		// Looks the item up by id in the cached menu. A null result means the past item is no
		// longer on the menu, which leads to the else branch.
		com.galnevel.entities.menu.Item catItem = Utility.menus_ApiResponse.getMenu().getMenuItemByID(item.id);
		System.out.println(catItem);
		if (catItem != null) {
			// This changes the shared catalog item itself: it is flagged as in cart, and its
			// quantity is overwritten with the past order's quantity.
			catItem.setInCart(true);
			catItem.setQuantity(item.OrdersItem.quantity);
			// Each saved attribute is matched case-insensitively. An "addon" type is compared with
			// add-on titles and an "option" type with option titles, then the saved choice is
			// compared with option names. Every match is marked, nothing is unmarked, and other
			// types are ignored.
			for (Attribute attrib : item.attributes) {
				if (attrib.type.equalsIgnoreCase("addon")) {
					for (AddOnItem addonItem : catItem.getAddOns().getListOfAddOnItem()) {
						if (addonItem.getAddOnTitle().equalsIgnoreCase(attrib.name)) {
							for (AddonAttributeOptions addonAttributeOption : addonItem.getListOfAddonAttributeOptions()) {
								if (addonAttributeOption.getName().equalsIgnoreCase(attrib.choice)) {
									addonAttributeOption.setInCart(true);
								}
							}
						}
					}
				} else if (attrib.type.equalsIgnoreCase("option")) {
					for (OptionItem optionItem : catItem.getOptions().getOptionItems()) {
						if (optionItem.getOptionTitle().equalsIgnoreCase(attrib.name)) {
							for(OptionAttributeOptions optionAttributeOptions : optionItem.getListOfOptionAttributeOptions()){
								if (optionAttributeOptions.getName().equalsIgnoreCase(attrib.choice)) {
									optionAttributeOptions.setInCart(true);
								}
							}
						}
					}
				}
			}

			// Merges into an existing cart entry with the same id. For example, with 2 already in
			// the cart and 3 in the past order, the count becomes 5, the item quantity is set to 5
			// and the net price is recomputed. The loop does not stop at the first match.
			boolean isItemAlreadyAdded=false;
			ArrayList<CartItem> items = Cart.getInstance().getCartItems();
			for (int i = 0; i < items.size(); i++) {
				if (item.id == items.get(i).getId()) {
					items.get(i).setItemCount(items.get(i).getItemCount()+item.OrdersItem.quantity);
					items.get(i).getItem().setQuantity(items.get(i).getItemCount());
					items.get(i).setItemNetPrice(items.get(i).getItem());
					isItemAlreadyAdded=true;
				}
			}

			if (!isItemAlreadyAdded){
				// The new entry is built from catItem, whose quantity was set above to the past
				// order's quantity.
				CartItem cartItem = new CartItem(catItem);
				Cart.getInstance().addCartItem(cartItem);
			}
			// The badge text is the cart's getCartItemCount.
			numberOfItemsInCart.setText(new StringBuilder().append(Cart.getInstance().getCartItemCount()).toString());

			return true;
		} else {
			Toast.makeText(getActivity(), 
					item.name + " " + getResources().getString(R.string.item_not_available), 
					Toast.LENGTH_SHORT).show();
			// Returning false tells both callers not to count or announce this item.
			return false;
		}
	}

	/**
	 * Rows are the past order's items, and each row's position doubles as its id.
	 */
	private class OrderDetailsAdapter extends BaseAdapter {
		ArrayList<Item> itemList;
		public OrderDetailsAdapter(ArrayList<Item> itemList) {
			this.itemList = itemList;
		}
		@Override
		public int getCount() {
			return itemList.size();
		}
		@Override
		public Item getItem(int position) {
			return itemList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// View holder pattern: child views are found once per inflated row and reused when
			// Android recycles the row.
			MenuItemViewHolder holder;
			if (convertView == null) {
				holder = new MenuItemViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.past_order_details_list_item_new, parent,
						false);
				holder.TextView_itemTitle = (TextView) convertView.findViewById(R.id.TextView_title);
				holder.TextView_currency = (TextView) convertView.findViewById(R.id.TextView_currency);
				holder.TextView_price = (TextView) convertView.findViewById(R.id.TextView_price);
				holder.RatingBar_yourRatings = (RatingBar) convertView.findViewById(R.id.RatingBar_yourRatings);
				holder.RatingBar_itemRatings = (RatingBar) convertView.findViewById(R.id.RatingBar_itemRatings);
				holder.TextView_plus = (TextView) convertView.findViewById(R.id.Button_addOrder);
				holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
				holder.LinearLayout_editCart = (LinearLayout) convertView.findViewById(R.id.LinearLayout_editCart);
				convertView.setTag(holder);
			} else {
				holder = (MenuItemViewHolder) convertView.getTag();
			}
			final Item item = getItem(position);
			// Listeners are reattached on every getView call, because a recycled row may now show
			// a different position.
			holder.LinearLayout_editCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					// The dialog gets the row's position and current quantity. The chosen value
					// returns through updateQuantity with the same position.
					QuantitySelectorDialog dialog = new QuantitySelectorDialog(v);
					dialog.setIUpdateQuantityListener(PastOrderDetailsFragment.this, position,
							getItem(position).OrdersItem.quantity);
					dialog.show(ft, "dialog");
				}
			});
			// The first row passes nonzero values for the first two corner arguments and other
			// rows pass all zeros. The plus button's background follows the same split and uses
			// the button colour, with white text, when the item is in the cart.
			if (position == 0) {
				convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16f, 16f, 0f, 0f, Color.parseColor("#fafafa")));
				if (item.isInCart) {
					holder.TextView_plus.setTextColor(Color.WHITE);
					holder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 16f, 0f, 0f, Color.parseColor(CatalogThemEntity.primary_button_color)));
				} else {
					holder.TextView_plus.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
					holder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 16f, 0f, 0f, Color.parseColor(CatalogThemEntity.primary_color)));
				}
			} else {
				convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f, 0f, Color.parseColor("#fafafa")));
				if (item.isInCart) {
					holder.TextView_plus.setTextColor(Color.WHITE);
					holder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f, 0f, Color.parseColor(CatalogThemEntity.primary_button_color)));
				} else {
					holder.TextView_plus.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
					holder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f, 0f, Color.parseColor(CatalogThemEntity.primary_color)));
				}
			}
			holder.TextView_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.isInCart = true;
					// A zero quantity only shows a prompt to choose one, and nothing is added.
					if(item.OrdersItem.quantity == 0){
						Toast.makeText(getActivity(), 
								getResources().getString(R.string.select_qty), 
								Toast.LENGTH_SHORT).show();
					}else {
						if (addItemInCart(item))
							Toast.makeText(getActivity(), 
									getResources().getString(R.string.menus_itemaddedincart_msg) + " "+ item.OrdersItem.quantity + 
									(item.OrdersItem.quantity > 1 ? " items" : " item"), 
									Toast.LENGTH_SHORT).show();
						// After the list refresh, the tapped view and its parent are also
						// recoloured directly.
						adapter.notifyDataSetChanged();
						((TextView) v).setTextColor(Color.WHITE);
						((View) v.getParent()).setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f, 0f, Color.parseColor(CatalogThemEntity.primary_button_color)));
					}
				}
			});
			// Shows the order's quantity, which updateQuantity may have changed since the order
			// was loaded.
			holder.TextView_noItem.setText(new StringBuilder().append(getItem(position).OrdersItem.quantity).toString());
			holder.TextView_itemTitle.setText(getItem(position).name);
			// A missing fan rating or item rating is shown as zero stars.
			if (getItem(position).fanrating != null)
				holder.RatingBar_yourRatings.setRating(getItem(position).fanrating.rating);
			else
				holder.RatingBar_yourRatings.setRating(0f);
			if (getItem(position).Rating != null)
				holder.RatingBar_itemRatings.setRating(getItem(position).Rating.itemrating);
			else
				holder.RatingBar_itemRatings.setRating(0f);
			holder.TextView_currency.setText(Utility.getAppCurrency(getActivity()));
			// The price is shown as plain string concatenation with no number formatting.
			holder.TextView_price.setText(getItem(position).price + "");
			return convertView;
		}
		private class MenuItemViewHolder {
			
			TextView TextView_itemTitle;
			TextView TextView_currency;
			TextView TextView_price;
			
			RatingBar RatingBar_yourRatings;
			RatingBar RatingBar_itemRatings;
			
			TextView TextView_plus;
			TextView TextView_noItem;
			
			LinearLayout LinearLayout_editCart;
		}
	}

	@Override
	public void updateQuantity(int qty, int pos, View v) {
		// pos is the adapter position, which is an index into the same list the adapter shows. The
		// value is written first and then the list is redrawn.
		orderItem.Item_2.get(pos).OrdersItem.quantity = qty;
		adapter.notifyDataSetChanged();
	}
	
}
