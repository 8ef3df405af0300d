/*
 * Callback that the login screens call with an integer type when a step completes.
 */
package com.galnevel.storelogin;

public interface ISetView {
	
	public void setView(int type);

}
