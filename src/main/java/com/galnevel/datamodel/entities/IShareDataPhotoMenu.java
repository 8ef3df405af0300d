package com.galnevel.datamodel.entities;

/**
 * Shares an IPhotoData object with the receiver.
 */
public interface IShareDataPhotoMenu {
	
	
	/**
	 * Sets the data to share.
	 * @param obj : object of IPhotoData
	 */
	public void setdata(IPhotoData obj);

}
