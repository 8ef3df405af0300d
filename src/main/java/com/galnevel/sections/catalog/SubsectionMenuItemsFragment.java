/*
 * Shows one catalog section as a list: a header row for the section followed by its items,
 * filtered by the menu's current ordering option. Whoever creates the fragment sets
 * catalogSectionList before it is attached. onCreate turns the first entry of that list into
 * menuListItemItem, and initUI hands that list to a CustomizeAdapter whose listener builds each
 * row. Tapping the header opens a deeper section screen, tapping an item opens its detail screen,
 * and the plus button either adds the item to the shared Cart singleton or sends it to the detail
 * screen when it has options. Tabs open filter, recent-search and search views, and a bottom bar
 * shows the cart count and total.
 */
package com.galnevel.sections.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CatalogSection;
import com.galnevel.entities.menu.Item;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * Implements OnClickListener only for the bottom bar's right button, which resetBottomPricePanel
 * registers with this as its listener.
 */
public class SubsectionMenuItemsFragment extends Fragment implements OnClickListener{
	private final int FilterMenuItemId = 1001;
	ListView ListView_submenusList;
	/**
	 * Set by the creating code before the fragment is committed; only element 0 is read. If it is
	 * still null in onCreate, the list stays empty.
	 */
	public ArrayList<CatalogSection> catalogSectionList;
	/**
	 * Backing list shared with the adapter. When getMenuItems has filled it, index 0 is the
	 * CatalogSection header (type 0) and every later entry is an Item.
	 */
	ArrayList<ITypeData> menuListItemItem = new ArrayList<ITypeData>();
	
	CustomizeAdapter adapter;
	EditText EditText_search;
	ImageView ImageView_searchClose;
	View rootLayout;
	ImageButton ImageButton_search;
	/**
	 * Cart badge in the host activity's top bar, looked up in onCreate and rewritten after each
	 * direct add from a plus button.
	 */
	private TextView numberOfItemsInCart;
	
	
	/**
	 * Rebuilds menuListItemItem in place, so the adapter built on the same list sees the new
	 * content. An empty section list leaves it empty, with no header. Example: option DELIVERY and
	 * a section with three items, two of them deliverable, gives a list of three entries, the
	 * header and those two items.
	 */
	private void getMenuItems() {
		menuListItemItem.clear();
		
		if(catalogSectionList.size() != 0){
			menuListItemItem.add(catalogSectionList.get(0));
			
			// keep only the items available for the restaurant's current ordering option
			for(Item item : catalogSectionList.get(0).getListOfItems())
			{
				// The option is read again for every item from the global menu response. Any enum
				// value not matched here adds no items, so only the header row is shown.
				switch (Utility.menus_ApiResponse.getMenu().getOptionsEnum()) 
				{
				case DINE_IN:
					if(item.isDineIn()){
						menuListItemItem.add(item);
					}
					break;
					
				case DELIVERY:
					if(item.isDelivery()){
						menuListItemItem.add(item);
					}
					break;
					
				case PICKUP:						
					if(item.isPickup()){
						menuListItemItem.add(item);
					}
					break;
				default:
					break;	
					
				}
			}
		}
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// When catalogSectionList is null, only a message is printed and the list stays empty, so
		// the screen shows no rows.
		if(catalogSectionList != null){
			getMenuItems();
		}
		else{
			System.out.println("menu list null");
		}
		 // Casts the host to HolderActivity and takes the first child of the top bar's right
		 // layout. This only works when the activity is a HolderActivity and that child holds the
		 // numberOfItems view.
		 numberOfItemsInCart = (TextView) ((HolderActivity)getActivity()).topbarLayout.rightRelativeLayout.getChildAt(0).findViewById(R.id.numberOfItems);
	}
	
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootLayout must be set before initUI runs, because every view lookup there and in
		// resetBottomPricePanel goes through it.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.subsection_menu_fragment, null);
		
		// Theme colours are stored as strings and parsed on each use; Color.parseColor throws
		// IllegalArgumentException for a string it cannot read.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		
		((HolderActivity)getActivity()).topbarLayout.setTitle(getString(R.string.menu_menus_topbar_text));
		
