/*
 * Opens the info tab "1001", checks that the top bar title reads Info, then gathers the text of
 * every shown TextView under rootFrameLayout and looks for the builder's credit line.
 */
package com.galnevel.sections.snapinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnapInfoFragmentTest {

	/** The Info tab shows the app builder's info screen. */
	@Test
	public void infoShowsInfoScreen() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "1001");
		assertEquals("Info", holder.topbarLayout.getTitle());
		// Gathering all the text keeps the check independent of which view holds the line.
		String shown = texts(holder.findViewById(R.id.rootFrameLayout));
		// The gathered text is the failure message, so a failing run shows what was on screen.
		assertTrue(shown, shown.contains("made with the GalneVel app builder"));
	}

	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// isShown is false when the view or any of its ancestors is not visible, so hidden text is
		// skipped.
		if (view instanceof TextView && view.isShown())
			out.append(((TextView) view).getText()).append('\n');
		// Walks the children depth first, in child order, one line per TextView.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}
}
