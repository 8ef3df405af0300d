// Stand-in for the Zooz payment screen com.zooz.android.lib.CheckoutActivity (Zooz SDK, not
// served). No billing: it answers unpaid (RESULT_CANCELED) and finishes, unless a test has set a
// transaction for it to answer paid with. No network.
package com.zooz.android.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CheckoutActivity extends Activity {

	private static String sTestTransactionId;

	/**
	 * Not in the Zooz SDK, for tests only: from now on the screen answers paid (RESULT_OK) with
	 * this transaction id; null makes it answer unpaid again.
	 */
	public static void setTestTransactionId(String transactionId) {
		sTestTransactionId = transactionId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sTestTransactionId != null) {
			Intent data = new Intent();
			data.putExtra("com.zooz.android.lib.ZOOZ_TRANSACTION_ID", sTestTransactionId);
			data.putExtra("com.zooz.android.lib.ZOOZ_TRANSACTION_DISPLAY_ID", sTestTransactionId);
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
