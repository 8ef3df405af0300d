/*
 * Declares two callbacks: one takes an int flag and a fan post, the other takes no arguments.
 */
package com.galnevel.section.fanwall;

import com.galnevel.datamodel.entities.FanPostDataModel;

public interface IsetData {
	void setData(int flag, FanPostDataModel datamodelForDetail);

	void setDatafull();

}
