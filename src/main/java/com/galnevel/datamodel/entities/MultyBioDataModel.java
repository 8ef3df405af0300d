/*
 * Holds one team member of a bio category: name, role, full and thumbnail images, bio text, sort
 * order, timestamps, and six lists of the member's own albums, photos, promotions, events, videos
 * and music. Setters fill it, and the list getters return the stored lists themselves.
 * writeToParcel writes the ten scalar fields and then the six lists. The Parcel constructor,
 * reached through CREATOR, reads them back in that order, using each element type's CREATOR. As
 * IPhotoData it can sit in the photo viewer alongside PhotoDataModel (type 1) and
 * PromotionDataModel (type 3).
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One team member (bio entry) of a bio category, with the albums, photos, promotions, events,
 * videos and music shown on the member's own tabs. Through IPhotoData it reports type 4 in the
 * team section, 17.
 */
public class MultyBioDataModel implements Serializable,Parcelable,IPhotoData {

    /**
     * id, multibio_category_id, sortOrder, created and modified have setters but no getters in
     * this class; they are stored and carried through the Parcel.
     */
    private int id;
    private int multibio_category_id;
    private String name;
    private String role;
    private String img;
    private String imgThumb;
    /**
     * HTML text of the bio.
     */
    private String content;
    private int sortOrder;
    private String created;
    private String modified;
    /**
     * The member's own content. Each list stays empty when the server sent no such array.
     */
    private ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();
    private ArrayList<PhotoDataModel> photoDataModels = new ArrayList<PhotoDataModel>();
    private ArrayList<PromotionDataModel> promotionDataModels = new ArrayList<PromotionDataModel>();
    private ArrayList<EventDataModel> eventDataModels = new ArrayList<EventDataModel>();
    private ArrayList<VideoDataModel> videoDataModels = new ArrayList<VideoDataModel>();
    private ArrayList<MusicDataModel> musicDataModels = new ArrayList<MusicDataModel>();

    /**
     * Every field starts null or 0, and the six lists start empty, until the setters fill them.
     */
    public MultyBioDataModel(){

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMultibio_category_id(int multibio_category_id) {
        this.multibio_category_id = multibio_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public ArrayList<AlbumData> getAlbumData() {
        return albumData;
    }

    /**
     * Each list setter stores the caller's list itself, not a copy. The getter then returns that
     * same list, and changes made to it from outside show up here.
     */
    public void setAlbumData(ArrayList<AlbumData> albumData) {
        this.albumData = albumData;
    }

    public ArrayList<PhotoDataModel> getPhotoDataModels() {
        return photoDataModels;
    }

    public void setPhotoDataModels(ArrayList<PhotoDataModel> photoDataModels) {
        this.photoDataModels = photoDataModels;
    }

    public ArrayList<PromotionDataModel> getPromotionDataModels() {
        return promotionDataModels;
    }

    public void setPromotionDataModels(ArrayList<PromotionDataModel> promotionDataModels) {
        this.promotionDataModels = promotionDataModels;
    }

    public ArrayList<EventDataModel> getEventDataModels() {
        return eventDataModels;
    }

    public void setEventDataModels(ArrayList<EventDataModel> eventDataModels) {
        this.eventDataModels = eventDataModels;
    }

    public ArrayList<VideoDataModel> getVideoDataModels() {
        return videoDataModels;
    }

    public void setVideoDataModels(ArrayList<VideoDataModel> videoDataModels) {
        this.videoDataModels = videoDataModels;
    }

    public ArrayList<MusicDataModel> getMusicDataModels() {
        return musicDataModels;
    }

    public void setMusicDataModels(ArrayList<MusicDataModel> musicDataModels) {
        this.musicDataModels = musicDataModels;
    }

    public static final Creator<MultyBioDataModel> CREATOR = new Creator<MultyBioDataModel>() {
        @Override
        public MultyBioDataModel createFromParcel(Parcel in) {
            return new MultyBioDataModel(in);
        }

        @Override
        public MultyBioDataModel[] newArray(int size) {
            return new MultyBioDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Scalars go first, then the six lists in the order albums, photos, promotions, events,
        // videos, music. A Parcel has no field names, so the constructor must read the same
        // sequence; moving one line here alone would shift every later value into the wrong field.
        dest.writeInt(id);
        dest.writeInt(multibio_category_id);
        dest.writeString(name);
        dest.writeString(role);
        dest.writeString(img);
        dest.writeString(imgThumb);
        dest.writeString(content);
        dest.writeInt(sortOrder);
        dest.writeString(created);
        dest.writeString(modified);
        // Each writeTypedList writes a count and then calls every element's own writeToParcel. A
        // nested PhotoDataModel, for example, adds its ten values per photo inside this member's
        // data.
        dest.writeTypedList(albumData);
        dest.writeTypedList(photoDataModels);
        dest.writeTypedList(promotionDataModels);
        dest.writeTypedList(eventDataModels);
        dest.writeTypedList(videoDataModels);
        dest.writeTypedList(musicDataModels);
    }

    /**
     * Reads in the order writeToParcel writes; the lists are created at declaration so
     * readTypedList has a list to fill.
     */
    public MultyBioDataModel(Parcel in) {
        id = in.readInt();
        multibio_category_id = in.readInt();
        name = in.readString();
        role = in.readString();
        img = in.readString();
        imgThumb = in.readString();
        content = in.readString();
        sortOrder = in.readInt();
        created = in.readString();
        modified = in.readString();
        // Each CREATOR must belong to the element class written at the same position. Passing
        // PhotoDataModel.CREATOR where albums were written would read album data as photos.
        in.readTypedList(albumData, AlbumData.CREATOR);
        in.readTypedList(photoDataModels, PhotoDataModel.CREATOR);
        in.readTypedList(promotionDataModels, PromotionDataModel.CREATOR);
        in.readTypedList(eventDataModels, EventDataModel.CREATOR);
        in.readTypedList(videoDataModels, VideoDataModel.CREATOR);
        in.readTypedList(musicDataModels, MusicDataModel.CREATOR);
    }

    /**
     * Type 4 marks a team member in the photo viewer.
     */
    @Override
    public int getType() {
        return 4;
    }

    /**
     * Section 17 is fixed for every member; it does not depend on multibio_category_id.
     */
    @Override
    public int getSection() {
        return 17;
    }
}
