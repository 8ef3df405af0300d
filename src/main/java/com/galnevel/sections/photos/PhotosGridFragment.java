/*
 * Builds and shows a grid that mixes photos (type 1) and album folders, with each cell sized to a
 * third of the screen width. The data comes from one of two places. If an album is passed in the
 * fragment arguments, onCreate sorts its sub-albums and photos and copies them into photosList.
 * Otherwise DownloadPhotoData builds the list from the team member's albums or from the album and
 * photo JSON saved in preferences. onCreate must run before onCreateView, which then calls initUI
 * to drop empty albums and bind ImageGridAdapter to photosList. Tapping a photo starts
 * GalleryFragment as an activity; tapping an album posts a message to the holder activity's
 * handler.
 */
package com.galnevel.sections.photos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhotosGridFragment extends Fragment {
	AQuery aq;
	public int displayIconWidth;
	/**
	 * Shared by initUI, the click listener and the adapter. DownloadPhotoData replaces this
	 * reference before initUI builds the adapter, so all three read the same list.
	 */
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	GridView imageGrid;
	ProgressBar photo_image_ProgressBar;
	ImageGridAdapter adapter;
	/**
	 * The album argument. When non-null, onCreateView skips DownloadPhotoData and builds the grid
	 * straight from it.
	 */
	IPhotoData object;
	View rootLayout;
	HomeTabData homeTabData;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Reads the keys that the album-click branch of initUI puts into its message bundle,
			// so a tapped album reopens this fragment one level deeper.
			homeTabData = (HomeTabData) bundle
					.getParcelable("HOME_TAB_DATA");
			object = (IPhotoData) bundle
					.getParcelable("PROPERTY_PHOTO_PHOTOLIST");
			
			if (object != null) {
				// Sub-albums are added before photos, so within one album the folders come first,
				// each group ordered by descending sort order.
				if (((AlbumData) object).getAlbumData().size() > 0) {
					ArrayList<AlbumData> temp1 = ((AlbumData) object)
							.getAlbumData();
					Collections.sort(temp1, new SortByorderalbum());
					photosList.addAll(temp1);
				}
				ArrayList<PhotoDataModel> temp = ((AlbumData) object)
						.getPhotodata();
				Collections.sort(temp, new SortByorderphoto());
				photosList.addAll(temp);
			}
		}
		// getting screen width
		Display display = getActivity().getWindowManager().getDefaultDisplay();

		// Integer division truncates: a 1080-pixel-wide display gives 360-pixel cells, and a
		// 1000-pixel one gives 333.
		displayIconWidth = display.getWidth() / 3;
		aq = new AQuery(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		((HolderActivity) getActivity()).mGaTracker.sendView("PHOTOS_GRID_SCREEN");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true,
				homeTabData, null);
		// Uses the fragment's own inflater with no parent, so the layout gets no layout params
		// from the container.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.photos_grid_fragment, null, false);

		photo_image_ProgressBar = (ProgressBar) rootLayout
				.findViewById(R.id.photo_image_ProgressBar);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// This second SetCustomize call runs after the first one, so when IS_ITSELF is true it
			// overrides the customisation made with homeTabData.
			if (bundle.containsKey("IS_ITSELF")) {
				if (bundle.getBoolean("IS_ITSELF")) {
					((HolderActivity) getActivity()).topbarLayout
							.SetCustomize(false, null, null);
				}
			}
		}
		
		// Without an album argument the list must be built from stored data. DownloadPhotoData
		// ends by calling initUI itself.
		if(object == null){
			DownloadPhotoData();
		}else{
			initUI();
		}

		return rootLayout;
	}

	/**
	 * Drops every album (type other than 1) that holds no direct photos and no sub-albums, so empty
	 * folders never show. Albums with only sub-albums are kept.
	 */
	private void initUI() {
		
		for(int i=0;i<photosList.size();i++){
			if(photosList.get(i).getType()!=1){
				if(((AlbumData)photosList.get(i)).getPhotodata().size()==0&&((AlbumData)photosList.get(i)).getAlbumData().size()==0){
					// Stepping i back keeps the element that shifts into slot i from being
					// skipped: with two empty albums at 0 and 1, removing index 0 sets i to -1,
					// and the loop then checks the former index 1 at 0.
					photosList.remove(i);
					i--;
				}
			}
		}
		
		// The spinner is hidden only here, so it stays visible if DownloadPhotoData throws before
		// reaching initUI.
		photo_image_ProgressBar.setVisibility(View.GONE);
		imageGrid = (GridView) rootLayout.findViewById(R.id.photos_grid);
		adapter = new ImageGridAdapter(getActivity(), photosList);
		imageGrid.setAdapter(adapter);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IPhotoData photoItem  = photosList
						.get(position);
				if(photoItem.getType() == 1){
					PhotoDataModel temp = (PhotoDataModel) photoItem;
					// The gallery gets only the photos, so the grid position must be turned into
					// an index among photos. For example, in [album, p1, p2], tapping position 2
					// gives tempData [p1, p2] and pos 1.
					ArrayList<IPhotoData> tempData = new ArrayList<IPhotoData>();
					for(int i=0;i<photosList.size();i++){
						if(photosList.get(i).getType()==1){
							tempData.add(photosList.get(i));
						}
					}
					int pos  = 0;
					for(int j=0;j<tempData.size();j++){
						// Matches by id and keeps the last match. If nothing matches, pos stays 0.
						if(temp.getId()==((PhotoDataModel)tempData.get(j)).getId()){
							pos = j;
						}
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(
							"PROPERTY_PHOTO_PHOTOLIST", tempData);
					bundle.putInt("POSITION",pos);
					bundle.putBoolean("IS_ITSELF", true);
					bundle.putString("heading",
							((HolderActivity) getActivity()).topbarLayout.getTitle());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), GalleryFragment.class);
					// GalleryFragment is started as an activity here, not added as a fragment.
					startActivity(intent);
				}else{
					// An album opens only if it has sub-albums or direct photos; otherwise a toast
					// is shown.
					if(((AlbumData)photoItem).getAlbumData().size()>0||((AlbumData)photoItem).getPhotodata().size()>0){
						Message msg = new Message();
						// The holder activity's handler decides what arg1 2002 means; the bundle
						// carries the tapped album under the key that onCreate reads back.
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putBoolean("IS_ITSELF", true);
						bundle.putString("PROPERTY_FRAGMENT_NAME",
								PhotosGridFragment.class.getName());
						bundle.putParcelable(
								"PROPERTY_PHOTO_PHOTOLIST",
								photoItem);
						msg.obj = bundle;
						((HolderActivity) getActivity()).mHandler
								.sendMessage(msg);
					}else{
						Toast.makeText(getActivity(), "There are no photos available!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		adapter.notifyDataSetChanged();
	}

	public void DownloadPhotoData() {
		try {
			PhotoAlbumList photos = null;
			// In the multi-bio screen the albums come from the current team member. If that member
			// is null, photos stays null, the dereference after this block throws, and the catch
			// leaves the grid unbuilt.
			if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
				if (((HolderActivity) getActivity()).teamMember != null) {
					photos = new PhotoAlbumList();
					photos.setAlbumData(((HolderActivity) getActivity()).teamMember
							.getAlbumData());
				}
			} else {
				SharedPreferences prefs = getActivity()
						.getSharedPreferences(AppConstants.APP_PREFS,
								getActivity().MODE_PRIVATE);
				String strPref = prefs.getString(JSONConstants.PHOTO, null);
				// With no saved photo JSON, an empty string is passed in place of null for the
				// photo data.
				if (strPref != null) {
					photos = JSONParsingData.getInstance().getAllPhotoData(
							prefs.getString(JSONConstants.ALBUM, null),
							prefs.getString(JSONConstants.PHOTO, null));
				} else {
					photos = JSONParsingData.getInstance().getAllPhotoData(
							prefs.getString(JSONConstants.ALBUM, null), "");
				}
			}
			ArrayList<IPhotoData> photosLists = new ArrayList<IPhotoData>();
			ArrayList<AlbumData> temp1 = photos.getAlbumData();
			Collections.sort(temp1, new SortByorderalbum());
			for (int i = 0; i < temp1.size(); i++) {
				// A root album is flattened: its photos are added one by one, sorted by descending
				// sort order, and the album itself never appears. Non-root albums are added as
				// folder cells.
				if (temp1.get(i).isRoot()) {
					if (temp1.get(i).getPhotodata().size() > 0) {
						ArrayList<PhotoDataModel> temp = temp1.get(i)
								.getPhotodata();
						Collections.sort(temp, new SortByorderphoto());
						photosLists.addAll(temp);
					}
				} else {
					photosLists.add(photos.getAlbumData().get(i));
				}

			}
			// Loose photos from the parsed result are added after all albums and root photos,
			// before the final sort by type.
			if (photos.getPhotos().size() > 0) {

				photosLists.addAll(photos.getPhotos());

			}
			// Higher getType values go first. Equal types keep their relative order.
			Collections.sort(photosLists, new SortByPersonName());
			photosList = photosLists;
			// When the whole list is a single photo, the gallery opens at once with request code
			// 10000. onActivityResult uses that code to pop this fragment. initUI still runs
			// afterwards.
			if (photosLists.size() == 1) {

				ArrayList<IPhotoData> tempData = new ArrayList<IPhotoData>();
				if (photosList.get(0).getType() == 1) {
					tempData.add(photosList.get(0));
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(
							"PROPERTY_PHOTO_PHOTOLIST", tempData);
					bundle.putInt("POSITION", 0);
					bundle.putBoolean("IS_SINGLE_PHOTO",
							true);
					bundle.putString("heading",
							((HolderActivity) getActivity()).topbarLayout.getTitle());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), GalleryFragment.class);
					startActivityForResult(intent, 10000);
				}
			}
			initUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new view for every position and never reuses convertView. A photo cell gets a
	 * square thumbnail; a folder cell gets the first photo of the album as its thumbnail plus the
	 * album name.
	 */
	class ImageGridAdapter extends BaseAdapter {

		Context context;
		ArrayList<IPhotoData> list;

		ImageGridAdapter(Context context, ArrayList<IPhotoData> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public IPhotoData getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids are stable only until the list changes.
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			IPhotoData photoItem = list.get(position);
			if (photoItem.getType() == 1) {

				view = getActivity().getLayoutInflater().inflate(
						R.layout.photo_item, null);
				final ProgressBar menu_image_ProgressBar = (ProgressBar) view
						.findViewById(R.id.menu_image_ProgressBar);
				final ImageView menuImage = (ImageView) view
						.findViewById(R.id.menu_image);
				menuImage.setLayoutParams(new RelativeLayout.LayoutParams(
						displayIconWidth, displayIconWidth));

				String imageURL = ((PhotoDataModel) photoItem)
						.getLargeImg();

				// The thumbnail URL is asked for as a square of cell size, and the cache lookup
				// uses the same URL.
				imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,
						displayIconWidth, displayIconWidth);

				// A cached bitmap is set at once. Otherwise AQuery loads the image with the cell's
				// progress bar, and the callback sets the bitmap as the background.
				Bitmap bitmap = aq.getCachedImage(imageURL);

				if (bitmap != null) {

					Drawable d = new BitmapDrawable(getResources(), bitmap);
					menuImage.setBackgroundDrawable(d);

				} else {

					int reqWidth = aq.id(menuImage).getImageView()
							.getWidth();
					aq.id(menuImage)
							.progress(menu_image_ProgressBar)
							.image(imageURL, false, true, reqWidth, -1,
									new BitmapAjaxCallback() {
										@Override
										protected void callback(
												String url,
												ImageView iv,
												Bitmap bm,
												AjaxStatus status) {

											super.callback(url, iv,
													bm, status);

											Drawable d = new BitmapDrawable(
													getResources(),
													bm);
											menuImage.setBackgroundDrawable(d);
										}

									});
				}
			} else {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.photo_folder, null);
				final ImageView menu_folder_img = (ImageView) view
						.findViewById(R.id.menu_folder_img);
				menu_folder_img.setLayoutParams(new RelativeLayout.LayoutParams(
						displayIconWidth, displayIconWidth));
				TextView menu_folder_name = (TextView) view
						.findViewById(R.id.menu_folder_name);
				final ProgressBar menu_image_folder_ProgressBar = (ProgressBar) view
						.findViewById(R.id.menu_image_folder_ProgressBar);

				// An album with no direct photos (for example, only sub-albums) keeps the layout's
				// default folder image.
				if (((AlbumData) photoItem).getPhotodata().size() > 0) {

					String imageURL = ((AlbumData) photoItem)
							.getPhotodata().get(0).getLargeImg();
					imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,
							displayIconWidth, displayIconWidth);

					Bitmap bitmap = aq.getCachedImage(imageURL);

					if (bitmap != null) {

						Drawable d = new BitmapDrawable(getResources(),
								bitmap);
						menu_folder_img.setBackgroundDrawable(d);

					} else {

						int reqWidth = aq.id(menu_folder_img).getImageView()
								.getWidth();
						aq.id(menu_folder_img)
								.progress(menu_image_folder_ProgressBar)
								.image(imageURL, false, true, reqWidth, -1,
										new BitmapAjaxCallback() {
											@Override
											protected void callback(
													String url,
													ImageView iv,
													Bitmap bm,
													AjaxStatus status) {
												super.callback(url,
														iv, bm, status);
												Drawable d = new BitmapDrawable(
														getResources(),
														bm);
												iv.setBackgroundDrawable(d);
											}
										});
					}
				}
				menu_folder_name.setText(((AlbumData) photoItem)
						.getAlbumName());
			}
			return view;
		}
	}

	class SortByPersonName implements Comparator<Object> {
		public int compare(Object o1, Object o2) {

			IPhotoData p1 = (IPhotoData) o1;
			IPhotoData p2 = (IPhotoData) o2;
			// Returns 1 when o1 has the lower type, so larger types sort first.
			return (p1.getType() < p2.getType()) ? 1 : ((p1.getType() > p2.getType()) ? (-1) : 0);
		}
	}

	class SortByorderalbum implements Comparator<Object> {
		public int compare(Object o1, Object o2) {

			IPhotoData p1 = (IPhotoData) o1;
			IPhotoData p2 = (IPhotoData) o2;
			// Descending order: an album with sort order 5 sorts before one with 2, and equal
			// values return 0, so they keep their order.
			return (((AlbumData) p1).getSortOrder() < ((AlbumData) p2)
					.getSortOrder()) ? 1 : ((((AlbumData) p1).getSortOrder() > ((AlbumData) p2)
					.getSortOrder()) ? (-1) : 0);
		}
	}

	class SortByorderphoto implements Comparator<Object> {
		public int compare(Object o1, Object o2) {

			IPhotoData p1 = (IPhotoData) o1;
			IPhotoData p2 = (IPhotoData) o2;
			// Same descending rule as SortByorderalbum, but applied to photos.
			return (((PhotoDataModel) p1).getSortOrder() < ((PhotoDataModel) p2)
					.getSortOrder()) ? 1 : ((((PhotoDataModel) p1).getSortOrder() > ((PhotoDataModel) p2)
					.getSortOrder()) ? (-1) : 0);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 is the request code used by the single-photo launch in DownloadPhotoData. A
		// RESULT_OK from that gallery pops this fragment too, so the user does not come back to a
		// grid holding only that one photo.
		if (requestCode == 10000)

		{
			if (resultCode == getActivity().RESULT_OK) {
				getActivity().getSupportFragmentManager().popBackStackImmediate();
			}
		}

	}

}
