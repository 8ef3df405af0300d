/*
 * Holds one video's details on top of the shared tab data, and lets it pass between Android
 * components as a Parcel or be written with Java serialization. writeToParcel has the parent write
 * first, then six strings and two ints. The Parcel constructor calls super(in) and reads
 * everything back in that same sequence, which differs from the order the fields are declared in.
 * CREATOR rebuilds instances through that constructor.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle video tag object .
 */
public class VideoDataModel extends BaseClassTabData implements Serializable,Parcelable{

    private String views;

    private String videoSource;

    private String videoMeta;

    private String videoThumbURL;

    private String videoURL;

    private String videoTitle;

    private int channel_id;

    private int sortOrder;

    /**
     * Passes the four shared values to the parent. All video fields stay null, or 0 for the ints,
     * until their setters run.
     */
    public VideoDataModel(int id, int mobApp_id, String created, String modified) {
        super(id, mobApp_id, created, modified);
    }



    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideoThumbURL() {
        return videoThumbURL;
    }

    public void setVideoThumbURL(String videoThumbURL) {
        this.videoThumbURL = videoThumbURL;
    }

    public String getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(String videoMeta) {
        this.videoMeta = videoMeta;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Android calls this factory to turn a Parcel back into a VideoDataModel, or to make a typed
     * array when unparceling a list.
     */
    public static final Creator<VideoDataModel> CREATOR = new Creator<VideoDataModel>() {
        @Override
        public VideoDataModel createFromParcel(Parcel in) {
            return new VideoDataModel(in);
        }

        @Override
        public VideoDataModel[] newArray(int size) {
            return new VideoDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first because the Parcel constructor reads it first through
        // super(in).
        super.writeToParcel(dest, flags);
        // views is declared first but written sixth, after title, URL, thumbnail, meta and source.
        // The reader follows this write order, not the declaration order.
        dest.writeString(videoTitle);
        dest.writeString(videoURL);
        dest.writeString(videoThumbURL);
        dest.writeString(videoMeta);
        dest.writeString(videoSource);
        dest.writeString(views);
        // Both ints go after all six strings. A field added here must also be read at the same
        // position in the Parcel constructor.
        dest.writeInt(channel_id);
        dest.writeInt(sortOrder);
    }

    public VideoDataModel(Parcel in) {
        // Must run before any field is read, so the parent consumes exactly its own data.
        super(in);
        // Each read mirrors a write in writeToParcel, one for one. Swapping two reads, such as
        // videoTitle and videoURL, would silently put each value in the other field.
        videoTitle = in.readString();
        videoURL = in.readString();
        videoThumbURL = in.readString();
        videoMeta = in.readString();
        videoSource = in.readString();
        views = in.readString();
        channel_id = in.readInt();
        sortOrder = in.readInt();
    }
}
