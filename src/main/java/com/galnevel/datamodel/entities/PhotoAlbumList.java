/*
 * Bundles a list of albums and a list of photos into one object. Both lists start empty, and the
 * getters return the stored lists themselves, so changes made through them change this object.
 */
package com.galnevel.datamodel.entities;

import java.util.ArrayList;

/**
 * Class used to get photo , albumData information in one shot.
 *
 */
public class PhotoAlbumList {
    ArrayList<AlbumData> albumData;
    ArrayList<PhotoDataModel> photos;

    public PhotoAlbumList() {
        this.albumData = new ArrayList<>();

        this.photos= new ArrayList<>();
    }

    public ArrayList<AlbumData> getAlbumData() {
        return albumData;
    }

    public void setAlbumData(ArrayList<AlbumData> albumData) {
        this.albumData = albumData;
    }

    public ArrayList<PhotoDataModel> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoDataModel> photos) {
        this.photos = photos;
    }

}
