/*
 * Base for fragments that inflate a layout named by subclasses, bind its views and get a
 * BriteDatabase injected. On every resume it reads the saved "username" preference and, if set,
 * subscribes to that user's row in the Users table, handing each mapped User to
 * onCurrentUserAvailable on the main thread. Pause tears the subscription down, and onDestroyView
 * releases the view bindings made in onCreateView.
 */
package com.lorreto.fithub.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.squareup.sqlbrite.BriteDatabase;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds the resume-time subscriptions. onPause nulls it and onResume creates a new one,
     * because an unsubscribed composite cannot take new subscriptions.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Inject
    BriteDatabase mBriteDatabase;

    protected Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs before inflation, so mBriteDatabase is set before onResume can query it.
        FitnessApp.ins().appComponent().inject(this);
        View v = inflater.inflate(getLayoutResource(), container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance survives configuration changes, so fields such as the injected database
        // outlive activity re-creation.
        setRetainInstance(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves menu items unconsumed here, so subclasses or the activity must
        // handle them.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        String username = PrefManager.with(getActivity()).getString("username", null);
        if (username != null) {
            if (mBriteDatabase == null) {
                FitnessApp.ins().appComponent().inject(this);
            }

            // The SqlBrite query emits again whenever the Users table changes, so
            // onCurrentUserAvailable may be called many times per resume.
            Subscription sub = mBriteDatabase.createQuery("Users", LocalUserManager.QUERY_WITH_USERNAME, username)
                    .mapToOne(LocalUserManager.MAPPER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> onCurrentUserAvailable(user));

            mCompositeSubscription.add(sub);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }

        mCompositeSubscription = null;
    }


    /**
     * Empty hook for subclasses; it is called on the main thread with each emitted User.
     */
    public void onCurrentUserAvailable(User user) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected void alphaAnimation(View v, float from, float to, int duration) {
        // A null view is ignored instead of failing.
        if (v != null) {
            Animation animation = new AlphaAnimation(from, to);
            animation.setDuration(duration);
            v.startAnimation(animation);
        }
    }

    public abstract int getLayoutResource();
}
