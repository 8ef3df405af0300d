package com.galnevel.sections.catalog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.storelogin.StoreLogin;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps through the ordering tab as a user does, shared by the catalog tests. */
class CatalogSteps {

	/** Tab 18, the first location, the given service ("Delivery", "Pickup"), PLACE A NEW ORDER. */
	static void openMenus(HolderActivity holder, String service) {
		AppRun.openTab(holder, "18");
		holder.findViewById(R.id.LinearLayout_spinnerParent).performClick();
		AppRun.idle(100);
		// Item 0 of the location chooser is the first location.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		holder.findViewById(R.id.Button_go).performClick();
		AppRun.idle(300);
		View option = row((ListView) holder.findViewById(R.id.ListView_optionsList), service);
		// The service row is pressed with a raw down/up touch pair, as a finger does, not with
		// performClick.
		touch(option, MotionEvent.ACTION_DOWN);
		touch(option, MotionEvent.ACTION_UP);
		AppRun.idle(300);
		holder.findViewById(R.id.Button_placeNewOrder).performClick();
		AppRun.idle(300);
	}

	/** Logs in on the StoreLogin screen the app has just started, as the fan types it. */
	static void logIn(HolderActivity holder, String login, String password) {
		// Reads and consumes the next started activity, so call this right after the step that
		// opens the login.
		Intent started = shadowOf(holder).getNextStartedActivity();
		if (started == null || !StoreLogin.class.getName().equals(started.getComponent().getClassName()))
			throw new AssertionError("the app did not open the login screen");
		StoreLogin screen = Robolectric.buildActivity(StoreLogin.class, started).setup().get();
		((TextView) screen.findViewById(R.id.txtname)).setText(login);
		((TextView) screen.findViewById(R.id.txtpass)).setText(password);
		screen.findViewById(R.id.btn_login).performClick();
		// Waits up to 50 × 100 = 5000 ms of idle time for the login screen to finish.
		for (int i = 0; i < 50 && !screen.isFinishing(); i++)
			AppRun.idle(100);
		if (!screen.isFinishing())
			throw new AssertionError("the login did not go through");
	}

	/** The row of a list whose visible text views show the given text. */
	static View row(ListView list, String text) {
		// Only the rows laid out now are searched, with no scrolling. Throws when none matches, so
		// a bare call works as an assertion.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row shows " + text);
	}

	static boolean shows(View v, String text) {
		// A hidden view hides its whole subtree, and the text must match exactly.
		if (v.getVisibility() != View.VISIBLE)
			return false;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		}
		return false;
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Touches at (1,1) inside the view. The event is recycled after dispatch because obtain
		// takes it from a shared pool.
		MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Clicks a child row of an expanded group, as a tap on it does. */
	static void clickChild(ExpandableListView list, int group, int child) {
		shadowOf(list).populateItems();
		// The flat position counts every group and expanded child above it, and getChildAt is
		// offset by the first visible position. The group must be expanded.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View v = list.getChildAt(flat - list.getFirstVisiblePosition());
		list.performItemClick(v, flat, list.getItemIdAtPosition(flat));
		AppRun.idle(100);
	}
}
