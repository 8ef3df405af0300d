package com.galnevel.sections.catalog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;
import com.galnevel.utilities.Utility;

/**
 * Form for a pickup person (title, name, phone, email), saved in the delivery address table with
 * the pickup flag set. With "TITLE" in the arguments the saved entry of that title is edited.
 * After saving, the user lands on DeliveryAddressesFragment to choose an entry.
 */
public class AddAnotherPersonFragment extends Fragment implements View.OnClickListener {

	View rootLayout;
	EditText titleEditText, nameEditText, phoneEditText, emailEditText;
	// Title of the entry being edited; null when a new one is added.
	String mEditTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
		// primary_color must be a colour string Color.parseColor accepts, or this throws.
		rootLayout.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		((HolderActivity) getActivity()).topbarLayout.setTitle(getString(getTitleId()));

		titleEditText = (EditText) rootLayout.findViewById(R.id.titleEditText);
		nameEditText = (EditText) rootLayout.findViewById(R.id.nameEditText);
		phoneEditText = (EditText) rootLayout.findViewById(R.id.phoneEditText);
		emailEditText = (EditText) rootLayout.findViewById(R.id.emailEditText);
		// Runs before showAddress, which subclasses override to fill the fields looked up here.
		initFields();

		View saveButton = rootLayout.findViewById(getButtonId());
		saveButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, Color.parseColor(CatalogThemEntity.primary_button_color)));
		saveButton.setOnClickListener(this);

		if (getArguments() != null) {
			mEditTitle = getArguments().getString("TITLE");
		}
		if (mEditTitle != null) {
			DBProvider dbPro = new DBProvider(getActivity());
			dbPro.open();
			showAddress(dbPro.getMenuTableManager().getDeliveryAddress(mEditTitle));
			dbPro.close();
		}
		return rootLayout;
	}

	protected int getLayoutId() {
		return R.layout.add_another_person_fragment;
	}

	protected int getButtonId() {
		return R.id.Button_addPersonButton;
	}

	protected int getTitleId() {
		return R.string.menu_finalcheckout_addanotherperson;
	}

	/**
	 * Looks up the extra fields of a subclass's form.
	 */
	protected void initFields() {
	}

	protected void showAddress(DeliveryAddress address) {
		titleEditText.setText(address.getTitle());
		nameEditText.setText(address.getName());
		phoneEditText.setText(address.getPhone());
		emailEditText.setText(address.getEmail());
	}

	/**
	 * Copies the form into address; false when a required field is empty.
	 */
	protected boolean readAddress(DeliveryAddress address) {
		address.setTitle(titleEditText.getText().toString().trim());
		address.setName(nameEditText.getText().toString().trim());
		address.setPhone(phoneEditText.getText().toString().trim());
		address.setEmail(emailEditText.getText().toString().trim());
		address.setPickup(true);
		// All four fields are required. Input is trimmed first, so whitespace alone counts as
		// empty.
		return address.getTitle().length() > 0 && address.getName().length() > 0
				&& address.getPhone().length() > 0 && address.getEmail().length() > 0;
	}

	@Override
	public void onClick(View v) {
		DeliveryAddress address = new DeliveryAddress();
		if (!readAddress(address)) {
			Toast.makeText(getActivity(), "Please fill all the fields", Toast.LENGTH_SHORT).show();
			return;
		}

		// TITLE is the table's key: an unchanged title replaces the edited entry, a new title is
		// saved first and the edited entry removed only once that worked.
		DBProvider dbPro = new DBProvider(getActivity());
		dbPro.open();
		// False for a new entry, because mEditTitle is then null.
		boolean sameTitle = address.getTitle().equals(mEditTitle);
		if (sameTitle) {
			// The old row goes first so that saving under the same key does not clash with it.
			dbPro.getMenuTableManager().deleteAddress(mEditTitle);
		}
		long result = dbPro.getMenuTableManager().saveDeliveryAddressDataIntoSQLite(getActivity(), address);
		// With a changed title the old entry is removed only after the save worked, so a failed
		// save leaves it in place.
		if (result > 0 && mEditTitle != null && !sameTitle) {
			dbPro.getMenuTableManager().deleteAddress(mEditTitle);
		}
		dbPro.close();

		// A result of 0 or below counts as failure, and the message treats it as a duplicate
		// title.
		if (result <= 0) {
			Toast.makeText(getActivity(), "This title already exists, please type another one", Toast.LENGTH_SHORT).show();
			return;
		}

		// Back to the list when it opened this form; otherwise the list replaces the form.
		FragmentManager fragmentManager = getFragmentManager();
		// Removes this form from the back stack.
		fragmentManager.popBackStack();
		if (fragmentManager.findFragmentByTag("DeliveryAddressesFragment") == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// The tag and the back-stack name match the lookup above, so the next save finds the
			// list.
			fragmentTransaction.replace(R.id.rootFrameLayout, new DeliveryAddressesFragment(), "DeliveryAddressesFragment");
			fragmentTransaction.addToBackStack("DeliveryAddressesFragment");
			fragmentTransaction.commit();
		}
	}
}
