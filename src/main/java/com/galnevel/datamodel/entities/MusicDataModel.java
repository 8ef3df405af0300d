/*
 * Holds one music track's details on top of the shared data kept by BaseClassTabData, and lets the
 * track pass between Android components as a Parcel or be written with Java serialization. Getters
 * and setters only store and return each field. writeToParcel lets the parent write its part
 * first, then the nested territory model, then this class's own fields. The Parcel constructor
 * calls super(in) and then reads the values back in exactly that sequence. A field added to one of
 * the two methods must be added to the other at the same position.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class is used to handle music data model object .
 */
public class MusicDataModel extends BaseClassTabData implements Serializable,Parcelable{


    private int trackId;

    private String trackTitle;

    private String artistName;

    private String albumName;

    private String notes;

    private String lyrics;

    private String buyURL;

    private String year;

    private String musicFile;

    private String recordLabel;

    private String iTuneURL;

    /**
     * Nested territory model carried inside the track. It travels as a Parcelable and may be null:
     * writeParcelable writes a null marker for it, and readParcelable then returns null.
     */
    private ItunesterritoryDataModel itunesdatamodal;

    /**
     * Stored separately from the nested territory model. Neither setter touches the other value,
     * so the two can disagree.
     */
    private int itunes_territory_id;

    private int sortOrder;
    private String artworkUrl;

    /**
     * Kept as an int rather than a boolean, and written to the parcel as one int.
     */
    private int enableDownload;

    private String tempStatus;

    private String musicSource;

    private String downloadURL;

    /**
     * Passes the four shared values to the parent. Every track field stays at its default (0 for
     * ints, null for objects) until its setter is called.
     */
    public MusicDataModel(int id, int mobApp_id, String created, String modified) {
        super(id, mobApp_id, created, modified);
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getRecordLabel() {
        return recordLabel;
    }

    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
    }

    public String getiTuneURL() {
        return iTuneURL;
    }

    public void setiTuneURL(String iTuneURL) {
        this.iTuneURL = iTuneURL;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getBuyURL() {
        return buyURL;
    }

    public void setBuyURL(String buyURL) {
        this.buyURL = buyURL;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMusicFile() {
        return musicFile;
    }

    public void setMusicFile(String musicFile) {
        this.musicFile = musicFile;
    }
    public int getEnableDownload() {
        return enableDownload;
    }

    public void setEnableDownload(int enableDownload) {
        this.enableDownload = enableDownload;
    }

    public String getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(String tempStatus) {
        this.tempStatus = tempStatus;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public String getMusicSource() {
        return musicSource;
    }

    public void setMusicSource(String musicSource) {
        this.musicSource = musicSource;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public int getItunes_territory_id() {
        return itunes_territory_id;
    }

    public void setItunes_territory_id(int itunes_territory_id) {
        this.itunes_territory_id = itunes_territory_id;
    }

    public ItunesterritoryDataModel getItunesdatamodal() {
        return itunesdatamodal;
    }

    public void setItunesdatamodal(ItunesterritoryDataModel itunesdatamodal) {
        this.itunesdatamodal = itunesdatamodal;
    }

    /**
     * Android uses this factory to rebuild tracks from a Parcel, and to create typed arrays when a
     * list of tracks is unparceled.
     */
    public static final Creator<MusicDataModel> CREATOR = new Creator<MusicDataModel>() {
        @Override
        public MusicDataModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume exactly what writeToParcel
            // produced.
            return new MusicDataModel(in);
        }

        @Override
        public MusicDataModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new MusicDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent must write first because the Parcel constructor calls super(in) before
        // reading anything else. Moving this call would shift every later read by the parent's
        // data.
        super.writeToParcel(dest, flags);
        // The nested model goes before trackId, with the caller's flags passed on, and is read
        // back first with its own class loader.
        dest.writeParcelable(itunesdatamodal,flags);
        dest.writeInt(trackId);
        dest.writeString(trackTitle);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeString(notes);
        dest.writeString(lyrics);
        dest.writeString(buyURL);
        dest.writeString(year);
        dest.writeString(musicFile);
        dest.writeString(recordLabel);
        dest.writeString(iTuneURL);
        // sortOrder is the 12th of 18 values written after the nested model. This order follows
        // neither the declaration order nor any grouping of ints and strings, so the reader must
        // copy it exactly. Reading a string where an int was written would garble every field
        // after it.
        dest.writeInt(sortOrder);
        dest.writeInt(enableDownload);
        dest.writeString(tempStatus);
        dest.writeString(artworkUrl);
        dest.writeString(musicSource);
        dest.writeString(downloadURL);
        // Written last even though it is declared near the top. The Parcel constructor reads it
        // last for the same reason.
        dest.writeInt(itunes_territory_id);
    }

    public MusicDataModel(Parcel in) {
        // Must come first so the parent takes its own data off the Parcel before this class reads
        // its fields.
        super(in);
        // read in the same order as writeToParcel writes
        itunesdatamodal = in.readParcelable(ItunesterritoryDataModel.class.getClassLoader());
        trackId = in.readInt();
        trackTitle = in.readString();
        artistName = in.readString();
        albumName = in.readString();
        notes = in.readString();
        lyrics = in.readString();
        buyURL = in.readString();
        year = in.readString();
        musicFile = in.readString();
        recordLabel = in.readString();
        iTuneURL = in.readString();
        sortOrder = in.readInt();
        enableDownload = in.readInt();
        tempStatus = in.readString();
        artworkUrl = in.readString();
        musicSource = in.readString();
        downloadURL = in.readString();
        // Last read, matching the last write. Any extra value written after it would be left
        // unread.
        itunes_territory_id = in.readInt();

    }
}
