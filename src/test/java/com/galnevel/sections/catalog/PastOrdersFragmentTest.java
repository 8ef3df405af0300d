/*
 * Follows one order from the menu to past orders, with each stage relying on the app state the
 * previous one leaves behind. The order is placed after a login and a new delivery address, and
 * the later rating and past-order steps depend on it. The review stage rates the burger through a
 * dialog activity, checks the empty-comment guard, posts a comment and likes it, reading the like
 * back from CmsServer's stored records. The last stage opens the newest past order, checks the
 * burger's rating and re-adds everything to the cart.
 */
package com.galnevel.sections.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PastOrdersFragmentTest {

	@After
	public void emptyCart() {
		Cart.getInstance().getCartItems().clear();
	}

	@Test
	public void orderedBurgerIsReviewedRatedAndReorderedFromPastOrders() {
		HolderActivity holder = AppRun.startApp();
		CatalogSteps.openMenus(holder, "Delivery");

		// order a large Humble burger, logging in as Ann on the way
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Burgers").performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Humble burger").performClick();
		AppRun.idle(300);
		// Group 0, child 1 is the Large size, the option the reordered line must still carry at
		// the end.
		CatalogSteps.clickChild((ExpandableListView) holder.findViewById(R.id.ExpandableListView_itemExtraAddonOption), 0, 1);
		holder.findViewById(R.id.TextView_addItems).performClick();
		AppRun.idle(300);
		holder.findViewById(R.id.bottomRightButton).performClick();
		AppRun.idle(300);
		// The first checkout asks for a login. logIn fails the test unless the app has started the
		// login screen, and checkout is pressed again once that screen has finished.
		holder.findViewById(R.id.Button_checkout).performClick();
		AppRun.idle(300);
		CatalogSteps.logIn(holder, "ann@fans.example", "ann123");
		holder.findViewById(R.id.Button_checkout).performClick();
		AppRun.idle(300);
		fill(holder, R.id.titleEditText, "Work");
		fill(holder, R.id.nameEditText, "Ann Lee");
		fill(holder, R.id.addressLine1, "1 Main Street");
		fill(holder, R.id.cityEdit, "Springfield");
		fill(holder, R.id.phoneEditText, "5550101");
		fill(holder, R.id.emailEditText, "ann@fans.example");
		// The address is saved under its title, which is how its row is then found and chosen for
		// delivery.
		holder.findViewById(R.id.Button_addAddressButton).performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.deliveryListView), "Work").performClick();
		holder.findViewById(R.id.placeOrderButton).performClick();
		AppRun.idle(1000);
		holder.onBackPressed();
		AppRun.idle(300);

		// the burger's reviews: rate it 4, an empty comment, a comment, a like
		CatalogSteps.openMenus(holder, "Delivery");
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Burgers").performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Humble burger").performClick();
		AppRun.idle(300);
		holder.findViewById(R.id.Button_review).performClick();
		AppRun.idle(1000);
		holder.findViewById(R.id.LinearLayout_yourLikesParent).performClick();
		// Robolectric only records activities started for a result. The test therefore builds the
		// rating dialog from the recorded intent and later hands its result back with
		// receiveResult, as the system would.
		ShadowActivity.IntentForResult rate = shadowOf(holder).getNextStartedActivityForResult();
		Activity dialog = Robolectric.buildActivity(MenuRatingBarDialogActivity.class, rate.intent).setup().get();
		((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(4);
		dialog.findViewById(R.id.updateButton).performClick();
		AppRun.idle(1000);
		assertTrue(dialog.isFinishing());
		// Without this step the holder never receives the new rating, and the rating bar check
		// below would fail.
		shadowOf(holder).receiveResult(rate.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		AppRun.idle(100);
		assertEquals(4f, ((RatingBar) holder.findViewById(R.id.RatingBar_yourRatings)).getRating(), 0f);

		holder.findViewById(R.id.comment).performClick();
		AppRun.idle(300);
		// Posting with an empty field must only raise a toast; the comment is typed afterwards.
		holder.findViewById(R.id.commentPostButton).performClick();
		assertEquals("Please write a comment first.", ShadowToast.getTextOfLatestToast());
		fill(holder, R.id.addCommentTextField, "Juicy, worth the wait");
		holder.findViewById(R.id.commentPostButton).performClick();
		AppRun.idle(1500);
		View mine = CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_reviewList), "Juicy, worth the wait");
		// The posted row must also show the name of the fan who wrote it, besides the comment
		// text.
		assertTrue(CatalogSteps.shows(mine, "Ann Lee"));
		mine.findViewById(R.id.Button_like).performClick();
		AppRun.idle(1000);
		List<Map<String, String>> likes = CmsServer.stored("likes");
		// The newest stored like is read, so earlier likes in the store don't affect the check; it
		// must point at a Comment and carry fan id 11.
		Map<String, String> like = likes.get(likes.size() - 1);
		assertEquals("Comment", like.get("class"));
		assertEquals("11", like.get("fan_id"));

		// past orders: the order, its burger with the new average, ADD ALL into the cart
		for (int i = 0; i < 3; i++) {
			// Three Backs lead back to the screen that holds the past-order history button.
			holder.onBackPressed();
			AppRun.idle(100);
		}
		holder.findViewById(R.id.Button_pastOrderHistory).performClick();
		AppRun.idle(1000);
		ListView orders = (ListView) holder.findViewById(R.id.ListView_pastOrdersList);
		// The newest order is labelled with the list's count, so with three orders it reads "Order
		// No. 3".
		View newest = CatalogSteps.row(orders, "Order No. " + orders.getAdapter().getCount());
		orders.performItemClick(newest, 0, 0);
		AppRun.idle(300);
		View burger = CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_pastOrderList), "Humble burger");
		// The row shows 4, the one rating given above.
		assertEquals(4f, ((RatingBar) burger.findViewById(R.id.RatingBar_itemRatings)).getRating(), 0f);
		holder.findViewById(R.id.Button_addAll).performClick();
		AppRun.idle(300);
		// ADD ALL puts the ordered line back as one item carrying the burger's id and the Large
		// option chosen at the start.
		assertEquals(1, Cart.getInstance().getCartItemCount());
		CartItem line = Cart.getInstance().getCartItems().get(0);
		assertEquals(21, line.getId());
		assertEquals("Large", line.getOptionsList().get(0).getName());
	}

	/**
	 * The id must resolve to a TextView, EditText included, on the current screen; otherwise the
	 * cast or the null view fails.
	 */
	private static void fill(HolderActivity holder, int id, String text) {
		((TextView) holder.findViewById(id)).setText(text);
	}
}
