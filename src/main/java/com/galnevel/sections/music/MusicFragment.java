/*
 * Lists music tracks grouped by album, plays them through a shared player and offers a buy or
 * download action for each track. onCreateView takes the tracks either from the current team
 * member in the multi-bio screen or from the JSON cached in shared preferences. It groups them by
 * album name and falls back to one empty "All" group when neither source works. initUI builds an
 * album picker whose choice swaps the list adapter, wires row taps to the player, and shows the
 * activity's music bar, which onDestroyView hides again. A row's buy box opens MusicBuyFragment,
 * while its download box posts a request through MusicDownloadAsync, whose -1 reply makes sHandler
 * offer the mailing list screen.
 */
package com.galnevel.sections.music;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.sections.mailing.MailingListFragment;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class MusicFragment extends Fragment {

	/**
	 * Set in initUI from SLMusicPlayer.getInstance and used by the row click handler.
	 */
	SLMusicPlayer player;

	/**
	 * Maps album name to its tracks. The picker lists "All" first whether or not the map has that
	 * key; useEmptySongs adds it for the fallback.
	 */
	private HashMap<String, ArrayList<MusicDataModel>> mSortedSongsMap;
	/**
	 * The full, ungrouped track list. Buy positions are indexes into it, and the player is reset
	 * to it at the end of initUI.
	 */
	private ArrayList<MusicDataModel> mMusicData;
	HomeTabData homeTabData;
	private ListView ListView_songsList;

	/**
	 * Index into the picker's item array, not into the map; index 0 is always "All".
	 */
	private int mActionItemPosition = 0;

	// -1 denotes no item is in focus at display
	private int mMusicItemSelectedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Used only to style the top bar in onCreateView.
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}

	}

	View rootLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);

		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.music_fragment, null);

		// getSongsByAlbumName groups anew only while its cache is reset.
		JSONParsingData.sHashMap = null;
		// In the multi-bio screen the team member's own tracks are shown; otherwise the list
		// cached for the whole app is shown.
		if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {

			if (((HolderActivity) getActivity()).teamMember != null) {
				mMusicData = ((HolderActivity) getActivity()).teamMember
						.getMusicDataModels();
				mSortedSongsMap = JSONParsingData.getInstance()
						.getSongsByAlbumName(mMusicData);

			} else {
				useEmptySongs();
			}

		} else {

			SharedPreferences prefs = getActivity().getSharedPreferences(
					AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			try {
				mMusicData = JSONParsingData
						.getInstance()
						.setMusicDataModal(
								new JSONArray(prefs.getString(
										JSONConstants.MUSIC, null)));
				mSortedSongsMap = JSONParsingData.getInstance()
						.getSongsByAlbumName(mMusicData);
			} catch (Exception e) {
				// Any failure to parse the cached JSON, including a missing entry, falls back to
				// an empty "All" group so initUI can still run.
				useEmptySongs();
			}
		}

		initUI();

		return rootLayout;

	}

	@Override
	public void onDestroyView() {
		((LinearLayout) getActivity().findViewById(R.id.musicBar))
				.setVisibility(View.GONE);
		// The music bar belongs to the activity, so it has to be hidden here or it stays visible
		// after this screen is gone.
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("MUSIC_SCREEN");
	}

	private void useEmptySongs() {
		// mMusicData and the "All" entry are the same list object, so the player's track list and
		// the shown group match.
		mMusicData = new ArrayList<MusicDataModel>();
		mSortedSongsMap = new HashMap<String, ArrayList<MusicDataModel>>();
		mSortedSongsMap.put("All", mMusicData);
	}

	private void initUI() {

		// "All" is forced to index 0, and any other key spelled "all" in another case is dropped.
		// The remaining keys follow the HashMap's iteration order, so keys {"Live","all","Demo"}
		// give "All" followed by Live and Demo in hash order.
		Set<String> keys = mSortedSongsMap.keySet();

		List<String> items = new ArrayList<String>();
		items.add("All");
		for (String key : keys) {
			if (!key.equalsIgnoreCase("All")) {
				items.add(key);
			}
		}

		final CharSequence[] finalList = items
				.toArray(new CharSequence[items.size()]);

		final AlertDialog.Builder Builder = new AlertDialog.Builder(
				getActivity());
		Builder.setCancelable(true);
		Builder.setItems(finalList, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int pos) {

				// Stored so the row click handler reads the same group the adapter now shows.
				MusicFragment.this.mActionItemPosition = pos;
				String title = (String) finalList[pos];
				TextView TextView_anbumName = (TextView) rootLayout
						.findViewById(R.id.TextView_anbumName);

				TextView_anbumName.setText(title);

				if (ListView_songsList != null) {
					ListView_songsList.setAdapter(null);
					ListView_songsList.setAdapter(new SongsAdapter(
							mSortedSongsMap.get(title)));
				}
			}

		});

		final Dialog dialog = Builder.create();
		// The no-title feature has to be requested before the dialog is first shown.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		// Anchors the picker as a dropdown near the top-left corner, 1 px in and 110 px down,
		// instead of centring it.
		wmlp.gravity = Gravity.TOP | Gravity.LEFT;
		wmlp.x = 1; // x position
		wmlp.y = 110;

		Button Button_albumsDropdownList = (Button) rootLayout
				.findViewById(R.id.Button_albumsDropdownList);
		Button_albumsDropdownList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.show();

			}
		});

		/** instantiating player class **/
		player = SLMusicPlayer.getInstance(getActivity());

		ListView_songsList = (ListView) rootLayout
				.findViewById(R.id.ListView_songsList);

		// Starts on the group chosen last; on first creation that is index 0, "All".
		ListView_songsList.setAdapter(new SongsAdapter(mSortedSongsMap
				.get(finalList[mActionItemPosition])));

		ListView_songsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {

				ArrayList<MusicDataModel> models = mSortedSongsMap
						.get(finalList[mActionItemPosition]);

				// A track with a usable iTunes URL is not played and the user gets a toast
				// instead. An empty value or the text "null" counts as no URL.
				if (models.get(pos).getiTuneURL() != null
						&& !models.get(pos).getiTuneURL()
								.equalsIgnoreCase("null")
						&& !models.get(pos).getiTuneURL().equalsIgnoreCase("")) {

					Toast.makeText(getActivity(), R.string.unable_to_play,
							Toast.LENGTH_LONG).show();

				} else {
					// The player gets the currently shown group and the row index within it.
					player.refreshTrackList(models, pos);
				}

				// The tapped row is highlighted even when it could not be played; the refresh
				// below redraws the rows.
				mMusicItemSelectedPosition = pos;

				((BaseAdapter) ListView_songsList.getAdapter())
						.notifyDataSetChanged();

			}
		});
		
		ListView_songsList.setSelector(R.drawable.event_cel_selector);

		TextView TextView_anbumName = (TextView) rootLayout
				.findViewById(R.id.TextView_anbumName);

		// Labels the header with "All", the group the list starts on.
		TextView_anbumName.setText(finalList[0]);

		LinearLayout LinearLayout_musicPlayerParent = (LinearLayout) getActivity()
				.findViewById(R.id.musicBar);

		LinearLayout_musicPlayerParent.setVisibility(View.VISIBLE);

		player.setTrackList(mMusicData); // reset tracks to default for all events
	}

	/**
	 * Adapter over one album group; songsList is the list taken from mSortedSongsMap.
	 */
	private class SongsAdapter extends BaseAdapter {

		ArrayList<MusicDataModel> songsList;

		public SongsAdapter(ArrayList<MusicDataModel> songsList) {
			this.songsList = songsList;
		}

		@Override
		public int getCount() {

			return songsList.size();
		}

		@Override
		public MusicDataModel getItem(int position) {
			return songsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			// Rows are recycled, and the holder keeps the child views so each inflated row looks
			// them up only once.
			if (convertView == null) {

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.music_list_item, null);

				viewHolder = new ViewHolder();
				viewHolder.ImageView_playpauseButton = (ImageView) convertView
						.findViewById(R.id.ImageView_playpauseButton);

				viewHolder.TextView_title = (TextView) convertView
						.findViewById(R.id.TextView_title);

				viewHolder.TextView_subtitle = (TextView) convertView
						.findViewById(R.id.TextView_subtitle);

				viewHolder.TextView_time = (TextView) convertView
						.findViewById(R.id.TextView_time);

				viewHolder.TextView_titleDescription = (TextView) convertView
						.findViewById(R.id.TextView_titleDescription);

				viewHolder.ImageView_DownloadBuyLogo = (ImageView) convertView
						.findViewById(R.id.ImageView_DownloadBuyLogo);

				viewHolder.TextView_downloadBuy = (TextView) convertView
						.findViewById(R.id.TextView_downloadBuy);

				viewHolder.LinearLayout_downloadBox = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout_downloadBox);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Even rows get the light background and odd rows the dark one, so row 3 is dark. The
			// selected row's grey replaces both.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.music_light_bg_1);
			} else {
				convertView.setBackgroundResource(R.drawable.music_dark_bg_1);
			}
			
			if(position == mMusicItemSelectedPosition){
				convertView.setBackgroundResource(R.color.music_light_gray_bg);
			}

			viewHolder.TextView_title.setText(getItem(position).getTrackTitle());
			viewHolder.TextView_subtitle.setText(getItem(position)
					.getAlbumName());

			viewHolder.TextView_titleDescription.setText(getItem(position)
					.getArtistName());
			
			
			// Buy takes precedence over download. A URL counts only when it is non-null, non-empty
			// and not the text "null"; if neither URL counts, the box is hidden.
			if(getItem(position).getBuyURL() != null && !getItem(position).getBuyURL().equals("") && !getItem(position).getBuyURL().equalsIgnoreCase("null") ){
				
				viewHolder.LinearLayout_downloadBox.setVisibility(View.VISIBLE);
				viewHolder.LinearLayout_downloadBox.setBackgroundResource(R.drawable.music_dark_bgleftbox_1);
				viewHolder.ImageView_DownloadBuyLogo.setImageResource(R.drawable.buy_unsel);
				viewHolder.TextView_downloadBuy.setText("Buy");
			}else if(getItem(position).getDownloadURL() != null && !getItem(position).getDownloadURL().equals("") && !getItem(position).getDownloadURL().equalsIgnoreCase("null")){
				viewHolder.LinearLayout_downloadBox.setVisibility(View.VISIBLE);
				viewHolder.LinearLayout_downloadBox.setBackgroundResource(R.drawable.music_light_bgleftbox_1);
				viewHolder.ImageView_DownloadBuyLogo.setImageResource(R.drawable.download_unsel);
				viewHolder.TextView_downloadBuy.setText("Download");
				
			}else{
				viewHolder.LinearLayout_downloadBox.setVisibility(View.GONE);
			}
			
			
			// A new listener is set on every bind, so a recycled row acts on the track it now
			// shows.
			viewHolder.LinearLayout_downloadBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				// Repeats the label test above, so the action taken matches the label on the box.
				if(getItem(position).getBuyURL() != null && !getItem(position).getBuyURL().equals("") && !getItem(position).getBuyURL().equalsIgnoreCase("null")){
					FragmentManager fragmentManager = getFragmentManager();
					MusicBuyFragment fragment = new MusicBuyFragment();
					Bundle bundle = new Bundle();
					// MusicBuyFragment looks the track up in the full stored list.
					bundle.putInt("POSITION", mMusicData.indexOf(getItem(position)));
					fragment.setArguments(bundle);
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					// Replacing the root container and adding the transaction to the back stack
					// lets Back return to this list; onDestroyView hides the music bar in between.
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment,
							"MusicBuyFragment");
					fragmentTransaction.addToBackStack("MusicBuyFragment");
					fragmentTransaction.commit();
					
				}else{
					
					TelephonyManager telephonyManager = (TelephonyManager) MusicFragment.this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// The request body carries the device identifier, the app id and the track id
					// as form fields.
					nameValuePairs.add(new BasicNameValuePair("deviceid", Utility.getUniqueIdentifierOfDevice(MusicFragment.this.getActivity())));
					nameValuePairs.add(new BasicNameValuePair("mobapp_id", AppConstants.APP_ID));
					nameValuePairs.add(new BasicNameValuePair("downloadid", getItem(position).getId()+""));
					
					// MusicDownloadAsync shows its own progress dialog and toasts, and it reports
					// back through sHandler once per request.
					MusicDownloadAsync redeemAsyncTask = new MusicDownloadAsync(MusicFragment.this.getActivity(), "http://api.appmaker.example/mailings/download.json", sHandler );
					redeemAsyncTask.execute(nameValuePairs);
					
				}
					
				}
			});

			return convertView;
		}

		private class ViewHolder {

			ImageView ImageView_playpauseButton;
			TextView TextView_title;
			TextView TextView_subtitle;
			TextView TextView_time;
			TextView TextView_titleDescription;
			ImageView ImageView_DownloadBuyLogo;
			TextView TextView_downloadBuy;
			LinearLayout LinearLayout_downloadBox;

		}

	}

	private Handler sHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			
			
			// Acts only on the -1 reply; the activity check covers a reply that arrives after the
			// fragment has detached.
			if(msg.what == -1 && MusicFragment.this.getActivity() != null) {
				
				DialogInterface.OnClickListener onOkListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Message message = new Message();
						// Sends arg1 2002 with the mailing list fragment's class name to
						// HolderActivity's handler.
						message.arg1 = 2002;
						Bundle bdl = new Bundle();
						bdl.putString("PROPERTY_FRAGMENT_NAME",
								MailingListFragment.class.getName());
						message.obj = bdl;
						((HolderActivity)getActivity()).mHandler.sendMessage(message);
					}
				};
				DialogInterface.OnClickListener onCancelListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
				
				AlertDialog alertDialog = new AlertDialog.Builder(MusicFragment.this.getActivity())
						.setMessage(R.string.mailing_list_subscribe_first)
						.setPositiveButton(android.R.string.yes, onOkListener).setNegativeButton(android.R.string.no, onCancelListener)
						.create();
				
				alertDialog.show();

			}

		
		}

	};

	 
}
