/*
 * Common screen plumbing. onCreate sets the content view, binds views and injects the database in
 * that order. Between onResume and onPause one SQLBrite subscription on the Users table follows
 * the username kept in preferences. The rest are small helpers for up navigation, fragment swaps,
 * snackbars, links, fade transitions and the floating action button.
 */
package com.lorreto.fithub.base;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.squareup.sqlbrite.BriteDatabase;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base for every screen: inflates getLayoutResource(), binds views, injects the database, sets the
 * toolbar as action bar and, while resumed, watches the signed-in user's row, handing each
 * version to onCurrentUserAvailable.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by the inject call in onCreate and read in onResume to build the user query.
     */
    @Inject
    BriteDatabase mBriteDatabase;

    /**
     * Set before each onCurrentUserAvailable call.
     */
    protected User mCurrentUser;

    /**
     * Nullable so layouts may leave out these ids; the field then stays null and the helpers that
     * use it do nothing.
     */
    @Nullable @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @Nullable @BindView(R.id.main_content) protected CoordinatorLayout mCoordinatorLayout;
    @Nullable @BindView(R.id.fab) protected FloatingActionButton mFloatingActionButton;

    /**
     * Kept from bind in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    private Subscription mUserSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(getLayoutResource());
        mUnbinder = ButterKnife.bind(this);
        FitnessApp.ins().appComponent().inject(this);
        if (mToolbar != null) {
            // Only a layout that has a toolbar gets it as the action bar.
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * A toolbar over a fragment container; screens with their own layout override this.
     */
    public int getLayoutResource() {
        return R.layout.activity_base;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SQLBrite re-emits on every Users write, so the hook can run many times while resumed.
        String username = PrefManager.with(this).getString("username", null);
        // With no stored username no query starts, mUserSubscription stays null and the hook never
        // runs.
        if (username != null) {
            // Each emission maps the row with LocalUserManager.MAPPER and is delivered on the main
            // thread, because the database runs its queries on the io scheduler.
            mUserSubscription = mBriteDatabase.createQuery("Users", LocalUserManager.QUERY_WITH_USERNAME, username)
                    .mapToOne(LocalUserManager.MAPPER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        // Stored before the hook, so the hook and any later call see the same
                        // user.
                        mCurrentUser = user;
                        onCurrentUserAvailable(user);
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUserSubscription != null) {
            mUserSubscription.unsubscribe();
            // Reset so a pause without an active query does nothing and the next resume starts a
            // fresh subscription.
            mUserSubscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields set by bind in onCreate.
        mUnbinder.unbind();
    }

    /**
     * Hook for subclasses; the default does nothing more than keep the user in mCurrentUser.
     */
    protected void onCurrentUserAvailable(User user) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void enableBackNav() {
        // getSupportActionBar is null when no action bar was set, for example with no toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void addFragmentToContainer(Fragment fragment, String tag) {
        // replace removes whatever fragment R.id.container holds, so a second call swaps pages;
        // commit runs later, not at once.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commit();
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens the page in the browser; its redirect comes back through an intent filter.
     */
    protected void openCustomTab(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    protected void setUpFadeTransition() {
        // Window enter and exit transitions exist from Lollipop on; older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Fade());
        }
    }

    protected void alphaAnimation(View v, float from, float to) {
        // Defaults to 500 ms.
        alphaAnimation(v, from, to, 500);
    }

    protected void alphaAnimation(View v, float from, float to, int duration) {
        // A null view is ignored, so optional bound views can be passed as they are.
        if (v != null) {
            Animation animation = new AlphaAnimation(from, to);
            animation.setDuration(duration);
            v.startAnimation(animation);
        }
    }

    protected void enableFab(boolean enable) {
        if (mFloatingActionButton != null) {
            // Visibility changes at once; showHideFab below animates instead.
            mFloatingActionButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    protected void showHideFab(boolean show) {
        if (mFloatingActionButton != null) {
            if (show) {
                mFloatingActionButton.show();
            } else {
                mFloatingActionButton.hide();
            }
        }
    }
}
