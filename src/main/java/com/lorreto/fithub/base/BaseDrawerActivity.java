/*
 * Base for screens with a navigation drawer. It shows a menu icon that opens the drawer, fills the
 * drawer header with the current user's avatar, name and average steps measured against the steps
 * goal, and routes drawer picks to the home, leaderboard or settings screens. Setup waits for
 * onCurrentUserAvailable from BaseActivity, which injects the API client, fills the drawer and
 * then fetches pending friends to show a count badge on the leaderboard item. Subclasses can
 * override onPendingUsersFetched to reuse that list.
 */
package com.lorreto.fithub.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.api.FithubListResponse;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.ColorUtils;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.profile.UserProfileActivity;
import com.lorreto.fithub.ui.settings.SettingsActivity;
import com.lorreto.fithub.ui.views.ObliqueProgressbar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class BaseDrawerActivity
        extends BaseActivity
        implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout) protected DrawerLayout mDrawerLayout;
    @Inject FithubApi mFithubApi;
    @BindView(R.id.nav_view) protected NavigationView mNavigationView;
    /**
     * These header views are nullable because the layout may lack them; setupDrawerContent looks
     * them up again inside the header.
     */
    @Nullable @BindView(R.id.nav_header) protected LinearLayout mNavHeader;
    @Nullable @BindView(R.id.profile_image) protected CircleImageView mProfileImage;
    @Nullable @BindView(R.id.profile_name) protected TextView mProfileName;
    @Nullable @BindView(R.id.profile_steps_avg) protected TextView mProfileStepsAvg;
    @Nullable @BindView(R.id.progressNavSteps) ObliqueProgressbar mProgressNavSteps;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // The up arrow is replaced by the menu icon, and onOptionsItemSelected treats the
            // resulting home click as a request to open the drawer.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override public void onClick(View v) {
       if (v.getId() == R.id.profile_image) {
           // Stores the avatar URL on the clicked view as a tag keyed by the view's own id.
           v.setTag(R.id.profile_image, mCurrentUser.getAvatarUrl());

           Intent intent = new Intent(this, UserProfileActivity.class);

           // A shared-element transition named "profile_image" carries the avatar into the profile
           // screen, which receives the name, username and avatar URL as extras.
           ActivityOptionsCompat options = ActivityOptionsCompat.
                   makeSceneTransitionAnimation(this, v, "profile_image");

           intent.putExtra("user_fullname", mCurrentUser.getFullName());
           intent.putExtra("username", mCurrentUser.getUsername());
           intent.putExtra("profile_image", mCurrentUser.getAvatarUrl());

           ActivityCompat.startActivity(this, intent, options.toBundle());
       }
    }

    @Override
    protected void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);
        // Injection must come before the getFriends call below, which uses mFithubApi.
        FitnessApp.ins().appComponent().inject(this);
        setupDrawerContent();

        // Fetch the pending friends to show their count in the drawer
        mFithubApi.getFriends(user.getUsername(), false, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> handlePendingUsersResponse(response),
                    e -> Timber.e(e, "Error fetching pending users: %s", e.getMessage()));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The drawer layout may be absent; the home click is then consumed without effect.
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void setupDrawerContent() {
        mNavigationView.setNavigationItemSelectedListener(this);
        // Header index 0 is cast to LinearLayout. The lookups below replace whatever the bindings
        // found with views from inside that header.
        mNavHeader = (LinearLayout) mNavigationView.getHeaderView(0);
        if (mNavHeader != null) {
            mProfileImage = ButterKnife.findById(mNavHeader, R.id.profile_image);
            mProfileName = ButterKnife.findById(mNavHeader, R.id.profile_name);
            mProfileStepsAvg = ButterKnife.findById(mNavHeader, R.id.profile_steps_avg);
            mProgressNavSteps = ButterKnife.findById(mNavHeader, R.id.progressNavSteps);
        }

        if (mCurrentUser != null) {

            if (mProfileImage != null) {
                String avatarUrl = mCurrentUser.getAvatarUrl();

                // A null or empty avatar URL falls back to a default image URL, and a failed load
                // shows the launcher icon.
                if (mCurrentUser.getAvatarUrl() == null
                        || mCurrentUser.getAvatarUrl().equals("")) {
                    avatarUrl = "http://www.example-site.example/assets/fithub_api_console.png";
                }

                Picasso.with(this)
                        .load(avatarUrl)
                        .error(R.mipmap.ic_launcher)
                        .fit()
                        .centerCrop()
                        .into(mProfileImage);

                mProfileImage.setOnClickListener(this);
            }

            if (mProfileName != null) {
                mProfileName.setText(mCurrentUser.getFullName());
            }

            if (mProfileStepsAvg != null) {
                mProfileStepsAvg.setText(getStringForSteps(mCurrentUser.getStepsAverage()));
            }

            if (mProgressNavSteps != null) {
                // Max is the steps goal and progress is the user's average, for example goal 10000
                // and average 7500. ColorUtils picks the colour from the same pair.
                mProgressNavSteps.setMaxProgress(FitnessApp.ins().goals().getStepsGoal());
                mProgressNavSteps.setProgress(mCurrentUser.getStepsAverage());
                mProgressNavSteps.setProgressColor(ColorUtils
                        .getProgressBarColor(this,
                                mCurrentUser.getStepsAverage(),
                                FitnessApp.ins().goals().getStepsGoal()));
            }
        }
    }

    private String getStringForSteps(int steps) {
        // Fills the string resource's format placeholder with the step count.
        return String.format(getString(R.string.string_steps_format), steps);
    }

    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                // Picking the screen already showing does nothing, so that screen's task is not
                // restarted.
                if (!(this instanceof HomeActivity))
                    openActivity(HomeActivity.class);
                break;
            case R.id.nav_leaderboard:
                if (!(this instanceof LeaderboardActivity))
                    openActivity(LeaderboardActivity.class);
                break;
            case R.id.nav_settings:
                // Settings opens on top of the current task, unlike openActivity, so back returns
                // here.
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                // Returning false leaves the item unselected in the drawer.
                result = false;
                break;
        }
        return result;
    }

    protected void handlePendingUsersResponse(FithubListResponse<User> response) {
        // The leaderboard item's action view holds the badge; it must be a LinearLayout containing
        // badge_counter_tv.
        LinearLayout view = (LinearLayout) mNavigationView
                .getMenu()
                .findItem(R.id.nav_leaderboard)
                .getActionView();

        // Null or empty data hides the whole badge. One or more pending users set the counter (for
        // example, 3 users show "3") and pass the list to onPendingUsersFetched.
        if (response.getData() != null && response.getData().size() > 0) {
            int count = response.getData().size();
            TextView counterView = ButterKnife.findById(view, R.id.badge_counter_tv);
            counterView.setText(String.valueOf(count));
            onPendingUsersFetched(response.getData());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // Override to get the updated data
    protected void onPendingUsersFetched(List<User> pendingUsers) {

    }

    public void openActivity(Class<?> cls) {
        Intent i = new Intent(this, cls);
        // Clearing the task makes the opened screen the only one in it, so back leaves the app
        // instead of returning here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    protected void checkDrawerItem(int id) {
        // Marks the given menu item id as checked in the drawer.
        mNavigationView.setCheckedItem(id);
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_base_drawer;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while resumed and is removed in onPause, so preference
        // changes reach only the visible screen.
        PrefManager.with(this).registerSharedPreferenceListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrefManager.with(this).unregisterSharedPreferenceListener(this);
    }

    /**
     * Empty here, so the listener registered in onResume does nothing unless a subclass overrides
     * this.
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
