/*
 * Drives the loyalty section through its UI. The test starts the app, opens tab "22", picks the
 * first location from the spinner dialog, opens the only card and punches its grid cell by cell,
 * confirming each punch with a code typed into an alert dialog. CmsServer's stored "punches" and
 * "redemptions" lists are read after the actions, so the checks count only what this run added.
 * For each cell, punch selects it and enterCode opens the code dialog, types the code, presses OK
 * and waits for the result.
 */
package com.galnevel.sections.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyPunchCardFragmentTest {

	@Test
	public void cardOfFivePunchedFiveTimesIsRedeemed() {
		HolderActivity holder = AppRun.startApp();
		// Counted before the test acts, so the check at the end compares a difference rather than
		// an absolute size and holds even if the store already has punches.
		int punchesBefore = CmsServer.stored("punches").size();
		AppRun.openTab(holder, "22");
		holder.findViewById(R.id.spinnerLocationsTV).performClick();
		// Gives the spinner's dialog time to appear before getLatestDialog reads it.
		AppRun.idle(100);
		ListView locations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerListView);
		shadowOf(locations).performItemClick(0);
		holder.findViewById(R.id.goButton).performClick();
		// The longer wait covers loading the cards for the chosen location after Go.
		AppRun.idle(800);
		ListView cards = (ListView) holder.findViewById(R.id.loyaltyListView);
		// The first location offers exactly one card, so position 0 below is that card.
		assertEquals(1, cards.getAdapter().getCount());
		shadowOf(cards).performItemClick(0);
		AppRun.idle(300);

		GridView grid = (GridView) holder.findViewById(R.id.punchCardGridView);
		// A card of five punches shows five cells, indexed 0 to 4.
		assertEquals(5, grid.getAdapter().getCount());
		punch(grid, 0);
		enterCode(holder, R.id.addPunchesButton, "9999");
		// A wrong code leaves the dialog showing and posts this toast, so the retry passes button
		// 0 to reuse the open dialog instead of clicking addPunchesButton again.
		assertEquals("Incorrect code. Please enter correct code.", ShadowToast.getTextOfLatestToast());
		enterCode(holder, 0, "1234");
		// Cells 1, 2 and 3 are punched in turn, each with the right code, bringing the card to
		// four of five.
		for (int i = 1; i < 4; i++) {
			punch(grid, i);
			enterCode(holder, R.id.addPunchesButton, "1234");
		}
		// After four punches, cell 3 shows no text while the last cell, 4, still shows its number
		// 5.
		assertEquals("", cellText(grid, 3));
		assertEquals("5", cellText(grid, 4));
		punch(grid, 4);
		enterCode(holder, R.id.addPunchesButton, "1234");
		List<Map<String, String>> punches = CmsServer.stored("punches");
		// This run stored five punches: one for cell 0 after the retry, three in the loop and one
		// for cell 4.
		assertEquals(5, punches.size() - punchesBefore);

		// A full card shows the congratulation message.
		assertEquals("Your next burger is on us!",
				((TextView) holder.findViewById(R.id.congratsMessageTV)).getText().toString());
		// Redeeming takes a different code from punching.
		enterCode(holder, R.id.redeemButton, "4321");
		assertEquals("Offer successfully redeemed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		List<Map<String, String>> redemptions = CmsServer.stored("redemptions");
		// The newest redemption records the punches spent, here all 5.
		assertEquals("5", redemptions.get(redemptions.size() - 1).get("punches"));
	}

	private static void punch(GridView grid, int cell) {
		// Runs pending work first, so the grid's children exist before getChildAt reads them.
		AppRun.idle(0);
		// Passing the child view, its position and an id lets the grid's item-click listener see
		// the same cell a tap would hit.
		grid.performItemClick(grid.getChildAt(cell), cell, 0);
	}

	private static String cellText(GridView grid, int cell) {
		// Reads the text of the view with id punchCardIV inside a cell, which the code casts to a
		// TextView.
		return ((TextView) grid.getChildAt(cell).findViewById(R.id.punchCardIV)).getText().toString();
	}

	/** Opens the code dialog with the given button (0: the one on screen), types the code, OK. */
	private static void enterCode(HolderActivity holder, int button, String code) {
		// Button 0 means the dialog is already on screen, as after a rejected code.
		if (button != 0)
			holder.findViewById(button).performClick();
		AppRun.idle(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails at once if no dialog is up, rather than typing into a dismissed one.
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText(code);
		// OK starts the code check; the 800 idle that follows lets the server answer and the
		// screen update before the caller asserts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(800);
	}
}
