/*
 * Lets the user edit a working copy of the shared cart before committing it. onCreateView clones
 * each CartItem from the Cart singleton into tmpCartItemList, and the inner MenuItemsAdapter draws
 * those copies. Each row can open a quantity dialog, an item detail screen or a delete
 * confirmation. Quantity changes come back through updateQuantity and change the copy and its
 * visible row in place, while deletions move the copy into removedCartItems. Only Done writes the
 * copies back to the cart, after dropping zero-count entries and clearing the in-cart flag of
 * removed and dropped menu items; Cancel discards them.
 */
package com.galnevel.sections.catalog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.AddOnItem;
import com.galnevel.entities.menu.AddonAttributeOptions;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CartItemAddon;
import com.galnevel.entities.menu.CartItemOption;
import com.galnevel.entities.menu.OptionAttributeOptions;
import com.galnevel.entities.menu.OptionItem;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.galnevel.utilities.IUpdateQuantity;
import com.galnevel.utilities.QuantitySelectorDialog;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * Fragment for editing the items currently in the cart
 * */
public class EditOrdersFragment extends Fragment implements AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener, View.OnClickListener, IUpdateQuantity {

	// ///////////
	// FIELDS //
	// ///////////
	ListView ListView_pastOrderList;
	/**
	 * rootLayout is inflated once per onCreateView and is the base for every findViewById in
	 * initUI.
	 */
	View rootLayout, Button_cancel, Button_done;
	private MenuItemsAdapter adapter;
	/**
	 * Cloned cart entries edited by this screen; created in onCreateView and also read by
	 * onResume, which the fragment lifecycle runs after onCreateView.
	 */
	ArrayList<CartItem> tmpCartItemList;
	/**
	 * One flag per row, rebuilt as all false on every resume.
	 */
	private ArrayList<Boolean> checkboxesStates;
	/**
	 * Rows deleted through the confirmation dialog, kept so Done can clear their menu items'
	 * in-cart flag once they are no longer in tmpCartItemList.
	 */
	private ArrayList<CartItem> removedCartItems = new ArrayList<CartItem>();

	/**************************************************************************************************************/
	public EditOrdersFragment() {
		super();
	}
	
	@Override
	public void onResume() {
		// The list is reused across resumes; clearing it first keeps its size equal to the current
		// row count. For example, with 3 rows it holds 3 flags after any number of resumes instead
		// of 3, 6, 9.
		if (checkboxesStates == null)
			checkboxesStates = new ArrayList<Boolean>();
		else
			checkboxesStates.clear();
		
		for (CartItem item : tmpCartItemList) {
			checkboxesStates.add(false);
		}
		
		super.onResume();
	}
	
	


