/*
 * Shows a fixed information layout: onCreate takes the home tab data from the arguments, and
 * onCreateView passes it to the holder activity's top bar before inflating the layout.
 */
package com.galnevel.sections.snapinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.humble.HolderActivity;
import com.galnevel.humble.R;

public class SnapInfoFragment extends Fragment{
	HomeTabData homeTabData;
	View rootLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle Extras = getArguments();
		if (Extras != null) {
			homeTabData = (HomeTabData) Extras.getParcelable("HOME_TAB_DATA");
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true,homeTabData, null);
		// Inflated with no parent, so the container's layout parameters are not applied to the
		// root view.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.galnevel_info_fragment,null);
		return rootLayout;
	}

}
