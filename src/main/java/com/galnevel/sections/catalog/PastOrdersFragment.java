/*
 * Shows the signed-in user's past orders in a list, with a top-bar cart shortcut and a "Recent"
 * control that limits how many rows appear. onCreate starts a background fetch when the device is
 * online, and the JSON reply is parsed into pastOrders. initUI builds the list from onCreateView
 * or from the task's onPostExecute, whichever runs once both the view and the data exist. Tapping
 * a row opens PastOrderDetailsFragment. Choosing a number in the quantity dialog calls back
 * updateQuantity, which trims the adapter's row count.
 */
package com.galnevel.sections.catalog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menus.pastorders.OrderItem;
import com.galnevel.entities.menus.pastorders.PastOrders;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.HttpConnection;
import com.galnevel.utilities.IUpdateQuantity;
import com.galnevel.utilities.QuantitySelectorDialog;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class PastOrdersFragment extends Fragment implements IUpdateQuantity, View.OnClickListener{
	/**
	 * Filled by the background task and null until a fetch succeeds; both UI paths check it before
	 * calling initUI.
	 */
	PastOrders pastOrders;
	View rootLayout;
	ListView ListView_pastOrdersList;
	
	TextView TextView_recent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a connection no fetch starts, so pastOrders stays null and the list is never
		// built.
		if(Utility.isOnline(getActivity())){
			new PastOrdersAsyncTask().execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.past_order_fragment, null);
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		
		// The cart layout becomes the top bar's right-side view, and this fragment handles its
		// clicks in onClick.
		View view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cart_layout, null);
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false,null,view);
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(R.string.menu_order_pastorderhistory_text));
		view.setOnClickListener(this);
		
		// Reads the count badge from the first child of the top bar's right area and fills it from
		// the shared Cart.
		TextView numberOfItemsInCart = (TextView) ((HolderActivity) getActivity()).topbarLayout.rightRelativeLayout.getChildAt(0).findViewById(R.id.numberOfItems);
		numberOfItemsInCart.setText(""+Cart.getInstance().getCartItemCount());
		
		// Covers the case where the data already exists when the view is built, such as a view
		// recreated after returning from the back stack; otherwise onPostExecute calls initUI.
		if(pastOrders != null){
			initUI();
		}
		return rootLayout;
	}
	
	@Override
	public void onClick(View v) {
		// With an empty cart only a toast is shown; otherwise AddAllPastOrdersFragment replaces
		// the content and goes on the back stack.
		if(Cart.getInstance().getCartItemCount() > 0){
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			AddAllPastOrdersFragment fragment = null;
			// The cast is guarded because another fragment type could hold the same tag; a failure
			// leaves fragment null and falls to the fresh-instance branch.
			try {
				fragment = (AddAllPastOrdersFragment) fragmentManager.findFragmentByTag("AddAllPastOrdersFragment");
			} catch (Exception e) {
			}
			if(fragment != null){
				// A tagged instance that is already on screen is left alone, so repeated taps do
				// not stack copies.
				if(!fragment.isVisible()){
					fragment = new AddAllPastOrdersFragment();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
					fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
					fragmentTransaction.commit();
				}
			}else{
				fragment = new AddAllPastOrdersFragment();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "AddAllPastOrdersFragment");
				fragmentTransaction.addToBackStack("AddAllPastOrdersFragment");
				fragmentTransaction.commit();
			}
		}else{
			Toast.makeText(getActivity(), R.string.please_add_item_cart, Toast.LENGTH_SHORT).show();
		}
	}
	

	private void initUI() {
		// The adapter starts by showing every order; updateQuantity can later cut its count down.
		adapter 					 = new OrdersAdapter(pastOrders.orders);
		TextView_recent 			 = (TextView) rootLayout.findViewById(R.id.TextView_recent);
		if(pastOrders != null && pastOrders.orders != null){
			TextView_recent.setText(pastOrders.orders.size()+" Recent >");
		}
		TextView_recent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(10f, 10f, 10f, 10f, Color.parseColor(CatalogThemEntity.list_item_color_odd)));
		TextView_recent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens only when there is at least one order, and its choice arrives
				// in updateQuantity with position 0.
				if(pastOrders.orders.size() > 0){
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					QuantitySelectorDialog dialog = new QuantitySelectorDialog(v);
					dialog.setIUpdateQuantityListener(PastOrdersFragment.this, 0, 0);
					dialog.show(ft,"dialog");
				}
			}
		});
		
		ListView_pastOrdersList 	 = (ListView) rootLayout.findViewById(R.id.ListView_pastOrdersList);
		ListView_pastOrdersList.setAdapter(adapter);
		ListView_pastOrdersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> pariant, View view, int position, long id) {
				OrderItem orderItem = pastOrders.orders.get(position);
				
				FragmentManager fragmentManager = getFragmentManager();
				PastOrderDetailsFragment fragment = new PastOrderDetailsFragment();
				Bundle bundle = new Bundle();
				bundle.putParcelable("OrderItem", orderItem);
				// Uses the same numbering as the row label: with 10 orders, position 0 is order 10
				// and position 9 is order 1.
				bundle.putInt("OrderItemNumber", pastOrders.orders.size() - position);
				fragment.setArguments(bundle);
				
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "PastOrderDetailsFragment");
				fragmentTransaction.addToBackStack("PastOrderDetailsFragment");
				fragmentTransaction.commit();
				
			}
		});
	}
	private OrdersAdapter adapter;
	@Override
	public void updateQuantity(int qty, int pos, View v) {
		// The limit is the count shown now, not the full list size: with 10 orders, choosing 3
		// shows three rows, and a later choice of 5 is then rejected because 5 > 3.
		if(qty <= adapter.getCount()){
			TextView_recent.setText(qty+" Recent >");
			adapter.setCount(qty);
			adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(getActivity(), R.string.please_enter_valid_number, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Runs the fetch off the UI thread; it writes pastOrders in doInBackground and reads it back
	 * on the UI thread in onPostExecute.
	 */
	private class PastOrdersAsyncTask extends AsyncTask<Void, Void, Void>{

		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
			// The dialog is not cancelable, so Back does not close it; returning false from the
			// key listener leaves keys to default handling.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
				// The app id and the stored preference id go in the query string; a missing stored
				// id is concatenated as the text "null".
				String url = "https://api.apphost.example/orders/api.json"+"?app_id="+AppConstants.APP_ID+"&fan_id="+fanid;
				Utility.log("PASTORDERS_URL : " + url);
				InputStream is = HttpConnection.getGetMethodResponse(url);
				String result = Utility.getString(is);
				pastOrders = new PastOrders(new JSONObject(result));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// pastOrders stays null when the request or parsing failed
			if(rootLayout != null && pastOrders != null){
				initUI();
			}
			progressDialog.dismiss();
		}
	
	}
	
	private class OrdersAdapter extends BaseAdapter{

		ArrayList<OrderItem> orders;
		/**
		 * Number of rows the list reports. It starts at the full list size and may be set lower,
		 * while getItem still indexes the whole list.
		 */
		private int listItemCount = 0;
		public OrdersAdapter(ArrayList<OrderItem> orders) {
			this.orders = orders;
			listItemCount = orders.size();
		}
		
		@Override
		public int getCount() {
			return listItemCount;
		}

		public void setCount(int listItemCount) {
			this.listItemCount = listItemCount;
		}
		
		@Override
		public OrderItem getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows reuse the ViewHolder stored in the tag, so the findViewById lookups
			// run only when a row is first inflated.
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pastorders_list_item, null);
				viewHolder  = new ViewHolder();
				viewHolder.TextView_day = (TextView) convertView.findViewById(R.id.TextView_day);
				viewHolder.TextView_month = (TextView) convertView.findViewById(R.id.TextView_month);
				viewHolder.TextView_year = (TextView) convertView.findViewById(R.id.TextView_year);
				viewHolder.TextView_time = (TextView) convertView.findViewById(R.id.TextView_time);
				viewHolder.TextView_orderNumber = (TextView) convertView.findViewById(R.id.TextView_orderNumber);
				viewHolder.LinearLayout_dateParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_dateParent);
				convertView.setTag(viewHolder);
			}else{
				viewHolder  = (ViewHolder) convertView.getTag();
			}
			// Backgrounds are set on every call, for recycled rows too, so each row follows the
			// current theme colors.
			convertView.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16f, 16f, 16f, 16f, Color.parseColor(CatalogThemEntity.list_item_color_odd)));
			viewHolder.LinearLayout_dateParent.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16f, 0f, 0f, 0f, Color.parseColor(CatalogThemEntity.primary_button_color)));
			viewHolder.TextView_time.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(0f, 0f, 16f, 0f, Color.parseColor(CatalogThemEntity.secondary_button_color)));
			long time = getItem(position).Order.modified;
			// The modified field is in seconds and Date expects milliseconds, hence the multiply
			// by 1000.
			Date date = new Date(time * 1000L);
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd=MMM=yyyy=hh:mm a");
			// The pattern uses "=" as a separator, so one format call splits into four parts: day,
			// short month name, year, and 12-hour time with its AM/PM marker. The time part keeps
			// its inner space.
			String[] data = dateFormatter.format(date).toString().split("=");
			Utility.log(data.toString());
			viewHolder.TextView_day.setText(data[0]);
			viewHolder.TextView_month.setText(data[1]);
			viewHolder.TextView_year.setText(data[2]);
			viewHolder.TextView_time.setText(data[3]);
			// Numbers count down from the top: with 4 orders the rows read 4, 3, 2, 1.
			viewHolder.TextView_orderNumber.setText("Order No. "+(orders.size() - position));
			return convertView;
		}
		
		private class ViewHolder{
			TextView TextView_day;
			TextView TextView_month;
			TextView TextView_year;
			TextView TextView_time;
			TextView TextView_orderNumber;
			LinearLayout LinearLayout_dateParent;
		}
		
	}
}
