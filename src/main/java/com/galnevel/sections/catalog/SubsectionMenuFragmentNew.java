/*
 * Shows one level of the catalog menu as a list that mixes section rows and item rows, and lets
 * the user search, open the filter and recent-search screens, drill down or add items to the
 * shared cart. onCreate themes a cart button and installs it in the host's top bar, picks the
 * sections to show (the API response's root sections, or a list the caller put in
 * catalogSectionList and flagged with IS_ITSELF), and fills menuListItemItem through getMenuItems.
 * onCreateView then builds the adapter on that same list, so onCreate must run first. Rows are
 * filtered by the menu's service option (dine-in, delivery or pickup), and cart changes go through
 * the Cart singleton before resetBottomPricePanel refreshes the bottom bar and re-binds the rows.
 */
package com.galnevel.sections.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.CustomizeAdapter.Call;
import com.galnevel.customize.CustomizeAdapter.OnSetViewListener;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CatalogSection;
import com.galnevel.entities.menu.Item;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.MyGalneVelApplication;
import com.galnevel.humble.R;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * This Fragment is used to show sub menu(s) items after selecting  the specific category or submenu
 *
 */
public class SubsectionMenuFragmentNew extends Fragment implements OnClickListener{

	/**
	 * Sections this screen lists. A caller that drills down sets it to a one-element list before
	 * the fragment is created and flags the arguments with IS_ITSELF; otherwise onCreate replaces
	 * it with the API response's root sections.
	 */
	public ArrayList<CatalogSection> catalogSectionList;
	EditText EditText_search;
	ImageButton ImageButton_search;
	ImageView ImageView_searchClose;
	ListView ListView_submenusList;
	LinearLayout searchTab;
	CustomizeAdapter adapter;
	/**
	 * Rows for the adapter, with CatalogSection rows (type 0) and Item rows in one list;
	 * getMenuItems clears and refills it, and the adapter is built on this same list object.
	 */
	ArrayList<ITypeData> menuListItemItem = new ArrayList<ITypeData>();
	/**
	 * Count badge inside the top bar's cart view; it is updated when an item is added from a row.
	 */
	private TextView numberOfItemsInCart;
	/**
	 * Stays true unless the arguments carry IS_ITSELF, and in that case the screen loads the root
	 * sections from the API response.
	 */
	private boolean isFirst = true;
	View rootLayout;
	/**
	 * Bottom cart bar views, looked up again on each resetBottomPricePanel call.
	 */
	LinearLayout mCheckoutBottomLL;
	TextView mCurrencyBottomTV;
	TextView mNoOfItemsBottomTV;
	TextView mPriceBottomTV;

	/**
	 * Runs before onCreateView, so the row list is already filled when initUI wraps it in the
	 * adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cart button inflated here becomes the custom view on the right of the host's top
		// bar; its icon, badge background and badge text are tinted with the top bar text colour,
		// prefixed with '#' before parsing.
		View view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cart_layout, null);
		ImageView carticonBottom = (ImageView) view.findViewById(R.id.carticonBottom);
		TextView numberOfItems = (TextView) view.findViewById(R.id.numberOfItems);
		// The host activity must be a HolderActivity, since its top bar is read and changed here.
		HomeTopBar homeTopBar = ((HolderActivity) getActivity()).topbarLayout
				.getHomeTopBar();
		carticonBottom.setColorFilter(
				Color.parseColor("#" + homeTopBar.getText_color()),
				PorterDuff.Mode.SRC_ATOP);
		numberOfItems.getBackground().setColorFilter(
				Color.parseColor("#" + homeTopBar.getText_color()),
				PorterDuff.Mode.SRC_ATOP);
		numberOfItems.setTextColor(Color.parseColor("#"
				+ homeTopBar.getText_color()));
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null, view);
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_menus_topbar_text));
		// Tapping the top bar cart view goes to this fragment's onClick, which opens the checkout
		// screen when the cart has items.
		view.setOnClickListener(this);
		// Reads the badge back through the first child of the top bar's right layout and shows the
		// current Cart count.
		numberOfItemsInCart = (TextView) ((HolderActivity) getActivity()).topbarLayout.rightRelativeLayout.getChildAt(0).findViewById(R.id.numberOfItems);
		numberOfItemsInCart.setText(Cart.getInstance().getCartItemCount() + "");

		// Missing arguments, or IS_ITSELF false, both leave isFirst true.
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.getBoolean("IS_ITSELF")) {
				isFirst = false;

			}
		}
		
		if (isFirst) {
			catalogSectionList = Utility.menus_ApiResponse.getMenu().getListOfCatalogSections();
		}

		//Create basic structure and data for ListView
		if (catalogSectionList != null) {
			// Builds menuListItemItem now; when catalogSectionList is null the list stays empty
			// and the screen shows no rows.
			getMenuItems();
		} else {
			System.out.println("menu list null");
		}
		
	}

	/**
	 * For Google Analytics
	 */
	@Override
	public void onStart() {
		super.onStart();
		// The event is sent only when more than one section is listed, and it names the first
		// section's catalog.
		if ((catalogSectionList != null) && (catalogSectionList.size() > 1)) {
			((HolderActivity) getActivity()).mGaTracker.sendEvent("CATALOG_DETAILS_SCREEN", "CATALOG_ITEM", catalogSectionList.get(0).getCatalog().getName(), 1L);
		}
	}

