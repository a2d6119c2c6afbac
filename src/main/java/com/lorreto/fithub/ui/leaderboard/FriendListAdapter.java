/*
 * Shows a list of users with the vh_friend row layout. The list and item callback pass straight to
 * UserListAdapter, and only getLayoutRes is overridden.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.NonNull;
import android.view.View;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.ItemViewCallback;
import com.lorreto.fithub.data.models.User;

import java.util.List;

public class FriendListAdapter extends UserListAdapter {

    public FriendListAdapter(@NonNull List<User> elements, @NonNull ItemViewCallback<View, User> itemCallback) {
        super(elements, itemCallback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vh_friend;
    }
}
