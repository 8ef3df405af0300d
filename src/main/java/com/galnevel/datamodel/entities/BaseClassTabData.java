/*
 * Abstract base for tab-related entities: it carries an id, an app id and created and modified
 * strings, and writes them to a Parcel ahead of any subclass fields. Subclasses call writeToParcel
 * first on the write side and super(in) first on the read side, so both sides see these four
 * values in the same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class BaseClassTabData implements Serializable,Parcelable {
	
	/**
	 * None of the four base fields has a setter, so only a constructor assigns them.
	 */
	private int id;

	private String created;

	private String modified;

	private int mobapp_id;
	
	
	BaseClassTabData(int id, int mobapp_id, String created, String modified) {
		super();
		this.id = id;

		this.created = created;

		this.modified = modified;

		this.mobapp_id = mobapp_id;
	}
	/**
	 * Lets a subclass fill in only its own fields; the four base values keep their Java defaults
	 * of 0 and null.
	 */
	BaseClassTabData(){}

	public int getId() {
		return id;
	}

	

	public String getCreated() {
		return created;
	}

	public String getModified() {

		return modified;
	}

	public int getMobapp_id() {

		return mobapp_id;
	}
	
	
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(id);
		dest.writeInt(mobapp_id);
		dest.writeString(created);
		dest.writeString(modified);
	}
	
	BaseClassTabData(Parcel in){
		this.id = in.readInt();
		this.mobapp_id = in.readInt();
		this.created = in.readString();
		this.modified = in.readString();
	}
	

}
