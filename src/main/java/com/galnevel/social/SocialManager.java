/*
 * Coordinates the social features of the app: it reports whether the user is logged in, sets up
 * Facebook and Twitter auth handles, hands photos and text to mail or share apps, adds calendar
 * events, and sends like, post and comment actions. A single shared instance holds the two
 * handles, and each action method rebuilds them before it calls isUserLoggedIn. Login state comes
 * from SharedPreferences: a stored login type plus, for preview logins, a fan id and name that
 * logout clears. When no one is logged in, the actions open the StoreLogin screen instead.
 */
package com.galnevel.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.auth.FacebookHandle;
import com.androidquery.auth.TwitterHandle;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class SocialManager {

	/**
	 * The shared instance is created on the first getInstance call and reused after that, so the
	 * two handle fields are seen by every caller.
	 */
	private static SocialManager socialManager;

	public static SocialManager getInstance() {
		if (socialManager == null) {
			socialManager = new SocialManager();
		}
		return socialManager;
	}

	public FacebookHandle FacebookHandle;
	public TwitterHandle TwitterHandle;

	/**
	 * Returns true only when the stored login type matches a LoginType name (ignoring case) and
	 * that provider's check also passes. For example, "twitter" needs a non-null, authenticated
	 * TwitterHandle. A missing type or any other value gives false.
	 */
	public boolean isUserLoggedIn(Context context) {
		boolean loggedIn = false;
		String loginType = context.getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, 0)
				.getString("PREFS_LOGIN_TYPE", null);
		if (loginType != null
				&& loginType.equalsIgnoreCase(LoginType.FACEBOOK.toString())
				&& FacebookHandle != null && FacebookHandle.authenticated()) {
			Log.i("MTK", "user login type:facebook");
			loggedIn = true;
		} else if (loginType != null
				&& loginType.equalsIgnoreCase(LoginType.TWITTER.toString())
				&& TwitterHandle != null && TwitterHandle.authenticated()) {
			Log.i("MTK", "user login type:twitter");
			loggedIn = true;
		}

		else if (loginType != null
				&& loginType.equalsIgnoreCase(LoginType.PREVIEW.toString())
				&& isPreviewAppSessionValid(context)) {
			Log.i("MTK", "user login type:preview_app");
			loggedIn = true;
		}
		return loggedIn;
	}

	public boolean isPreviewAppSessionValid(Context context) {
		boolean isSessionValid = false;
		try {
			// A preview session counts as valid when both the fan id and the fan name are stored.
			// Any exception is printed and treated as no session.
			SharedPreferences myPref = StorageManager.getInstance()
					.getSharedPrefs(context);

			String fan_id = myPref.getString("PREFS_FAN_ID", null);
			String fan_name = myPref.getString("PREFS_FAN_NAME", null);
			if (fan_id != null && fan_name != null) {
				isSessionValid = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSessionValid;
	}

	public void initFBHandle(Activity context) {
		// This comma-separated permission list is passed to FacebookHandle together with the app
		// id from resources.
		String fbPermission = "read_stream,read_friendlists,manage_friendlists,manage_notifications,publish_stream,publish_checkins,offline_access,user_photos,user_likes,user_groups,friends_photos,publish_actions";
		// Each call replaces the field with a new handle, so any handle built earlier is dropped.
		FacebookHandle = new FacebookHandle(context, context.getResources()
				.getString(R.string.facebook_app_id), fbPermission) {
			@Override
			public boolean expired(AbstractAjaxCallback<?, ?> cb,
					AjaxStatus status) {

				Log.d("MTK", status.toString());
				// A 401 response is always treated as an expired login. Every other status uses
				// the library's default check.
				if (status.getCode() == 401)
					return true;

				return super.expired(cb, status);

			}
		};

	}

	public void initTWHandle(Activity context) {
		TwitterHandle = new TwitterHandle(
				context,
				context.getResources().getString(R.string.consumerKey),
				context.getResources().getString(R.string.consumerSecret)) {

			@Override
			protected void authenticated(String secret, String token) {
				// The override only writes a debug line when Twitter authentication finishes.
				AQUtility.debug("twitter", "authenticated");
			}

		};
	}

	public void initShareIntent(Context mainScreen, File sharedFile,
			String subject, Spanned spanned) {

		boolean found = false;
		String type = "mail";
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// Finds activities that accept an ACTION_SEND of JPEG data. If the list is empty, the
		// method returns without doing anything.
		List<ResolveInfo> resInfo = mainScreen.getPackageManager()
				.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

				// The first match wins when its lowercased package or class name contains "mail".
				// For example, a class named ComposeMailActivity matches. If nothing matches, no
				// activity is started.
				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {

					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, spanned);
					if (sharedFile != null && sharedFile.exists()) {
						// The timestamp in the file name keeps each shared copy under its own name
						// in the app cache dir.
						File temp = new File(StorageManager.getInstance()
								.getAppCatchDir()
								+ File.separator
								+ "Galnevel_"
								+ System.currentTimeMillis() + ".jpg");
						if (temp.exists()) {
							temp.delete();
						}
						// renameTo moves the file, so after a successful move it is no longer at
						// its old path.
						sharedFile.renameTo(temp);
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(temp));

					}
					// Setting the package sends the intent straight to the chosen app, with no
					// chooser shown.
					share.setPackage(info.activityInfo.packageName);

					found = true;
					break;
				}
			}
			if (!found)
				return;

			mainScreen.startActivity(share);
		}

	}

	/**
	 * Method to share content
	 * 
	 * @param mainScreen
	 * @param sharedFile
	 * @param subject
	 * @param data
	 */
	public void shareContent(Activity mainScreen, File sharedFile,
			String subject, String data) {
		// Adds an HTML footer to the text. Html.fromHtml then turns it, including the br tags,
		// into styled text.
		String data_extra = data + "<br/><br/>Powered by Galnevel";
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The NEW_TASK flag lets the chooser start in its own task.
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("image/jpg");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(data_extra));
		if (sharedFile != null && sharedFile.exists()) {
			File temp = new File("file:///"
					+ StorageManager.getInstance().getAppCatchDir()
					+ File.separator + "Galnevel_"
					+ System.currentTimeMillis() + ".jpg");

			// A copy is used here, so the caller's file stays where it is. If the copy fails, the
			// error is only printed and the stream extra still points at the target path.
			File target = new File(StorageManager.getInstance().getAppCatchDir(), "Galnevel_"
					+ System.currentTimeMillis()
					+ ".jpg");
			try {
				copyFile(sharedFile, target);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(target));

		}
		mainScreen
				.startActivity(Intent.createChooser(emailIntent, null));
	}

	/**
	 * Method to mail summary and photos
	 * 
	 * @param mainScreen
	 * @param sharedFile
	 * @param subject
	 * @param data
	 * @param mailto
	 */

	public void initMailphotoIntent(Activity mainScreen, File sharedFile,
			String subject, String data, String mailto) {
		boolean found = false;
		String type = "mail";
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		List<ResolveInfo> resInfo = mainScreen.getPackageManager()
				.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {

					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					// EXTRA_EMAIL needs an array, so the single recipient is wrapped in one. The
					// text is sent as a plain String, not Spanned.
					share.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto });
					share.putExtra(Intent.EXTRA_TEXT, data);
					if (sharedFile != null && sharedFile.exists()) {
						File temp = new File(StorageManager.getInstance()
								.getAppCatchDir()
								+ File.separator
								+ "Galnevel_"
								+ System.currentTimeMillis() + ".jpg");
						if (temp.exists()) {
							temp.delete();
						}
						sharedFile.renameTo(temp);
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(temp));

					}
					share.setPackage(info.activityInfo.packageName);

					found = true;
					break;
				}
			}
			if (!found)
				return;

			mainScreen.startActivity(share);
		}

	}

	public void setCalenderEvent(Context mainScreen, String strTitle,
			final String startDateMillis, final String endDateMillis,
			String strDescription, String address) {

		// The event is only added when the start value is not "null", empty, "true" or "false"
		// (ignoring case). Any other text that is not a number makes Long.parseLong throw
		// NumberFormatException.
		if (!startDateMillis.equalsIgnoreCase("null")
				&& !startDateMillis.equalsIgnoreCase("")
				&& !startDateMillis.equalsIgnoreCase("true")
				&& !startDateMillis.equalsIgnoreCase("false")) {
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("title", strTitle);
			// The input is read as seconds and multiplied by 1000 to get milliseconds. For
			// example, "1500" becomes 1500000.
			intent.putExtra("beginTime",
					Long.parseLong(startDateMillis) * 1000);
			// The end time is optional. If it fails the same checks, no endTime extra is set and
			// the calendar app picks the end.
			if (!endDateMillis.equalsIgnoreCase("null")
					&& !endDateMillis.equalsIgnoreCase("")
					&& !endDateMillis.equalsIgnoreCase("true")
					&& !endDateMillis.equalsIgnoreCase("false")) {
				intent.putExtra("endTime",
						Long.parseLong(endDateMillis) * 1000);
			}
			intent.putExtra("eventLocation", address);
			intent.putExtra("allDay", false);
			intent.putExtra("description", Html.fromHtml(strDescription));
			mainScreen.startActivity(intent);

		}

	}

	public void copyFile(File src, File dst) throws IOException {
		FileInputStream finStream = new FileInputStream(src);
		FileOutputStream foutStream = new FileOutputStream(dst);

		FileChannel inChannel = finStream.getChannel();
		FileChannel outChannel = foutStream.getChannel();
		try
		{
			// Copies the whole source, from position 0 to its current size, into the destination.
			// If the source is missing, the FileInputStream constructor throws before any copying
			// starts.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
		finally
		{
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}

	}

	public void addLikeUnLike(Activity mainScreen, String _class,
			String foreign_id, int like) {
		// Both handles are rebuilt before the login check, because isUserLoggedIn reads these
		// fields.
		initFBHandle(mainScreen);
		initTWHandle(mainScreen);
		if (isUserLoggedIn(mainScreen)) {
			SharedPreferences myPref = StorageManager.getInstance()
					.getSharedPrefs(mainScreen);
			String fanid = myPref.getString("PREFS_FAN_ID", null);
			// The like is sent in the background with the stored fan id. The toast appears at once
			// and does not wait for the task to finish.
			new LikeUnlikeAsyncTask(_class, foreign_id, fanid, like).execute();
			Toast.makeText(mainScreen, "Feedback saved.", Toast.LENGTH_SHORT)
					.show();

		} else {

			openLoginFragment(mainScreen);

		}
	}

	public void addNewPost(Activity mainScreen, int sectionCode) {
		initFBHandle(mainScreen);
		initTWHandle(mainScreen);
		// In a preview build, posting is allowed even when no one is logged in.
		if (isUserLoggedIn(mainScreen)
				|| AppConstants.isPreviewApp) {
			// mainScreen must be a HolderActivity, because the cast below sends the bundle to that
			// activity's handler. arg1 2002 marks the message, and the bundle names
			// PostDialogActivity as the fragment to show.
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME",
					PostDialogActivity.class.getName());
			// Message type 1 with class "post" sets up a new post, and attachments are allowed.
			bundle.putInt("POSTED_MESSAGE_TYPE", 1);
			bundle.putString("PROPERTY_CLASS_NAME", "post");
			bundle.putBoolean("PROPERTY_ATTACHMENT_ALLOWED", true);
			msg.obj = bundle;
			((HolderActivity) mainScreen).mHandler.sendMessage(msg);
		} else {

			openLoginFragment(mainScreen);

		}
	}

	public void addNewComment(Activity mainScreen, String foreign_id,
			String className, int sectionCode) {
		initFBHandle(mainScreen);
		initTWHandle(mainScreen);
		if (isUserLoggedIn(mainScreen)) {
			FragmentManager fragmentManager = ((HolderActivity) mainScreen)
					.getSupportFragmentManager();
			// Unlike addNewPost, this shows the dialog fragment directly: type 2 is a comment on
			// foreign_id, and attachments are turned off.
			PostDialogActivity fragment = new PostDialogActivity();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putInt("POSTED_MESSAGE_TYPE", 2);
			bundle.putString("PROPERTY_CLASS_NAME", className);
			bundle.putString("PROPERTY_FOREIGN_ID", foreign_id);
			bundle.putBoolean("PROPERTY_ATTACHMENT_ALLOWED", false);
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.rootFrameLayout, fragment,
					"PostDialogActivity");
			// Adding it to the back stack lets Back return to the screen that was shown before.
			fragmentTransaction.addToBackStack("PostDialogActivity");
			// commitAllowingStateLoss still commits after the activity has saved its state,
			// instead of throwing.
			fragmentTransaction.commitAllowingStateLoss();
		} else {

			openLoginFragment(mainScreen);

		}
	}

	public void openLoginFragment(Activity mainScreen) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The "fblike" extra is sent as an empty string, and the StoreLogin class name is passed
		// as the fragment name.
		bundle.putString("fblike", "");
		bundle.putString("PROPERTY_FRAGMENT_NAME",
				StoreLogin.class.getName());
		intent.putExtras(bundle);
		intent.setClass(mainScreen, StoreLogin.class);
		mainScreen.startActivity(intent);

	}

	/**
	 * method to logout from app
	 * 
	 */
	public void logout(Context ctx) {
		SharedPreferences myPref = StorageManager.getInstance()
				.getSharedPrefs(ctx);
		SharedPreferences.Editor prefEditor = myPref.edit();
		// Putting null into a SharedPreferences editor removes the key. After that,
		// isPreviewAppSessionValid returns false, because the fan id and name are gone.
		prefEditor.putString("PREFS_FAN_ID", null);
		prefEditor.putString("PREFS_FAN_NAME", null);
		prefEditor.putString("PREFS_FAN_EMAIL", null);
		prefEditor.putString("PREFS_LOGIN_TYPE", null);
		// commit writes the change synchronously before logout returns.
		prefEditor.commit();
	}

}
