/*
 * Reuses AddAnotherPersonFragment's whole save flow and supplies its own layout, button and title
 * through the overridden getters. The three extra fields are looked up in initFields. The
 * overrides then fill or read them after calling the superclass, so the person fields are always
 * handled first.
 */
package com.galnevel.sections.catalog;

import android.widget.EditText;

import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.humble.R;

/**
 * Form for a delivery address: the person form plus address lines and city, saved without the
 * pickup flag. Address line 2 may stay empty.
 */
public class AddAnotherAddressFragment extends AddAnotherPersonFragment {

	EditText addressLine1, addressLine2, cityEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.final_checkout_layout_new;
	}

	@Override
	protected int getButtonId() {
		return R.id.Button_addAddressButton;
	}

	@Override
	protected int getTitleId() {
		return R.string.menu_finalcheckout_addanotheraddress;
	}

	@Override
	protected void initFields() {
		addressLine1 = (EditText) rootLayout.findViewById(R.id.addressLine1);
		addressLine2 = (EditText) rootLayout.findViewById(R.id.addressLine2);
		cityEdit = (EditText) rootLayout.findViewById(R.id.cityEdit);
	}

	@Override
	protected void showAddress(DeliveryAddress address) {
		super.showAddress(address);
		addressLine1.setText(address.getAddressLine1());
		addressLine2.setText(address.getAddressLine2());
		cityEdit.setText(address.getCity());
	}

	@Override
	protected boolean readAddress(DeliveryAddress address) {
		// The superclass sets the pickup flag to true, and the assignment below overrides it, so
		// this call must come first.
		boolean filled = super.readAddress(address);
		address.setAddressLine1(addressLine1.getText().toString().trim());
		address.setAddressLine2(addressLine2.getText().toString().trim());
		address.setCity(cityEdit.getText().toString().trim());
		address.setPickup(false);
		return filled && address.getAddressLine1().length() > 0 && address.getCity().length() > 0;
	}
}
