/*
 * Shows a screen with back navigation, titled from the friendship_request string, whose content is
 * a UserListFragment created with "PENDING" and added to the container in onCreate.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.os.Bundle;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;

/**
 * Activity that shows the pending friend requests
 */
public class PendingFriendsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav();
        setTitle(getString(R.string.friendship_request));
        mPendingListFragment = UserListFragment.newInstance("PENDING");
        addFragmentToContainer(mPendingListFragment, null);
    }

    UserListFragment mPendingListFragment;
}
