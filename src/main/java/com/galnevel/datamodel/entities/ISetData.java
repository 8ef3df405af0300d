package com.galnevel.datamodel.entities;

 /**
  * Implemented by views that fill themselves from their data.
  */
 public interface ISetData {

    /**
     * Sets the data for the view.
     */
    public void SetData();

}
