/*
 * Hosts every app section as a fragment inside one container and drives navigation between them.
 * On creation it registers itself with the application object, reads the top bar, bottom bar and
 * catalog styles from JSON stored in shared preferences, builds the tab bar from section rows in
 * the database and adds the first section's fragment. Later navigation arrives as messages on
 * MainScreenHandler: tab taps go through openSectionFragment, which unwinds the back stack and
 * maps a section's feature id to a fragment via getSectionFragment, while child screens go through
 * openSectionChildFragment, which instantiates a fragment class by name. Back presses pass through
 * popup, callback, cart and team-detail checks before the default stack handling.
 */
package com.galnevel.humble;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.galnevel.customize.SetCustomView;
import com.galnevel.customize.TopbarLayout;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.section.menu.photo.MenuPhotosGridFragment;
import com.galnevel.section.team.TeamFragment;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.catalog.LocationFragment;
import com.galnevel.sections.catalog.RestorantProvidedOptionsFragment;
import com.galnevel.sections.contacts.ContactsFragment;
import com.galnevel.sections.copyright.CopyrightFragment;
import com.galnevel.sections.customtab.CustomTabFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.sections.location.LocationTypeEnum;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.loyalty.LoyaltyLocationsFragment;
import com.galnevel.sections.mailing.MailingListFragment;
import com.galnevel.sections.music.MusicFragment;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.sections.photos.PhotosGridFragment;
import com.galnevel.sections.promotion.PromosFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.sections.reservation.ReservationLocationFragment;
import com.galnevel.sections.snapinfo.SnapInfoFragment;
import com.galnevel.sections.taxi.TaxiFragment;
import com.galnevel.sections.taxi.TaxiLocationFragment;
import com.galnevel.sections.tickets.TicketsFragment;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolderActivity extends FragmentActivity {

	/**
	 * Handler that other screens post navigation messages to; it is created in onCreate, so it is
	 * null before that runs.
	 */
	public MainScreenHandler mHandler;
	/**
	 * Container for the bottom tab bar; hidden when a child screen opens and rebuilt when leaving
	 * the team member details screen.
	 */
	public RelativeLayout bottomPlaceHolderView;
	public TopbarLayout topbarLayout;
	public HomeTopBar homeTopBar;
	HomeBottomBar bottomBar;
	/**
	 * True while the team member details screen is shown; openSectionFragment then pops back to
	 * that entry instead of unwinding to the More entry, and setOnBackPress resets it.
	 */
	public boolean isInMultiBioInfoScreen = false;
	MyGalneVelApplication app;
	LinearLayout LinearLayout_musicPlayerParent;
	/**
	 * Section rows loaded by openHomeScreen; index 0 is the first tab, reused by the back handling
	 * to restore the top bar and by the team-detail exit to rebuild the tab bar.
	 */
	private ArrayList<HomeTabData> tmpList;
	/**
	 * When non-null, every back press calls its SetData and skips all other back handling.
	 */
	private ISetData iSetData;
	private Fragment currentFragment;
	public Tracker mGaTracker;
	public MultyBioDataModel teamMember;
	/**
	 * Open popup, if any; a back press dismisses and clears it before anything else is considered.
	 */
	public PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the manifest to declare MyGalneVelApplication as the application
		// class; registering this activity lets other code reach it through the application.
		app = (MyGalneVelApplication) getApplicationContext();
		app.set_holderActivity(this);

		setContentView(R.layout.holder_layout);
		bottomPlaceHolderView = (RelativeLayout) findViewById(R.id.bottomParent);
		topbarLayout = (TopbarLayout) findViewById(R.id.topBar);
		mHandler = new MainScreenHandler();

		// All three styles are parsed from the same stored JSON under JSONConstants.ALL. A
		// JSONException is only logged, so homeTopBar and bottomBar keep their previous values
		// (null on a fresh activity) and are used as they are below.
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				MODE_PRIVATE);
		try {
			homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(
					new JSONObject(prefs.getString(JSONConstants.ALL, null)));
			bottomBar = JSONParsingData.getInstance()
					.setHomeBottomBarStyle(
							new JSONObject(prefs.getString(JSONConstants.ALL,
									null)));

			JSONParsingData.getInstance().setCatelogStyle(
					new JSONObject(prefs.getString(JSONConstants.ALL, null)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after parsing so the top bar receives the parsed style; openHomeScreen then needs
		// bottomBar and the views found above.
		topbarLayout.setTopBarStyle(homeTopBar);
		openHomeScreen();

		// Creates the analytics tracker kept in mGaTracker for other screens, with the library's
		// debug mode switched on.
		initGATracor();

	}

	/**
	 * Must run before initMediaPlayer, which adds the player view to the bar found here.
	 */
	private void initUI() {
		LinearLayout_musicPlayerParent = (LinearLayout) findViewById(R.id.musicBar);

	}

	private void initMediaPlayer() {
		SLMusicPlayer sLMyMusicPlayer = SLMusicPlayer.getInstance(this);
		// Clearing first keeps a second player view from stacking up if the home screen is built
		// again.
		LinearLayout_musicPlayerParent.removeAllViews();
		LinearLayout_musicPlayerParent.addView(sLMyMusicPlayer
				.getMusicPlayer(this));

	}

	private void initGATracor() {
		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(this);
		mGaInstance.setDebug(true);
		mGaTracker = mGaInstance.getTracker(AppConstants.Analytic_id);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// warning dialog box for an inactive app
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				MODE_MULTI_PROCESS);

		// Status defaults to 0 when no status string is stored; the empty check keeps parseInt
		// from being called on an empty string. MODE_MULTI_PROCESS makes the preferences re-read
		// values another process may have written.
		int status = 0;
		if (!prefs.getString(JSONConstants.STATUS, "").equals("")) {
			status = Integer.parseInt(prefs.getString(JSONConstants.STATUS, "0"));
		}
		// Only a status of 9 shows the warning, and the dialog's message is the stored status
		// string itself; OK just closes it.
		if (status == 9) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.warning)
					.setMessage(prefs.getString(JSONConstants.STATUS, ""))
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * Builds the tab bar and shows the first section. The layout type is BOTTOM_SLIDER_EXPRESS
	 * when AppConstants.isexpress is set, otherwise BOTTOM_SLIDER_FIX; both pass BOTTOM_SLIDER to
	 * SetCustomView.
	 */
	public void openHomeScreen() {
		DBProvider bdPro = new DBProvider(this);
		bdPro.open();
		final ViewType type;
		if (AppConstants.isexpress) {
			type = ViewType.BOTTOM_SLIDER_EXPRESS;
		} else {
			type = ViewType.BOTTOM_SLIDER_FIX;
		}
		switch (type) {

		case LEFT_SLIDER:
			bottomPlaceHolderView.setVisibility(View.GONE);

			tmpList = bdPro.getSectionsTableManager().getMoretabSections();
			SetCustomView.getInstance().setViewWithData(this, null, type,
					tmpList, bottomBar);

			break;
		// Only the fixed layout sets up the music bar, and it loads its rows with
		// getMoretabSectionsmore rather than getMoretabSections.
		case BOTTOM_SLIDER_FIX:
			initUI();
			initMediaPlayer();

			tmpList = bdPro.getSectionsTableManager().getMoretabSectionsmore();
			SetCustomView.getInstance().setViewWithData(this,
					bottomPlaceHolderView, ViewType.BOTTOM_SLIDER, tmpList,
					bottomBar);
			break;
		case BOTTOM_SLIDER_EXPRESS:

			tmpList = bdPro.getSectionsTableManager().getMoretabSections();
			SetCustomView.getInstance().setViewWithData(this,
					bottomPlaceHolderView, ViewType.BOTTOM_SLIDER, tmpList,
					bottomBar);
			break;
		default:
			break;
		}
		// Requires a non-empty tmpList: index 0 becomes the first fragment, and an empty list
		// makes get(0) throw IndexOutOfBoundsException.
		Utility.setTabbottomImage(tmpList);
		// The database is closed once the rows are loaded; everything below works only from
		// tmpList.
		bdPro.close();
		app.setTabbackgroundImage(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// getSectionFragment also sets the container background and the tab position. The first
		// fragment is added, not replaced, and never put on the back stack, so a back stack count
		// of 0 means it is the one showing; its tag is its feature id.
		Fragment fragment = getSectionFragment(tmpList.get(0));
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.rootFrameLayout, fragment, tmpList.get(0)
				.getFeature_id());
		topbarLayout.SetCustomize(true, tmpList.get(0), null);

		fragmentTransaction.commit();

	}

	/**
	 * Opens a child screen described by args: PROPERTY_FRAGMENT_NAME holds a fully qualified class
	 * name, instantiated by reflection (so it needs a public no-argument constructor), and the
	 * same args become the new fragment's arguments. Null args or a missing name do nothing; any
	 * failure such as an unknown class is only logged and the screen does not change.
	 */
	private void openSectionChildFragment(FragmentActivity mContext,
			Bundle args) {
		if (args != null) {
			try {
				String fragmentClassName = args
						.getString("PROPERTY_FRAGMENT_NAME");
				if (fragmentClassName != null) {
					FragmentManager fragmentManager = mContext
							.getSupportFragmentManager();
					Fragment fragment = (Fragment) Class
							.forName(fragmentClassName).newInstance();

					fragment.setArguments(args);

					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.setCustomAnimations(
							R.drawable.slide_in_left,
							R.drawable.slide_out_right);
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment,
							fragmentClassName);
					// ADD_TO_BACK_STACK false pops the current top entry; the pop is queued before
					// this commit, so it runs first and the new screen takes the popped entry's
					// place in history. Either way the new entry is named by the class name, which
					// is what setOnBackPress searches for.
					if (!args.getBoolean("ADD_TO_BACK_STACK", true)) {
						fragmentManager.popBackStack();
					}
					fragmentTransaction.addToBackStack(fragmentClassName);
					fragmentTransaction.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a top-level section chosen from the tab bar, first trimming the back stack so sections
	 * do not pile up.
	 */
	public void openSectionFragment(FragmentActivity mContext,
			HomeTabData mHomeButton) {
		if (isInMultiBioInfoScreen) {
			// Flags 0 pop everything above the named entry but keep the team details entry itself,
			// then the new section is placed on top of it.
			getSupportFragmentManager().popBackStackImmediate(
					"com.galnevel.section.team.TeamMemberDetailsInfoFragment",
					0);

		} else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			// Walks from the top entry downwards, popping until an entry named "1000" (the More
			// screen's feature id) is found; that entry and those below stay. Example: stack
			// [1000, 5, 7] pops 7 and 5, leaving [1000], and the new section makes it [1000, new].
			// Without a "1000" entry every entry is popped, back to the first fragment.
			for (int i = getSupportFragmentManager()
					.getBackStackEntryCount() - 1; i >= 0; i--) {
				FragmentManager.BackStackEntry backEntry = getSupportFragmentManager()
						.getBackStackEntryAt(i);
				if (backEntry.getName().equalsIgnoreCase("1000")) {
					break;
				} else {
					getSupportFragmentManager().popBackStack();

				}
			}
			// popBackStack only queues the pops; executing them now makes them finish before the
			// replace below is committed.
			getSupportFragmentManager().executePendingTransactions();
		}

		Fragment fragment = getSectionFragment(mHomeButton);

		// getSectionFragment returns null for an unmapped feature id, and then nothing is shown.
		if (fragment != null) {
			FragmentManager fragmentManager = mContext
					.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.drawable.slide_in_left,
					R.drawable.slide_out_right);
			// Tag and back-stack name are both the feature id, which is how the "1000" search
			// above finds the More screen.
			fragmentTransaction.replace(R.id.rootFrameLayout, fragment,
					mHomeButton.getFeature_id());
			fragmentTransaction.addToBackStack(mHomeButton.getFeature_id());
			fragmentTransaction.commit();
		}
	}

	/**
	 * Maps a section's numeric feature id to a new fragment with its arguments. Before the switch
	 * it sets the container background, moves the tab slider to the section's position and resets
	 * AppConstants.isSingleLocation to false. Non-numeric feature id or position strings make
	 * parseInt throw NumberFormatException to the caller; an unmapped id returns null.
	 */
	private Fragment getSectionFragment(HomeTabData homeButton) {

		String fragmentClassName = homeButton.getFeature_id();
		setViewLayout(homeButton);
		int position = Integer.parseInt(Utility.getTabbottompositionImage(homeButton.get_id()));
		SetCustomView.getInstance().setCurrentItemPosition(position);

		Fragment fragClass = null;

		Bundle bundle = new Bundle();
		// Every fragment receives the tab row under PROPERTY_FRAGMENT_BUTTON; each mapped case
		// also stores it under HOME_TAB_DATA.
		bundle.putParcelable("PROPERTY_FRAGMENT_BUTTON", homeButton);

		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, MODE_PRIVATE);

		AppConstants.isSingleLocation = false;
		switch (Integer.parseInt(fragmentClassName)) {

		case 3:
			fragClass = new HomeFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;

		case 4:
			fragClass = new AboutFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 5:
			final PhotosGridFragment photoInfoFragment = new PhotosGridFragment();
			fragClass = photoInfoFragment;
			if (null != bundle) {
				IPhotoData photoData = bundle
						.getParcelable("PROPERTY_PHOTO_PHOTOLIST");
				bundle.putParcelable("PROPERTY_PHOTO_PHOTOLIST",
						photoData);
			}
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			photoInfoFragment.setArguments(bundle);
			break;
		case 6:
			fragClass = new MusicFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 7:
			fragClass = new VideosFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 8:
			fragClass = new NewsFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 9:
			final MenuPhotosGridFragment menuFragmentNew = new MenuPhotosGridFragment();
			fragClass = menuFragmentNew;
			if (null != bundle) {
				IPhotoData photoData = bundle
						.getParcelable("PROPERTY_PHOTO_PHOTOLIST");
				bundle.putParcelable("PROPERTY_PHOTO_PHOTOLIST",
						photoData);
			}
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			menuFragmentNew.setArguments(bundle);
			break;
		case 10:
			fragClass = new EventsFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 11:
			fragClass = new MailingListFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 12:
			fragClass = new FanwallMainFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 13:
			fragClass = new ContactsFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 14:
			fragClass = new CopyrightFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 15:
			fragClass = new TicketsFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 16:
			fragClass = new PromosFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 17:
			fragClass = new TeamFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 18:

			// Cases 18 to 22 parse the stored LOCATION array with a parser specific to the section
			// and pick a screen by count: one location opens it directly, fewer than five a plain
			// list, five or more the filtered list given a LocationTypeEnum and the full list.
			// Example: 3 locations here give LocationFragment, 7 give LocationWithFiltersFragment
			// with TYPE CATALOG. Zero locations count as fewer than five. An exception is only
			// logged, and the method returns null when it happened before a fragment was assigned.
			try {
				ArrayList<LocationDataModel> locationlist = JSONParsingData
						.getInstance().setLocationData(
								new JSONArray(prefs.getString(
										JSONConstants.LOCATION, null)));
				if (locationlist.size() == 1) {
					if (null != locationlist) {
						// A single location is stored in the Cart singleton and its property model
						// and currency symbol in Utility's static fields; the currency becomes ""
						// when the location has none.
						Cart.getInstance().setLocationID(
								locationlist.get(0).getId());
						Cart.getInstance().setLocationDataModel(
								locationlist.get(0));
						Utility.locationPropertyDataModel = locationlist.get(0)
								.getLocationPropertyDataModel();
						if (locationlist.get(0).getCurrencyDataModel() != null) {
							Utility.appCurrency = locationlist.get(0)
									.getCurrencyDataModel().getSymbol();
						} else {
							Utility.appCurrency = "";
						}
					}
					AppConstants.isSingleLocation = true;
					bundle.putInt("NUMBER_OF_LOCATIONS", locationlist.size());
					fragClass = new RestorantProvidedOptionsFragment();

				} else if (locationlist.size() < 5) {
					AppConstants.isSingleLocation = false;
					fragClass = new LocationFragment();
				} else {
					AppConstants.isSingleLocation = false;
					fragClass = new LocationWithFiltersFragment();

					bundle.putSerializable("TYPE", LocationTypeEnum.CATALOG);
					bundle.putParcelableArrayList("LOCATIONS", locationlist);

				}

				bundle.putParcelable("HOME_TAB_DATA", homeButton);
				fragClass.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 19:
			try {
				ArrayList<LocationDataModel> locationlist = JSONParsingData
						.getInstance().setLocationReservationData(
								new JSONArray(prefs.getString(
										JSONConstants.LOCATION, null)));
				// This section has no plain-list branch: any count other than one, including zero,
				// opens the filtered list.
				if (locationlist.size() == 1) {
					AppConstants.isSingleLocation = true;

					fragClass = new LocationDetailsFragment();
					bundle.putParcelable("LOCATION_DATA_MODEL",
							locationlist.get(0));
					// POSITION holds the location's id, not a list index.
					bundle.putInt("POSITION", locationlist.get(0).getId());
					bundle.putInt("NUMBER_OF_LOCATIONS", locationlist.size());

				} else {
					AppConstants.isSingleLocation = false;
					fragClass = new LocationWithFiltersFragment();
					bundle.putSerializable("TYPE", LocationTypeEnum.LOCATION);
					bundle.putParcelableArrayList("LOCATIONS", locationlist);
				}
				bundle.putParcelable("HOME_TAB_DATA", homeButton);
				fragClass.setArguments(bundle);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 20:

			try {
				ArrayList<LocationDataModel> locationlist = JSONParsingData
						.getInstance().setLocationReservationData(
								new JSONArray(prefs.getString(
										JSONConstants.LOCATION, null)));
				if (locationlist.size() == 1) {
					if (locationlist.get(0).getCurrencyDataModel() != null) {
						Utility.appCurrency = locationlist.get(0)
								.getCurrencyDataModel().getSymbol();
					} else {

						Utility.appCurrency = "";
					}

					AppConstants.isSingleLocation = true;

					fragClass = new ReservationFormFragment();
					bundle.putParcelable("LOCATION_DATA_MODEL",
							locationlist.get(0));
					bundle.putInt("POSITION", locationlist.get(0).getId());
					bundle.putInt("NUMBER_OF_LOCATIONS", locationlist.size());
				} else if (locationlist.size() < 5) {
					AppConstants.isSingleLocation = false;
					fragClass = new ReservationLocationFragment();

				} else {
					AppConstants.isSingleLocation = false;
					fragClass = new LocationWithFiltersFragment();

					bundle.putSerializable("TYPE", LocationTypeEnum.RESERVATION);
					bundle.putParcelableArrayList("LOCATIONS", locationlist);

				}
				bundle.putParcelable("HOME_TAB_DATA", homeButton);
				fragClass.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 21:

			try {
				ArrayList<LocationDataModel> locationlist = JSONParsingData
						.getInstance().setLocationTaxiserviceData(
								new JSONArray(prefs.getString(
										JSONConstants.LOCATION, null)));
				if (locationlist.size() == 1) {
					if (locationlist.get(0).getCurrencyDataModel() != null) {
						Utility.appCurrency = locationlist.get(0)
								.getCurrencyDataModel().getSymbol();
					} else {
						Utility.appCurrency = "";
					}

					// This case never sets isSingleLocation, so it stays false from the reset
					// above, and POSITION is always 0.
					fragClass = new TaxiFragment();
					bundle.putInt("POSITION", 0);
					bundle.putBoolean("Flag", true);
					bundle.putInt("NUMBER_OF_LOCATIONS", locationlist.size());
					bundle.putParcelable("LOCATION_DATA_MODEL",
							locationlist.get(0));
				} else if (locationlist.size() < 5) {
					fragClass = new TaxiLocationFragment();
				} else {

					fragClass = new LocationWithFiltersFragment();

					bundle.putSerializable("TYPE", LocationTypeEnum.TAXI);
					bundle.putParcelableArrayList("LOCATIONS", locationlist);

				}

				bundle.putParcelable("HOME_TAB_DATA", homeButton);
				fragClass.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 22:

			try {
				ArrayList<LocationDataModel> locationlist = JSONParsingData
						.getInstance().setLocationLoyalityData(
								new JSONArray(prefs.getString(
										JSONConstants.LOCATION, null)));
				if (locationlist.size() == 1) {
					if (locationlist.get(0).getCurrencyDataModel() != null) {
						Utility.appCurrency = locationlist.get(0)
								.getCurrencyDataModel().getSymbol();
					} else {
						Utility.appCurrency = "";
					}

					AppConstants.isSingleLocation = true;
					fragClass = new LoyaltyListFragment();
					// Unlike the other cases, POSITION holds an empty list here and the location
					// id goes under POSITION2.
					bundle.putParcelableArrayList("POSITION",
							new ArrayList<LocationDataModel>());
					bundle.putInt("POSITION2", locationlist.get(0).getId());
					bundle.putInt("NUMBER_OF_LOCATIONS", locationlist.size());
					bundle.putBoolean("Flag", true);
				} else if (locationlist.size() < 5) {

					AppConstants.isSingleLocation = false;
					fragClass = new LoyaltyLocationsFragment();
				} else {
					AppConstants.isSingleLocation = false;
					fragClass = new LocationWithFiltersFragment();

					bundle.putSerializable("TYPE", LocationTypeEnum.LOYALTY);
					bundle.putParcelableArrayList("LOCATIONS", locationlist);

				}

				bundle.putParcelable("HOME_TAB_DATA", homeButton);
				fragClass.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 23:
			fragClass = new CustomTabFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		// More screen
		case 1000:
			fragClass = new MoreFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;
		case 1001:
			fragClass = new SnapInfoFragment();
			bundle.putParcelable("HOME_TAB_DATA", homeButton);
			fragClass.setArguments(bundle);
			break;

		default:
			break;
		}
		return fragClass;
	}

	/**
	 * Sets the container background for a section. If the application has a non-empty background
	 * image URL for the feature id, the background_image layout is inflated into the container,
	 * showing a cached bitmap at once or else loading the URL through AQuery with memory caching
	 * off and file caching on; the ratio Float.MAX_VALUE keeps the image's aspect ratio. Otherwise
	 * the container is cleared to black.
	 */
	public void setViewLayout(HomeTabData homeButton) {
		FrameLayout placeHolder = (FrameLayout) findViewById(R.id.rootFrameLayout);

		AQuery aq = new AQuery(HolderActivity.this);
		String url = app.getTabbackgroundImage(homeButton.getFeature_id());

		if (url != null && !"".equals(url)) {

			View rootView = LayoutInflater.from(HolderActivity.this).inflate(
					R.layout.background_image, null);

			ImageView placeimage = (ImageView) rootView
					.findViewById(R.id.backimage);

			Bitmap bitmap = aq.getCachedImage(url);

			if (bitmap != null) {

				aq.id(placeimage).image(bitmap, Float.MAX_VALUE);

			} else {

				// The view was just inflated and never laid out, so getWidth returns 0 here.
				int reqWidth = aq.id(placeimage).getImageView().getWidth();
				aq.id(placeimage).image(url, false, true, reqWidth, -1, null,
						0, Float.MAX_VALUE);
			}
			// Runs before the section's fragment transaction commits, so the background view ends
			// up beneath the fragment view added afterwards.
			placeHolder.removeAllViews();
			placeHolder.addView(rootView);

		} else {
			placeHolder.removeAllViews();
			placeHolder.setBackgroundDrawable(null);
			placeHolder.setBackgroundResource(R.color.black);

		}

	}

	@Override
	public void onBackPressed() {
		setOnBackPress();
	}

	/**
	 * Handles back in priority order: an open popup, then a registered ISetData callback, then the
	 * fragment checks below.
	 */
	private void setOnBackPress() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {

			if (iSetData != null) {
				iSetData.SetData();
			} else {

				FragmentManager fm = getSupportFragmentManager();
				final Fragment thankyouFrag = fm
						.findFragmentByTag("ThankyouFragment");
				// Leaving the visible thank-you screen empties the cart and pops the menu and
				// past-orders entries inclusively, so back does not return into a finished order;
				// the checks below then run on the shortened stack.
				if (thankyouFrag != null && thankyouFrag.isVisible()) {
					Cart.getInstance().clearCart();
					fm.popBackStackImmediate("SubsectionMenuFragmentNew",
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
					fm.popBackStackImmediate(
							"com.galnevel.sections.catalog.PastOrdersFragment",
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}

				final Fragment teamfragment = fm
						.findFragmentByTag("com.galnevel.section.team.TeamMemberDetailsInfoFragment");
				// Leaving team member details clears the flag, empties the tab bar container and
				// rebuilds the tab bar from tmpList.
				if (teamfragment != null && teamfragment.isVisible()) {
					isInMultiBioInfoScreen = false;
					bottomPlaceHolderView.setVisibility(View.GONE);
					bottomPlaceHolderView.removeAllViews();
					Utility.setTabbottomImage(tmpList);
					SetCustomView.getInstance().setViewWithData(this,
							bottomPlaceHolderView, ViewType.BOTTOM_SLIDER,
							tmpList, bottomBar);

				}
				// With items in the cart and the restaurant options screen visible, back asks
				// first: YES clears the cart and runs the default back through
				// HolderActivity.super, needed inside the anonymous listener; NO leaves the screen
				// as it is. Example: 3 items give "You have 3 items in your cart, ...". When that
				// screen is absent or hidden, back proceeds without asking and the cart is kept.
				if (Cart.getInstance().getCartItems() != null
						&& Cart.getInstance().getCartItemCount() > 0) {

					Fragment menufragment = fm
							.findFragmentByTag(RestorantProvidedOptionsFragment.class
									.getName());

					if (menufragment != null) {

						if (menufragment.isVisible()) {
							String myjson = "You have "
									+ Cart.getInstance().getCartItemCount()
									+ " items in your cart, going back from here will clear the cart.Do you really want to?";

							new AlertDialog.Builder(HolderActivity.this)
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setTitle("Warning!")
									.setMessage(myjson)
									.setPositiveButton(
											"YES",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													Cart.getInstance()
															.clearCart();
													HolderActivity.super.onBackPressed();

												}

											})
									.setNegativeButton(
											"NO",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}).show();
						}

						else {
							super.onBackPressed();
						}
					} else {
						super.onBackPressed();

					}

				} else if (fm.getBackStackEntryCount() == 1) {
					SetCustomView.getInstance().setCurrentItemPosition(0);
					topbarLayout.SetCustomize(true, tmpList.get(0), null);
					topbarLayout.setTitle(AppConstants.APP_NAME);
					super.onBackPressed();

				} else if (fm.getBackStackEntryCount() == 0) {
					finish();
				} else {
					super.onBackPressed();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Clears the static JSONParsingData map and stops the music player singleton; any
		// exception is only logged so super.onDestroy still runs.
		try {

			if (JSONParsingData.sHashMap != null) {

				JSONParsingData.sHashMap.clear();
				JSONParsingData.sHashMap = null;
			}
			SLMusicPlayer sLMyMusicPlayer = SLMusicPlayer.getInstance(this);
			sLMyMusicPlayer.setStop();

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();

	}

	/**
	 * Dispatches on msg.arg1, not msg.what, and runs on the main thread because it is created in
	 * onCreate. Code 2001 expects a HomeTabData in obj, styles the top bar with it and opens that
	 * section; code 2002 expects a Bundle, resets the top bar, hides the tab bar and opens the
	 * named child screen. Other codes are ignored, and a wrong obj type throws ClassCastException.
	 */
	public class MainScreenHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {

			case 2001:
				HomeTabData homeButton = (HomeTabData) msg.obj;
				topbarLayout.SetCustomize(true, homeButton, null);
				openSectionFragment(HolderActivity.this, homeButton);
				break;

			case 2002:
				Bundle args = (Bundle) msg.obj;
				topbarLayout.SetCustomize(false, null, null);

				bottomPlaceHolderView.setVisibility(View.GONE);
				openSectionChildFragment(HolderActivity.this, args);
				break;

			default:
				break;
			}

		}

	}

	public void setCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Passing null restores the normal back handling in setOnBackPress.
	 */
	public void setiSetData(ISetData mSetData) {
		this.iSetData = mSetData;
	}

}
