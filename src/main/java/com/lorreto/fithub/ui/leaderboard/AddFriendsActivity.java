/*
 * Hosts a user list fragment created in its ADD mode, and hands it the trimmed text of the search
 * field whenever the keyboard's search action fires.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;

/**
 * Finds people by name or e-mail and sends them friend requests.
 */
public class AddFriendsActivity extends BaseActivity {

    UserListFragment mAddFriendsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav();
        setTitle(getString(R.string.add_friends));
        mAddFriendsFragment = UserListFragment.newInstance(UserListFragment.ADD);
        addFragmentToContainer(mAddFriendsFragment, null);

        EditText searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming keeps stray spaces around a pasted name or address out of the query,
                // and an empty field still passes an empty string.
                mAddFriendsFragment.searchUser(v.getText().toString().trim());
                // Returning true marks the action handled; any other action returns false and gets
                // the keyboard's default handling.
                return true;
            }
            return false;
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_friends;
    }
}
