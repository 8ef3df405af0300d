/*
 * Callback that receives the raw response body of a finished PostAsync request.
 */
package com.galnevel.storelogin;

public interface ISetAsyncData {

	public void SetPostData(String data);
}
