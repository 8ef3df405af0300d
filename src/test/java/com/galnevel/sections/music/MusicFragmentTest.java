/*
 * Tests the music section. Before each test, a reflection call clears SLMusicPlayer's static
 * musicPlayer field, so every test builds a new player. The first test registers three track URLs
 * with ShadowMediaPlayer. It then plays, pauses and skips through the player bar, follows a buy
 * link to the store WebView, runs the download flow that first requires a mailing-list sign-up,
 * and filters the list by album. The second test checks that a team member's Music tab, opened
 * after the app's own, lists only the member's track.
 */
package com.galnevel.sections.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.cms.CmsServer;
import com.galnevel.customize.HorizontalListView;
import com.galnevel.humble.AppRun;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {

	/**
	 * The player is a process-wide singleton bound to the looper and context of its first
	 * activity; Robolectric resets those between tests, so each test starts with a new one, as a
	 * new app process would.
	 */
	@Before
	public void newMusicPlayer() throws Exception {
		// Looks up the private static field by its name, so renaming musicPlayer in SLMusicPlayer
		// makes this setup throw NoSuchFieldException.
		Field single = SLMusicPlayer.class.getDeclaredField("musicPlayer");
		single.setAccessible(true);
		// A null receiver is used because the field is static, and the value set is null.
		single.set(null, null);
	}

	@Test
	public void playPauseNextBuyAndDownload() {
		// Registers each track with a duration of 180000 ms and no preparation delay; the URLs
		// must match exactly the ones the app hands to the player.
		for (String track : new String[] { "morning-coffee", "late-night-fries", "sunday-brunch" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
					"http://api.appvendor.example/media/" + track + ".mp3"), new MediaInfo(180000, 0));
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "6");
		ListView songs = (ListView) holder.findViewById(R.id.ListView_songsList);
		assertEquals(3, songs.getAdapter().getCount());
		// getView builds a fresh row, which serves both to read the labels and as the clicked
		// view.
		View row = songs.getAdapter().getView(1, null, songs);
		assertEquals("Late Night Fries", ((TextView) row.findViewById(R.id.TextView_title)).getText().toString());
		assertEquals("Diner Sessions", ((TextView) row.findViewById(R.id.TextView_subtitle)).getText().toString());

		// play the second, pause, next
		TextView playing = (TextView) holder.findViewById(R.id.player_track_name);
		ImageButton play = (ImageButton) holder.findViewById(R.id.player_play_btn);
		// Tapping row 1 plays the second track; the idle lets the player start and update the
		// track name.
		songs.performItemClick(row, 1, 1);
		AppRun.idle(500);
		assertEquals("Late Night Fries", playing.getText().toString());
		// Pressing play while a track plays pauses it, so the button shows the play drawable.
		play.performClick();
		assertEquals(R.drawable.mp_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		// Next moves from track 1 to track 2 and plays it, shown by the pause drawable.
		holder.findViewById(R.id.player_next_btn).performClick();
		AppRun.idle(500);
		assertEquals("Sunday Brunch", playing.getText().toString());
		assertEquals(R.drawable.mp_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

		// buy opens the store page of the first track
		songs.getAdapter().getView(0, null, songs).findViewById(R.id.LinearLayout_downloadBox).performClick();
		AppRun.idle(500);
		WebView store = (WebView) holder.findViewById(R.id.WebView_ticket);
		assertEquals("http://api.appvendor.example/store/morning-coffee", shadowOf(store).getLastLoadedUrl());
		// Popping the back stack returns to the song list, whose views are new, so the list is
		// looked up again below.
		holder.getSupportFragmentManager().popBackStackImmediate();
		AppRun.idle(100);

		// download: the device is not on the mailing list yet, so the app asks for the email
		songs = (ListView) holder.findViewById(R.id.ListView_songsList);
		songs.getAdapter().getView(1, null, songs).findViewById(R.id.LinearLayout_downloadBox).performClick();
		AppRun.idle(1000);
		// The app asks for the email in an alert dialog; its positive button leads to the
		// mailing-list form.
		AlertDialog subscribe = ShadowAlertDialog.getLatestAlertDialog();
		subscribe.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(300);
		EditText name = (EditText) holder.findViewById(R.id.EditText_name);
		EditText email = (EditText) holder.findViewById(R.id.EditText_email);
		name.setText("Robin Music");
		// Submitting with only a name fails the email check.
		holder.findViewById(R.id.Button_submit).performClick();
		assertEquals("Please enter valid Email Address", ShadowToast.getTextOfLatestToast());
		email.setText("robin.music@example.com");
		holder.findViewById(R.id.Button_submit).performClick();
		// After the sign-up, the device counts as subscribed for the next download.
		AppRun.idle(1000);

		songs = (ListView) holder.findViewById(R.id.ListView_songsList);
		// The same row now has its download link mailed instead of prompting for a sign-up.
		songs.getAdapter().getView(1, null, songs).findViewById(R.id.LinearLayout_downloadBox).performClick();
		AppRun.idle(1000);
		assertEquals("The download link of \"Late Night Fries\" has been sent to robin.music@example.com",
				ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> asked = CmsServer.received("mailings/download");
		// The last request for row 1 carries downloadid "2".
		assertEquals("2", asked.get(asked.size() - 1).get("downloadid"));

		// buy under an album opens the store page of the track tapped there
		holder.findViewById(R.id.Button_albumsDropdownList).performClick();
		AlertDialog albums = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < albums.getListView().getCount(); i++)
			if ("Live at Humble".equals(albums.getListView().getItemAtPosition(i).toString()))
				shadowOf(albums).clickOnItem(i);
		songs = (ListView) holder.findViewById(R.id.ListView_songsList);
		// The filtered list holds one track, and its buy link opens the third track's store page,
		// so buy follows the tapped row within the filtered list.
		assertEquals(1, songs.getAdapter().getCount());
		songs.getAdapter().getView(0, null, songs).findViewById(R.id.LinearLayout_downloadBox).performClick();
		AppRun.idle(500);
		store = (WebView) holder.findViewById(R.id.WebView_ticket);
		assertEquals("http://api.appvendor.example/store/sunday-brunch", shadowOf(store).getLastLoadedUrl());
	}

	/** After the app's Music tab, a team member's Music tab lists the member's own track. */
	@Test
	public void teamMemberMusicAfterTheAppsMusic() {
		HolderActivity holder = AppRun.startApp();
		AppRun.openTab(holder, "6");
		assertEquals(3, ((ListView) holder.findViewById(R.id.ListView_songsList)).getAdapter().getCount());
		// Tab "17" lists the team; tapping position 2 opens that member.
		AppRun.openTab(holder, "17");
		ListView team = (ListView) holder.findViewById(R.id.ListView_category);
		team.performItemClick(team.getAdapter().getView(2, null, team), 2, 2);
		AppRun.idle(500);
		assertEquals("Leo Park", holder.teamMember.getName());
		// The bottom bar now shows the member's own tabs; tapping its second child opens the
		// member's music list.
		HorizontalListView bar = (HorizontalListView) holder.bottomPlaceHolderView.findViewById(R.id.listview);
		bar.performItemClick(bar.getChildAt(1), 1, 1);
		AppRun.idle(500);
		ListView songs = (ListView) holder.findViewById(R.id.ListView_songsList);
		// Only the member's one track is listed, not the app's three shown earlier.
		assertEquals(1, songs.getAdapter().getCount());
		View row = songs.getAdapter().getView(0, null, songs);
		assertEquals("Sauce Song", ((TextView) row.findViewById(R.id.TextView_title)).getText().toString());
	}
}
