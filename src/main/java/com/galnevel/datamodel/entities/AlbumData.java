/*
 * Holds one photo album and moves it between Android components as a Parcel, while also being
 * Serializable. The Parcel constructor and writeToParcel must walk the fields in the same order.
 * First come the two base fields from BaseModelData. Then come the name, auto-update, created and
 * modified strings, two booleans as bytes, a long and two ints, and finally the photo list and the
 * list of child albums. Child albums are AlbumData themselves, so writing and reading recurse
 * through the same CREATOR down the whole album tree.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumData extends BaseModelData implements Serializable,IPhotoData {

	/**
	 * Lets Android rebuild AlbumData objects, and arrays of them, from a Parcel; the Parcel
	 * constructor also passes it to readTypedList to rebuild each nested child album.
	 */
	public static final Parcelable.Creator<AlbumData> CREATOR = new Parcelable.Creator<AlbumData>() {

        public AlbumData createFromParcel(Parcel in) {
            return new AlbumData(in);
        }

        public AlbumData[] newArray(int size) {
            return new AlbumData[size];
        }
    };
	
	private String created;
	private String modified;
	private boolean isRoot;
	private String albumName;
	private long facebookId;
	private int facebookAlbumId;
	private int sortOrder;
	private String autoUpdate;
	private boolean isPublicPage;
	private int photo_count;
	/**
	 * Both lists start empty, so the getters return a non-null list until a setter replaces it.
	 * Field initializers run after super(in) returns and before the rest of the Parcel
	 * constructor, so these lists already exist when readTypedList fills them.
	 */
	private ArrayList<PhotoDataModel> photodata = new ArrayList<PhotoDataModel>();
	private ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();
	/**
	 * Leaves every album field at its Java default: strings null, flags false, numbers zero, and
	 * the two lists empty.
	 */
	public AlbumData(int id, int mobapp_id) {
		super(id, mobapp_id);
		
	}

	public AlbumData(Parcel in) {
        super(in);
        
        albumName = in.readString();
        autoUpdate = in.readString();
        created = in.readString();
        modified = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel; any
        // other byte value reads as false.
        isRoot = in.readByte()==1;
        
        isPublicPage = in.readByte()==1;
        facebookId = in.readLong();
        facebookAlbumId = in.readInt();
        sortOrder = in.readInt();
       
        in.readTypedList(photodata, PhotoDataModel.CREATOR);
        in.readTypedList(albumData, AlbumData.CREATOR);
        
    }

	

	@Override
	public int getSection() {

		return 5;
	}
	
	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(long facebookId) {
		this.facebookId = facebookId;
	}

	public int getFacebookAlbumId() {
		return facebookAlbumId;
	}

	public void setFacebookAlbumId(int facebookAlbumId) {
		this.facebookAlbumId = facebookAlbumId;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public String getAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(String autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public boolean isPublicPage() {
		return isPublicPage;
	}

	public void setPublicPage(boolean isPublicPage) {
		this.isPublicPage = isPublicPage;
	}
	
	
	
	public boolean isRoot() {
		return isRoot;
	}

	public void setRoot(boolean isRoot) {
		this.isRoot = isRoot;
	}
	
	public int getPhoto_count() {
		return photo_count;
	}

	public void setPhoto_count(int photo_count) {
		this.photo_count = photo_count;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public ArrayList<PhotoDataModel> getPhotodata() {
		return photodata;
	}

	public void setPhotodata(ArrayList<PhotoDataModel> photodata) {
		this.photodata = photodata;
	}

	public ArrayList<AlbumData> getAlbumData() {
		return albumData;
	}

	public void setAlbumData(ArrayList<AlbumData> albumData) {
		this.albumData = albumData;
	}

	public int getType() {

		return 11;
	}

	public int describeContents() {return 0;}
    public void writeToParcel(Parcel dest, int flags) {
    
    	super.writeToParcel(dest, flags);
        dest.writeString(albumName);
        dest.writeString(autoUpdate);
        dest.writeString(created);
        dest.writeString(modified);
        // Each write here pairs with a read at the same position in the Parcel constructor; adding
        // a field on only one side shifts every later read by that field's size.
        dest.writeByte((byte) (isRoot ? 1 : 0));
        dest.writeByte((byte) (isPublicPage ? 1 : 0));
        dest.writeLong(facebookId);
        dest.writeInt(facebookAlbumId);
        dest.writeInt(sortOrder);
        
        dest.writeTypedList(photodata);
        
        dest.writeTypedList(albumData);
        
    	
    }
}
