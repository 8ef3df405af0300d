package com.galnevel.humble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.cms.CmsServer;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts an activity as the phone would, with the CMS replacement running, and
 * follows the activities it starts until one of the wanted class is on screen.
 */
public class AppRun {

	/**
	 * Returns null when no activity of the wanted class appears before the timeout. A start
	 * activity that already is one is returned at once.
	 */
	public static <T extends Activity> T follow(Class<? extends Activity> start, Intent intent,
			Class<T> wanted, long timeoutMillis) {
		// The CMS replacement must be up before the launch, since the start activity's first
		// requests go out during setup.
		CmsServer.start();
		Activity current = launch(start, intent);
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!wanted.isInstance(current) && System.currentTimeMillis() < end) {
			// Each round runs posted work and started services first, because the next activity is
			// often started from a background task or a service.
			idle(100);
			runServices();
			// An activity started by the current activity is checked first, then one started
			// through the application context.
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null)
				next = shadowOf(current.getApplication()).getNextStartedActivity();
			if (next != null) {
				current = launch(AppRun.<Activity>classOf(next), next);
			}
		}
		return wanted.isInstance(current) ? wanted.cast(current) : null;
	}

	/** Starts the configured sample app from LauncherActivity, as a phone does. */
	public static HolderActivity startApp() {
		HolderActivity holder = follow(LauncherActivity.class, null, HolderActivity.class, 20000);
		if (holder == null)
			throw new AssertionError("the app did not reach HolderActivity");
		idle(100);
		return holder;
	}

	/** Chooses the tab of the given feature id, as the tab bar does (message 2001). */
	public static HomeTabData openTab(HolderActivity holder, String featureId) {
		DBProvider db = new DBProvider(holder);
		db.open();
		HomeTabData found = null;
		for (HomeTabData tab : db.getSectionsTableManager().getSections())
			if (tab.getFeature_id().equals(featureId))
				found = tab;
		db.close();
		if (found == null)
			throw new AssertionError("the sample app has no tab " + featureId);
		Message msg = new Message();
		msg.arg1 = 2001;
		msg.obj = found;
		holder.mHandler.sendMessage(msg);
		idle(300);
		return found;
	}

	/** A button of the top bar, found by its image's content description. */
	public static View topBarButton(Activity activity, String description) {
		// The description sits on the button's image, and the clickable button is its parent.
		return (View) find(activity.getWindow().getDecorView(), description).getParent();
	}

	private static View find(View view, String description) {
		if (description.equals(view.getContentDescription()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), description);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Runs the services the app started, as the phone does; Robolectric only records them. */
	public static void runServices() {
		Intent started;
		// The loop runs until nothing is left, so services started by a service it runs also get
		// run. startCommand gets flags 0 and start id 1.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			Robolectric.buildService(AppRun.<Service>classOf(started), started).create().startCommand(0, 1);
	}

	/** Runs what is queued on the main thread, and gives background tasks time to post back. */
	public static void idle(long millis) {
		// Idle, sleep, idle: the first pass runs what is queued, the sleep lets background threads
		// finish and post, and the second pass runs what they posted.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity launch(Class<? extends Activity> type, Intent intent) {
		ActivityController<? extends Activity> controller = intent == null
				? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
		// setup() takes the activity through create, start, resume and visible, as a phone's
		// launch would.
		return controller.setup().get();
	}

	@SuppressWarnings("unchecked")
	private static <T> Class<? extends T> classOf(Intent intent) {
		try {
			// Only explicit intents carry a component, and the class is loaded from its name.
			return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
