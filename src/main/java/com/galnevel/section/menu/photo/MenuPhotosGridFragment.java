package com.galnevel.section.menu.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.galnevel.datamodel.JSONConstants;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.MenuDataModel;
import com.galnevel.datamodel.entities.MenucategoryDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.sections.photos.PhotosGridFragment;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Menu tab: the menu's photos in the photo grid. The menu categories cached in the app
 * preferences are handed to PhotosGridFragment as one album, the way it receives an opened album:
 * menus of root categories are shown as photos straight in the grid, every other category as a
 * folder holding its menus.
 */
public class MenuPhotosGridFragment extends PhotosGridFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Only filled in when absent, so an album already in the arguments is kept. This runs
		// before super.onCreate so the album is in place when PhotosGridFragment.onCreate runs.
		if (bundle != null && bundle.getParcelable("PROPERTY_PHOTO_PHOTOLIST") == null) {
			bundle.putParcelable("PROPERTY_PHOTO_PHOTOLIST", getMenuAlbum());
		}
		super.onCreate(savedInstanceState);
	}

	private AlbumData getMenuAlbum() {
		// The outer album: root menus become its photos and every other category becomes one of
		// its sub-albums.
		AlbumData menuAlbum = new AlbumData(0, 0);
		try {
			SharedPreferences prefs = getActivity().getSharedPreferences(
					AppConstants.APP_PREFS, Context.MODE_PRIVATE);
			ArrayList<MenucategoryDataModel> categories = JSONParsingData
					.getInstance().setMenucategoryData(
							new JSONArray(prefs.getString(JSONConstants.MENUCATEGORY, null)));
			// A parse failure partway keeps the categories already added, so the grid can show
			// part of the menu.
			for (MenucategoryDataModel category : categories) {
				if (category.isRoot()) {
					menuAlbum.getPhotodata().addAll(toPhotos(category));
				} else {
					// The folder takes the category's id, app id, name, sort order and dates.
					AlbumData album = new AlbumData(category.getId(), category.getMobapp_id());
					album.setAlbumName(category.getName());
					album.setSortOrder(category.getSortOrder());
					album.setCreated(category.getCreated());
					album.setModified(category.getModified());
					album.setPhotodata(toPhotos(category));
					menuAlbum.getAlbumData().add(album);
				}
			}
		} catch (Exception e) {
			// No cached menu: the grid stays empty.
			e.printStackTrace();
		}
		return menuAlbum;
	}

	private ArrayList<PhotoDataModel> toPhotos(MenucategoryDataModel category) {
		ArrayList<PhotoDataModel> photos = new ArrayList<PhotoDataModel>();
		for (MenuDataModel menu : category.getMenudatamodal()) {
			PhotoDataModel photo = new PhotoDataModel();
			photo.setId(menu.getId());
			photo.setLargeImg(menu.getMenuImgOriginal());
			photo.setThumbImg(menu.getMenuThumbImgBig());
			photo.setCaption(menu.getCaption());
			photo.setSortOrder(menu.getSortOrder());
			photo.setCreated(menu.getCreated());
			photo.setModified(menu.getModified());
			// A menu has no contact email; "null" marks it absent, as the photo parser does, so
			// the gallery hides its mail button.
			photo.setEmail("null");
			photos.add(photo);
		}
		return photos;
	}
}
