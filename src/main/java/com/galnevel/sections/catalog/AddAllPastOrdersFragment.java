/*
 * Shows the current cart as a single-section sticky-header list with its total and, when location
 * properties are loaded, tax, delivery charge and discount lines. onCreateView inflates the layout
 * and calls initUI, which collects every cart item with a non-zero count into tmpCartItems and
 * hands that list to the inner adapter. The edit button swaps this screen for EditOrdersFragment.
 * The checkout button checks for an empty list and the minimum order, works out the hour in the
 * restaurant's time zone, and tests it against the opening window for the menu's mode and weekday.
 * It then opens a dine-in notice, an address list, an add-person or add-address screen, or the
 * login screen. State comes from the Cart, DeliveryAddressList and SocialManager singletons and
 * from static fields of Utility and CatalogThemEntity, all of which must be filled before this
 * screen opens.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CartItemAddon;
import com.galnevel.entities.menu.CartItemOption;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.galnevel.utilities.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as its own row-click, header-click and button-click listener; only the button handler does
 * anything, and it dispatches on the view id.
 */
public class AddAllPastOrdersFragment extends Fragment implements AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener, View.OnClickListener {

	// **********************************************************************************************************************************************
	// Widgets and Layouts Definitions
	// **********************************************************************************************************************************************
	View rootLayout;
	/**
	 * Sticky list filled in initUI with a MenuItemsAdapter over tmpCartItems.
	 */
	StickyListHeadersListView ListView_pastOrderList;
	View Button_checkout;
	View Button_edit;

