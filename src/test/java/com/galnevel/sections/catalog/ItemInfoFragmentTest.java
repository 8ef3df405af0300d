/*
 * Runs the ordering flow from the first location's Delivery menus into one item's options screen.
 * It checks that required option groups are enforced, that quantity and add-ons change the price,
 * and how cart totals come out after discount, delivery and tax. The first test then goes back to
 * the menus to try the tag filter, the search box and the recent-searches list, in that order,
 * since the recent list must show the term searched just before. The second test repeats the
 * required-option check under a German default locale.
 */
package com.galnevel.sections.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartItem;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemInfoFragmentTest {

	/**
	 * The cart is reached through a static accessor rather than through the test's activity, so it
	 * is cleared afterwards to keep the counts asserted in the next test from starting above zero.
	 */
	@After
	public void emptyCart() {
		Cart.getInstance().getCartItems().clear();
	}

	@Test
	public void deliveryBurgerWithSizeAndCheeseTwiceGoesInTheCart() {
		HolderActivity holder = AppRun.startApp();
		CatalogSteps.openMenus(holder, "Delivery");

		// the menus, then the burgers
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Burgers").performClick();
		AppRun.idle(300);
		View burger = CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Humble burger");
		assertEquals("$", ((TextView) burger.findViewById(R.id.TextView_currency)).getText().toString());
		// The row price, 9.50, is before options; the 25.00 checked later is for two of the
		// configured burger.
		assertEquals("9.50", ((TextView) burger.findViewById(R.id.TextView_price)).getText().toString());
		burger.performClick();
		AppRun.idle(300);

		// ItemInfoFragment: adding without a size is refused
		holder.findViewById(R.id.TextView_addItems).performClick();
		AppRun.idle(100);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(refused).getMessage().toString().startsWith("Please select atleast one option"));
		assertTrue(shadowOf(refused).getMessage().toString().contains("Size"));
		refused.dismiss();

		ExpandableListView groups = (ExpandableListView) holder.findViewById(R.id.ExpandableListView_itemExtraAddonOption);
		// Group 0 is clicked without being expanded first, while group 1 is expanded by hand,
		// because clickChild needs the child to have a flat list position.
		CatalogSteps.clickChild(groups, 0, 1); // Size: Large
		groups.expandGroup(1);
		AppRun.idle(100);
		CatalogSteps.clickChild(groups, 1, 0); // Extras: Cheese
		// The plus button raises the quantity to 2, so the bottom total is two burgers at 12.50
		// each with Large and Cheese included.
		holder.findViewById(R.id.TextView_plus).performClick();
		assertEquals("25.00", ((TextView) holder.findViewById(R.id.totalPriceBottom)).getText().toString());
		holder.findViewById(R.id.TextView_addItems).performClick();
		AppRun.idle(300);

		assertEquals("Added to cart: 2 items", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Cart.getInstance().getCartItemCount());
		CartItem line = Cart.getInstance().getCartItems().get(0);
		assertEquals(21, line.getId());
		// 25.00 - 5% discount + 2.00 delivery + 10% tax
		assertEquals(28.25, Cart.getInstance().getCartItemsTotalPrice(), 1e-9);
		// The cart total of 28.25 checked above only works out with tax on the undiscounted
		// amount: 25.00 - 1.25 discount + 2.00 delivery + 2.50 tax. The bottom bar then shows the
		// same figure.
		assertEquals("2", ((TextView) holder.findViewById(R.id.noOfItemTV)).getText().toString());
		assertEquals("28.25", ((TextView) holder.findViewById(R.id.totalPriceBottom)).getText().toString());

		// a filter and a search from the menus
		holder.onBackPressed();
		AppRun.idle(100);
		holder.findViewById(R.id.filterTab).performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.filterListView), "Spicy").performClick();
		holder.findViewById(R.id.doneButton).performClick();
		AppRun.idle(300);
		// row throws an AssertionError when no visible row shows the text, so looking a row up is
		// itself the check.
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_menus), "Spring rolls");
		holder.onBackPressed();
		AppRun.idle(100);
		// two tags: every item that carries both
		holder.findViewById(R.id.filterTab).performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.filterListView), "Spicy").performClick();
		CatalogSteps.row((ListView) holder.findViewById(R.id.filterListView), "Vegan").performClick();
		holder.findViewById(R.id.doneButton).performClick();
		AppRun.idle(300);
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_menus), "Spring rolls");
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_menus), "Veggie burger");
		holder.onBackPressed();
		AppRun.idle(100);
		// the search's close icon closes it while the box is empty
		holder.findViewById(R.id.searchTab).performClick();
		holder.findViewById(R.id.ImageView_searchClose).performClick();
		assertEquals(View.GONE, holder.findViewById(R.id.LinearLayout_searchParent).getVisibility());
		holder.findViewById(R.id.searchTab).performClick();
		TextView search = (TextView) holder.findViewById(R.id.EditText_search);
		search.setText("burger");
		// onEditorAction with IME_NULL is how a keyboard submit arrives, so this runs the search
		// as pressing Enter would.
		search.onEditorAction(EditorInfo.IME_NULL);
		AppRun.idle(300);
		ListView found = (ListView) holder.findViewById(R.id.ListView_menus);
		CatalogSteps.row(found, "Humble burger");
		CatalogSteps.row(found, "Veggie burger");
		holder.onBackPressed();
		AppRun.idle(100);
		holder.findViewById(R.id.recentTab).performClick();
		AppRun.idle(300);
		// The recent tab must list the term just searched.
		CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_recentSearches), "burger");
	}

	@Test
	public void everyOptionIsNeededAndACommaDecimalLocalePricesTheCart() {
		Locale locale = Locale.getDefault();
		// Locale.setDefault changes the whole JVM, so the finally block restores the saved locale
		// even when an assertion fails. Under this locale, default-locale number formatting writes
		// a decimal comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			HolderActivity holder = AppRun.startApp();
			CatalogSteps.openMenus(holder, "Delivery");
			CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Burgers").performClick();
			AppRun.idle(300);
			CatalogSteps.row((ListView) holder.findViewById(R.id.ListView_submenusList), "Veggie burger").performClick();
			AppRun.idle(300);

			// a sauce alone is refused: the bread is needed too
			ExpandableListView groups = (ExpandableListView) holder.findViewById(R.id.ExpandableListView_itemExtraAddonOption);
			groups.expandGroup(1);
			AppRun.idle(100);
			// Only the Sauce group gets a choice, so the refusal must name Bread and the cart must
			// stay empty.
			CatalogSteps.clickChild(groups, 1, 0); // Sauce: Chipotle mayo
			holder.findViewById(R.id.TextView_addItems).performClick();
			AppRun.idle(100);
			AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(refused).getMessage().toString().contains("Bread"));
			assertEquals(0, Cart.getInstance().getCartItemCount());
			refused.dismiss();

			groups.expandGroup(0);
			AppRun.idle(100);
			CatalogSteps.clickChild(groups, 0, 1); // Bread: Wholegrain bun
			holder.findViewById(R.id.TextView_addItems).performClick();
			AppRun.idle(300);
			// One Veggie burger at 9.00 with its bun and sauce. The expected 11.45 is 9.00 - 0.45
			// discount + 2.00 delivery + 0.90 tax, the same rule as the first test, so the
			// comma-decimal locale must not change the sum.
			assertEquals(1, Cart.getInstance().getCartItemCount());
			// 9.00 - 5% discount + 2.00 delivery + 10% tax
			assertEquals(11.45, Cart.getInstance().getCartItemsTotalPrice(), 1e-9);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
