/*
 * Shows a user's profile as a pager with a Stats tab and a Friends tab. When the intent carries
 * extras, the username, picture and title come from them. Otherwise the saved username is used,
 * and the picture and title are filled once onCurrentUserAvailable delivers the current user. The
 * floating button opens AddFriendsActivity and is shown only away from the first page.
 */
package com.lorreto.fithub.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BasePagerActivity;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.leaderboard.AddFriendsActivity;
import com.lorreto.fithub.ui.leaderboard.UserListFragment;
import com.squareup.picasso.Picasso;
import com.squareup.sqlbrite.BriteDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class UserProfileActivity extends BasePagerActivity {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.profile_image)
    CircleImageView mProfileImage;

    @BindView(R.id.background_image)
    ImageView mBackgroundImage;

    @Inject
    FithubApi mFithubApi;

    @Inject
    BriteDatabase mBriteDatabase;

    String mUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FitnessApp.ins().appComponent().inject(this);
        enableBackNav();

        // Extras decide the source. With extras, the title and picture are set here. Without them,
        // they wait for onCurrentUserAvailable.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mUsername = args.getString("username");
            String profileImage = args.getString("profile_image");
            String fullName = args.getString("user_fullname");

            mCollapsingToolbar.setTitle(fullName);

            loadPic(profileImage);
        } else {
            mUsername = PrefManager.with(this).getString("username", "");
        }

        // Tab order matters: Stats is page 0 and Friends is page 1, which onPageSelected relies
        // on.
        addFragment("Stats", UserStatsFragment.newInstance(mUsername));
        // The Friends tab is given the fixed "FRIENDS" value, not mUsername.
        addFragment("Friends", UserListFragment.newInstance("FRIENDS"));

        initPager();

    }

    void loadPic(String url) {
        Picasso.with(this)
                .load(url)
                .fit()
                .centerCrop()
                .into(mProfileImage);
    }

    @OnClick(R.id.fab)
    public void openAddFriendActivity(View v) {
        startActivity(new Intent(this, AddFriendsActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Trace: on page 1, a button that is GONE is re-enabled, then showHideFab(true) shows it.
        // On page 0, showHideFab(false) hides it.
        if (position == 1 && mFloatingActionButton != null && mFloatingActionButton.getVisibility() == View.GONE) {
            enableFab(true);
        }

        showHideFab(position != 0);
    }

    @Override
    protected void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);
        // This is the same extras test as onCreate, so the current user's picture and name are
        // used only when no profile was passed in.
        if (getIntent().getExtras() == null) {
            loadPic(mCurrentUser.getAvatarUrl());
            mCollapsingToolbar.setTitle(mCurrentUser.getFullName());
        }
    }
}