	/**
	 * Filled once by initUI with what clone() returns for each counted cart item; the adapter
	 * reads it for rows and onClick tests its size, so checkout depends on onCreateView having run
	 * first.
	 */
	private ArrayList<CartItem> tmpCartItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent on each call, so a fresh view tree is built and the label text
		// that initUI appends to starts from the layout's own text every time.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.add_all_past_orders_fragment_new, null);
		// Color.parseColor throws IllegalArgumentException for text it cannot parse, so the
		// CatalogThemEntity colors must be set before the view is created; the host must also be a
		// HolderActivity, since its top bar is reached through a cast.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_in_cart));
		// initUI looks its views up in rootLayout, so it must run after the inflate above.
		initUI();
		return rootLayout;
	}

	/**
	 * Builds the list, the total, the two buttons and the optional charges panel; the deprecation
	 * warning covers setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	private void initUI() {
		// ----------------------------------
		// List view
		ListView_pastOrderList = (StickyListHeadersListView) rootLayout.findViewById(R.id.ListView_pastOrderList);
		ListView_pastOrderList.setOnItemClickListener(this);
		// One section, titled from resources and starting at row 0, so every row falls under the
		// same header.
		String[] Ordersection = { getResources().getString(R.string.menu_cart_header_text) };
		int[] sectionIndices = { 0 };
		// ----------------------------------
		// copy the cart items that have a non-zero count
		tmpCartItems = new ArrayList<CartItem>();
		for (CartItem cartItem : Cart.getInstance().getCartItems())
			try {
				// Items with a count of zero are left out, and an item whose clone() throws is
				// logged and skipped rather than stopping the loop.
				if (cartItem.getItemCount() != 0) tmpCartItems.add((CartItem) cartItem.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

		((TextView) rootLayout.findViewById(R.id.currency)).setText(Utility.getAppCurrency(getActivity()));
		((TextView) rootLayout.findViewById(R.id.currency)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		// The total becomes text by plain concatenation, then a single digit after the point gets
		// a trailing zero: 12.5 becomes "12.50" and 12.0 becomes "12.00", while text with no point
		// or with two or more decimals is left as it is.
		String price = Cart.getInstance().getCartItemsTotalPrice() + "";
		if (price.contains(".")) {
			String p = price.substring(price.indexOf(".") + 1);
			if (p.length() == 1) price += "0";
		}
		((TextView) rootLayout.findViewById(R.id.totalPrice)).setText(price);
		((TextView) rootLayout.findViewById(R.id.totalPrice)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.text1)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((TextView) rootLayout.findViewById(R.id.text2)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((ImageView) rootLayout.findViewById(R.id.thinarrow)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
		// bind adapter
		ListView_pastOrderList.setAdapter(new MenuItemsAdapter(getActivity(), tmpCartItems, Ordersection, sectionIndices));
		// ----------------------------------
		// button
		Button_checkout = rootLayout.findViewById(R.id.Button_checkout);
		TextView title1 = (TextView) Button_checkout.findViewById(R.id.textTitle);
		title1.setText(getString(R.string.menu_cart_checkoutbutton_text));
		Button_checkout.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
				Color.parseColor(CatalogThemEntity.primary_button_color)));
		Button_checkout.setOnClickListener(this);

		Button_edit = rootLayout.findViewById(R.id.Button_edit);
		TextView title2 = (TextView) Button_edit.findViewById(R.id.textTitle);
		title2.setText(getString(R.string.menu_cart_editbutton_text));
		Button_edit.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16,
				Color.parseColor(CatalogThemEntity.secondary_button_color)));
		Button_edit.setOnClickListener(this);

		// ----------------------------------
		if (Cart.getInstance().getLocationDataModel().getLocationPropertyDataModel() != null) {
			TextView taxTV = (TextView) rootLayout.findViewById(R.id.taxesTV);
			TextView miscTV = (TextView) rootLayout.findViewById(R.id.miscChargesTV);
			TextView discountTV = (TextView) rootLayout.findViewById(R.id.discountTV);
			ImageView thinArrow1 = (ImageView) rootLayout.findViewById(R.id.thinArrow1);
			ImageView thinArrow2 = (ImageView) rootLayout.findViewById(R.id.thinArrow2);
			taxTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
			miscTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
			discountTV.setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
			thinArrow1.setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
			thinArrow2.setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));

			LinearLayout otherChargesLL = (LinearLayout) rootLayout.findViewById(R.id.otherChargesLL);
			otherChargesLL.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));

			// "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 prints as
			// "3.46" and 3.50 as "3.5", which the check below pads to "3.50"; a whole value such
			// as 3 stays "3".
			DecimalFormat df = new DecimalFormat("#.##");

			String tax = df.format(Cart.getInstance().getTax()) + "";
			if (tax.contains(".")) {
				String p = tax.substring(tax.indexOf(".") + 1);
				if (p.length() == 1) tax += "0";
			}
			String discount = df.format(Cart.getInstance().getDiscount()) + "";
			if (discount.contains(".")) {
				String p = discount.substring(discount.indexOf(".") + 1);
				if (p.length() == 1) discount += "0";
			}
			// The currency symbol is decoded with Html.fromHtml and its text is appended after the
			// label already in the layout, followed by the amount.
			taxTV.setText(taxTV.getText().toString() + Html.fromHtml(Cart.getInstance().getLocationDataModel().getCurrencyDataModel().getSymbol())
					+ tax);
			// The delivery charge string is parsed, rounded with US symbols to two decimals and
			// parsed back to a double, so "4.567" shows as 4.57 and "5" shows as 5.0; it gets no
			// zero padding, and a non-numeric charge throws NumberFormatException.
			miscTV.setText(miscTV.getText().toString()
					+ Html.fromHtml(Cart.getInstance().getLocationDataModel().getCurrencyDataModel().getSymbol())
					+ Double.parseDouble(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(Cart.getInstance().getLocationDataModel().getLocationPropertyDataModel()
							.getDelivery_charge()))));
			discountTV.setText(discountTV.getText().toString()
					+ Html.fromHtml(Cart.getInstance().getLocationDataModel().getCurrencyDataModel().getSymbol()) + discount);
		} else
			((LinearLayout) rootLayout.findViewById(R.id.otherChargesLL)).setVisibility(View.GONE);
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

	}

	/**
	 * Adapter for the cart rows: one row per item, a single header over all rows, and section
	 * lookups driven by the OrdersectionList and sectionIndices arrays passed in.
	 */
	private class MenuItemsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

		Context context;
		private LayoutInflater inflater;
		String[] OrdersectionList;
		int[] sectionIndices;
		ArrayList<CartItem> cartItemsList;

		/**
		 * sectionIndices holds the first row of each section in ascending order, matched by index
		 * to the titles in OrdersectionList.
		 */
		public MenuItemsAdapter(Context context, ArrayList<CartItem> cartItemsList, String[] OrdersectionList, int[] sectionIndices) {
			this.context = context;
			this.cartItemsList = cartItemsList;
			inflater = LayoutInflater.from(context);
			this.OrdersectionList = OrdersectionList;
			this.sectionIndices = sectionIndices;
		}

		public int getCount() {
			return cartItemsList.size();
		}

		public CartItem getItem(int position) {
			return cartItemsList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row and its ViewHolder when one is given; theme text colors are set
		 * only when a row is first inflated, because a reused row already carries them.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.cart_list_item_new, parent, false);
				holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
				holder.TextView_subtitle1 = (TextView) convertView.findViewById(R.id.TextView_subtitle1);
				holder.TextView_subtitle2 = (TextView) convertView.findViewById(R.id.TextView_subtitle2);
				holder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);
				holder.TextView_price = (TextView) convertView.findViewById(R.id.TextView_price);
				holder.TextView_noItem.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_subtitle1.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_subtitle2.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_title.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.TextView_price.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.parentLayout);

			// Rows alternate the even and odd list colors, and only the last row passes 16 for the
			// last two corner arguments. With three items, row 0 is even and square, row 1 is odd
			// and square, and row 2 is even with the 16 corners, while the header uses 16 on the
			// first two.
			if (position % 2 == 0) {
				if (position == getCount() - 1)
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 16,
							Color.parseColor(CatalogThemEntity.list_item_color_even)));
				else
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
							Color.parseColor(CatalogThemEntity.list_item_color_even)));
			} else {
				if (position == getCount() - 1)
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 16, 16,
							Color.parseColor(CatalogThemEntity.list_item_color_odd)));
				else
					ll.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, 0, 0,
							Color.parseColor(CatalogThemEntity.list_item_color_odd)));
			}

			holder.TextView_noItem.setText(getItem(position).getItemCount() + "");

			String options = "";
			String addons = "";

			// Option names are joined with ", " in list order, so Large and Spicy become "Options:
			// Large, Spicy"; a null or empty list leaves the string empty and the subtitle hidden.
			// Addons below follow the same rule.
			if (getItem(position).getOptionsList() != null && getItem(position).getOptionsList().size() > 0) {

				for (int i = 0; i < getItem(position).getOptionsList().size(); i++) {

					CartItemOption optionItem = getItem(position).getOptionsList().get(i);

					if (options.equals(""))
						options = optionItem.getName();
					else
						options += ", " + optionItem.getName();

				}

			}

			if (getItem(position).getAddonList() != null && getItem(position).getAddonList() != null && getItem(position).getAddonList().size() > 0) {

				for (int i = 0; i < getItem(position).getAddonList().size(); i++) {

					CartItemAddon addonItem = getItem(position).getAddonList().get(i);

					if (addons.equals(""))
						addons += addonItem.getName();
					else
						addons += ", " + addonItem.getName();
				}

			}

			// Visibility depends only on whether any names were collected; the text is set either
			// way, so a recycled row never keeps the previous item's names.
			if (!options.equals("")) {
				holder.TextView_subtitle1.setVisibility(View.VISIBLE);
			} else {
				holder.TextView_subtitle1.setVisibility(View.GONE);
			}

			if (!addons.equals("")) {
				holder.TextView_subtitle2.setVisibility(View.VISIBLE);
			} else {
				holder.TextView_subtitle2.setVisibility(View.GONE);
			}

			holder.TextView_subtitle1.setText(options.equals("") ? "" : "Options: " + options);
			holder.TextView_subtitle2.setText(addons.equals("") ? "" : "Addons: " + addons);

			holder.TextView_title.setText(getItem(position).getName());

			// Same one-digit padding as the total: a net price of 7.5 shows as the app currency
			// followed by "7.50".
			String price = getItem(position).getItemNetPrice() + "";
			if (price.contains(".")) {
				String p = price.substring(price.indexOf(".") + 1);
				if (p.length() == 1) price += "0";
			}

			holder.TextView_price.setText(Utility.getAppCurrency(context) + price);

			return convertView;
		}

		/**
		 * Out-of-range section numbers are clamped; with the single entry {0}, both section 5 and
		 * section -1 map to row 0.
		 */
		public int getPositionForSection(int section) {
			if (section >= sectionIndices.length) {
				section = sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return sectionIndices[section];
		}

		/**
		 * Returns the last section whose first row is at or before the position, or -1 when the
		 * position comes before the first section; with {0}, every row from 0 up maps to section
		 * 0.
		 */
		public int getSectionForPosition(int position) {
			for (int i = 0; i < sectionIndices.length; i++) {
				if (position < sectionIndices[i]) {
					return i - 1;
				}
			}
			return sectionIndices.length - 1;
		}

		public Object[] getSections() {
			return OrdersectionList;
		}

		/**
		 * Header views are recycled through HeaderViewHolder like rows, and each one gets the odd
		 * list color with 16 on the first two corner arguments.
		 */
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			HeaderViewHolder holder;
			if (convertView == null) {
				holder = new HeaderViewHolder();
				convertView = inflater.inflate(R.layout.past_orders_section_item_new, parent, false);
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);

				holder.tv1.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.tv2.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				holder.tv3.setTextColor(Color.parseColor(CatalogThemEntity.primary_text_color));
				convertView.setTag(holder);
			} else
				holder = (HeaderViewHolder) convertView.getTag();
			String s = (String) getSections()[getSectionForPosition(position)];
			convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 0, 0,
					Color.parseColor(CatalogThemEntity.list_item_color_odd)));

			return convertView;
		}

		/**
		 * Every row returns the same id, so the list shows one header above all rows.
		 */
		public long getHeaderId(int position) {
			return 0;
		}

		/**
		 * Swaps in empty arrays and an empty list and notifies the list, which then shows no rows.
		 */
		public void clear() {
			this.sectionIndices = new int[0];
			this.OrdersectionList = new String[0];
			this.cartItemsList = new ArrayList<CartItem>();
			notifyDataSetChanged();
		}

		public void restore() {
			notifyDataSetChanged();
		}

		private class HeaderViewHolder {
			TextView tv1, tv2, tv3;
		}

		private class ViewHolder {
			TextView TextView_title;
			TextView TextView_noItem;
			TextView TextView_subtitle1;
			TextView TextView_subtitle2;
			TextView TextView_price;
		}
	}

	/**
	 * Row taps do nothing; the list is for display only.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Dispatches on the clicked view's id; only the edit and checkout buttons are handled, and any
	 * other id has no effect.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.Button_edit:
			// The pop is queued ahead of the replace below, so the edit screen takes the place of
			// the top back-stack entry instead of stacking on top of it.
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.popBackStack();

			EditOrdersFragment fragment1 = new EditOrdersFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.rootFrameLayout, fragment1, "EditOrdersFragment");
			fragmentTransaction.addToBackStack("EditOrdersFragment");
			fragmentTransaction.commit();
			break;

		case R.id.Button_checkout:
			// Checkout stops with a dialog when no item had a non-zero count, or when location
			// properties exist and the minimum order exceeds the total. A minimum of "20" against
			// a total of 15.5 shows the warning with the currency and 20. getMin_order must parse
			// as an int, or parseInt throws.
			if (tmpCartItems.size() == 0) {
				Utility.showDialog(getActivity(), R.string.menu_empty_cart_title, R.string.menu_empty_cart_message);
			} else if (Cart.getInstance().getLocationDataModel().getLocationPropertyDataModel() != null
					&& Integer.parseInt(Cart.getInstance().getLocationDataModel().getLocationPropertyDataModel().getMin_order()) > Cart
							.getInstance().getCartItemsTotalPrice()) {
				Utility.showDialog(
						getActivity(),
						getString(R.string.warning),
						"The minimum amount to place an order should be " + Utility.getAppCurrency(getActivity())
								+ Cart.getInstance().getLocationDataModel().getLocationPropertyDataModel().getMin_order());
			} else {
				// build a "GMT+hhmm" id from the restaurant's offset in minutes
				String timeZoneInMin = Utility.locationPropertyDataModel.getTimezone();
				// Division truncates toward zero and the remainder keeps the offset's sign, so
				// -570 minutes gives -9 hours and -30, taken as 30 minutes, ending as "GMT-0930";
				// 600 gives "10" with no padding.
				int tzInHr = Integer.parseInt(timeZoneInMin) / 60;
				int tzInMin = Math.abs(Integer.parseInt(timeZoneInMin) % 60);
				String hr, min, tz;
				// Single-digit hours get a leading zero, with the zero placed after the sign: -5
				// becomes "-05" and 5 becomes "05". Hour 0 becomes "00"; the sign is taken from
				// the full offset below.
				if (tzInHr < 10 && tzInHr > -10) {
					hr = tzInHr + "";
					if (hr.startsWith("-")) {
						hr = hr.replace("-", "");
						hr = "-0" + hr;
					} else {
						hr = "0" + hr;
					}
				} else {
					hr = tzInHr + "";
				}
				if (tzInMin < 10)
					min = "0" + tzInMin;
				else
					min = tzInMin + "";
				// The "." is inserted and then stripped, so 330 minutes becomes "GMT+0530"-style
				// text without the colon. The sign comes from the full offset, for example
				// "GMT-0030", and TimeZone.getTimeZone falls back to GMT for ids it cannot parse.
				tz = (Integer.parseInt(timeZoneInMin) < 0 ? "-" : "+") + hr.replace("-", "") + "." + min;
				tz = "GMT" + tz;
				tz = tz.replace(".", "");

				// The process-wide default zone is swapped only for the reads below and then put
				// back, so the hour, the minute and the weekday all come from the restaurant's
				// zone.
				TimeZone timeZone = TimeZone.getDefault();

				TimeZone.setDefault(TimeZone.getTimeZone(tz));

				Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

				int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
				int currentMinute = calendar.get(Calendar.MINUTE);

				// This Calendar uses the default zone, so it must stay before the restore below to
				// give the restaurant's weekday; Calendar numbers weekdays from 1 for Sunday to 7
				// for Saturday.
				int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

				// Puts back the zone saved above so later code in the process sees the device
				// default again.
				TimeZone.setDefault(timeZone);

				boolean checkForOpen = false;

				// The menu's mode picks the opening window: dine-in and delivery have their own,
				// and any other mode uses the pickup window. Each timing must be text with hour
				// and minute split by ":", both parseable as ints.
				if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN) {
					String[] DineinHoursStartData = Utility.getTimings(day, Utility.Timings.dinin_start).split(":");
					String[] DineinHoursEndData = Utility.getTimings(day, Utility.Timings.dinin_end).split(":");
					if (isRestaurantOpened(Integer.parseInt(DineinHoursStartData[0]), Integer.parseInt(DineinHoursStartData[1]),
							Integer.parseInt(DineinHoursEndData[0]), Integer.parseInt(DineinHoursEndData[1]), currentHour, currentMinute))
						checkForOpen = true;
				} else if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DELIVERY) {
					String[] deliveryHoursStartData = Utility.getTimings(day, Utility.Timings.delivery_start).split(":");
					String[] deliveryHoursEndData = Utility.getTimings(day, Utility.Timings.delivery_end).split(":");

					if (isRestaurantOpened(Integer.parseInt(deliveryHoursStartData[0]), Integer.parseInt(deliveryHoursStartData[1]),
							Integer.parseInt(deliveryHoursEndData[0]), Integer.parseInt(deliveryHoursEndData[1]), currentHour, currentMinute))
						checkForOpen = true;
				} else {
					String[] pickupHoursStartData = Utility.getTimings(day, Utility.Timings.pickup_start).split(":");
					String[] pickupHoursEndData = Utility.getTimings(day, Utility.Timings.pickup_end).split(":");

					if (isRestaurantOpened(Integer.parseInt(pickupHoursStartData[0]), Integer.parseInt(pickupHoursStartData[1]),
							Integer.parseInt(pickupHoursEndData[0]), Integer.parseInt(pickupHoursEndData[1]), currentHour, currentMinute))
						checkForOpen = true;
				}

				// When open, dine-in only shows a notice; the other modes go on to login or
				// address selection.
				if (checkForOpen) {
					if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN) {
						new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.menu_checkoutorders_header))
								.setMessage(R.string.you_are_in_dine_in).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// On OK, if a CheckoutFragment is visible, the stack is
										// unwound through the "SubsectionMenuFragmentNew" entry
										// and then one more entry; otherwise the dialog just
										// closes.
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										Fragment checkFragment = fragmentManager.findFragmentByTag("CheckoutFragment");
										if (checkFragment != null && checkFragment.isVisible()) {
											fragmentManager.popBackStack("SubsectionMenuFragmentNew", FragmentManager.POP_BACK_STACK_INCLUSIVE);
											fragmentManager.popBackStack();
										}

										dialog.dismiss();

									}
								}).show();

					} else if (SocialManager.getInstance().isUserLoggedIn(getActivity())) {
						// fillDeliveryAddresses runs between open and close, and the saved
						// addresses are then read from the DeliveryAddressList singleton.
						DBProvider dbPro = new DBProvider(getActivity());
						dbPro.open();
						dbPro.getMenuTableManager().fillDeliveryAddresses();
						dbPro.close();

						DeliveryAddressList deliveryAddressList2 = DeliveryAddressList.getInstance();
						ArrayList<DeliveryAddress> tmpList = deliveryAddressList2.getListOfDeliveryAddresses();

						// Saved addresses lead to the address list. With none, pickup orders go to
						// the add-person screen and every other mode goes to the add-address
						// screen, each added to the back stack under its own tag.
						if (tmpList.size() > 0) {
							FragmentManager fragmentManager1 = getFragmentManager();

							DeliveryAddressesFragment fragment = new DeliveryAddressesFragment();
							FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
							fragmentTransaction1.replace(R.id.rootFrameLayout, fragment, "DeliveryAddressesFragment");
							fragmentTransaction1.addToBackStack("DeliveryAddressesFragment");
							fragmentTransaction1.commit();
						} else {
							if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP) {
								FragmentManager fragmentManager1 = getFragmentManager();
								AddAnotherPersonFragment fragment = new AddAnotherPersonFragment();
								FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
								fragmentTransaction1.replace(R.id.rootFrameLayout, fragment, "AddAnotherPersonFragment");
								fragmentTransaction1.addToBackStack("AddAnotherPersonFragment");
								fragmentTransaction1.commit();
							} else {
								FragmentManager fragmentManager1 = getFragmentManager();

								AddAnotherAddressFragment fragment = new AddAnotherAddressFragment();
								FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
								fragmentTransaction1.replace(R.id.rootFrameLayout, fragment, "AddAnotherAddressFragment");
								fragmentTransaction1.addToBackStack("AddAnotherAddressFragment");
								fragmentTransaction1.commit();
							}
						}

					} else {
						// A user who is not logged in is sent to the login screen instead of
						// checkout.
						SocialManager.getInstance().openLoginFragment(getActivity());
					}

				} else {
					// Closed: on OK, the stack is unwound through the "SubsectionMenuFragment"
					// entry and then one more entry before the dialog closes.
					new AlertDialog.Builder(getActivity()).setTitle(R.string.menu_checkoutorders_header).setMessage(R.string.restaurant_closed)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									getFragmentManager().popBackStack("SubsectionMenuFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
									getFragmentManager().popBackStack();
									dialog.dismiss();

								}
							}).show();
				}
			}
			break;
		}

	}

	/**
	 * A closing hour of 0 is treated as 24, so a window such as 10:00 to 00:00 stays open through
	 * the evening. Both ends are inclusive to the minute. A window that crosses midnight any other
	 * way, for example 22:00 to 02:00, is open from its start until its end on the next day.
	 */
	private boolean isRestaurantOpened(int StartHour, int StartMinute, int EndHour, int EndMinute, int currentHour, int currentMinute) {
		boolean checkForOpen = false;
		// Treating an end hour of 0 as 24 lets the same-day test below cover a window that ends at
		// midnight; the end minute is kept, so 00:00 becomes 24:00.
		if (EndHour == 0) EndHour = 24;
		boolean afterStart = (currentHour > StartHour) || ((currentHour == StartHour) && (currentMinute >= StartMinute));
		boolean beforeEnd = (currentHour < EndHour) || ((currentHour == EndHour) && (currentMinute <= EndMinute));
		// A window whose end is earlier than its start is overnight, and then either side of
		// midnight is enough; otherwise the time must lie within both bounds. For 09:30 to 17:00,
		// 17:00 is open, while 17:01 and 09:29 are closed.
		boolean overnight = (EndHour < StartHour) || ((EndHour == StartHour) && (EndMinute < StartMinute));
		if (overnight ? (afterStart || beforeEnd) : (afterStart && beforeEnd)) {
			// The weekday here is read from the default zone at the time of the call, which
			// onClick has already restored to the device zone.
			int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			int offDay = Utility.menus_ApiResponse.getCatalogProperty().getOffday();

			// Even inside the window the result stays false when the weekday equals the catalog's
			// off day, so an off day of 1 keeps the place closed on Sundays.
			if (!((day == 0 && offDay == 7) || day == offDay)) checkForOpen = true;
		}
		return checkForOpen;
	}
}
