/*
 * Opens the team tab and walks its list, which mixes category rows with member rows, into one
 * member's info screen and back, checking the bottom bar at each step. Two helpers flatten views
 * into strings for the comparisons. rows joins each row's name text with " | ". texts lists every
 * text view under a view in depth-first order.
 */
package com.galnevel.section.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {

	/**
	 * The team lists three members under two categories; choosing one opens the member's info
	 * with the member's own bottom bar, and Back brings the list and the app's tabs back.
	 */
	@Test
	public void teamListOpensMemberAndBack() {
		HolderActivity holder = AppRun.startApp();
		// Taken before any tab opens, so the app's own tabs can be compared after Back.
		String appTabs = texts(holder.bottomPlaceHolderView);
		AppRun.openTab(holder, "17");
		ListView list = (ListView) holder.findViewById(R.id.ListView_category);
		// Five rows: two category headers and three members, in the order the joined string shows.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Kitchen | Maya Stone | Leo Park | Front of house | Rita Gomez", rows(list));

		// Position 4 is the last row, the only member under the second category.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		AppRun.idle(500);
		assertTrue(holder.isInMultiBioInfoScreen);
		assertEquals("Rita Gomez", holder.teamMember.getName());
		assertEquals("Rita Gomez", holder.topbarLayout.getTitle());
		assertEquals("Manager", ((TextView) holder.findViewById(R.id.TextView_memberRole)).getText().toString());
		assertEquals(View.VISIBLE, holder.bottomPlaceHolderView.getVisibility());
		// texts wraps each TextView's text as " [text]", so this string means the bar holds
		// exactly one text view.
		assertEquals(" [Info]", texts(holder.bottomPlaceHolderView));

		holder.onBackPressed();
		AppRun.idle(300);
		assertFalse(holder.isInMultiBioInfoScreen);
		assertEquals(appTabs, texts(holder.bottomPlaceHolderView));
		assertEquals(5, ((ListView) holder.findViewById(R.id.ListView_category)).getAdapter().getCount());
	}

	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Member rows and category rows use different layouts, so the member name view is
			// tried first and the category name view is the fallback; every row must have one of
			// the two.
			TextView name = (TextView) (row.findViewById(R.id.TextView_memberName) != null
					? row.findViewById(R.id.TextView_memberName) : row.findViewById(R.id.TextView_catName));
			out.append(i > 0 ? " | " : "").append(name.getText());
		}
		return out.toString();
	}

	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView)
			out.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}
}
