/*
 * Lets an object report an integer type code through getType.
 */
package com.galnevel.datamodel.entities;

public interface ITypeData {
	
	public int getType();

}
