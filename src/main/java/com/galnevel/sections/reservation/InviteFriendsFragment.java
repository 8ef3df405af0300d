/*
 * Builds its view in code, with no layout file: a single button. Every tap is handed to
 * InvitationManager together with the activity.
 */
package com.galnevel.sections.reservation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.androidquery.AQuery;
import com.galnevel.humble.R;
import com.galnevel.social.InvitationManager;

/**
 * Lets the user invite Facebook friends after a reservation, through the Facebook app request
 * dialog of InvitationManager.
 */
public class InviteFriendsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Button sendFriendInvites = new Button(getActivity());
		sendFriendInvites.setId(R.id.sendFriendInvites);
		sendFriendInvites.setText("Invite Friends");
		sendFriendInvites.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new AQuery bound to the current activity is made on each tap.
				InvitationManager.getInstance().webFBInvite(
						new AQuery(getActivity()), getActivity());
			}
		});
		return sendFriendInvites;
	}
}
