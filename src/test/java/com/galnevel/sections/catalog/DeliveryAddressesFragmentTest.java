/*
 * Runs one delivery order end to end through the catalog UI and checks what the test CMS stores.
 * Two starters are added and one quantity is edited to 3 in a dialog, then the total is checked.
 * Checkout requires a login, then an address whose form refuses blank fields. A failed online
 * payment must store no order and show the error alert. Cash on delivery must store exactly one
 * order with the amount, address and item lines, and backing out of the thank-you screen empties
 * the shared Cart singleton.
 */
package com.galnevel.sections.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.entities.menu.Cart;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressesFragmentTest {

	/**
	 * Cart.getInstance() is shared across tests, so its items are cleared after each one to keep
	 * later counts starting from zero.
	 */
	@After
	public void emptyCart() {
		Cart.getInstance().getCartItems().clear();
	}

	@Test
	public void twoStartersOneMadeThreeDeliveredToANewAddress() throws Exception {
		HolderActivity holder = AppRun.startApp();
		CatalogSteps.openMenus(holder, "Delivery");
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Starters").performClick();
		AppRun.idle(300);
		ListView items = (ListView) holder.findViewById(R.id.ListView_submenusList);
		// Each plus click adds one unit, so the cart starts with one spring roll and one salad.
		CatalogSteps.row(items, "Spring rolls").findViewById(R.id.TextView_plus).performClick();
		CatalogSteps.row(items, "Garden salad").findViewById(R.id.TextView_plus).performClick();
		holder.findViewById(R.id.bottomRightButton).performClick();
		AppRun.idle(300);

		// the cart, EDIT: spring rolls x3, DONE
		holder.findViewById(R.id.Button_edit).performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_pastOrderList), "Spring rolls")
				.findViewById(R.id.LinearLayout_editCart).performClick();
		AppRun.idle(300);
		// The click on the row's edit area opens the quantity dialog, taken here as the latest
		// dialog shown.
		AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) quantity.findViewById(R.id.quantityEdit)).setText("3");
		quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		holder.findViewById(R.id.Button_done).performClick();
		AppRun.idle(300);
		// Three spring rolls plus one salad gives 4 items.
		assertEquals(4, Cart.getInstance().getCartItemCount());
		// 16.50 + 6.00 = 22.50, - 5% + 2.00 + 10%
		assertEquals("25.62", ((TextView) holder.findViewById(R.id.totalPrice)).getText().toString());

		// CHECKOUT asks for a login first, then for an address
		holder.findViewById(R.id.Button_checkout).performClick();
		AppRun.idle(300);
		// The first checkout click opened the login; after logging in, checkout is clicked again
		// to reach the address form.
		CatalogSteps.logIn(holder, "5550102", "ben123");
		holder.findViewById(R.id.Button_checkout).performClick();
		AppRun.idle(300);
		fill(holder, R.id.titleEditText, "Home");
		fill(holder, R.id.nameEditText, "Ben Cole");
		fill(holder, R.id.phoneEditText, "5550102");
		fill(holder, R.id.emailEditText, "ben@fans.example");
		fill(holder, R.id.cityEdit, "Springfield");
		holder.findViewById(R.id.Button_addAddressButton).performClick();
		assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
		fill(holder, R.id.addressLine1, "12 Elm Street");
		holder.findViewById(R.id.Button_addAddressButton).performClick();
		AppRun.idle(300);

		// PAY NOW opens 2checkout; nothing is ordered until it is paid
		CatalogSteps.row((ListView) holder.findViewById(R.id.deliveryListView), "Home").performClick();
		holder.findViewById(R.id.payNowButton).performClick();
		AppRun.idle(300);
		assertNotNull(holder.findViewById(R.id.WebView_promoDescriptionWebUrl));
		String query = holder.getSupportFragmentManager().findFragmentByTag(WebView2Checkout.class.getName())
				.getArguments().getString("DATA_BUNDLE_WEB_URL");
		// The street goes into the payment query percent-encoded, with each space as %20, and the
		// surrounding & marks check it is a whole parameter.
		assertTrue(query.contains("&ship_street_address=12%20Elm%20Street&"));
		assertTrue(query.contains("&amount=25.62&"));
		// No order may be stored for fan "12" while the online payment is still open.
		assertEquals(0, ordersOf("12").size());
		// the page reports a failed payment from the WebView's own thread
		WebView2Checkout checkout = (WebView2Checkout) holder.getSupportFragmentManager()
				.findFragmentByTag(WebView2Checkout.class.getName());
		// PaymentFail is called on a separate thread, like the page calling its JavaScript
		// interface; join waits until it has run and posted its work, and idling then lets that
		// work show the alert.
		Thread bridge = new Thread(() -> checkout.new JavaScriptInterface(holder).PaymentFail());
		bridge.setUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
		bridge.start();
		bridge.join();
		AppRun.idle(300);
		assertEquals(holder.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Back leaves the payment page and returns to the address list, where the same address is
		// picked again.
		holder.onBackPressed();
		AppRun.idle(300);

		// PLACE ORDER (cash on delivery)
		CatalogSteps.row((ListView) holder.findViewById(R.id.deliveryListView), "Home").performClick();
		holder.findViewById(R.id.placeOrderButton).performClick();
		AppRun.idle(1000);
		assertNotNull(holder.getSupportFragmentManager().findFragmentByTag("ThankyouFragment"));
		assertEquals("25.62", ((TextView) holder.findViewById(R.id.TextView_totalAmount)).getText().toString());
		// Exactly one stored order shows that the failed payment added none.
		List<Map<String, String>> orders = ordersOf("12");
		assertEquals(1, orders.size());
		Map<String, String> order = orders.get(0);
		assertEquals("25.62", order.get("amount"));
		assertEquals("2", order.get("ordertype"));
		assertEquals("0", order.get("transaction_type"));
		assertEquals("12 Elm Street", new JSONObject(order.get("ShippingAddress")).getString("address_line_1"));
		JSONArray lines = new JSONArray(order.get("items"));
		// The first item line carries the quantity 3 set in the dialog, and the second line
		// follows it with its own id.
		assertEquals(11, lines.getJSONObject(0).getInt("item_id"));
		assertEquals(3, lines.getJSONObject(0).getInt("quantity"));
		assertEquals(12, lines.getJSONObject(1).getInt("item_id"));

		// Back from the thank-you screen empties the cart
		holder.onBackPressed();
		AppRun.idle(300);
		// The cart count drops from 4 to 0 once the thank-you screen is left.
		assertEquals(0, Cart.getInstance().getCartItemCount());
	}

	private static void fill(HolderActivity holder, int id, String text) {
		((TextView) holder.findViewById(id)).setText(text);
	}

	/**
	 * Keeps only the stored orders whose fan_id equals fanId; a null fanId would throw on equals.
	 */
	private static List<Map<String, String>> ordersOf(String fanId) {
		List<Map<String, String>> orders = CmsServer.stored("orders");
		orders.removeIf(o -> !fanId.equals(o.get("fan_id")));
		return orders;
	}
}
