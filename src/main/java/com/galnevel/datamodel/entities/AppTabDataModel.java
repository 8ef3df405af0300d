/*
 * Describes one entry in an app's tab list: a sort position, a custom name, an icon, a tab id and
 * the nested tab object, along with the id, app id and timestamps kept by BaseClassTabData. It is
 * Serializable and Parcelable, and its Parcel constructor reads the nested tab data, name, tab id,
 * sort order and icon in that fixed sequence.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppTabDataModel extends BaseClassTabData implements Serializable {
    
	
	public static final Parcelable.Creator<AppTabDataModel> CREATOR = new Parcelable.Creator<AppTabDataModel>() {

        public AppTabDataModel createFromParcel(Parcel in) {
            return new AppTabDataModel(in);
        }

        public AppTabDataModel[] newArray(int size) {
            return new AppTabDataModel[size];
        }
    };
	
	private int sortOrder;
	private String tabCustomName;
	private String icon;
	private int tab_id;
	private TabDataModel tabdata;
	
	public AppTabDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}
	
	
	/**
	 * Builds a tab entry without the four-argument base constructor, so id and app id stay 0 and
	 * created and modified stay null; sortOrder also stays 0 and tabdata stays null until set.
	 */
	public AppTabDataModel(int tabId,String customName,String icon){
		this.tab_id = tabId;
		this.icon = icon;
		this.tabCustomName = customName;
	}
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTabCustomName() {
		return tabCustomName;
	}

	public void setTabCustomName(String tabCustomName) {
		this.tabCustomName = tabCustomName;
	}

	public int getTab_id() {
		return tab_id;
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public TabDataModel getTabdata() {
		return tabdata;
	}

	public void setTabdata(TabDataModel tabdata) {
		this.tabdata = tabdata;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}


	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
    	
    	// The base fields go first because the Parcel constructor calls super(in) before reading
    	// anything else.
    	super.writeToParcel(dest, flags);
    	 // writeParcelable stores the object's class name with its data and writes a null marker
    	 // when tabdata is null. This is why the reader passes a class loader, and why it may get
    	 // null back.
    	 dest.writeParcelable(tabdata, flags);
         dest.writeString(tabCustomName);
         dest.writeInt(tab_id);
         dest.writeInt(sortOrder);
         dest.writeString(icon);
    }
		
	
	// Reads fields in the same order writeToParcel writes them.
	public AppTabDataModel(Parcel in) {
        super(in);
        tabdata = in.readParcelable(TabDataModel.class.getClassLoader());
        tabCustomName = in.readString();
        tab_id = in.readInt();
        sortOrder = in.readInt();
        icon = in.readString();
    }
	
	}
