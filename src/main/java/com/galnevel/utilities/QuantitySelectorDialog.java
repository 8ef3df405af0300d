package com.galnevel.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galnevel.humble.R;

/**
 * Asks for a quantity and hands it to an IUpdateQuantity listener as updateQuantity(quantity,
 * position, view), where view is the view that opened the dialog.
 */
public class QuantitySelectorDialog extends DialogFragment {

	private View mView;
	private IUpdateQuantity mListener;
	private int mPosition;
	private int mQuantity;

	public QuantitySelectorDialog() {
	}

	/**
	 * The view is kept only in this field, so a fragment that the system re-creates has none.
	 */
	public QuantitySelectorDialog(View v) {
		mView = v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A re-created dialog has no view or listener to report to.
		if (savedInstanceState != null && mListener == null) {
			dismiss();
		}
	}

	/**
	 * pos is handed back unchanged; quantity is shown as the starting value, 0 leaves the field
	 * empty.
	 */
	public void setIUpdateQuantityListener(IUpdateQuantity listener, int pos,
			int quantity) {
		// This must be called before the dialog is shown, since OK calls mListener without a null
		// check.
		mListener = listener;
		mPosition = pos;
		mQuantity = quantity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.number_picker_layout, null);
		final EditText quantityEdit = (EditText) view
				.findViewById(R.id.quantityEdit);
		// A quantity of 0 or less leaves the field empty.
		if (mQuantity > 0) {
			quantityEdit.setText("" + mQuantity);
		}

		return new AlertDialog.Builder(getActivity())
				.setTitle("Quantity")
				.setView(view)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								int quantity = 0;
								// Empty or non-numeric text, or a number past the int range,
								// leaves quantity at 0 and leads to the toast.
								try {
									quantity = Integer.parseInt(quantityEdit
											.getText().toString().trim());
								} catch (NumberFormatException e) {
								}
								// Only a positive whole number is passed on.
								if (quantity > 0) {
									mListener.updateQuantity(quantity, mPosition, mView);
								} else {
									Toast.makeText(getActivity(),
											R.string.please_enter_valid_number,
											Toast.LENGTH_SHORT).show();
								}
								// The dialog also closes after a rejected entry; the user must
								// open it again to retry.
								dialog.dismiss();
							}
						})
				.setNegativeButton(android.R.string.cancel, null).create();
	}
}