		setHasOptionsMenu(true);
		initUI();
		
		return rootLayout;
	}

	/**
	 * Themes the three tabs, builds the list adapter, wires the search field and close button, and
	 * finally draws the bottom cart bar. EditText_search is assigned after the adapter is set but
	 * before any row can be tapped, which matters because the row click handlers read it.
	 */
	private void initUI() {
		
		 LinearLayout filterTab = (LinearLayout)rootLayout.findViewById(R.id.filterTab);
	     TextView searchtxt = (TextView) rootLayout.findViewById(R.id.searchtext);
	     TextView filtertxt = (TextView) rootLayout.findViewById(R.id.filtertext);
	     TextView recenttxt = (TextView) rootLayout.findViewById(R.id.recenttext);
	     ImageView searchicon = (ImageView) rootLayout.findViewById(R.id.searchicon);
	     ImageView filtericon = (ImageView) rootLayout.findViewById(R.id.filtericon);
	     ImageView recenticon = (ImageView) rootLayout.findViewById(R.id.recenticon);
	     
	     searchtxt.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
	     filtertxt.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
	     recenttxt.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
	     searchicon.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color),PorterDuff.Mode.SRC_ATOP);
	     filtericon.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color),PorterDuff.Mode.SRC_ATOP);
	     recenticon.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color),PorterDuff.Mode.SRC_ATOP);
	     
	     // Replaces the whole rootFrameLayout content and adds the change to the back stack, so
	     // Back returns to this list.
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
	     
	     ListView_submenusList = (ListView)rootLayout.findViewById(R.id.ListView_submenusList);
		 // A null divider with zero height makes rows touch; row borders come from the gradient
		 // backgrounds set per row.
		 ListView_submenusList.setDivider(null);
		 ListView_submenusList.setDividerHeight(0);
		ListView_submenusList.setSelector(getResources().getDrawable(R.drawable.child_list_selecter));
		
		// The cast assumes the ListView's parent gives it MarginLayoutParams. The margins come to
		// 10dp left and right and 30dp on top, converted to pixels.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ListView_submenusList.getLayoutParams();
		mlp.setMargins(AQUtility.dip2pixel(getActivity(), 10), AQUtility.dip2pixel(getActivity(), 30), AQUtility.dip2pixel(getActivity(), 10), 0);
		
		adapter = new CustomizeAdapter(menuListItemItem, getActivity());
		
		// onViewSet creates each row container, and onSetData binds a position to it. Every row
		// layout holds both a section view and an item view, and binding shows one and hides the
		// other.
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			
			// A new holder is made on every bind. It groups the item-row views so the plus-button
			// listener can restyle that row's button.
			class MenuItemViewHolder {
				TextView TextView_itemTitle;
				TextView TextView_currency, TextView_price, TextView_plus;

				RatingBar RatingBar_itemRatings;
				RelativeLayout RelativeLayout_priceParent;
				LinearLayout LinearLayout_ratingsParent;
			}
			
			// These two fields are shared by all rows and overwritten on each bind. The click
			// handlers take their data from the row's Call or from the view tag instead.
			CatalogSection catalogSection = null;
			Item item = null;
			
			
			
			@Override
			public void onSetData(View view, ITypeData data, int position) {
				AQuery aq = new AQuery(getActivity());
				 
				// Type 0 marks the section header; every other type is cast to Item.
				if(data.getType() == 0){
					catalogSection = (CatalogSection)data;
					view.findViewById(R.id.subsection_child_list_item).setVisibility(View.GONE);
					view.findViewById(R.id.subsection_list_item_new).setVisibility(View.VISIBLE);
					
					 // The header gets 16-unit rounded top corners and square bottom corners, so
					 // it caps the item rows below it.
					 view.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(16, 16, 0, 0, Color.parseColor(CatalogThemEntity.list_item_color_even), Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));
					 
					ImageView ImageView_logo = (ImageView)view.findViewById(R.id.ImageView_logo);
					TextView TextView_title = (TextView)view.findViewById(R.id.TextView_title);
					ImageView ImageView_arrow = (ImageView)view.findViewById(R.id.ImageView_arrow);
					ImageView ImageView_logoArrow = (ImageView)view.findViewById(R.id.ImageView_logoArrow);
					
					TextView_title.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
					ImageView_arrow.setColorFilter(Color.parseColor(CatalogThemEntity.primary_text_color), PorterDuff.Mode.SRC_ATOP);
					ImageView_logoArrow.setColorFilter(Color.parseColor(CatalogThemEntity.list_item_color_even), PorterDuff.Mode.SRC_ATOP);
					
					
					
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// Hides the keyboard before navigating, in case the search bar is
							// open.
							InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);						
							imm.hideSoftInputFromWindow(EditText_search.getWindowToken(),0);
							
							
							// The tapped view is the adapter's Call, so it yields the section
							// currently bound to this row even after the row has been reused.
							CustomizeAdapter.Call call = (CustomizeAdapter.Call)view;
							ITypeData data = call.getData();
							CatalogSection catalogSection = (CatalogSection)data;
							
								// A section with child sections opens SubsectionMenuFragmentNew
								// with IS_ITSELF set. Otherwise it opens another instance of this
								// fragment for that section. Both wrap the section in a
								// one-element list, because only the first entry is read.
								// getChildren() must not be null.
								if(catalogSection.getChildren().getListOfCatalogSections().size()>0){
									FragmentManager fragmentManager = getFragmentManager();
									SubsectionMenuFragmentNew fragment = new SubsectionMenuFragmentNew();
									
									ArrayList<CatalogSection> tmpList = new ArrayList<CatalogSection>();
									tmpList.add(catalogSection);
									Bundle bundle = new Bundle();
									bundle.putBoolean("IS_ITSELF", true);
									fragment.setArguments(bundle);
				
									fragment.catalogSectionList= tmpList;
									FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
									fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SubsectionMenuFragmentNew");
									fragmentTransaction.addToBackStack("SubsectionMenuFragmentNew");
									fragmentTransaction.commit();
									
								}
								else
								{
									FragmentManager fragmentManager = getFragmentManager();
									SubsectionMenuItemsFragment fragment = new SubsectionMenuItemsFragment();
									
									ArrayList<CatalogSection> tmpList = new ArrayList<CatalogSection>();
									tmpList.add(catalogSection);									
									fragment.catalogSectionList= tmpList;
									FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
									fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SubsectionMenuItemsFragment");
									fragmentTransaction.addToBackStack("SubsectionMenuItemsFragment");
									fragmentTransaction.commit();
									
								}
							}
							
							
						
					});
					

					
					TextView_title.setText(catalogSection.getCatalog().getName());

					// Only the first photo is used, requested through Utility as a 180 by 110
					// thumbnail URL.
					if(catalogSection.getListOfPhotos() != null && catalogSection.getListOfPhotos().size() > 0){
						String imageURL = catalogSection.getListOfPhotos().get(0).getLargeImage();
						
						imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 180, 110);
						
						// Checking AQuery's memory cache first sets a cached bitmap at once and
						// skips the request.
						Bitmap bitmap = aq.getCachedImage(imageURL);
						
						if(bitmap != null){
							ImageView_logo.setImageBitmap(bitmap);
						}
						else{
							// Arguments: no memory cache, file cache on, target width 200, and
							// dark_blue_bg as the fallback resource. The callback decides the
							// final image.
							aq.id(ImageView_logo).image(imageURL, false, true, 200, R.color.dark_blue_bg,
									new BitmapAjaxCallback() {
						
										@Override
										protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
											// A failed or empty download shows the noimage_small
											// placeholder.
											if (bm == null) {
												iv.setImageResource(R.drawable.noimage_small);
											} else {
												iv.setImageBitmap(bm);
											}
										}
									});
						}
					}
					else{
						aq.id(ImageView_logo).image(R.drawable.noimage_small);
					}
				}
				else{
					item = (Item)data;
					view.findViewById(R.id.subsection_child_list_item).setVisibility(View.VISIBLE);
					view.findViewById(R.id.subsection_list_item_new).setVisibility(View.GONE);
					MenuItemViewHolder viewHolder = new MenuItemViewHolder();

					viewHolder.TextView_itemTitle = (TextView)view.findViewById(R.id.TextView_itemTitle);
					viewHolder.TextView_currency = (TextView)view.findViewById(R.id.TextView_currency);
					viewHolder.TextView_price = (TextView)view.findViewById(R.id.TextView_price);
					viewHolder.RatingBar_itemRatings = (RatingBar)view.findViewById(R.id.RatingBar_itemRatings);
					viewHolder.TextView_plus = (TextView)view.findViewById(R.id.TextView_plus);
					
					
					// The plus button shows cart state. In the cart it is filled with the primary
					// button colour and has white text; otherwise the colours are inverted.
					if(item.isInCart()){
						viewHolder.TextView_plus.setTextColor(Color.WHITE);
						viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_button_color)));
					}
					else{
						viewHolder.TextView_plus.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));
						viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_color)));
					}
					viewHolder.RelativeLayout_priceParent = (RelativeLayout)view.findViewById(R.id.RelativeLayout_priceParent);
					viewHolder.RelativeLayout_priceParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
					
					viewHolder.LinearLayout_ratingsParent = (LinearLayout)view.findViewById(R.id.LinearLayout_ratingsParent);
					viewHolder.LinearLayout_ratingsParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.tertiary_color)));
					

					viewHolder.TextView_itemTitle.setText(item.getName());
					viewHolder.TextView_currency.setText(Utility.getAppCurrency(getActivity()));
					String price = "" + item.getPrice();
					// pad a single decimal digit to two
					if(price.contains(".")) {
						// Example: a price printed as 12.5 gives the suffix "5", so it becomes
						// 12.50. A value printed with no decimal point is left as it is.
						String p = price.substring(price.indexOf(".") + 1);
						if(p.length() == 1) {
							price += "0";
						}
					}
					viewHolder.TextView_price.setText(price+"");
					// getRating() must not be null for any item shown.
					viewHolder.RatingBar_itemRatings.setRating(item.getRating().getItemRating());
					// The tag carries this row's Item, so the click listener works on the item
					// bound at click time, not on the shared item field.
					viewHolder.TextView_plus.setTag(data);

					viewHolder.TextView_plus.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								
								ITypeData data1 = (ITypeData)view.getTag();
								Item item = (Item)data1;
								
								// Items with option choices go to ItemInfoFragment with count 1
								// and the reset flag, so the choices are made there and nothing is
								// added here. getOptions() must not be null.
								if((item.getOptions().getOptionItems() != null && item.getOptions().getOptionItems().size() > 0))
								{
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
									
								}
								else
								{
																		
									// Adds a new CartItem with quantity 1 only when Utility
									// reports the item absent. If it is already there, nothing is
									// added, but the bar refresh and the "1 item" toast still run.
									if(!Utility.isAllreadyExist(item, false))
									{
										item.setQuantity(1);
										item.setInCart(true);
										CartItem cartItem = new CartItem(item);
										Cart.getInstance().addCartItem(cartItem);
									}
									
									// Refreshes the bottom bar and the top-bar badge from the Cart
									// count after the add.
									resetBottomPricePanel();
									numberOfItemsInCart.setText(""+Cart.getInstance().getCartItemCount());
									Toast.makeText(getActivity(), getResources().getString(R.string.menus_itemaddedincart_msg)+" "+1 + " item", Toast.LENGTH_SHORT).show();
									
								}
								
							
								// Runs after both branches and applies the in-cart colours at
								// once, without waiting for the list to bind the row again.
								viewHolder.TextView_plus.setTextColor(Color.WHITE);
								viewHolder.TextView_plus.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.primary_button_color)));
						    }
						});
					
					// A tap on the row body always opens the detail screen, whether or not the
					// item has options.
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							CustomizeAdapter.Call call = (CustomizeAdapter.Call)view;
							ITypeData data = call.getData();
							Item item = (Item)data;
							
							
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
			
			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				// Inflating into call attaches the layout and returns call itself, so the
				// background below is set on the Call container.
				View view = getActivity().getLayoutInflater().inflate(R.layout.subsection_menu_fragment_new, call);
				
			    view.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0,0,0,0, Color.parseColor(CatalogThemEntity.list_item_color_even),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));
			    
			    
				return view;
			}
		});
		
		// The list was already filled in onCreate, so this only tells the ListView to draw the
		// current content.
		ListView_submenusList.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		
		EditText_search = (EditText)rootLayout.findViewById(R.id.EditText_search);
		
		LinearLayout recentTab = (LinearLayout) rootLayout.findViewById(R.id.recentTab);
		recentTab.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0,0,0,0, Color.parseColor(CatalogThemEntity.list_item_color_even),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));
		filterTab.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0,0,0,0, Color.parseColor(CatalogThemEntity.list_item_color_even),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));
		// searchTab is a field rather than a local, and it is declared further down in the class.
		searchTab = (LinearLayout) rootLayout.findViewById(R.id.searchTab);
		searchTab.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(0,0,0,0, Color.parseColor(CatalogThemEntity.list_item_color_even),Color.parseColor("#ffffff"), AQUtility.dip2pixel(getActivity(), 1)));
		
		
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
		
		
searchTab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.VISIBLE);
				((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_searchParent)).setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));
				((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_topButtonPanel)).setVisibility(View.GONE);
				
				((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);		
			}
		});

		
		EditText_search.setOnEditorActionListener( new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // Only IME_ACTION_UNSPECIFIED counts as a submit. Any other action, or a blank
		        // query, returns false so the default editor handling applies.
		        if(actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
		         {
		        	 InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);						
						imm.hideSoftInputFromWindow(EditText_search.getWindowToken(),0);
		        	// This local shadows the field; both refer to the same EditText found by the
		        	// same id.
		        	EditText EditText_search = (EditText)rootLayout.findViewById(R.id.EditText_search);
		        	String query = EditText_search.getText().toString().trim();
		        	
		        	if(query.length()!= 0){
		        		System.out.println("Query : " + query);
		        		
		        		ArrayList<Object> searchedListOfItems = new ArrayList<Object>();
		        		
		        		// Results build up across sections: each search call receives the running
		        		// list and returns it for the next section.
		        		for(CatalogSection catalogSection : Utility.menus_ApiResponse.getMenu().getListOfCatalogSections()){
		        			searchedListOfItems = catalogSection.search(query, searchedListOfItems);
		        		}
		        		
		        		if(searchedListOfItems.size() > 0){
		        			
		        			// A query is stored for recent searches only when it found at least
		        			// one match, and it is stored before navigating away.
		        			saveSearchQueryInDB(query);
		        			
		        			((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.GONE);
		        			((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_topButtonPanel)).setVisibility(View.VISIBLE);
		        			FragmentManager fragmentManager = getFragmentManager();
		        			SearchListMenuFragment fragment = new SearchListMenuFragment();	
		        			// Results reach the next fragment by field assignment before the
		        			// commit, not through arguments.
		        			fragment.searchedItemList = searchedListOfItems;
		        			
		        			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        			fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SearchListMenuFragment");
		        			fragmentTransaction.addToBackStack("SearchListMenuFragment");
		        			fragmentTransaction.commit();
		        		}
		        		else{
		        			Toast.makeText(getActivity(), R.string.no_match_found, Toast.LENGTH_SHORT).show();
		        		}
		        		
		        		return true;
		        	}
		         }
		         return false;
		      }
		 });
		
		// With empty text the close button shuts the bar; with text it only clears the field (see
		// the comment in the handler).
		ImageView_searchClose = (ImageView)rootLayout.findViewById(R.id.ImageView_searchClose);
		
		ImageView_searchClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With empty text, the search bar is closed and the keyboard hidden. With text
				// present, only the field is cleared, so the bar stays open.
				if(EditText_search.getText().toString().trim().length()==0)
				{
					((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_searchParent)).setVisibility(View.GONE);
					((LinearLayout)rootLayout.findViewById(R.id.LinearLayout_topButtonPanel)).setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);						
					imm.hideSoftInputFromWindow(EditText_search.getWindowToken(),0);
				}
				else
				{
					EditText_search.setText("");
				}
				
			}
		});
		
		resetBottomPricePanel();
	}
	


	LinearLayout mCheckoutBottomLL;

	TextView mNoOfItemsBottomTV,
	mPriceBottomTV,
	mCurrencyBottomTV;
	LinearLayout searchTab;
	
	/**
	 * Looks up its views again on every call, so it can run any time after rootLayout exists. A
	 * cart count of zero hides the whole bar; otherwise it shows the count, the total and the
	 * currency, and routes the right button to this fragment's onClick.
	 */
	private void resetBottomPricePanel() 
	{	
		mNoOfItemsBottomTV = (TextView)rootLayout.findViewById(R.id.noOfItemTV);
		mCurrencyBottomTV = (TextView)rootLayout.findViewById(R.id.currencyBottomTV);
		mPriceBottomTV = (TextView)rootLayout.findViewById(R.id.totalPriceBottom);
		mCheckoutBottomLL = (LinearLayout)rootLayout.findViewById(R.id.bottomRightButton);
		LinearLayout bottomBar = ((LinearLayout)rootLayout.findViewById(R.id.bottomParent));
		
		

		int qty = Cart.getInstance().getCartItemCount();
		if (qty > 0) 
		{
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0, Color.parseColor(CatalogThemEntity.secondary_button_color)));
			mCheckoutBottomLL.setOnClickListener(this);
			mCheckoutBottomLL.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_button_color));
			mNoOfItemsBottomTV.setText("" + qty);
			// Same two-decimal padding as the item price. Example: a total printed as 7.5 shows as
			// 7.50.
			String price = "" + Cart.getInstance().getCartItemsTotalPrice();
			if(price.contains(".")) {
				String p = price.substring(price.indexOf(".") + 1);
				if(p.length() == 1) {
					price += "0";
				}
			}
			mPriceBottomTV.setText(price);
			mCurrencyBottomTV.setText(Utility.getAppCurrency(getActivity()));
			
		} 
		else 
		{
			bottomBar.setVisibility(View.GONE);
		}
	
	}

	
	/**
	 * Opens a DBProvider, inserts the query and closes it on each call, on the caller's thread.
	 */
	private void saveSearchQueryInDB(String query){
		DBProvider dbProvider = new DBProvider(getActivity());
		dbProvider.open();
		
		dbProvider.getMenuTableManager().insertSearchQuery(getActivity(), query);
		
		dbProvider.close();
	}

	@Override
	public void onClick(View v) {
		// The count is checked again because the button can be reached only while the bar is
		// visible, but the cart may have changed since the bar was drawn.
		if(Cart.getInstance().getCartItemCount() > 0)
		{
			FragmentManager fragmentManager = getFragmentManager();
			
			// If a fragment tagged AddAllPastOrdersFragment exists and is visible, nothing
			// happens. If it exists but is hidden, or there is none, a new instance replaces the
			// container content and is pushed onto the back stack.
			AddAllPastOrdersFragment existingFragment = (AddAllPastOrdersFragment) fragmentManager.findFragmentByTag("AddAllPastOrdersFragment");
			if (existingFragment != null) 
			{
				if(! existingFragment.isVisible())
				{
					AddAllPastOrdersFragment f = new AddAllPastOrdersFragment();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.rootFrameLayout, f, "AddAllPastOrdersFragment");
					fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
					fragmentTransaction.commit();
				} 
			}
			else
			{
				AddAllPastOrdersFragment fragment = new AddAllPastOrdersFragment();
										
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
				fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
				fragmentTransaction.commit();
			}
		}
		else
		{
			Toast.makeText(getActivity(), R.string.please_add_item_cart, Toast.LENGTH_SHORT).show();
		}
		
		
	
	}
	
	@Override
	public void onDestroyView() {
		// Hides any open keyboard before the view is torn down. EditText_search is always set by
		// initUI before this point.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);						
		imm.hideSoftInputFromWindow(EditText_search.getWindowToken(),0);
		
		super.onDestroyView();
	}
}
