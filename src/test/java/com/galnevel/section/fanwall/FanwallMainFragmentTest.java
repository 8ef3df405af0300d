/*
 * Robolectric test of the fan wall tab, end to end against the CMS replacement: the post list,
 * login through StoreLogin, opening a post, likes, comments, a pull-down reload, and a photo post
 * seen in the photos tab and in the gallery. Robolectric only records the activities the holder
 * starts (login, camera, gallery), so the test takes each started intent and builds it or answers
 * it itself. Results are checked both on screen and in the CMS replacement's received requests and
 * stored rows. The helpers find a list row by its content text, scrolling as a user would, read a
 * TextView, look for a stored like and send a pull-down gesture.
 */
package com.galnevel.section.fanwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.storelogin.StoreLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FanwallMainFragmentTest {

	/**
	 * The fan wall lists the CMS's posts; not logged in, writing opens the login. A logged-in fan
	 * opens a post (its comments with their time), likes and unlikes it, comments (an empty
	 * comment is refused), sees the comment after a pull-down reload, and posts a photo, which
	 * the photos tab opens in the gallery.
	 */
	@Test
	public void postsCommentsLikesAndNewPost() throws Exception {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "12");
		// 1.5 s gives the posts request time to return and fill the list.
		AppRun.idle(1500);
		ListView posts = (ListView) holder.findViewById(R.id.ListView_postList);
		assertNotNull(row(posts, "Best burger in town, see you all on Friday!"));
		assertNotNull(row(posts, "Our table by the window"));

		// The button is found by its image's content description; with no fan logged in, it starts
		// StoreLogin.
		AppRun.topBarButton(holder, "New post").performClick();
		AppRun.idle(100);
		Intent loginIntent = shadowOf(holder).getNextStartedActivity();
		assertEquals(StoreLogin.class.getName(), loginIntent.getComponent().getClassName());
		// The recorded login intent is built into an activity by hand, since Robolectric does not
		// start it.
		StoreLogin login = Robolectric.buildActivity(StoreLogin.class, loginIntent).setup().get();
		View loginScreen = login.findViewById(R.id.login_screen);
		((EditText) loginScreen.findViewById(R.id.txtname)).setText("ann@fans.example");
		((EditText) loginScreen.findViewById(R.id.txtpass)).setText("ann123");
		loginScreen.findViewById(R.id.btn_login).performClick();
		AppRun.idle(1000);
		// A successful login finishes StoreLogin, which leaves the fan wall on screen.
		assertTrue(login.isFinishing());

		row(posts, "Best burger in town, see you all on Friday!").findViewById(R.id.ImageView_commentButton).performClick();
		AppRun.idle(200);
		View post = holder.findViewById(R.id.fanwall_comment_screen);
		TextView likes = (TextView) post.findViewById(R.id.TextView_likeText);
		assertEquals("1 People like this", likes.getText().toString());
		ListView comments = (ListView) post.findViewById(R.id.ListView_commentList);
		View comment = row(comments, "Count me in!");
		assertEquals("Ben", text(comment, R.id.TextView_userName));
		// The time text itself is not compared, only that some time is shown.
		assertTrue(text(comment, R.id.TextView_time).length() > 0);

		// Each press toggles the like: the count goes from 1 to 2 and back, and the CMS
		// replacement first gains and then loses the like row of post 301 by fan 11.
		post.findViewById(R.id.Button_likeButton).performClick();
		AppRun.idle(500);
		assertEquals("2 people like this", likes.getText().toString());
		assertTrue(liked("301", "11"));
		post.findViewById(R.id.Button_likeButton).performClick();
		AppRun.idle(500);
		assertEquals("1 people like this", likes.getText().toString());
		assertFalse(liked("301", "11"));

		post.findViewById(R.id.Button_addComment).performClick();
		// The empty field is refused with a toast, which is checked at once, without idling.
		assertEquals(holder.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.EditText_comment)).setText("Friday it is");
		post.findViewById(R.id.Button_addComment).performClick();
		AppRun.idle(1000);
		// The last postacomment request is the one for this comment, and it carries the post's id
		// as foreign_id.
		List<Map<String, String>> received = CmsServer.received("comments/postacomment");
		assertEquals("Friday it is", received.get(received.size() - 1).get("comment"));
		assertEquals("301", received.get(received.size() - 1).get("foreign_id"));

		holder.onBackPressed();
		AppRun.idle(100);
		// Back on the list, the pull-down gesture reloads it from the CMS, and the post is opened
		// again to find the new comment.
		pullDown(posts);
		AppRun.idle(1500);
		row(posts, "Best burger in town, see you all on Friday!").findViewById(R.id.ImageView_commentButton).performClick();
		AppRun.idle(200);
		assertNotNull(row(comments, "Friday it is"));
		holder.onBackPressed();
		AppRun.idle(100);

		// With the fan now logged in, the same button opens the new post screen instead of the
		// login.
		AppRun.topBarButton(holder, "New post").performClick();
		AppRun.idle(300);
		((EditText) holder.findViewById(R.id.addCommentTextField)).setText("Dessert time");
		holder.findViewById(R.id.cameraBtn).performClick();
		AppRun.idle(100);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser's first item starts the camera intent that is checked below.
		shadowOf(choose).clickOnItem(0);
		AppRun.idle(100);
		Intent camera = shadowOf(holder).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera does not run: the test writes a small 8 by 8 JPEG to the file named as the
		// intent's output, then hands the holder an OK result for that intent.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(holder).receiveResult(camera, Activity.RESULT_OK, null);
		AppRun.idle(100);
		assertEquals(View.VISIBLE, holder.findViewById(R.id.commentImagePreviewRootLayout).getVisibility());
		holder.findViewById(R.id.commentPostButton).performClick();
		// Two 1.5 s idles give the photo upload and then the post request time to finish.
		AppRun.idle(1500);
		AppRun.idle(1500);
		received = CmsServer.received("fanwalls/postmessage");
		String img = received.get(received.size() - 1).get("img");
		// The post sends the uploaded photo's http address, one containing /uploads/, and not the
		// path of the local file.
		assertTrue(img, img.startsWith("http://") && img.contains("/uploads/"));
		posts = (ListView) holder.findViewById(R.id.ListView_postList);
		assertNotNull(row(posts, "Dessert time"));

		// On the photos tab, position 0 holds the photo just posted, as the comment and user name
		// read in the gallery below show.
		holder.findViewById(R.id.tab2).performClick();
		AppRun.idle(300);
		GridView photos = (GridView) holder.findViewById(R.id.photos_grid);
		assertEquals(2, photos.getAdapter().getCount());
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		Intent gallery = shadowOf(holder).getNextStartedActivity();
		assertEquals(GalleryFragmentFanWall.class.getName(), gallery.getComponent().getClassName());
		// The gallery is only recorded as started, so it is built from its intent to read the
		// photo's texts.
		Activity photo0 = Robolectric.buildActivity(GalleryFragmentFanWall.class, gallery).setup().get();
		assertEquals("Dessert time", ((TextView) photo0.findViewById(R.id.TextView_usercomment)).getText().toString());
		assertEquals("Ann", ((TextView) photo0.findViewById(R.id.TextView_userName)).getText().toString());
	}

	private static boolean liked(String postId, String fanId) {
		// A like counts when its class is Post, its foreign_id is the post's id and its fan_id is
		// the fan's.
		for (Map<String, String> l : CmsServer.stored("likes"))
			if ("Post".equals(l.get("class")) && postId.equals(l.get("foreign_id")) && fanId.equals(l.get("fan_id")))
				return true;
		return false;
	}

	/** A drag down the list from its top, as a finger pulls it to reload. */
	private static void pullDown(ListView list) {
		// The three events share the down time t and move at x 100 from y 10 to 150 to 250, 50 ms
		// apart: a 240-pixel drag downward that starts near the list's top.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 250, 0));
	}

	/** The row of a list whose content text is the given one, scrolled to as a user does. */
	private static View row(ListView list, String content) {
		// Only laid-out rows exist as child views, so each position is selected in turn and the
		// children then visible are searched; null is returned when no row matches.
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			list.setSelection(p);
			// idle(0) lets the list lay out after setSelection, before its children are read.
			AppRun.idle(0);
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (content.equals(text(child, R.id.TextView_content)))
					return child;
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