	// /////////////////////////////////////////
	// INITIALIZATION METHODS : END POINTS //
	// /////////////////////////////////////////
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.edit_orders_fragment_new, null);
		// Theme colours are strings parsed on each use; Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_in_cart));
		setHasOptionsMenu(true);

		// Work on copies so that the cart stays untouched until "Done" is pressed
		tmpCartItemList = new ArrayList<CartItem>();
		// If any clone throws, the loop stops there and the trace is printed. The list then keeps
		// only the items cloned before the failure, and the screen still opens.
		try {
			for (CartItem item : Cart.getInstance().getCartItems()) {
				tmpCartItemList.add((CartItem) item.clone());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initUI must run after the copies are made, because the adapter is built on this same
		// list object.
		initUI();
		return rootLayout;
	}

	// ////////////
	// UI-SETUP //
	// ////////////

	private void initUI() {
		ListView_pastOrderList = (ListView) rootLayout
				.findViewById(R.id.ListView_pastOrderList);

		ImageView icon = (ImageView) rootLayout.findViewById(R.id.txtediticon);
		TextView txt = (TextView) rootLayout.findViewById(R.id.txtedit);

		icon.setColorFilter(Color
				.parseColor(CatalogThemEntity.secondary_color));
		txt.setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));

		ListView_pastOrderList.setOnItemClickListener(this);
		// The adapter keeps a reference to tmpCartItemList itself, so removals from the list are
		// what it displays when rebound.
		adapter = new MenuItemsAdapter(getActivity(), tmpCartItemList);
		ListView_pastOrderList.setAdapter(adapter);

		Button_cancel = rootLayout.findViewById(R.id.Button_cancel);
		TextView title1 = (TextView) Button_cancel.findViewById(R.id.textTitle);
		title1.setText(getString(R.string.cancel));
		((ImageView) Button_cancel.findViewById(R.id.arrow))
				.setVisibility(View.GONE);
		Button_cancel
				.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(
								16.0F,
								16.0F,
								16.0F,
								16.0F,
								Color.parseColor(CatalogThemEntity.secondary_button_color)));
		Button_cancel.setOnClickListener(this);

		Button_done = rootLayout.findViewById(R.id.Button_done);
		TextView title2 = (TextView) Button_done.findViewById(R.id.textTitle);
		title2.setText(getString(R.string.done_caps));
		Button_done
				.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(
								16.0F,
								16.0F,
								16.0F,
								16.0F,
								Color.parseColor(CatalogThemEntity.primary_button_color)));

		Button_done.setOnClickListener(this);
	}

	// //////////////////////////////////
	// DISPLAY-LOGIC : LISTENER-METHODS //
	// //////////////////////////////////

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	}
	
	private final int DeleteItemId = 1001;    

	/**
	 * Drops every entry whose count is zero and clears its menu item's in-cart flag. After each
	 * removal it recurses and starts again from index 0, so entries shifted down by remove are not
	 * skipped. When the recursion returns, the list has no zero entries left, so the outer loop
	 * removes nothing more. Example: counts [0,0,2] lose index 0, then the recursive call removes
	 * the new index 0, leaving [2].
	 */
	private void removeCartItemByCountZero(){
		for (int i = 0; i < tmpCartItemList.size(); i++) {
			if(tmpCartItemList.get(i).getItemCount() == 0 )
			{
				tmpCartItemList.get(i).getItem().setInCart(false);
				tmpCartItemList.remove(i);
				removeCartItemByCountZero();
				
			}
		}

		}

	@Override
	public void onClick(View v) {

		// The transaction and the AddAllPastOrdersFragment are built for either button but
		// committed only in the branches that use them.
		FragmentManager fragmentManager 		= getFragmentManager();
		AddAllPastOrdersFragment fragment 		= new AddAllPastOrdersFragment();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		switch (v.getId()) {

		case R.id.Button_cancel:
			// Cancel pops this screen and shows AddAllPastOrdersFragment. The working copies are
			// dropped, so the Cart singleton keeps its original items.
			fragmentManager.popBackStack();
			fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
			fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
			fragmentTransaction.commit();
			break;

		case R.id.Button_done:
			
			// Zero-count rows are pruned before the list is handed to the cart, so the cart does
			// not receive entries with count 0.
			removeCartItemByCountZero();
			for (CartItem removed : removedCartItems) {
				removed.getItem().setInCart(false);
			}
			
			Toast.makeText(getActivity(), getActivity().getString(R.string.cart_updated), Toast.LENGTH_SHORT).show();
			// The cart now holds this fragment's list object, so the edited copies become the live
			// cart items.
			Cart.getInstance().setCartItems(tmpCartItemList);
			fragmentManager.popBackStack();
			// With an empty cart only the pop happens and no list screen is pushed.
			if (tmpCartItemList.size() > 0) {
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
				fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
				fragmentTransaction.commit();
			}
			// Reads the numberOfItems badge inside the first child of the top bar's right layout.
			// It is set after setCartItems so it shows the new total.
			TextView numberOfItemsInCart = (TextView) ((HolderActivity) getActivity()).topbarLayout.rightRelativeLayout.getChildAt(0).findViewById(R.id.numberOfItems);
			numberOfItemsInCart.setText(""+ Cart.getInstance().getCartItemCount());
			break;

		default:
			break;
		}
	}

	/**
	 * Draws one row per CartItem of the list it was given. Each row's click handlers capture that
	 * row's position at bind time.
	 */
	private class MenuItemsAdapter extends BaseAdapter {
		Context context;
		ArrayList<CartItem> itemsList;
		private LayoutInflater inflater;

		public MenuItemsAdapter(Context ctx, ArrayList<CartItem> data) {
			this.context = ctx;
			this.itemsList = data;

			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return itemsList.size();
		}

		@Override
		public CartItem getItem(int pos) {
			return itemsList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * A single holder field shared by all getView calls; each call reassigns it before use, so
		 * it always refers to the row being bound.
		 */
		ViewHolder holder = null;

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// Rows are recycled: only a new view is inflated, looked up and coloured, and a
			// recycled one reuses the holder stored in its tag.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate( R.layout.edit_cart_menuitems_list_item_new, parent, false);
				holder.Button_check 		= (Button) view.findViewById(R.id.Button_del);
				holder.TextView_noItem 		= (TextView) view.findViewById(R.id.TextView_noItem);
				holder.TextView_title 		= (TextView) view.findViewById(R.id.TextView_title);
				holder.TextView_subtitle1 	= (TextView) view.findViewById(R.id.TextView_subtitle1);
				holder.TextView_subtitle2 	= (TextView) view.findViewById(R.id.TextView_subtitle2);
				holder.TextView_price 		= (TextView) view.findViewById(R.id.TextView_price);
				holder.TextView_currency 	= (TextView) view.findViewById(R.id.currency);
				holder.ImageView_down 		= (LinearLayout) view.findViewById(R.id.LinearLayout_editCart);
				holder.txt_layout 			= (LinearLayout) view.findViewById(R.id.txt_layout);

				holder.TextView_noItem.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_title.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_subtitle1.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_subtitle2.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_price.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_currency.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Backgrounds are reapplied on every bind, whether the view is new or recycled.
			LinearLayout LinearLayout_editCart = (LinearLayout) view
					.findViewById(R.id.LinearLayout_editCart);
			LinearLayout_editCart
					.setBackgroundDrawable(Utility
							.getGradientDrawableWithSpecificCornerRound(
									0.0F,
									0.0F,
									0.0F,
									0.0F,
									Color.parseColor(CatalogThemEntity.secondary_button_color)));

			view.setBackgroundDrawable(Utility
					.getGradientDrawableWithSpecificCornerRound(
							18.0F,
							18.0F,
							18.0F,
							18.0F,
							Color.parseColor(CatalogThemEntity.list_item_color_odd)));

			String strOptions = "";
			String strAddons = "";

			// Joins names with commas; options named A and B give "A, B". A null or empty list
			// leaves the string empty, which hides the matching subtitle below.
			if (getItem(position).getOptionsList() != null
					&& getItem(position).getOptionsList().size() > 0) {
				for (int i = 0; i < getItem(position).getOptionsList().size(); i++) {
					CartItemOption optionsItem = getItem(position)
							.getOptionsList().get(i);
					if (strOptions.equals(""))
						strOptions = optionsItem.getName();
					else
						strOptions = strOptions + ", " + optionsItem.getName();

				}
			}

			if (getItem(position).getAddonList() != null) {
				if (getItem(position).getAddonList() != null
						&& getItem(position).getAddonList().size() > 0) {
					for (int i = 0; i < getItem(position).getAddonList().size(); i++) {
						CartItemAddon addonItem = getItem(position)
								.getAddonList().get(i);
						if (strAddons.equals(""))
							strAddons = strAddons + addonItem.getName();
						else
							strAddons = strAddons + ", " + addonItem.getName();

					}
				}
			}

			if (!strOptions.equals(""))
				holder.TextView_subtitle1.setVisibility(View.VISIBLE);
			else
				holder.TextView_subtitle1.setVisibility(View.GONE);

			if (!strAddons.equals(""))
				holder.TextView_subtitle2.setVisibility(View.VISIBLE);
			else
				holder.TextView_subtitle2.setVisibility(View.GONE);

			holder.TextView_subtitle1
					.setText((strOptions.equals("")) ? "" : "Options: "
							+ strOptions);
			holder.TextView_subtitle2
					.setText((strAddons.equals("")) ? "" : "Addons: "
							+ strAddons);
			
			holder.TextView_noItem.setText(getItem(position).getItemCount() + "");
			holder.TextView_title.setText(getItem(position).getName());
			holder.TextView_currency.setText(Utility.getAppCurrency(getActivity()));
			String price = getItem(position).getItemNetPrice() + "";

			// Pad a single decimal digit to two
			if (price.contains(".")) {
				// Example: "12.5" has fraction "5" of length 1 and becomes "12.50". "12.75" and a
				// string without a dot are left as they are.
				String p = price.substring(price.indexOf(".") + 1);
				if (p.length() == 1) {
					price = price + "0";
				}
			}

			holder.TextView_price.setText(price + "");

			// Before the detail screen opens, the selection flags on the shared menu item are set
			// from this cart entry's choices, and that menu item is then passed on.
			holder.txt_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Mark the chosen options of the menu item as selected
					if (getItem(position).getOptionsList() != null
							&& getItem(position).getOptionsList().size() > 0){
						ArrayList<OptionItem> op = getItem(position).getItem().getOptions().getOptionItems();
						
						// Matching is by index: option group i of the menu item is compared only
						// with chosen cart option i. Within that group the attribute with the same
						// id is flagged and every other attribute is cleared.
						for (int i = 0; i < op.size(); i++) {
							ArrayList<OptionAttributeOptions> opatt = op.get(i).getListOfOptionAttributeOptions();
							CartItemOption chkOptionsItem = getItem(position).getOptionsList().get(i);
							
							
							for (int j = 0; j < opatt.size(); j++) {
								
								if(chkOptionsItem.getId() == opatt.get(j).getId()){
									opatt.get(j).setInCart(true);
								}else{
									opatt.get(j).setInCart(false);
								}
							}
						}
					}

					// Mark the chosen addons of the menu item as selected
					if (getItem(position).getAddonList() != null) {
						if (getItem(position).getAddonList() != null&& getItem(position).getAddonList().size() > 0){
							ArrayList<AddOnItem> op = getItem(position).getItem().getAddOns().getListOfAddOnItem();
							for (int i = 0; i < op.size(); i++) {
								ArrayList<AddonAttributeOptions> opatt = op.get(i).getListOfAddonAttributeOptions();

							
								// Each addon attribute is flagged when any addon chosen in this
								// entry has the same id, whatever its position.
								for (int j = 0; j < opatt.size(); j++) {
									boolean isFound = false;
									for (int k = 0; k < getItem(position).getAddonList().size(); k++) {
										CartItemAddon chkAddonItem = getItem(position).getAddonList().get(k);
										if( chkAddonItem.getId() == opatt.get(j).getId()){
											isFound = true;
										}
									}
									opatt.get(j).setInCart(isFound);
								}
							}								}
					}

					
					FragmentManager fragmentManager = getFragmentManager();
					ItemInfoFragment fragment 		= new ItemInfoFragment();						//ItemInfoFragment Screen.
					
					Bundle bundle = new Bundle();
					// Passes the menu item, the entry's current count and a false
					// IS_RESET_ON_INITIALIZE flag. These keys are what ItemInfoFragment has to
					// read from its arguments.
					bundle.putParcelable("DATA_BUNDLE_MENU_ITEM", getItem(position).getItem());
					bundle.putInt("count",getItem(position).getItemCount());
					bundle.putBoolean("IS_RESET_ON_INITIALIZE", false);
					fragment.setArguments(bundle);
					
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment,"ItemInfoFragment");
					fragmentTransaction.addToBackStack("ItemInfoFragment");
					fragmentTransaction.commit();
				}
			});

			holder.ImageView_down.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens only for a positive count. It receives the tapped view, and
					// this fragment is registered as its listener along with the row position and
					// the current count.
					if (tmpCartItemList.get(position).getItemCount() > 0) {
						FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
						QuantitySelectorDialog newFragment = new QuantitySelectorDialog(v);
						newFragment.setIUpdateQuantityListener(EditOrdersFragment.this, position, tmpCartItemList.get(position).getItemCount());
						newFragment.show(ft, "dialog");
					}
				}
			});

			holder.Button_check.setOnClickListener(new View.OnClickListener() {					//delete icon
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
					.setTitle(R.string.item_delete_title)
					.setMessage(getString(R.string.item_delete_message)+" "+getItem(position).getName()+" item?")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {

							// The entry moves from the working list into removedCartItems. A fresh
							// adapter is set so every row is rebound and its handlers capture the
							// shifted positions.
							removedCartItems.add(tmpCartItemList.remove(position));
							adapter = new MenuItemsAdapter(getActivity(),tmpCartItemList);
							ListView_pastOrderList.setAdapter(adapter);
							Toast.makeText(getActivity(),
									R.string.cart_item_removed,
									Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					})
					.setNegativeButton(
							android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
				}
			});
			return view; 
		}

		private class ViewHolder {
			Button Button_check;
			LinearLayout ImageView_down, txt_layout;
			TextView TextView_title, TextView_subtitle1, TextView_subtitle2,
			TextView_price, TextView_currency, TextView_noItem;
		}
	}

	@Override
	public void updateQuantity(int qty, int pos, View v) {
		// Updates only the working copy at pos. v is cast to LinearLayout and its parent is taken
		// as the row, so v must be a view placed like the row's edit-cart layout.
		tmpCartItemList.get(pos).setItemCount(qty);
		
		LinearLayout vwParentRow = (LinearLayout)v.getParent();
		TextView priceTV = null;
		TextView qtyTV =  null;
		// The quantity text is taken as child 1 of v only when that child's id is TextView_noItem;
		// otherwise qtyTV stays null and is not updated.
		if (((LinearLayout)v).getChildAt(1).getId() == R.id.TextView_noItem) {
			qtyTV =  (TextView) ((LinearLayout)v).getChildAt(1);
		}
		 
		 // Scans the row's direct children for the price container and stops at the first match.
		 // Inside it, the price text is child 0 when that child has id priceRL, otherwise child 1.
		 for(int k=0; k<vwParentRow.getChildCount();k++){
			 if(vwParentRow.getChildAt(k).getId() == R.id.RelativeLayout_price){
				 RelativeLayout layout =  (RelativeLayout)vwParentRow.getChildAt(k);
				 if (layout.getChildAt(0).getId() == R.id.priceRL)
					 priceTV = (TextView)layout.getChildAt(0);
				 else
					 priceTV = (TextView)layout.getChildAt(1);
			     break;
			 }
		 }
		
		if(qtyTV!=null)
		qtyTV.setText(""+tmpCartItemList.get(pos).getItemCount());
		// The shown price is recomputed with calculateNetPrice for the new count. The list is not
		// rebound, so only these two text views change until the next getView.
		if(priceTV!=null)
		priceTV.setText(""+tmpCartItemList.get(pos).calculateNetPrice(tmpCartItemList.get(pos).getItemCount()));
		

	}

}
