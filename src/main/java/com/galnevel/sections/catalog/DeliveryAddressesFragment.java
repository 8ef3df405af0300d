/*
 * Lets the user pick one saved delivery address or pickup person for the current cart, then either
 * submits the order directly or sends the user to a payment page first. The view is rebuilt from
 * the shared DeliveryAddressList singleton each time it is created. Row taps in
 * DeliveryAddressListAdapter update mCheckBoxStateList and mSelectedItem, which placeOrder, the
 * pay button and create2CheckoutNameValuePairs then use as an index into that same list. A direct
 * order goes through PlaceOrderAsyncTask, whose result reaches the handler field and leads to a
 * thank-you screen or an error dialog. Payment either returns through onActivityResult, which then
 * calls placeOrder, or is handed to HolderActivity as a web URL.
 */
package com.galnevel.sections.catalog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.entities.menu.CartItemAddon;
import com.galnevel.entities.menu.CartItemOption;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.entities.menu.ShippingAddress;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.zooz.android.lib.CheckoutActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is its own click listener for the three buttons; onClick tells them apart by view
 * id.
 */
public class DeliveryAddressesFragment extends Fragment implements View.OnClickListener
{
	View rootLayout;
	View addAnotherAddressButton, placeOrderButton,payNowButton;
	EditText EditText_instruction;
	/**
	 * One flag per row of the address list, rebuilt all false in getItemsFromDeliveryAddressList;
	 * the adapter reads it to set each row's checkbox when the row is drawn.
	 */
	private ArrayList<Boolean> mCheckBoxStateList = null;
	/**
	 * Index of the chosen row in DeliveryAddressList, or -1 when nothing is chosen; both order
	 * paths refuse to continue while it is -1.
	 */
	private int mSelectedItem = -1;
	/**
	 * transactionID is only assigned from a payment result in onActivityResult; transactionType is
	 * set to "0" in initUI. placeOrder sends both as form fields.
	 */
	private String transactionID,transactionType="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Inflated without a parent and returned, so the framework attaches it to the container.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.delivery_address_layout_new, null);
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_finalcheckout_header));
		initUI();
		return rootLayout;
	}

	private void initUI() 
	{
		// Reset on every view creation, so coming back from the add or edit screens starts with no
		// row chosen, matching the all-false state list built below.
		mSelectedItem = -1;
		// The database is opened only long enough for the menu table manager to fill delivery
		// addresses; the list is read afterwards from the DeliveryAddressList singleton, so this
		// must run before getItemsFromDeliveryAddressList.
		DBProvider dbPro = new DBProvider(getActivity());
		dbPro.open();
		dbPro.getMenuTableManager().fillDeliveryAddresses();
		dbPro.close();

		addAnotherAddressButton = rootLayout.findViewById(R.id.addAnotherAddressButton);
		TextView title = (TextView) addAnotherAddressButton.findViewById(R.id.textTitle);
		title.setTextSize(16);
		// The add button label checks for DELIVERY, while the header below checks for PICKUP; any
		// other mode gets the person label here and the address header there.
		if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.DELIVERY)
		{
			title.setText(getString(R.string.menu_finalcheckout_addanotheraddress));
		}
		else
		{
			title.setText(getString(R.string.menu_finalcheckout_addanotherperson));
		}


		if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.PICKUP) 
		{
			((TextView) rootLayout.findViewById(R.id.TextView_topHeaderText)).setText(getResources().getString(R.string.menu_finalcheckout_list_person_header));
		} 
		else 
		{
			((TextView) rootLayout.findViewById(R.id.TextView_topHeaderText)).setText(getResources().getString(R.string.menu_finalcheckout_list_address_header));
		}
		((TextView) rootLayout.findViewById(R.id.TextView_topHeaderText)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
		((ImageView) rootLayout.findViewById(R.id.icon)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
		addAnotherAddressButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16 , 16, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		addAnotherAddressButton.setOnClickListener(this);

		EditText_instruction = (EditText) rootLayout.findViewById(R.id.addressLine1Edit);

		placeOrderButton = rootLayout.findViewById(R.id.placeOrderButton);
		title = (TextView) placeOrderButton.findViewById(R.id.textTitle);
		title.setText(getString(R.string.menu_finalcheckout_placeOrder));

		title = (TextView) placeOrderButton.findViewById(R.id.textSubTitle);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.menu_checkoutorders_cod));

		placeOrderButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16 , 16, Color.parseColor(CatalogThemEntity.primary_button_color)));
		placeOrderButton.setOnClickListener(this);

		payNowButton = rootLayout.findViewById(R.id.payNowButton);
		title = (TextView) payNowButton.findViewById(R.id.textTitle);
		title.setText(getString(R.string.pay_now));

		payNowButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16 , 16, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		payNowButton.setOnClickListener(this);
		
		// Both buttons are shown in every case; an order placed without in-app payment starts with
		// transaction type "0".
		placeOrderButton.setVisibility(View.VISIBLE);
		transactionType = "0";
		payNowButton.setVisibility(View.VISIBLE);

		ListView deliveryAddressListView = (ListView) rootLayout.findViewById(R.id.deliveryListView);
		ArrayList<DeliveryAddress> addresses = getItemsFromDeliveryAddressList();
		// With no addresses no adapter is set, so the list stays empty; the buttons then reply
		// with the add-an-address toast.
		if(addresses.size()>0){
			DeliveryAddressListAdapter adapter = new DeliveryAddressListAdapter(getActivity(),addresses);
			deliveryAddressListView.setAdapter(adapter);
		}
	}

	/**
	 * Returns the singleton's list itself, so adapter positions and mSelectedItem index the same
	 * entries that placeOrder later reads.
	 */
	private ArrayList<DeliveryAddress> getItemsFromDeliveryAddressList() {
		DeliveryAddressList deliveryAddressList = DeliveryAddressList.getInstance();
		ArrayList<DeliveryAddress> tmpList = deliveryAddressList.getListOfDeliveryAddresses();
		
		// A fresh list is built on each call, sized to the address count and all false, so any
		// earlier selection is dropped.
		mCheckBoxStateList = new ArrayList<Boolean>();
		for (int i = 0; i < tmpList.size(); i++) 
		{
			mCheckBoxStateList.add(false); 
		}
		return tmpList;
	}


	/**
	 * Submits the order without card payment, and also runs after a successful in-app payment.
	 * Checks run in order: at least one address, a row selected, user logged in; each failure
	 * shows a toast or the login screen and returns without sending anything.
	 */
	private void placeOrder()
	{
		if (DeliveryAddressList.getInstance().getListOfDeliveryAddresses()
				.size() == 0)
		{
			Toast.makeText(getActivity(),getResources().getString(R.string.menus_please_add_an_address), Toast.LENGTH_LONG).show();
		}
		else if (mSelectedItem == -1)
		{
			if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.DELIVERY)
			{
				Toast.makeText(getActivity(),getResources().getString(R.string.menus_please_select_an_address),Toast.LENGTH_LONG).show();
			}
			else
				Toast.makeText(getActivity(),getResources().getString(R.string.menus_please_select_pickup),Toast.LENGTH_LONG).show();
		}
		else 
		{

			// When the user is not logged in this opens the login screen and the order is not
			// sent; the user must tap again after logging in.
			if(checkIfFanIDAvailable())
			{
				//Set the Special Instruction of the Cart Item
				String specialInstructions = EditText_instruction.getText().toString().trim();

				// Blank or whitespace-only instructions are sent as the literal "NONE"; for
				// example "  " trims to "" and becomes "NONE".
				if(specialInstructions.equals(""))
				{
					specialInstructions = "NONE";
				}

				Cart.getInstance().setSpecialInstructions(specialInstructions);


				// Copies the selected entry field by field into the shipping address sent with the
				// cart; state and zip are left empty here.
				DeliveryAddress deliveryAddress = DeliveryAddressList.getInstance().getListOfDeliveryAddresses().get(mSelectedItem);
				ShippingAddress shippingAddress = new ShippingAddress(); 
				shippingAddress.setName(deliveryAddress.getName());
				shippingAddress.setAddressLine1(deliveryAddress.getAddressLine1());
				shippingAddress.setAddressLine2(deliveryAddress.getAddressLine2());
				shippingAddress.setCity(deliveryAddress.getCity());
				shippingAddress.setFanEmail(deliveryAddress.getEmail());
				shippingAddress.setPhone(deliveryAddress.getPhone());
				shippingAddress.setState("");
				shippingAddress.setZipcode("");

				//Get fan id from :PREFS_FAN_ID
				String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
				if(fanid!=null){
					shippingAddress.setFanID(Integer.parseInt(fanid) );	
				}				
				shippingAddress.setId(200);

				// This check comes after the id is set above, so a missing fan id still ends here
				// with a toast and no request.
				if(fanid==null){
					Toast.makeText(getActivity(),getResources().getString(R.string.menus_someting_went_wrong_please_try_after_some_time),Toast.LENGTH_LONG).show();
					return;
				}
				// Cart needs the app id and fan id as ints together with the address before
				// getCartNameValuePair builds the form fields.
				Cart.getInstance().initShippingAddress(Integer.parseInt(AppConstants.APP_ID),Integer.parseInt(fanid),shippingAddress);

				//Cart is Set So Now place order 
				PlaceOrderAsyncTask asyncTask = new PlaceOrderAsyncTask(getActivity(),handler,"https://api.shop-backend.example/orders/add.json");
				try {
					// The two transaction fields are appended after the cart fields; if building
					// the cart fields throws JSONException, the trace is printed and no request is
					// started.
					ArrayList<NameValuePair> nameValuePairs = Cart.getInstance().getCartNameValuePair();
					
					nameValuePairs.add(new BasicNameValuePair("transaction_id",transactionID));
					nameValuePairs.add(new BasicNameValuePair("transaction_type",transactionType));
					asyncTask.execute(nameValuePairs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}
	
	/**
	 * Handles the add-address, place-order and pay-now buttons; rows and their edit links have
	 * their own listeners in the adapter.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		// Opens the add screen for a pickup person or an address in rootFrameLayout, on the back
		// stack, so Back returns here and onCreateView runs again, reloading the list with the new
		// entry.
		case R.id.addAnotherAddressButton:
			
			if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.PICKUP)
			{
				FragmentManager fragmentManager = getFragmentManager();
				AddAnotherPersonFragment fragment = new AddAnotherPersonFragment();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment,"AddAnotherPersonFragment");
				fragmentTransaction.addToBackStack("AddAnotherPersonFragment");
				fragmentTransaction.commit();
			}
			else
			{
				FragmentManager fragmentManager = getFragmentManager();
				AddAnotherAddressFragment fragment = new AddAnotherAddressFragment();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment,"AddAnotherAddressFragment");
				fragmentTransaction.addToBackStack("AddAnotherAddressFragment");
				fragmentTransaction.commit();
			}
			
			break;
			
		case R.id.placeOrderButton:
			
			placeOrder();
			break;

		// Repeats the checks of placeOrder, in the same order, before starting payment, so
		// startPayment can count on a valid mSelectedItem and a logged-in user.
		case R.id.payNowButton:
			
			if (DeliveryAddressList.getInstance().getListOfDeliveryAddresses()
					.size() == 0)
			{
				Toast.makeText(getActivity(),getResources().getString(R.string.menus_please_add_an_address), Toast.LENGTH_LONG).show();
			}
			else if (mSelectedItem == -1)
			{
				if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.DELIVERY)
				{
					Toast.makeText(getActivity(),getResources().getString(R.string.menus_please_select_an_address),Toast.LENGTH_LONG).show();
				}
				else
					Toast.makeText(getActivity(),getResources().getString(R.string.menus_please_select_pickup),Toast.LENGTH_LONG).show();
			}
			else 
			{
				if(checkIfFanIDAvailable())
				{
					startPayment();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the result of the payment activity started in startPayment with request code 20000;
	 * other request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 20000: // this is the zooz payment

			switch (resultCode) {

			// On success the returned transaction id is stored so that placeOrder, called next,
			// sends it with the order.
			case Activity.RESULT_OK:
				Log.i("ZOOZ", "Succefuly paid. Your transaction id is: "
						+ data.getStringExtra("com.zooz.android.lib.ZOOZ_TRANSACTION_ID")
						+ "\nDisplay ID: "
						+ data.getStringExtra("com.zooz.android.lib.ZOOZ_TRANSACTION_DISPLAY_ID"));

				transactionID = data.getStringExtra("com.zooz.android.lib.ZOOZ_TRANSACTION_ID");
				placeOrder();
				break;
			// On cancel or error only the error details are logged, when data is present; nothing
			// is sent and the user stays on this screen.
			case Activity.RESULT_CANCELED:
				if (data != null) {
					Log
							.e(
									"ZOOZ",
									"Error, cannot complete payment with ZooZ. \n Error code: "
											+ data.getIntExtra(
													"com.tactus.android.lib.ZOOZ_ERROR_CODE",
													0)
											+ "\n Error Message: "
											+ data
													.getStringExtra("com.tactus.android.lib.ZOOZ_ERROR_MSG")
											+ "\n Processing error code: "
											+ data
													.getIntExtra(
															"com.zooz.android.lib.ZOOZ_RESPONSE_ERROR_CODE",
															0)
											+ "\n Processing error message: "
											+ data
													.getStringExtra("com.zooz.android.lib.ZOOZ_RESPONSE_ERROR_MESSAGE"));
				}
				break;
			}
			break;
		default:

		} // end switch
	}//func end


	/**
	 * Sends the user to pay for the cart by one of two routes, picked by paymentMethod. With the
	 * value 2 set here, a query string for the hosted checkout page is built and handed to
	 * HolderActivity to open in WebView2Checkout.
	 */
	public void startPayment()
	{
		// 1 = ZooZ, 2 = 2Checkout
		int paymentMethod = 2;

		switch(paymentMethod)
		{

		case 1:
			// The checkout activity gets the cart total and currency code; its result comes back
			// in onActivityResult under request code 20000.
			Intent payIntent = new Intent(getActivity() , CheckoutActivity.class);
			String CurrencyCode = "";

			// The currency code stays "" unless the location, its currency model and the code are
			// all present.
			if( Cart.getInstance().getLocationDataModel() != null 
					&& Cart.getInstance().getLocationDataModel() != null 
					&& Cart.getInstance().getLocationDataModel().getCurrencyDataModel().getCode() != null)
			{
				CurrencyCode= Cart.getInstance().getLocationDataModel().getCurrencyDataModel().getCode();
			}
			payIntent.putExtra("com.zooz.android.lib.ZOOZ_FORCE_PORTRAIT_ORIENTATION", true);
			payIntent.putExtra("com.zooz.android.lib.ZOOZ_APP_KEY", "ZOOZ_APP_KEY_PLACEHOLDER");
			payIntent.putExtra("com.zooz.android.lib.ZOOZ_AMOUNT",Cart.getInstance().getCartItemsTotalPrice());
			payIntent.putExtra("com.zooz.android.lib.ZOOZ_CURRENCY_CODE",CurrencyCode);
			payIntent.putExtra("com.zooz.android.lib.ZOOZ_IS_SANDBOX", false);
			startActivityForResult(payIntent, 20000);

			break;
		case 2:
			// Text values in the query string are URL-encoded when it is built. Spaces, double
			// quotes and braces left in the fixed parts are percent-escaped here.
			String url = create2CheckoutNameValuePairs();
			String link = url.toString().replaceAll(" ",  "%20");
			String link1 = link.replaceAll("\"",  "%22");
			String link2 = link1.replaceAll("\\{", "%7B");
			String link3 = link2.replaceAll("\\}", "%7D");

			// The activity's handler receives arg1 2002 together with a bundle naming the fragment
			// class to open and the escaped URL.
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME",
					WebView2Checkout.class.getName());
			bundle.putString("DATA_BUNDLE_WEB_URL", link3);
			msg.obj = bundle;
			((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			break;

		default:

		}//End Of Switch.

	}//Func End.


	/**
	 * Builds the query string for the hosted checkout page, with no leading "?". It lists the cart
	 * lines, then tax, discount and misc charges as extra lines, then contact and shipping
	 * details, the same address as JSON, the cart items as JSON and fixed order fields. Requires a
	 * valid mSelectedItem and a non-null location data model in the cart.
	 */
	private String create2CheckoutNameValuePairs()
	{
		String checkoutUrl = "";
		checkoutUrl += "sid=" + "TWOCHECKOUT_SID_PLACEHOLDER";
		checkoutUrl += "&mode=" + "2CO";
		checkoutUrl += "&demo=" + "Y";
		checkoutUrl += "&purchase_step=" + "payment-method";

		// Items with a count of zero are left out of the line items; an item whose clone fails is
		// skipped after its trace is printed.
		ArrayList<CartItem> tmpCartItems = new ArrayList<CartItem>();
		for(CartItem cartItem:Cart.getInstance().getCartItems())
		{
			try 
			{
				if(cartItem.getItemCount() != 0)
				{
					tmpCartItems.add((CartItem)cartItem.clone());	
				}
			} 
			catch (CloneNotSupportedException e) 
			{
				e.printStackTrace();
			}

		}


		// Builds one display name per line item; for example, item "Burger" with options "Cheese"
		// and "Onion" and no addons gives "Burger(With Addons: NONE & Options: Cheese, Onion)".
		ArrayList<String> cartItems = new ArrayList<String>();
		for(int index = 0; index < tmpCartItems.size(); index++)
		{

			String addons ="";
			String options ="";
			if(tmpCartItems.get(index).getOptionsList() != null && tmpCartItems.get(index).getOptionsList().size() > 0)
			{
				for(int indexOption =0; indexOption < tmpCartItems.get(index).getOptionsList().size(); indexOption++)
				{
					CartItemOption optionItem = tmpCartItems.get(index).getOptionsList().get(indexOption);
					if(options.equals(""))
					{
						options = optionItem.getName();
					}
					else
					{
						options = options+", "+optionItem.getName();
					}
				}
			}

			if(tmpCartItems.get(index).getAddonList() != null && tmpCartItems.get(index).getAddonList() != null && tmpCartItems.get(index).getAddonList().size() > 0)
			{
				for(int indexOption =0; indexOption < tmpCartItems.get(index).getAddonList().size(); indexOption++)
				{
					CartItemAddon addonItem = tmpCartItems.get(index).getAddonList().get(indexOption);
					if(addons.equals(""))
					{
						addons = addons+addonItem.getName();
					}
					else
					{
						addons = addons+", "+addonItem.getName();
					}
				}
			}

			if(addons.equalsIgnoreCase(""))
				addons="NONE";
			if(options.equalsIgnoreCase(""))
				options="NONE";
			
			// cartItems and tmpCartItems stay in step, so the same index gives a line's name here
			// and its price and quantity below.
			cartItems.add(tmpCartItems.get(index).getName() +"(With Addons: "+addons+" & Options: "+options+")");

		}


		// Each line gets name, price, tangible and quantity keys with a zero-based index; for
		// example, two items give li_0_ and li_1_ keys.
		for(int index = 0; index < cartItems.size(); index++)
		{
			checkoutUrl+= "&li_" + index + "_name=" + Uri.encode(cartItems.get(index));
			checkoutUrl+= "&li_" + index + "_price=" + tmpCartItems.get(index).getItemPrice();
			checkoutUrl+= "&li_" + index + "_tangible=" + "Y";
			checkoutUrl+= "&li_" + index + "_quantity=" + tmpCartItems.get(index).getItemCount();
		}

		// The extra lines continue the numbering after the items. index is bumped only after each
		// price key, so the name and price of one line share a number. With two items, tax is
		// li_2, discount li_3 and misc charges li_4.
		int index = cartItems.size();
		//TAX
		checkoutUrl+= "&li_" + index + "_type=" + "tax";
		checkoutUrl+= "&li_" + index + "_name=" + "Taxes";
		checkoutUrl+= "&li_" + (index++) + "_price=" + Cart.getInstance().getTax();

		//DISCOUNT
		checkoutUrl+= "&li_" + index + "_name=" + "Discount";
		checkoutUrl+= "&li_" + (index++) + "_price=" + Cart.getInstance().getDiscount();

		//MISC CHARGES
		checkoutUrl+= "&li_" + index + "_name=" + "Misc Charges";
		checkoutUrl+= "&li_" + (index++) + "_price=" + Cart.getInstance().getMiscCharges();


		// This is the entry the user selected in the list. Its text values are encoded with
		// Uri.encode, while numbers and the fixed parts are appended as they are.
		DeliveryAddress deliveryAddress = DeliveryAddressList.getInstance().getListOfDeliveryAddresses().get(mSelectedItem);

		checkoutUrl+= "&email=" + Uri.encode(deliveryAddress.getEmail());
		checkoutUrl+= "&phone=" + Uri.encode(deliveryAddress.getPhone());


		checkoutUrl+= "&ship_name=" + Uri.encode(deliveryAddress.getName());
		checkoutUrl+= "&ship_street_address=" + Uri.encode(deliveryAddress.getAddressLine1());
		checkoutUrl+= "&ship_street_address2=" + Uri.encode(deliveryAddress.getAddressLine2());
		checkoutUrl+= "&ship_city=" + Uri.encode(deliveryAddress.getCity());
		// State, zip and country come from the cart's location data, not from the selected entry.
		checkoutUrl+= "&ship_state=" + Uri.encode(Cart.getInstance().getLocationDataModel().getState());
		checkoutUrl+= "&ship_zip=" + Uri.encode(Cart.getInstance().getLocationDataModel().getZipcode());
		checkoutUrl+= "&ship_country=" + Uri.encode(Cart.getInstance().getLocationDataModel().getCountryDataModel().getShort_name());


		checkoutUrl+= "&location_id=" + Cart.getInstance().getLocationDataModel().getId();

		checkoutUrl+= "&mobapp_id=" + Integer.parseInt(AppConstants.APP_ID);
		// Appends the stored fan id string as is; a missing value becomes the text "null".
		checkoutUrl+= "&fan_id=" + StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
		
		// Applies the same "NONE" rule for blank instructions as placeOrder.
		String specialInstructions = EditText_instruction.getText().toString().trim();
		if(specialInstructions.equals(""))
		{
			specialInstructions = "NONE";
		}
		checkoutUrl+= "&special_instruction=" + Uri.encode(specialInstructions);
		checkoutUrl+= "&amount=" + Cart.getInstance().getCartItemsTotalPrice();

		// Rebuilds the shipping address from the selected entry only to produce the JSON object
		// below; the fan id set on it does not go into that JSON.
		ShippingAddress shippingAddress=new ShippingAddress();
		shippingAddress.setName(deliveryAddress.getName());
		shippingAddress.setAddressLine1(deliveryAddress.getAddressLine1());
		shippingAddress.setAddressLine2(deliveryAddress.getAddressLine2());
		shippingAddress.setCity(deliveryAddress.getCity());
		shippingAddress.setFanEmail(deliveryAddress.getEmail());
		shippingAddress.setPhone(deliveryAddress.getPhone());
		shippingAddress.setState("");
		shippingAddress.setZipcode("");

		//Get fan id from :PREFS_FAN_ID
		String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
		if(fanid!=null){
			shippingAddress.setFanID(Integer.parseInt(fanid) );
		}

		JSONObject json = new JSONObject();

		try 
		{
			json.put("name",shippingAddress.getName());
			json.put("email",shippingAddress.getFanEmail());
			json.put("phone",shippingAddress.getPhone());
			json.put("address_line_1",shippingAddress.getAddressLine1());
			json.put("address_line_2",shippingAddress.getAddressLine2());
			json.put("city",shippingAddress.getCity());
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Only six address fields are put into the JSON; a JSONException while putting them is
		// printed, and the fields already added are still sent.
		checkoutUrl+= "&ShippingAddress=" + Uri.encode(json.toString());

		//Save ITem In JSON FORMAT
		JSONArray itemsArray = new JSONArray();
		// Unlike the line items above, this array covers every cart item, including those with a
		// count of zero.
		for(index = 0; index < Cart.getInstance().getCartItems().size(); index++)
		{
			itemsArray.put(Cart.getInstance().getCartItems().get(index).getCartJsonObject());
		}
		checkoutUrl+= "&items=" + Uri.encode(itemsArray.toString());

		// 1 = PickUp
		// 2 = Delivery
		if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.DELIVERY)
		{
			checkoutUrl+= "&ordertype=" + "2";
		}
		else
		{
			checkoutUrl+= "&ordertype=" + "1";
		}
		// Fixed values for this path are transaction type "2", transaction id "0" and platform
		// "2"; ordertype above is "2" for delivery and "1" for anything else.
		checkoutUrl+= "&transaction_type=" + "2";
		checkoutUrl+= "&transaction_id=" + "0";
		
		checkoutUrl+= "&platform=" + "2";
		checkoutUrl+= "&currency_code=" + Utility.getAppCurrency(getActivity());
		
		checkoutUrl+= "&x_receipt_link_url=https://www.shop-backend.example/orders/processorder";

		// Returned without encoding the fixed parts; startPayment escapes spaces, quotes and
		// braces before use.
		return checkoutUrl;
	}


	/**
	 * Returns true when the social manager reports a logged-in user; otherwise it opens the login
	 * screen and returns false. Both social handles are set up on every call, before the login
	 * check.
	 */
	private boolean checkIfFanIDAvailable() {
		SocialManager.getInstance().initFBHandle(getActivity());
		SocialManager.getInstance().initTWHandle(getActivity());
		boolean canPlaceOrder;
		if (!SocialManager.getInstance().isUserLoggedIn(getActivity())) {
			SocialManager.getInstance().openLoginFragment(getActivity());
			canPlaceOrder = false;
		} else {
			StorageManager.getInstance()
					.getSharedPrefs(getActivity())
					.getString("PREFS_FAN_ID", null);
			canPlaceOrder = true;
		}
		return canPlaceOrder;
	}


	/**
	 * Draws one row per entry with a title, a disabled checkbox and an edit link; tapping a row
	 * toggles it as the single selection.
	 */
	class DeliveryAddressListAdapter extends BaseAdapter
	{
		Context context;
		ArrayList<DeliveryAddress> list;

		public DeliveryAddressListAdapter(Context context, ArrayList<DeliveryAddress> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public DeliveryAddress getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled with a ViewHolder kept in the view tag; listeners and the checkbox
		 * state are set on every call because a recycled view may have shown another position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null) {
				convertView =  LayoutInflater.from(getActivity()).inflate(R.layout.delivery_address_list_item, null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.CheckBox_deliveryAddressListItem = (CheckBox)convertView.findViewById(R.id.CheckBox_deliveryAddressListItem);
				viewHolder.TextView_deliveryAddressListItem = (TextView) convertView.findViewById(R.id.TextView_deliveryAddressListItem);
				viewHolder.editTV = (TextView) convertView.findViewById(R.id.editTextView);
				// The checkbox takes no touches itself, so taps reach the row's listener, which
				// keeps mCheckBoxStateList and mSelectedItem in step.
				viewHolder.CheckBox_deliveryAddressListItem.setEnabled(false);
				viewHolder.CheckBox_deliveryAddressListItem.setClickable(false);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.editTV.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(5,5,5,5,Color.parseColor(CatalogThemEntity.secondary_button_color)));
			viewHolder.editTV.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The edit link opens the same add screen as the button, but passes the
					// entry's title under "TITLE" as the fragment argument.
					Bundle bundle = new Bundle();
					bundle.putString("TITLE", getItem(position).getTitle());
					if(Utility.menus_ApiResponse.getMenu().getOptionsEnum()==RestaurantOptionsEnum.PICKUP)
					{
						FragmentManager fragmentManager = getFragmentManager();
						AddAnotherPersonFragment fragment = new AddAnotherPersonFragment();
						fragment.setArguments(bundle);
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.rootFrameLayout, fragment,"AddAnotherPersonFragment");
						fragmentTransaction.addToBackStack("AddAnotherPersonFragment");
						fragmentTransaction.commit();
					}
					else
					{
						FragmentManager fragmentManager = getFragmentManager();
						AddAnotherAddressFragment fragment = new AddAnotherAddressFragment();
						fragment.setArguments(bundle);
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.rootFrameLayout, fragment,"AddAnotherAddressFragment");
						fragmentTransaction.addToBackStack("AddAnotherAddressFragment");
						fragmentTransaction.commit();
					}
				}
			});


			viewHolder.TextView_deliveryAddressListItem.setText(getItem(position).getTitle());
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The tag holds the row's ViewHolder because the listener is set on the row
					// view that carries it.
					ViewHolder tmpViewHoldert = (ViewHolder) v.getTag();
					// Tapping the selected row clears every flag and sets mSelectedItem to -1.
					// Tapping another row first clears every flag, so at most one row is marked,
					// then marks this one.
					if(mCheckBoxStateList.get(position))
					{
						for (int indexChecked = 0; indexChecked < mCheckBoxStateList.size(); indexChecked++) 
						{
							mCheckBoxStateList.set(indexChecked, false); 
						}
						tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(false);
						mSelectedItem = -1;
					}
					else
					{
						for (int indexChecked = 0; indexChecked < mCheckBoxStateList.size(); indexChecked++) 
						{
							mCheckBoxStateList.set(indexChecked, false); 
						}
						tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(true);
						// Puts true at this position so that get(position) reads true when rows
						// are redrawn.
						mCheckBoxStateList.add(position, true);
						mSelectedItem = position;
					}
					// Redraws every visible row so the other checkboxes follow the cleared flags.
					notifyDataSetChanged();
				}
			});

			if(mCheckBoxStateList.get(position)) 
			{
				viewHolder.CheckBox_deliveryAddressListItem.setChecked(true);
			}
			else
			{
				viewHolder.CheckBox_deliveryAddressListItem.setChecked(false);
			}
			return convertView;
		}

		private class ViewHolder {
			CheckBox CheckBox_deliveryAddressListItem;
			TextView TextView_deliveryAddressListItem;
			TextView editTV;
		}
	}


	/**
	 * Receives the outcome of PlaceOrderAsyncTask. A what of -1 means the server accepted the
	 * order, and the thank-you screen replaces this one; any other value shows the ERROR string
	 * from the data bundle in a warning dialog.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if(msg.what == -1)
			{
				//Thank you Popup
				FragmentManager fragmentManager = getFragmentManager();
				ThankyouFragment fragment = new ThankyouFragment();
				FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout,fragment, "ThankyouFragment");
				fragmentTransaction.addToBackStack("ThankyouFragment");
				fragmentTransaction.commit();
			}
			else
			{
				String error = msg.getData().getString("ERROR");
				Utility.showDialog(DeliveryAddressesFragment.this.getActivity(), getString(R.string.warning),error);
			}

		}
	};

	/**
	 * Posts the order as a URL-encoded form and turns the reply into a handler message. A progress
	 * dialog is shown before the request and dismissed when it ends; the request itself runs off
	 * the UI thread in doInBackground.
	 */
	class PlaceOrderAsyncTask extends AsyncTask<List<NameValuePair>,Void,String>
	{
		private Handler mHandler = null;
		private ProgressDialog mProgressDialog = null;
		private Context mContext = null;
		private String mURLStrng;

		public PlaceOrderAsyncTask(Context context , Handler handler , String urlString)
		{
			mHandler = handler;
			mContext =  context;
			mURLStrng = urlString;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if(mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			// Success needs a non-empty reply that parses as JSON with "success" true. A false
			// "success" passes the server's "error" text. Unreadable JSON, or an empty or null
			// reply, passes a generic message with what 0.
			if(result !=null && !result.equals(""))
			{
				try 
				{
					JSONObject jsonObject = new JSONObject (result);
					// A reply without a "success" key leaves what at 0 and no ERROR entry, so the
					// handler takes its error branch with no message text.
					if(jsonObject.has("success"))
					{
						//Thanks You 
						if(jsonObject.getBoolean("success"))
						{
							message.what = -1;
						}
						else
						{
							bundle.putString("ERROR", jsonObject.getString("error"));
						}
					}
				} 
				catch (JSONException e)
				{
					bundle.putString("ERROR",getResources().getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
					Log.e("JSONException", ""+e);
					message.what = 0;
				}
			}
			else
			{
				bundle.putString("ERROR",getResources().getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
				message.what = 0;
			}
			// The bundle is attached in every case, including success, where it is empty.
			message.setData(bundle);
			mHandler.sendMessage(message);
		}

		/**
		 * Runs on the UI thread before doInBackground; the dialog is built on the context passed
		 * to the constructor, which placeOrder supplies as the activity.
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			//Display a Progress Dialog or a Progress Bar with a Please Wait Message
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(List<NameValuePair>... params) 
		{
			String result = null;
			// A null form list skips the request and returns null, which onPostExecute reports as
			// the generic error.
			if( params[0] == null)
			{
				//no input params
			}
			else
			{
				// Spaces in the URL are escaped as %20 before the request is built.
				String url_select = mURLStrng.replaceAll(" ", "%20");
				if(!url_select.endsWith("/"))
				{
					url_select.concat("/");
				}
				Log.i("URL",url_select);
				// The connection timeout is 120000 ms (two minutes) and the read timeout is 30000
				// ms (30 seconds).
				int timeoutConnection = 120000;
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 30000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpPost httppost = new HttpPost(url_select);
				try
				{
					// If UTF-8 encoding is refused, the error is logged and the POST is sent
					// without a body.
					httppost.setEntity(new UrlEncodedFormEntity(params[0], "UTF-8"));
				} catch (UnsupportedEncodingException e1) {
					Log.e("UnsupportedEncodingException", ""+e1);
				}

				// Protocol and I/O failures are only logged; the response stays null and the
				// method returns null.
				HttpResponse httpResponse = null;
				try
				{
					httpResponse = httpClient.execute(httppost);
				}
				catch (ClientProtocolException e)
				{
					Log.e("ClientProtocolException", ""+e);
				}
				catch (IOException e)
				{
					Log.e("IOException", ""+e);
				}

				// The whole response body is read as a string and logged; a read failure is logged
				// and null is returned.
				if(httpResponse!=null)
				{
					try 
					{
						result = EntityUtils.toString(httpResponse.getEntity());
						Log.i("RESULT",result);
					} 
					catch (ParseException e)
					{
						Log.e("ParseException", ""+e);
					} 
					catch (IOException e)
					{
						Log.e("IOException RESULT", ""+e);
					}
				}
			}
			// Returns null on any failure or missing input, otherwise the raw reply body.
			return result;
		}

	}

}