	/**
	 * Inflates the list screen with the catalog primary colour as background and wires it in
	 * initUI; rootLayout is kept for every later view lookup.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.subsection_menu_fragment, null);

		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		
		setHasOptionsMenu(true);
		//Initialize UI
		initUI();

		return rootLayout;
	}

	/**
	 * Themes the tabs, wires search, filter and recent-search navigation, builds the adapter and
	 * finally syncs the bottom cart bar; it needs rootLayout from onCreateView.
	 */
	private void initUI() {

		LinearLayout filterTab = (LinearLayout) rootLayout.findViewById(R.id.filterTab);
		
		
		TextView searchtxt=(TextView)rootLayout.findViewById(R.id.searchtext);
		TextView filtertxt=(TextView)rootLayout.findViewById(R.id.filtertext);
		TextView recenttxt=(TextView)rootLayout.findViewById(R.id.recenttext);
		
		ImageView searchicon=(ImageView)rootLayout.findViewById(R.id.searchicon);
		ImageView filtericon=(ImageView)rootLayout.findViewById(R.id.filtericon);
		ImageView recenticon=(ImageView)rootLayout.findViewById(R.id.recenticon);
		
		searchtxt.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
		filtertxt.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
		recenttxt.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
		
		searchicon.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color),PorterDuff.Mode.SRC_ATOP);
		filtericon.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color),PorterDuff.Mode.SRC_ATOP);
		recenticon.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color),PorterDuff.Mode.SRC_ATOP);
		
		// Each navigation replaces the content of rootFrameLayout and is added to the back stack
		// under its tag, so Back returns to this list.
		filterTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();

				FilterFragment fragment = new FilterFragment();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "FilterFragment");
				fragmentTransaction.addToBackStack("FilterFragment");
				fragmentTransaction.commit();

			}
		});


		EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);
		LinearLayout recentTab = (LinearLayout) rootLayout.findViewById(R.id.recentTab);
		

		// The three tabs share the same square-cornered drawable built from the even list colour,
		// white and a 1dp value.
		recentTab.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even), Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));

		recentTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getFragmentManager();

				RecentSearchListFragment fragment = new RecentSearchListFragment();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "RecentSearchListFragment");
				fragmentTransaction.addToBackStack("RecentSearchListFragment");
				fragmentTransaction.commit();

			}
		});


		filterTab.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even), Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));

		searchTab = (LinearLayout) rootLayout.findViewById(R.id.searchTab);
		searchTab.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even), Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));


		// The listener sits on rootLayout, so v is the root view and the keyboard is hidden unless
		// its id equals the search box id; returning true consumes the touch.
		rootLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//Hide keypad
				if (v.getId() != EditText_search.getId()) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
				}
				return true;
			}
		});

		// Opening search swaps the top button panel for the search panel and forces the soft
		// keyboard open.
		searchTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.VISIBLE);
				((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_searchParent)).setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));

				((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_topButtonPanel)).setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);

			}
		});

		// Only IME_NULL is handled, the action id reported for the Enter key; any other action
		// returns false and is left to the system.
		EditText_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (EditorInfo.IME_NULL == actionId) {

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

					//Do search items
					EditText EditText_search = (EditText) rootLayout.findViewById(R.id.EditText_search);
					// Surrounding spaces are dropped; an empty query falls through to return false
					// and nothing is searched.
					String query = EditText_search.getText().toString().trim();
					if (query.length() != 0) {

						System.out.println("Query : " + query);

						//Prepare search item list  
						ArrayList<Object> searchedListOfItems = new ArrayList<Object>();
						// Searches the root sections of the API response, not only the sections
						// listed here, so results do not depend on the level shown; each search
						// call gets the list built so far and returns the list to carry on with.
						for (CatalogSection catalogSection : Utility.menus_ApiResponse.getMenu().getListOfCatalogSections()) {
							searchedListOfItems = catalogSection.search(query, searchedListOfItems);
						}
						// The query is saved as a recent search only when it found something; no
						// matches leaves the panel open and shows a toast.
						if (searchedListOfItems.size() > 0) {
							//Save search item
							saveSearchQueryInDB(query);

							//Show SearchListMenuFragment 
							((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.GONE);

							((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_topButtonPanel)).setVisibility(View.VISIBLE);


							FragmentManager fragmentManager = getFragmentManager();

							SearchListMenuFragment fragment = new SearchListMenuFragment();
							// Results are handed to the new fragment through a field before the
							// transaction commits.
							fragment.searchedItemList = searchedListOfItems;

							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SearchListMenuFragment");
							fragmentTransaction.addToBackStack("SearchListMenuFragment");
							fragmentTransaction.commit();

						} else {
							//Show toast
							Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
						}

						// A non-empty query is reported as handled whether or not it matched.
						return true;
					}

				}				    
				return false;
			}
		});

		ImageView_searchClose = (ImageView) rootLayout.findViewById(R.id.ImageView_searchClose);
		ImageView_searchClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty box closes the search panel. A non-empty box is cleared, which leaves
				// the panel open.
				if (EditText_search.getText().toString().trim().length() == 0) {
					((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.GONE);
					((LinearLayout) rootLayout.findViewById(R.id.LinearLayout_topButtonPanel)).setVisibility(View.VISIBLE);

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
				} else {
					EditText_search.setText("");
				}

			}
		});



		// The selector uses the odd list colour and is drawn over the row content.
		ListView_submenusList = (ListView) rootLayout.findViewById(R.id.ListView_submenusList);

		ListView_submenusList.setSelector(new ColorDrawable(Color.parseColor(CatalogThemEntity.list_item_color_odd)));

		ListView_submenusList.setDrawSelectorOnTop(true);


		// The adapter keeps menuListItemItem, already filled by getMenuItems in onCreate.
		adapter = new CustomizeAdapter(menuListItemItem, getActivity());

		adapter.setAdapterListener(new OnSetViewListener() {
			// These two fields are overwritten on every bind, so they hold the last bound row; the
			// click handlers read their row's data from the view (Call.getData or the tag)
			// instead.
			CatalogSection catalogSection = null;
			Item item = null;
			@Override
			public View onViewSet(Context context, Call call) {
				// Each row inflates a layout holding both a section part and an item part;
				// onSetData shows one and hides the other.
				View convertView = getActivity().getLayoutInflater().inflate(R.layout.subsection_menu_fragment_new, call);
				convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even), Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));
				return convertView;
			}

			// Holder for one item row's views; a new one is made on every bind and is not kept on
			// the view.
			class MenuItemViewHolder {

				TextView TextView_itemTitle;
				TextView TextView_currency;
				TextView TextView_price;
				RelativeLayout RelativeLayout_priceParent;
				RatingBar RatingBar_itemRatings;
				LinearLayout LinearLayout_ratingsParent;
				TextView TextView_plus;

			}
			@Override
			public void onSetData(final View convertView, ITypeData data,
					int position) {
				// A new AQuery per bind; only section rows use it, to load the section image.
				final AQuery aq = new AQuery(getActivity());
				// Type 0 is a section row, anything else is an item row
				if (data.getType() == 0) {
					catalogSection =  (CatalogSection) data;

					//Show layout for section
					convertView.findViewById(R.id.subsection_child_list_item).setVisibility(View.GONE);
					convertView.findViewById(R.id.subsection_list_item_new).setVisibility(View.VISIBLE);


					ImageView ImageView_logo = (ImageView) convertView.findViewById(R.id.ImageView_logo);
					TextView TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);

					ImageView ImageView_arrow = (ImageView) convertView.findViewById(R.id.ImageView_arrow);
					ImageView ImageView_logoArrow = (ImageView) convertView.findViewById(R.id.ImageView_logoArrow);

					TextView_title.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));

					ImageView_arrow.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color), PorterDuff.Mode.SRC_ATOP);
					ImageView_logoArrow.setColorFilter(Color.parseColor(CatalogThemEntity.list_item_color_even), PorterDuff.Mode.SRC_ATOP);

					//Caption
					convertView.setOnClickListener(new OnClickListener(){


						@Override
						public void onClick(View v) {

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

							// The clicked view is the adapter's Call row, whose data is the bound
							// section.
							Call view = (Call) v;
							ITypeData data = view.getData();

							CatalogSection catalogSection = (CatalogSection) data;

							// Sections with child sections open another level of this fragment,
							// leaf sections open the items screen; both get a one-element list
							// holding just this section.
							if (catalogSection.getChildren().getListOfCatalogSections().size() > 0) {

								FragmentManager fragmentManager = getFragmentManager();

								SubsectionMenuFragmentNew fragment = new SubsectionMenuFragmentNew();


								ArrayList<CatalogSection> tmpList = new ArrayList<CatalogSection>();
								tmpList.add(catalogSection);
								
								Bundle bundle =  new Bundle();
								bundle.putBoolean("IS_ITSELF", true);
								
								// IS_ITSELF makes the new instance keep the catalogSectionList set
								// below instead of loading the root sections, so getMenuItems
								// takes its single-section path and lists this section's children
								// and items.
								fragment.setArguments(bundle);

								fragment.catalogSectionList = tmpList;

								FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
								fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SubsectionMenuFragmentNew");
								fragmentTransaction.addToBackStack("SubsectionMenuFragmentNew");
								fragmentTransaction.commit();

							} else {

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

					//Set data
					TextView_title.setText(catalogSection.getCatalog().getName());
					
					
					
					// With no photos the placeholder is shown; otherwise the first photo's large
					// image URL is turned into a thumbnail URL using 180 and 110.
					if (catalogSection.getListOfPhotos() != null && catalogSection.getListOfPhotos().size() > 0) {
						String imageURL = catalogSection.getListOfPhotos().get(0).getLargeImage();

						imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 180, 110);

						// A bitmap already in AQuery's memory cache is set straight away;
						// otherwise it is fetched with memory caching off, file caching on, target
						// width 200 and the dark blue colour as fallback.
						Bitmap bitmap = aq.getCachedImage(imageURL);

						if (bitmap != null) {
							ImageView_logo.setImageBitmap(bitmap);
						} else {


							aq.id(ImageView_logo).image(imageURL, false, true, 200, R.color.dark_blue_bg , new BitmapAjaxCallback() {
								@Override
								protected void callback(String url, ImageView iv,
										Bitmap bm, AjaxStatus status) {
									// A failed load (null bitmap) shows the small no-image
									// drawable.
									if (bm == null) {										
										iv.setImageResource(R.drawable.noimage_small);
									} else {
										iv.setImageBitmap(bm);
									}

								}
							});
						}
					} else {
						aq.id(ImageView_logo).image(R.drawable.noimage_small);
					}

				} else {
					item =  (Item) data;
					//Show layout for item
					convertView.findViewById(R.id.subsection_child_list_item).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.subsection_list_item_new).setVisibility(View.GONE);
					//Get UI elements
					final MenuItemViewHolder viewHolder = new MenuItemViewHolder();
					viewHolder.TextView_itemTitle = (TextView) convertView.findViewById(R.id.TextView_itemTitle);
					viewHolder.TextView_currency = (TextView) convertView.findViewById(R.id.TextView_currency);
					viewHolder.TextView_price = (TextView) convertView.findViewById(R.id.TextView_price);
					viewHolder.RatingBar_itemRatings = (RatingBar) convertView.findViewById(R.id.RatingBar_itemRatings);
					viewHolder.TextView_plus = (TextView) convertView.findViewById(R.id.TextView_plus);
					
					// While the item is in the cart the plus button shows white text on the
					// primary button colour, otherwise primary-button-coloured text on the primary
					// colour; notifyDataSetChanged in resetBottomPricePanel re-runs this after an
					// add.
					if (item.isInCart()) {
						viewHolder.TextView_plus.setTextColor(Color.WHITE);
						viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_button_color)));	
					} else {
						viewHolder.TextView_plus.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
						viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_color)));
					}




					viewHolder.RelativeLayout_priceParent = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_priceParent);
					viewHolder.RelativeLayout_priceParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));

					viewHolder.LinearLayout_ratingsParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_ratingsParent);
					viewHolder.LinearLayout_ratingsParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.tertiary_color)));


					//Set data
					viewHolder.TextView_itemTitle.setText(item.getName());
					viewHolder.TextView_currency.setText(Utility.getAppCurrency(getActivity()));

					// Pads a single decimal digit to two: a price printed as "12.5" becomes
					// "12.50", "12.25" is kept, and a string without a dot is left as is.
					String price = item.getPrice() + "";

					if (price.contains(".")) {
						String p = price.substring(price.indexOf(".") + 1);
						if (p.length() == 1) {
							price = price + "0";
						}
					}

					viewHolder.TextView_price.setText(price+"");
					viewHolder.RatingBar_itemRatings.setRating((item.getRating().getItemRating()));

					// The item is stored in the tag so the click handler reads this row's item,
					// not the shared item field.
					viewHolder.TextView_plus.setTag(data);
					viewHolder.TextView_plus.setOnClickListener(new OnClickListener() {

						

						@Override
						public void onClick(View v) {

							ITypeData data = (ITypeData) v.getTag();
							
							final Item item = (Item) data;
							
							
							

							//If item have options then redirect to ItemInfoFragment
							if (item.getOptions().getOptionItems() != null && item.getOptions().getOptionItems().size() > 0) {
								//Redirect to ItemInfoFragment
								FragmentManager fragmentManager = getFragmentManager();

								// Items with option choices are not added here; ItemInfoFragment
								// opens with the item, a count of 1 and IS_RESET_ON_INITIALIZE
								// set.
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



							} else {
								//Add cart as item does't has options
								if (!Utility.isAllreadyExist(item, false)) {
									// Only an item not already in the cart gets quantity 1, the
									// in-cart flag and a new CartItem; for an item already there,
									// the bar, badge and toast below still run.
									item.setQuantity(1);
									item.setInCart(true);
									CartItem cartItem = new CartItem(item);
									Cart.getInstance().addCartItem(cartItem);

								}
								// Refreshes the bottom bar, which also re-binds the rows, then the
								// top bar badge.
								resetBottomPricePanel();
								numberOfItemsInCart.setText(Cart.getInstance().getCartItemCount() + "");
								Toast.makeText(getActivity(), getResources().getString(R.string.menus_itemaddedincart_msg) + " " + 1 + " item", Toast.LENGTH_SHORT).show();
								
							}
							// Runs in both branches, so the button takes the in-cart look even
							// when ItemInfoFragment was opened instead.
							viewHolder.TextView_plus.setTextColor(Color.WHITE);
							viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_button_color)));
							
						}
					});

					//Caption
					convertView.setOnClickListener(new OnClickListener(){


						@Override
						public void onClick(View v) {
							// Tapping anywhere else on an item row opens its detail screen with
							// the same arguments as the plus button's options path.
							Call view = (Call) v;
							ITypeData data = view.getData();

							Item item = (Item) data;

							//Redirect to ItemInfoFragment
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

				}


			}

		});

		// The adapter is set before resetBottomPricePanel, which calls notifyDataSetChanged on it.
		ListView_submenusList.setAdapter(adapter);


		resetBottomPricePanel();

	}

	/**
	 * Shows the bottom cart bar when the Cart singleton holds items, with count, total price and
	 * currency, and hides it otherwise; it then notifies the adapter so rows repaint their in-cart
	 * state. It needs rootLayout and adapter from initUI.
	 */
	private void resetBottomPricePanel() {
		mNoOfItemsBottomTV=(TextView)  rootLayout.findViewById(R.id.noOfItemTV);  
		mCurrencyBottomTV=(TextView)  rootLayout.findViewById(R.id.currencyBottomTV);  
		mPriceBottomTV=(TextView)  rootLayout.findViewById(R.id.totalPriceBottom); 
		mCheckoutBottomLL=(LinearLayout) rootLayout.findViewById(R.id.bottomRightButton); 


		LinearLayout bottomBar=(LinearLayout)  rootLayout.findViewById(R.id.bottomParent); 

		int qty = Cart.getInstance().getCartItemCount();

		if (qty>0) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
			mCheckoutBottomLL.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_button_color));
			// The checkout button goes to onClick, the same handler as the top bar cart view.
			mCheckoutBottomLL.setOnClickListener(this);

			mNoOfItemsBottomTV.setText(qty+"");
			// The total gets the same padding as row prices, so "7.5" shows as "7.50".
			String price = Cart.getInstance().getCartItemsTotalPrice()+"";
			if (price.contains(".")) {
				String p = price.substring(price.indexOf(".") + 1);
				if (p.length() == 1) {
					price = price + "0";
				}
			}
			mPriceBottomTV.setText(price+"");
			mCurrencyBottomTV.setText(Utility.getAppCurrency(getActivity()));
		}  else {
			bottomBar.setVisibility(View.GONE);
		}

		adapter.notifyDataSetChanged();
	}


	/**
	 * Save searched query in database  
	 * @param query
	 */
	private void saveSearchQueryInDB(String query) {
		// Opens a DBProvider for this one insert and closes it right after.
		DBProvider databaseHelper = new DBProvider(getActivity());
		databaseHelper.open();
		databaseHelper.getMenuTableManager().insertSearchQuery((HolderActivity) getActivity(), query);
		databaseHelper.close();

	}

	/**
	 * Create basic structure and data for ListView
	 */
	private void getMenuItems() {

		//Clear list before adding new items
		menuListItemItem.clear();

		// An empty section list adds nothing; otherwise one of two paths runs depending on how
		// many sections are listed.
		if (catalogSectionList.size() != 0) {

			// Several sections (the root level): each section whose catalog offers the menu's
			// current service option is considered; one with child sections is listed as is, a
			// leaf section only when filterMenuItems finds an item offering the same option. Any
			// other option value adds nothing.
			if (catalogSectionList.size() > 1) {
				for (CatalogSection catalogSection : catalogSectionList) {
					switch (Utility.menus_ApiResponse.getMenu().getOptionsEnum()) {
					case DINE_IN:
						
						if (catalogSection.getCatalog().isDineIn()) {
							if (catalogSection.getChildren().getListOfCatalogSections().size() > 0) {
								
								menuListItemItem.add(catalogSection);
							} else {
								//Filter menu items
								filterMenuItems(catalogSection);
							}
						} 
						
						break;
					case DELIVERY:
						if (catalogSection.getCatalog().isDelivery()) {
							if (catalogSection.getChildren().getListOfCatalogSections().size() > 0) {
								menuListItemItem.add(catalogSection);
							} else {
								//Filter menu items
								filterMenuItems(catalogSection);
							}
						}
						break;
					case PICKUP:
						
						if (catalogSection.getCatalog().isPickup()) {
							if (catalogSection.getChildren().getListOfCatalogSections().size() > 0) {

								menuListItemItem.add(catalogSection);
							} else {
								//Filter menu items
								filterMenuItems(catalogSection);
							}
						}
						
						break;
					default: 
						break;
					}


				}
			} else {

				
				// One section (a drill-down level, or a root with a single section): its child
				// sections that offer the option are listed first, then its own items that offer
				// it. A single section without child sections lists nothing, since both loops sit
				// inside this check.
				if (catalogSectionList.get(0).getChildren().getListOfCatalogSections().size() > 0) {

					for (CatalogSection catalogSection : catalogSectionList.get(0).getChildren().getListOfCatalogSections()) {
						switch (Utility.menus_ApiResponse.getMenu().getOptionsEnum()) {
						case DINE_IN:
							if (catalogSection.getCatalog().isDineIn()) {
									menuListItemItem.add(catalogSection);
							}
							break;
						case DELIVERY:
							if (catalogSection.getCatalog().isDelivery()) {
									menuListItemItem.add(catalogSection);
							}
							break;
						case PICKUP:
							
							if (catalogSection.getCatalog().isPickup()) {
									menuListItemItem.add(catalogSection);
							}
							break;
						default: 
							break;

						}
					}

					// Example: with DELIVERY, children [A delivery, B dine-in only] and items [x
					// delivery, y pickup], the rows end up as A then x.
					for (Item item : catalogSectionList.get(0).getListOfItems()) {
						switch (Utility.menus_ApiResponse.getMenu().getOptionsEnum()) {
						case DINE_IN:
							
							if (item.isDineIn()) {
								menuListItemItem.add(item);
							}
							break;
						case DELIVERY:
							if (item.isDelivery()) {
								menuListItemItem.add(item);
							}
							break;
						case PICKUP:
							
							if (item.isPickup()) {
								menuListItemItem.add(item);
							}
							break;
						default: 
							
							break;

						}
						
					}


				}
			}
		}

	}


	/**
	 * Filter menu items
	 * @param catalogSection
	 */
	private void filterMenuItems(CatalogSection catalogSection) {
		// Adds the section at most once, when its catalog offers the current option and at least
		// one of its items does too; an empty item list adds nothing. Example: for PICKUP with
		// items [dine-in only, pickup], the second item sets b3 and the section is added once.
		switch (Utility.menus_ApiResponse.getMenu().getOptionsEnum()) {
		case DINE_IN:
			//Check item availability for dine in option
			boolean b = false;
			for (int i = 0, count = catalogSection.getListOfItems().size(); i < count; i++) {
				if (catalogSection.getCatalog().isDineIn() && catalogSection.getListOfItems().get(i).isDineIn()) {

					b = true;
				}
			}
			if (b) {

				menuListItemItem.add(catalogSection);

			}
			break;



		case DELIVERY:
			//Check item availability for delivery option
			boolean b2 = false;
			for (int i = 0, count = catalogSection.getListOfItems().size(); i < count; i++) {
				if (catalogSection.getCatalog().isDelivery() && catalogSection.getListOfItems().get(i).isDelivery()) {

					b2 = true;
				}
			}
			if (b2) {
				menuListItemItem.add(catalogSection);

			}
			break;
		case PICKUP:
			//Check item availability for pickup option
			boolean b3 = false;
			for (int i = 0, count = catalogSection.getListOfItems().size(); i < count; i++) {
				if (catalogSection.getCatalog().isPickup() && catalogSection.getListOfItems().get(i).isPickup()) {

					b3 = true;
				}
			}
			if (b3) {

				menuListItemItem.add(catalogSection);

			}
			break;
		default: 

			break;

		}
	}

	/**
	 * Handles both the top bar cart view and the bottom checkout button. With items in the cart it
	 * uses the fragment manager of the application's holder activity: a visible
	 * AddAllPastOrdersFragment under that tag is left alone, otherwise a new one replaces
	 * rootFrameLayout on the back stack. Any exception in this is caught and ignored, and an empty
	 * cart only shows a toast.
	 */
	@Override
	public void onClick(View v) {

		if (Cart.getInstance().getCartItemCount() > 0) {

			try {

				MyGalneVelApplication app = (MyGalneVelApplication) v.getContext().getApplicationContext();
				FragmentManager fragmentManager =  app.get_holderActivity().getSupportFragmentManager();
				
				AddAllPastOrdersFragment fragment = (AddAllPastOrdersFragment) fragmentManager.findFragmentByTag("AddAllPastOrdersFragment");
				if(fragment != null){
					if(!fragment.isVisible()){
						fragment = new AddAllPastOrdersFragment();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
						fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
						fragmentTransaction.commit();
					}
				}
				else{
					fragment = new AddAllPastOrdersFragment();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
					fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
					fragmentTransaction.commit();

				}

			} catch (Exception e) {
			}

		}  else {
			Toast.makeText(getActivity(), R.string.please_add_item_cart, Toast.LENGTH_SHORT).show();
		}
	}


	 /**
	  * Hides the keyboard while the search box still has its window token, before the view is torn
	  * down.
	  */
	 @Override
	    public void onDestroyView() {
	        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);

	        super.onDestroyView();
	    }

}
