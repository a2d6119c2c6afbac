/*
 * Adapter for the leaderboard friend list; all binding comes from UserListAdapter, and it only
 * picks R.layout.vh_user as the row layout.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.NonNull;
import android.view.View;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.ItemViewCallback;
import com.lorreto.fithub.data.models.User;

import java.util.List;

public class LeaderboardFriendListAdapter extends UserListAdapter {

    public LeaderboardFriendListAdapter(@NonNull List<User> elements, @NonNull ItemViewCallback<View, User> itemCallback) {
        super(elements, itemCallback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vh_user;
    }
}
