/*
 * Shows one catalog item's details and lets the user pick options and add-ons, set a quantity and
 * put the item into the shared Cart. onCreate reads the Item and a starting count from the
 * arguments. It then flattens the item's options, add-ons and information entries into two
 * parallel lists: sectionsItemList holds one entry per group and childItemList holds one list of
 * children per group. AddonsOptionsAdapter draws those lists as an expandable list, and the
 * child-click listener writes each choice back into the child objects' in-cart flags.
 * resetBottomPricePanel redraws the quantity button and net price after every change, and the add
 * button checks that each option group has a selection before it updates the Cart. The
 * IS_RESET_ON_INITIALIZE flag decides whether the screen adds a fresh item or updates an entry
 * already in the cart.
 */
package com.galnevel.sections.catalog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.AddOnItem;
import com.galnevel.entities.menu.AddonAttributeOptions;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.Information;
import com.galnevel.entities.menu.Item;
import com.galnevel.entities.menu.OptionAttributeOptions;
import com.galnevel.entities.menu.OptionItem;
import com.galnevel.entities.menu.Photo;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class ItemInfoFragment extends Fragment {

	/**
	 * Set in onCreateView; initUI looks up the pager, the expandable list and the bottom-panel
	 * views inside it, so initUI must run after this is assigned.
	 */
	View rootLayout;

	Button Button_addToCart, Button_info, Button_review;
	AddonsOptionsAdapter adapter;
	ExpandableListView ExpandableListView_itemExtraAddonOption;
	ImageView ImageView_nonvegIcon;
	/**
	 * The item being shown, taken from the arguments. The plus and minus listeners change its
	 * quantity, and the in-cart flags of its option and add-on children are changed through the
	 * child objects held in childItemList.
	 */
	Item item;
	TextView TextView_dishName, TextView_price, TextView_description;
	TextView TextView_currency;
	RatingBar RatingBar_ratings;
	TextView TextView_ratingLabel;
	ViewPager ViewPager_topImage;

	/**
	 * Bottom panel views: minus and plus change the quantity, priceTextView and currencyTV show
	 * the net price, and addItemTextView validates the selections and commits them to the Cart.
	 */
	TextView minusTextView, plusTextView, priceTextView, currencyTV;
	TextView addItemTextView;

	/**
	 * Starting quantity read from the "count" argument. Bundle.getInt yields 0 when the key is
	 * absent, and onCreate passes the value to item.setQuantity unchanged.
	 */
	int count = 1;
	/**
	 * Cart-count badge in the host activity's top bar; the add handler rewrites it from
	 * Cart.getCartItemCount after a successful add.
	 */
	private TextView numberOfItemsInCart;
	/**
	 * Group objects in display order: every OptionItem, then every AddOnItem, then every
	 * Information. Index i here always pairs with index i in childItemList.
	 */
	ArrayList<Object> sectionsItemList = new ArrayList<Object>();
	/**
	 * One ArrayList per group, holding option attribute options, add-on attribute options, or a
	 * single String with the information value. Elements are typed as Object, so readers cast them
	 * and test the first child's type to tell the kinds of group apart.
	 */
	ArrayList<Object> childItemList = new ArrayList<Object>();
	/**
	 * Copy of IS_RESET_ON_INITIALIZE. True means a fresh add: the item is reset in onCreate and
	 * the button reads Add. False means an existing cart entry is being edited: the button reads
	 * Update, and cart entries with the same id are removed before the item is re-added.
	 */
	boolean flag = false;
	RelativeLayout priceRelativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing is read when there are no arguments. initUI reads item without a null check at
		// its start, so this fragment needs arguments that carry DATA_BUNDLE_MENU_ITEM.
		Bundle bundle = getArguments();
		if (bundle != null) {
			item = bundle.getParcelable("DATA_BUNDLE_MENU_ITEM");
			count = bundle.getInt("count");
			if (item != null) {
				flag = bundle.getBoolean("IS_RESET_ON_INITIALIZE");
				// resetItem runs before setQuantity, so the quantity from the arguments is applied
				// after whatever the reset changes, not overwritten by it.
				if (flag) {
					item.resetItem();
				}
				item.setQuantity(count);

				// Must run before onCreateView, because the adapter built in initUI wraps these
				// same two lists and the customization heading depends on their size.
				addListData();
			}

			((HolderActivity) getActivity()).topbarLayout.setTitle("");
			// The cast requires the host activity to be a HolderActivity. The badge TextView is
			// looked up inside the first child of the top bar's right-hand layout.
			numberOfItemsInCart = (TextView) ((HolderActivity) getActivity()).topbarLayout.rightRelativeLayout
					.getChildAt(0).findViewById(R.id.numberOfItems);

		}
	}

	/**
	 * This method addListData will create list of sections and it's children
	 * data for section and children list.
	 */

	private void addListData() {

		// The order of these three loops fixes the group order, and each loop appends to both
		// lists together. For example, two option items, one add-on and one information entry give
		// groups 0 and 1 as options, group 2 as the add-on and group 3 as the information.
		for (OptionItem optionItemObj : item.getOptions().getOptionItems()) {
			sectionsItemList.add(optionItemObj);

			ArrayList<Object> tmpChildlist = new ArrayList<Object>();
			// A new list is built for each group, but addAll copies references, so the children
			// are the item's own objects and setInCart on a child changes the item's data.
			tmpChildlist.addAll((optionItemObj).getListOfOptionAttributeOptions());
			childItemList.add(tmpChildlist);

		}

		for (AddOnItem addOnItemObj : item.getAddOns().getListOfAddOnItem()) {
			sectionsItemList.add(addOnItemObj);

			ArrayList<Object> tmpChildlist = new ArrayList<Object>();
			tmpChildlist.addAll((addOnItemObj).getListOfAddonAttributeOptions());
			childItemList.add(tmpChildlist);

		}

		for (Information information : item.getListOfInformation()) {
			sectionsItemList.add(information);

			// Information groups hold a single String child; getChildView falls through to its
			// last branch for it, showing toString with the checkbox and price hidden.
			ArrayList<String> tmpChildlist = new ArrayList<String>();
			tmpChildlist.add(information.getValue());
			childItemList.add(tmpChildlist);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_info_fragment_new, null, false);

		// Theme colors are hex strings parsed with Color.parseColor, which throws
		// IllegalArgumentException on a malformed value; the same holds for every parseColor call
		// below.
		rootLayout.setBackgroundColor(Color
				.parseColor(CatalogThemEntity.primary_color));
		setHasOptionsMenu(true);
		// Runs after the inflate so that every findViewById on rootLayout finds the views.
		initUI();
		return rootLayout;
	}

	/**
	 * This method initUI will initialize user interface element and set item
	 * data in UI
	 */
	@SuppressLint("InflateParams")
	private void initUI() {

		ViewPager_topImage = (ViewPager) rootLayout.findViewById(R.id.ViewPager_topImage);

		// The photo pager is shown only when the item has at least one photo; a null or empty list
		// hides it.
		if(item.getListOfPhotos() != null && item.getListOfPhotos().size() > 0)
			ViewPager_topImage.setAdapter(new ItemInfoTopImageAdapter(item.getListOfPhotos()));
		else
			ViewPager_topImage.setVisibility(View.GONE);
		
		// Inflate the header view for List
		LayoutInflater headerInflator = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; it becomes the list's header at the addHeaderView call below,
		// and the header's name, price, rating and icon views are looked up from it.
		View header = headerInflator.inflate(R.layout.item_info_list_header_new, null);

		/**
		 * Find the buttons for review and information on items
		 * 
		 */
		Button_review = (Button) rootLayout.findViewById(R.id.Button_review);
		// Pops the top back-stack entry first, then replaces the root frame with
		// ItemReviewFragment under its own back-stack entry. The same item goes along with the
		// reset flag false, so it keeps its current selections.
		Button_review.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// replace current fragment
				FragmentManager fragmentManager = getFragmentManager();
				
				//clear current fragment
				fragmentManager.popBackStack();
				
				ItemReviewFragment fragment = new ItemReviewFragment();

				Bundle bundle = new Bundle();
				bundle.putParcelable("DATA_BUNDLE_MENU_ITEM", item);
				bundle.putBoolean("IS_RESET_ON_INITIALIZE", false);
				fragment.setArguments(bundle);

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(
						R.id.rootFrameLayout,
						fragment, "ItemReviewFragment");
				fragmentTransaction.addToBackStack("ItemReviewFragment");
				fragmentTransaction.commit();
			}
		});

		Button_info = (Button) rootLayout.findViewById(R.id.Button_info);
		Button_info.setTextColor(getResources().getColor(R.color.catalog_bg));
		Button_info.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(
						16,
						0,
						0,
						0,
						Color.parseColor(CatalogThemEntity.list_item_color_even)));

		ExpandableListView_itemExtraAddonOption = (ExpandableListView) rootLayout
				.findViewById(R.id.ExpandableListView_itemExtraAddonOption);

		// Removes the list's default group arrow; each group row draws its own CheckedTextView
		// arrow in getGroupView instead.
		ExpandableListView_itemExtraAddonOption.setGroupIndicator(null);
		ExpandableListView_itemExtraAddonOption.setClickable(true);

		// The header is added before setAdapter is called below, an order that older ListView
		// versions require for header views.
		ExpandableListView_itemExtraAddonOption.addHeaderView(header);

		// The adapter holds the fragment's own list objects, not copies, so flag changes on the
		// children show up after notifyDataSetChanged.
		adapter = new AddonsOptionsAdapter(sectionsItemList,
				childItemList);
		// getChildView and getGroupView inflate rows with minflater, so this call must come before
		// the list first asks for views.
		adapter.setInflater(LayoutInflater.from(getActivity()), getActivity());

		RelativeLayout rootLay = (RelativeLayout) header
				.findViewById(R.id.RelativeLayout_rootLayout);

		rootLay.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(
						0,
						16,
						16,
						16,
						Color.parseColor(CatalogThemEntity.list_item_color_even)));

		RelativeLayout priceRL = (RelativeLayout) header
				.findViewById(R.id.priceRL);
		priceRL.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(
						16,
						16,
						0,
						0,
						Color.parseColor(CatalogThemEntity.primary_button_color)));

		RelativeLayout ratingsParent = (RelativeLayout) header
				.findViewById(R.id.ratingsParent);
		ratingsParent.setBackgroundDrawable(Utility
				.getGradientDrawableWithSpecificCornerRound(
						0,
						0,
						16,
						16,
						Color.parseColor(CatalogThemEntity.tertiary_color)));

		TextView_dishName = (TextView) header
				.findViewById(R.id.TextView_dishName);
		
		TextView_dishName.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));

		TextView_description = (TextView) header
				.findViewById(R.id.TextView_description);

		TextView_price = (TextView) header
				.findViewById(R.id.TextView_priceItemTV);
		TextView_currency = (TextView) header
				.findViewById(R.id.currencyItemTV);
		RatingBar_ratings = (RatingBar) header
				.findViewById(R.id.RatingBar_ratings);
		ImageView_nonvegIcon = (ImageView) header
				.findViewById(R.id.ImageView_nonvegIcon);
		TextView textCustomizations = (TextView) header
				.findViewById(R.id.textCustomizations);

		// Any group counts here, including information groups, so the customization heading also
		// shows for an item that has only information entries.
		if (childItemList.size() > 0) {
			textCustomizations.setVisibility(View.VISIBLE);
			textCustomizations.setTextColor(Color
					.parseColor(CatalogThemEntity.secondary_text_color));
		} else {
			textCustomizations.setVisibility(View.GONE);
		}
		
		ExpandableListView_itemExtraAddonOption.setAdapter(adapter);

		// Opens the first group when its first child is an OptionAttributeOptions, so an option
		// section starts expanded.
		if (childItemList.size() > 0) {
			for (int i = 0; i < childItemList.size(); i++) {
				if (((ArrayList<?>) childItemList.get(0)).size() > 0
						&& ((ArrayList<?>) childItemList.get(0)).get(0) instanceof OptionAttributeOptions) {
					ExpandableListView_itemExtraAddonOption.expandGroup(0);
				}
			}
		}

		minusTextView = (TextView) rootLayout.findViewById(R.id.TextView_minus);
		plusTextView = (TextView) rootLayout.findViewById(R.id.TextView_plus);
		currencyTV = (TextView) rootLayout.findViewById(R.id.currencyBottomTV);
		priceTextView = (TextView) rootLayout.findViewById(R.id.totalPriceBottom);
		addItemTextView = (TextView) rootLayout.findViewById(R.id.TextView_addItems);
		priceRelativeLayout = (RelativeLayout)rootLayout.findViewById(R.id.priceRelativeLayout);

		priceRelativeLayout.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0,0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		addItemTextView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0,0, 0, 0, Color.parseColor(CatalogThemEntity.primary_button_color)));

		minusTextView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0,0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		plusTextView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0,0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));

		minusTextView.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
		plusTextView.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));
		addItemTextView.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));

		// Draws the bottom panel once with the starting quantity before any click has happened.
		resetBottomPricePanel();

		minusTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The minus button never takes the quantity below 1; the plus button below has no
				// upper limit.
				if(item.getQuantity() > 1)
					item.setQuantity(item.getQuantity() - 1);
				resetBottomPricePanel();
			}
		});
		plusTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setQuantity(item.getQuantity() + 1);
				resetBottomPricePanel();
			}
		});
		addItemTextView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				// Validation before committing. Each group whose first child is an
				// OptionAttributeOptions must have at least one child marked in cart; add-on and
				// information groups are never required.
				boolean isAnyOptionSelected = true;
				// Starts with a newline so the list of titles begins on its own line in the
				// dialog. For example, unselected groups titled Size and Crust build the text
				// "\nSize\nCrust\n".
				String optionsNameUnselectedByUser = "\n";
				
				// Checks only groups whose first child is an OptionAttributeOptions; each such
				// group needs at least one child marked in cart. Groups with no children are
				// skipped.
				for (int i = 0; i < childItemList.size(); i++) {
					if (!((ArrayList<?>) childItemList.get(i)).isEmpty()
							&& ((ArrayList<?>) childItemList.get(i)).get(0) instanceof OptionAttributeOptions) {
						ArrayList<OptionAttributeOptions> list = ((ArrayList<OptionAttributeOptions>) childItemList
								.get(i));

						// Each option group is checked on its own, and any group without a
						// selection clears the flag. Titles of every unselected
						// group collect in optionsNameUnselectedByUser.
						boolean isGroupSelected = false;
						for (int j = 0; j < list.size(); j++) {
							OptionAttributeOptions oao = list.get(j);
							if (oao.isInCart()) {
								isGroupSelected = true;
								break;
							}
						}
						if (!isGroupSelected) {
							isAnyOptionSelected = false;
						}
						if (!isGroupSelected && sectionsItemList.get(i) instanceof OptionItem) {
							optionsNameUnselectedByUser += ((OptionItem)sectionsItemList.get(i)).getOptionTitle() + "\n";
						}
					}
				}

				if (isAnyOptionSelected) {
					// Editing path: cart entries whose id matches this item's are removed first,
					// so the re-added entry carries the new selections and quantity.
					if (!flag) {
						ArrayList<CartItem> items = Cart.getInstance().getCartItems();
						for (int i = 0; i < items.size(); i++) {
							if (item.getId() == items.get(i).getId()) {
								Cart.getInstance().getCartItems().remove(i);
							}
							
						}
					}
					
					// A new CartItem is added only when Utility.isAllreadyExist reports no match
					// for this item.
					if (!Utility.isAllreadyExist(item, true)) {
						CartItem cartItem = new CartItem(item);
						Cart.getInstance().addCartItem(cartItem);
					}
					
					// The toast wording follows the mode. With a quantity of 2, a fresh add shows
					// the added-in-cart message followed by "2 items", and an edit shows the
					// updated message followed by "2 items".
					if (flag) {
						Toast.makeText(
								getActivity(),
								getResources()
								.getString(
										R.string.menus_itemaddedincart_msg)
										+ " "
										+ item.getQuantity()
										+ (item.getQuantity() > 1 ? " items"
												: " item"),
												Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								getActivity(),
								getResources()
								.getString(
										R.string.menus_items_updated)
										+ " "
										+ item.getQuantity()
										+ (item.getQuantity() > 1 ? " items"
												: " item"),
												Toast.LENGTH_SHORT).show();
					}
					// After committing, the item is marked in cart and reset, and its quantity is
					// then set back to 1. This order means the reset cannot undo the quantity of
					// 1.
					item.setInCart(true);
					item.resetItem();

					//set quantity back to 1 after adding in cart.
					item.setQuantity(1);

					//reset adapter and refresh UI.
					adapter.notifyDataSetChanged();

					numberOfItemsInCart.setText(""
							+ Cart.getInstance().getCartItemCount());
					resetBottomPricePanel();

					// Leaves this screen once the cart has been updated.
					getFragmentManager().popBackStack();
				}	else if (sectionsItemList.size() > 0 && sectionsItemList.get(0) instanceof OptionItem) {
					Utility.showDialog(
							getActivity(),
							getString(R.string.customizations),
							"Please select atleast one option from each of the following: "
									+ optionsNameUnselectedByUser);
				}
			}
		});

		ExpandableListView_itemExtraAddonOption.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The row tag is the ChildViewHolder set in getChildView. Each click toggles the
				// row's checkbox first, and the branches below then copy that state into the model
				// object.
				ChildViewHolder view = (ChildViewHolder)v.getTag();
				Object ItemObj = ((ArrayList<Object>) childItemList
						.get(groupPosition)).get(childPosition);

				if(view.CheckBox_addons.isChecked())
					view.CheckBox_addons.setChecked(false);
				else
					view.CheckBox_addons.setChecked(true);
				
				// Add-ons are multi-select: only the clicked child's flag changes, and other
				// children in the group keep their state.
				if (ItemObj instanceof AddonAttributeOptions) {

					AddonAttributeOptions item = ((ArrayList<AddonAttributeOptions>) childItemList
							.get(groupPosition)).get(childPosition);

					if(view.CheckBox_addons.isChecked()){
						item.setInCart(true);
						view.CheckBox_addons.setChecked(true);
					}else {
						item.setInCart(false);
						view.CheckBox_addons.setChecked(false);
					}
					resetBottomPricePanel();
				} else if (ItemObj instanceof OptionAttributeOptions) {
					// options are single choice: clear the group before selecting
					for (int i = 0; i < ((ArrayList<OptionAttributeOptions>) childItemList
							.get(groupPosition)).size(); i++) {
						OptionAttributeOptions item = ((ArrayList<OptionAttributeOptions>) childItemList
								.get(groupPosition)).get(i);
						item.setInCart(false);
					}
					OptionAttributeOptions item = ((ArrayList<OptionAttributeOptions>) childItemList
							.get(groupPosition)).get(childPosition);

					if(view.CheckBox_addons.isChecked()){
						item.setInCart(true);
						view.CheckBox_addons.setChecked(true);
					}else {
						item.setInCart(false);
						view.CheckBox_addons.setChecked(false);
					}
					resetBottomPricePanel();

					// Choosing an option collapses its group; onGroupExpanded only tracks the last
					// expanded position and does nothing on collapse.
					parent.collapseGroup(groupPosition);
				}

				// Redraws every row so that children cleared by the single-choice loop show
				// unchecked.
				adapter.notifyDataSetChanged();
				// Returning false tells the list the click was not consumed, so its default click
				// handling still runs.
				return false;
			}
		});

		if (item != null) {
			TextView_dishName.setText(item.getName());
			RatingBar_ratings.setRating(item.getRating().getItemRating());
			// isVeg is three-way: 1 shows the veg icon, -1 hides the icon, and any other value
			// shows the non-veg icon.
			if (item.isVeg() == 1) {
				ImageView_nonvegIcon.setImageResource(R.drawable.vegicon_menu);

			} else if (item.isVeg() == -1) {
				ImageView_nonvegIcon.setVisibility(View.GONE);
			} else {

				ImageView_nonvegIcon
				.setImageResource(R.drawable.nonvegicon_menu);
			}

			TextView_currency.setText(Utility.getAppCurrency(getActivity()));
			// The base price is shown through string concatenation, while the bottom panel shows
			// getItemNetPrice with two decimal places.
			TextView_price.setText(""+ item.getPrice());

			TextView_description.setText(item.getDescription());
		}

		TextView_description.setTextColor(Color
				.parseColor(CatalogThemEntity.primary_text_color));

		TextView_currency.setTextColor(Color
				.parseColor(CatalogThemEntity.secondary_text_color));

		TextView_price
		.setTextColor(Color.parseColor(CatalogThemEntity.secondary_text_color));

	}

	/** 
	 * This method resetBottomPricePanel will reset the price and the 
	 * add item button at the bottom of the panel
	 */
	private void resetBottomPricePanel() {
		// The button label follows the quantity and the mode. Quantity 3 on a fresh add gives "Add
		// 3 Items", quantity 1 while editing gives "Update 1 Item", and quantity 0 or less gives
		// "Add Item".
		if(item.getQuantity() > 0){
			if(!flag)
				addItemTextView.setText("Update " + item.getQuantity() + " " + (item.getQuantity() > 1 ? "Items" : "Item"));
			else
				addItemTextView.setText("Add " + item.getQuantity() + " " + (item.getQuantity() > 1 ? "Items" : "Item"));
		}else{
			addItemTextView.setText("Add Item");
		}
		String price = "" + item.getItemNetPrice();

		// pad a single decimal digit to two
		if (price.contains(".")) {
			// Pads a single digit after the point to two. For example "12.5" becomes "12.50",
			// "12.25" stays as it is, and a string with no point is left untouched.
			String p = price.substring(price.indexOf(".") + 1);
			if (p.length() == 1)
				price += "0";

		}

		priceTextView.setText(price);
		currencyTV.setText(Utility.getAppCurrency(getActivity()));

		// White text marks the minus button as active once the quantity is above 1; black text at
		// 1 matches the minus listener's floor.
		if (item.getQuantity() > 1)
			minusTextView.setTextColor(getResources().getColor(R.color.white));
		else
			minusTextView.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * This Method resetUI will reset item list and call for refresh
	 * 
	 */
	private void resetUI() {
		// Only redraws the list; the bottom price panel is not recomputed here.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Puts menuItem into the Cart as a new entry, but sets the in-cart flag and calls resetItem on
	 * the fragment's own item field. The toast count comes from the new CartItem's getItemCount.
	 */
	public void addItemInCart(Item menuItem) {

		CartItem cartItem = new CartItem(menuItem);
		Cart.getInstance().addCartItem(cartItem);

		item.setInCart(true);
		item.resetItem();

		// refresh the UI
		resetUI();

		Toast.makeText(
				getActivity(),
				getResources().getString(R.string.menus_itemaddedincart_msg) + " "
						+ cartItem.getItemCount()
						+ (cartItem.getItemCount() > 1 ? " items" : " item"),
						Toast.LENGTH_SHORT).show();
	}

	/**
	 * This Method createCopyOfItem will create copy of item passed to it
	 */
	private Item createCopyOfItem(Item i) {
		// Builds a new Item by passing each getter's result to the matching setter; price goes
		// through a float cast.
		Item item = new Item();

		item.setId(i.getId());
		item.setParentID(i.getParentID());
		item.setName(i.getName());
		item.setDescription(i.getDescription());
		item.setTags(i.getTags());
		item.setPrice((float) i.getPrice());
		item.setDelivery(i.isDelivery());
		item.setDineIn(i.isDineIn());
		item.setPickup(i.isPickup());
		item.setVeg(i.isVeg());
		item.setInCart(i.isInCart());
		item.setQuantity(i.getQuantity());
		item.setRating(i.getRating());
		item.setYourRating(i.getYourRating());
		item.setAddOns(i.getAddOns());
		item.setOptions(i.getOptions());
		item.setListOfPhotos(i.getListOfPhotos());
		item.setListOfInformation(i.getListOfInformation());

		return item;
	}

	/** Holds the views of a child row.
	 */
	private class ChildViewHolder {
		/**
		 * Looked up once when a child row is inflated and kept as the row's tag; onChildClick
		 * reads CheckBox_addons from it to toggle the selection.
		 */
		TextView TextView_menuOptionAddonChildItem, TextView_price;
		CheckBox CheckBox_addons;
	}
	/** Holds the views of a group row.
	 */
	private class GroupViewHolder {

		/**
		 * Kept as the group row's tag so recycled rows skip the findViewById for the title.
		 */
		TextView TextView_menuOptionAddonSectionItem;

	}
	/** Expandable list adapter for the option, add-on and information sections.
	 */
	private class AddonsOptionsAdapter extends BaseExpandableListAdapter {

		/**
		 * Both lists are the fragment's own sectionsItemList and childItemList, so changes made
		 * there show after notifyDataSetChanged.
		 */
		public ArrayList<Object> sectionList;
		public ArrayList<Object> mChildtemList = new ArrayList<Object>();
		public LayoutInflater minflater;
		public Activity activity;

		/**
		 * Starts at 0, so expanding group 0 first collapses nothing.
		 */
		int lastExpandedGroupPosition;

		public AddonsOptionsAdapter(ArrayList<Object> sectionList,
				ArrayList<Object> childItem) {

			this.sectionList = sectionList;
			this.mChildtemList = childItem;
		}

		public void setInflater(LayoutInflater mInflater, Activity act) {
			this.minflater = mInflater;
			activity = act;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object getChild(int groupPosition, int childPosititon) {

			// Each group's child list is stored as an Object and cast back to a list here;
			// childPosition must be below that list's size.
			return ((ArrayList<Object>) mChildtemList.get(groupPosition))
					.get(childPosititon);
		}

		/**
		 * This Method getChildId will return a long value of childId.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, and hasStableIds returns false, so ids do not follow an
			// object when the lists change.
			return childPosition;
		}


		/**
		 * This Method getChildView will set the data on UI of child
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ChildViewHolder childViewHolder = null;

			// A recycled row keeps its holder in the tag; only new rows are inflated and have
			// their views looked up.
			if (convertView == null) {

				convertView = minflater.inflate(R.layout.addon_list_item, null);

				childViewHolder = new  ChildViewHolder();

				convertView.setTag(childViewHolder);
				childViewHolder.TextView_menuOptionAddonChildItem = (TextView) convertView
						.findViewById(R.id.TextView_menuOptionAddonChildItem);
				childViewHolder.CheckBox_addons = (CheckBox) convertView
						.findViewById(R.id.CheckBox_addons);
				childViewHolder.TextView_price = (TextView) convertView
						.findViewById(R.id.TextView_price);

				childViewHolder.TextView_menuOptionAddonChildItem.setTextColor(Color
						.parseColor(CatalogThemEntity.primary_text_color));

				childViewHolder.TextView_price.setTextColor(Color
						.parseColor(CatalogThemEntity.primary_text_color));

			}else{

				childViewHolder =  (ChildViewHolder) convertView.getTag();
			}
			Object ItemObj = getChild(groupPosition, childPosition);

			// Option and add-on children get a name, a price and a checkbox that mirrors isInCart;
			// any other child, which is the information String, gets only its text.
			if (ItemObj instanceof AddonAttributeOptions) {
				childViewHolder.CheckBox_addons.setVisibility(View.VISIBLE);
				childViewHolder.TextView_price.setVisibility(View.VISIBLE);
				AddonAttributeOptions addonItem = (AddonAttributeOptions) ItemObj;

				childViewHolder.TextView_menuOptionAddonChildItem.setText(addonItem.getName());
				childViewHolder.TextView_price.setVisibility(View.VISIBLE);
				// The currency is joined to the price with no separator, for example a currency
				// symbol followed directly by 2.5.
				childViewHolder.TextView_price.setText(Utility.getAppCurrency(
						getActivity()).toString()
						+ addonItem.getPrice());

				childViewHolder.CheckBox_addons.setChecked(addonItem.isInCart());
				childViewHolder.TextView_menuOptionAddonChildItem.setTextColor(Color
						.parseColor(CatalogThemEntity.primary_text_color));

				childViewHolder.TextView_price.setTextColor(Color
						.parseColor(CatalogThemEntity.primary_text_color));

			} else if (ItemObj instanceof OptionAttributeOptions) {
				childViewHolder.CheckBox_addons.setVisibility(View.VISIBLE);
				childViewHolder.TextView_price.setVisibility(View.VISIBLE);

				OptionAttributeOptions optionItem = (OptionAttributeOptions) ItemObj;

				childViewHolder.TextView_menuOptionAddonChildItem.setText(optionItem
						.getName());
				childViewHolder.TextView_price.setVisibility(View.VISIBLE);
				childViewHolder.TextView_price.setText(Utility.getAppCurrency(
						getActivity()).toString()
						+ optionItem.getPrice());

				childViewHolder.CheckBox_addons.setChecked(optionItem.isInCart());

				childViewHolder.TextView_menuOptionAddonChildItem.setTextColor(Color
						.parseColor(CatalogThemEntity.primary_text_color));

				childViewHolder.TextView_price.setTextColor(Color
						.parseColor(CatalogThemEntity.primary_text_color));

			}else{
				childViewHolder.TextView_menuOptionAddonChildItem.setText(ItemObj
						.toString());
				childViewHolder.CheckBox_addons.setVisibility(View.GONE);
				childViewHolder.TextView_price.setVisibility(View.GONE);
			}

			// round the bottom corners of the last child
			if (getChildrenCount(groupPosition) == childPosition + 1) {

				convertView.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(
								0,
								0,
								16,
								16,
								Color.parseColor(CatalogThemEntity.list_item_color_odd),
								getActivity().getResources().getColor(
										R.color.white),
										AQUtility.dip2pixel(getActivity(), 1)));
			} else {
				convertView.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(
								0,
								0,
								0,
								0,
								Color.parseColor(CatalogThemEntity.list_item_color_odd),
								getActivity().getResources().getColor(
										R.color.white),
										AQUtility.dip2pixel(getActivity(), 1)));
			}
			// The checkbox does not take clicks itself, so a tap on the row reaches onChildClick,
			// which toggles it.
			childViewHolder.CheckBox_addons.setClickable(false);
			return convertView;
		} 
		/**
		 * This Method getChildrenCount will return the count of children
		 * 
		 */
		@SuppressWarnings("unchecked")
		@Override
		public int getChildrenCount(int groupPosition) {
			// Reads the size of the list for this group; an information group always reports 1.
			return ((ArrayList<Object>) mChildtemList.get(groupPosition))
					.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sectionList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// Counts every group kind, so information sections appear as expandable groups too.
			return sectionList.size();
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);

		}
		/** 
		 * Keeps only one group expanded at a time
		 */
		@Override
		public void onGroupExpanded(int groupPosition) {
			// Keeps one group open. For example, with group 0 open, expanding group 2 collapses 0
			// and records 2.
			if (groupPosition != lastExpandedGroupPosition) {
				ExpandableListView_itemExtraAddonOption
				.collapseGroup(lastExpandedGroupPosition);
			}
			super.onGroupExpanded(groupPosition);
			lastExpandedGroupPosition = groupPosition;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			GroupViewHolder groupViewHolder = null;
			if (convertView == null) {

				convertView = minflater.inflate(
						R.layout.menu_item_optionaddonsinfo_listsection_item,
						null);

				groupViewHolder = new GroupViewHolder();
				convertView.setTag(groupViewHolder);

				groupViewHolder.TextView_menuOptionAddonSectionItem = (TextView) convertView
						.findViewById(R.id.TextView_menuOptionAddonSectionItem);

			} else {

				groupViewHolder = (GroupViewHolder) convertView.getTag();

			}

			LinearLayout parentLL = (LinearLayout) convertView.findViewById(R.id.parentLL);
			if (groupPosition % 2 == 0) {
				parentLL.setBackgroundColor(Color
						.parseColor(CatalogThemEntity.list_item_color_odd));
			} else {
				parentLL.setBackgroundColor(Color
						.parseColor(CatalogThemEntity.list_item_color_even));
			}

			CheckedTextView checkIconImageView = (CheckedTextView) convertView
					.findViewById(R.id.CheckedTextView_arrow);
			// The CheckedTextView arrow is checked while the group is open.
			checkIconImageView.setChecked(isExpanded);

			if (getGroup(groupPosition) instanceof Information) {

				Information information = (Information) getGroup(groupPosition);
				groupViewHolder.TextView_menuOptionAddonSectionItem.setText(information
						.getName());

			} else if (getGroup(groupPosition) instanceof OptionItem) {

				OptionItem optionItem = (OptionItem) getGroup(groupPosition);

				// Option groups show getSelectedTitle and add-on groups show getAddOnTitle, both
				// upper-cased; information groups show their name as it is.
				groupViewHolder.TextView_menuOptionAddonSectionItem.setText(optionItem.getSelectedTitle().toUpperCase());


			} else if (getGroup(groupPosition) instanceof AddOnItem) {

				AddOnItem addOnItem = (AddOnItem) getGroup(groupPosition);
				groupViewHolder.TextView_menuOptionAddonSectionItem.setText(addOnItem.getAddOnTitle().toUpperCase());
			}

			// The gap view is hidden while the group is open and shown while it is closed.
			if (isExpanded){

				convertView.findViewById(R.id.gapBetweenViews).setVisibility(View.GONE);
				parentLL.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(
								16,
								16,
								0,
								0,
								Color.parseColor(CatalogThemEntity.list_item_color_even),
								getActivity().getResources().getColor(
										R.color.black),
										AQUtility.dip2pixel(getActivity(), 1)));

			}else{

				convertView.findViewById(R.id.gapBetweenViews).setVisibility(View.VISIBLE);
				parentLL.setBackgroundDrawable(Utility
						.getGradientDrawableWithSpecificCornerRound(
								16,
								16,
								16,
								16,
								Color.parseColor(CatalogThemEntity.list_item_color_even),
								getActivity().getResources().getColor(
										R.color.black),
										AQUtility.dip2pixel(getActivity(), 1)));
			}
			return convertView;

		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/** 
	 * This class ItemInfoTopImageAdapter is Adapter use for Images of Items.
	 * 
	 */
	private class ItemInfoTopImageAdapter extends PagerAdapter{

		/**
		 * Photos for the top pager; initUI creates this adapter only when the list is non-empty.
		 */
		ArrayList<Photo> imageList;
		
		public ItemInfoTopImageAdapter(ArrayList<Photo> imageList){
			this.imageList = imageList;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@SuppressLint("Recycle")
		@Override
		public Object instantiateItem(View collection, int position) {

			// Each page is built on demand: the photo's large image URL is fitted to the screen
			// width and a 300 dp height, then loaded into the page's ImageView with a progress
			// bar.
			AQuery aq = new AQuery(getActivity());
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_item_details_top_image_gallery_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.ImageView_galleryImageView);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar_galleryImageLoader);

			String imageUrl = imageList.get(position).getLargeImage();

			Display display = getActivity().getWindowManager().getDefaultDisplay();

			imageUrl =  com.galnevel.utilities.Utility.getFitImageThumbPhotoURL(imageUrl, display.getWidth(), AQUtility.dip2pixel(getActivity(), 300));

			// When the fitted URL is the literal "noimage", a placeholder drawable is shown
			// instead of a network load.
			if (imageUrl.equalsIgnoreCase("noimage") == true) {

				aq.id(imageView)
				.progress(progressBar)
				.image("", false,
						true, 0, R.drawable.noimage, null,
						0, 0);
			} else {

				// A bitmap already in the AQuery cache is set straight away as the background;
				// otherwise the image is fetched.
				Bitmap cached = aq.getCachedImage(imageUrl);

				if (cached != null) {
					Drawable d = new BitmapDrawable(getResources(), cached);
					imageView.setBackgroundDrawable(d);
				}else{

					int reqWidth = aq.id(imageView).getImageView().getWidth();
					// The callback sets the loaded bitmap as the view's background, the same way
					// the cache path does.
					aq.id(imageView).progress(progressBar).image(imageUrl, false, true, reqWidth, -1,new BitmapAjaxCallback() {
						
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							Drawable d = new BitmapDrawable(getResources(), bm);
							iv.setBackgroundDrawable(d);
						}
					});
				}
			}
			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == ((View) arg1);
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across configuration changes.
			return null;
		}

	}

	/**
	 * Multi-select list of add-on attribute options for the add-on dialog; each checkbox writes
	 * straight into the option's in-cart flag.
	 */
	private class AddonsSelectionDialogAdapter extends BaseAdapter{

		LayoutInflater inflator;
		ArrayList<AddonAttributeOptions> addonsList;

		public AddonsSelectionDialogAdapter(LayoutInflater inflator, ArrayList<AddonAttributeOptions> addonsList){
			this.inflator = inflator;
			this.addonsList = addonsList;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			//get the inflator View
			if(convertView == null){
				convertView = inflator.inflate(R.layout.menu_option_dialog_multipleselection_list_item, null);

				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.CheckBox_checked = (CheckBox) convertView.findViewById(R.id.CheckBox_checked);
				viewHolder.TextView_leftItem = (TextView) convertView.findViewById(R.id.TextView_leftItem);
				viewHolder.TextView_rightItem = (TextView) convertView.findViewById(R.id.TextView_rightItem);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final int pos = position;
			// The listener is attached before the checked state is restored below, so restoring a
			// checked row also calls it; it only ever sets the flag to true.
			viewHolder.CheckBox_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						addonsList.get(pos).setInCart(isChecked);
						notifyDataSetChanged();
					}
				}
			});

			//set the view
			if(addonsList.get(pos).isInCart()){
				viewHolder.CheckBox_checked.setChecked(true);
			}else{
				viewHolder.CheckBox_checked.setChecked(false);
			}

			viewHolder.TextView_leftItem.setText(addonsList.get(position).getName());
			// The price is cast to int before display, so 2.75 is shown as "2".
			viewHolder.TextView_rightItem.setText(Utility.getAppCurrency(getActivity()) + " " + String.valueOf((int)addonsList.get(position).getPrice()));

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public AddonAttributeOptions getItem(int position) {
			return addonsList.get(position);
		}

		@Override
		public int getCount() {
			return addonsList.size();
		}

		class ViewHolder{
			CheckBox CheckBox_checked; 
			TextView TextView_leftItem;
			TextView TextView_rightItem;
		}
	}

	/**
	 * Shows the add-on choices in a dialog. Checkbox changes are written to the options as they
	 * happen, so OK only redraws the list and Cancel does not undo them.
	 */
	private void showAddonsSelectionDialog(AddOnItem addOnItem){

		ArrayList<AddonAttributeOptions> addonsList = addOnItem.getListOfAddonAttributeOptions();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View view = inflator.inflate(R.layout.menu_options_dialog, null);

		ListView listView = (ListView) view.findViewById(R.id.dialogList);
		AddonsSelectionDialogAdapter adapter = new AddonsSelectionDialogAdapter(inflator, addonsList);
		listView.setAdapter(adapter);

		builder.setView(view).setTitle(addOnItem.getAddOnTitle()).
		setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				resetUI();
			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		builder.create().show();
	}

	/**
	 * Shows one option group as a single-choice dialog. Radio clicks touch only mCheckBoxStateList
	 * and selectedPosition; OK clears every option's flag and sets the selected one, while Cancel
	 * leaves the flags as they were.
	 */
	private void showOptionsSelectionDialog(OptionItem optionItem){

		final ArrayList<OptionAttributeOptions> optionsList = optionItem.getListOfOptionAttributeOptions();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_options_dialog, null);

		ListView listView = (ListView) view.findViewById(R.id.dialogList);
		// The constructor seeds mCheckBoxStateList from the options' current in-cart flags, so the
		// dialog opens showing the existing choice.
		DeliveryAddressListAdapter adapter = new DeliveryAddressListAdapter(
				getActivity(), optionsList);

		listView.setAdapter(adapter);

		builder.setView(view).setTitle(optionItem.getOptionTitle())
		.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				for (int i = 0; i < optionsList.size(); i++) {
					optionsList.get(i).setInCart(false);
				}
				if (selectedPosition != -1) {
					optionsList.get(selectedPosition).setInCart(true);
				}
				dialog.dismiss();
				resetUI();
			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Written by the radio listener in DeliveryAddressListAdapter and read by the option dialog's
	 * OK handler.
	 */
	private int selectedPosition;

	/**
	 * One checked state per row of the open option dialog, in the same order as its list; it is
	 * rebuilt each time such an adapter is constructed.
	 */
	private ArrayList<Boolean> mCheckBoxStateList;
	private final int ShareItemId = 1001;

	/**
	 * Single-choice list of OptionAttributeOptions for the option dialog; it draws rows from
	 * mCheckBoxStateList, not from the options' flags.
	 */
	class DeliveryAddressListAdapter extends BaseAdapter{

		ArrayList<OptionAttributeOptions> list;
		Context context;

		public DeliveryAddressListAdapter(Context context,ArrayList<OptionAttributeOptions> list) {
			this.context = context;
			this.list = list;
			getDummyItemsInDeliveryAddressList(list);
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int pos = position;
			final ViewHolder viewHolder;
			//get the inflator View
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_option_dialog_singleselection_list_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);

				viewHolder.RadioButton_checked = (RadioButton) convertView.findViewById(R.id.RadioButton_checked);
				viewHolder.TextView_leftItem = (TextView) convertView.findViewById(R.id.TextView_leftItem);
				viewHolder.TextView_rightItem = (TextView) convertView.findViewById(R.id.TextView_rightItem);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.TextView_leftItem.setText(getItem(position).getName());
			viewHolder.TextView_rightItem.setText(Utility.getAppCurrency(getActivity()) + " " + getItem(position).getPrice()); 

			// Rows alternate colors by index: even positions use list_item_color_even and odd
			// positions use list_item_color_odd.
			if (position % 2==0) {
				convertView.setBackgroundColor(Color
						.parseColor(CatalogThemEntity
								.list_item_color_even));
			} else {

				convertView.setBackgroundColor(Color
						.parseColor(CatalogThemEntity
								.list_item_color_odd));
			}


			// single selection: checking one row unchecks all others
			viewHolder.RadioButton_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(
						CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						buttonView.setChecked(true);
						selectedPosition = pos;
						// For example, with 3 rows, checking row 1 leaves the list as false, true,
						// false and sets selectedPosition to 1.
						mCheckBoxStateList.set(pos, true);
						for(int i=0;i<mCheckBoxStateList.size();i++)
						{
							if(i!=pos){
								mCheckBoxStateList.set(i, false);
							}
						}
					}
					// Redraws the rows so every radio button follows the updated state list.
					notifyDataSetChanged();
				}
			});

			// The listener is already attached, so restoring a checked row re-runs it with the
			// same position, which leaves the state unchanged.
			if(mCheckBoxStateList.get(position)){
				viewHolder.RadioButton_checked.setChecked(true);
			}else{
				viewHolder.RadioButton_checked.setChecked(false);
			}

			return convertView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public OptionAttributeOptions getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder{
			RadioButton RadioButton_checked; 
			TextView TextView_leftItem;
			TextView TextView_rightItem;
		}

	}

	private void getDummyItemsInDeliveryAddressList(ArrayList<OptionAttributeOptions> list){
		// A new list each call, so a later dialog does not see an earlier dialog's states.
		mCheckBoxStateList = new ArrayList<Boolean>();

		for(int i=0;i < list.size();i++)
		{
			mCheckBoxStateList.add(list.get(i).isInCart());
		}
	}

	@Override
	public void onResume() {
		// Redraws the list on return so flags changed while away are shown; adapter is created in
		// onCreateView, which runs before onResume.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
}
