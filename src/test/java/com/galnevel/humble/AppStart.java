package com.galnevel.humble;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as a phone would (LauncherActivity, with the CMS replacement
 * running), follows it to HolderActivity, prints the title and the tabs and writes a screenshot
 * to target/start.png. Run with the README's start command; surefire's default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		HolderActivity holder = AppRun.startApp();
		// The extra wait lets work posted late land before the title is read and the screen is
		// drawn.
		AppRun.idle(400);
		System.out.println("Title: " + holder.topbarLayout.getTitle());
		StringBuilder tabs = new StringBuilder();
		texts(holder.bottomPlaceHolderView, tabs);
		System.out.println("Tabs:" + tabs);
		// The NATIVE graphics mode makes draw() produce real pixels. The bitmap takes the decor
		// view's laid-out size.
		View root = holder.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		File out = new File("target/start.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	/**
	 * Only TextViews on screen are collected, in depth-first order of the view tree.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown())
			out.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}
}
