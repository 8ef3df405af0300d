/*
 * Callback that reports a new quantity for the entry at a position, together with its view.
 */
package com.galnevel.utilities;

import android.view.View;

public interface IUpdateQuantity {

	void updateQuantity(int pos, int quantity,View v);

}
