/*
 * Behaves the same as AddFriendAdapter: it passes the list and callback to UserListAdapter and
 * returns the same vh_add_friend layout from getLayoutRes, so rows look alike.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.NonNull;
import android.view.View;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.ItemViewCallback;
import com.lorreto.fithub.data.models.User;

import java.util.List;

public class AddFriendsAdapter extends UserListAdapter {
    public AddFriendsAdapter(@NonNull List<User> elements, @NonNull ItemViewCallback<View, User> itemCallback) {
        super(elements, itemCallback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vh_add_friend;
    }
}
