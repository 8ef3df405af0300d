/*
 * Parcelable items that report an integer type and section code.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcelable;

public interface IPhotoData extends Parcelable {

    public int getType();

    int getSection();

}
