/*
 * Sets up process-wide state when the app starts. It plants a crash-reporting log tree, builds the
 * dependency component, injects the API client into itself and then publishes itself through a
 * static accessor. It starts with default goals and, when a username is stored in preferences,
 * replaces them with goals fetched from the server and copies each goal into preferences. Other
 * classes reach the component, preferences and goals through ins().
 */
package com.lorreto.fithub;

import android.app.Application;
import android.util.Log;

import com.lorreto.fithub.dagger.components.ApplicationComponent;
import com.lorreto.fithub.dagger.components.DaggerApplicationComponent;
import com.lorreto.fithub.dagger.modules.ApplicationModule;
import com.lorreto.fithub.dagger.modules.DbModule;
import com.lorreto.fithub.dagger.modules.HttpClientModule;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.Goals;
import com.lorreto.fithub.helpers.PrefManager;
import com.google.firebase.crash.FirebaseCrash;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FitnessApp extends Application {

    /**
     * Set in onCreate, so ins() returns null until that has run.
     */
    private static FitnessApp mInstance;
    private ApplicationComponent mApplicationComponent;
    @Inject FithubApi mFithubApi;
    private Goals mGoals;

    @Override public void onCreate() {
        super.onCreate();

        Timber.plant(new FirebaseTree());

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .httpClientModule(new HttpClientModule())
                .dbModule(new DbModule())
                .build();
        // Must run before initGoals, which calls the injected mFithubApi.
        mApplicationComponent.inject(this);

        mInstance = this;
        // Default goals, used until the server fetch succeeds and kept if it never does.
        mGoals = new Goals();

        initGoals();
    }

    private void initGoals() {
        // With no stored username nothing is fetched, so the default goals stay in place.
        String username = prefManager().getString("username", null);

        if (username != null) {
            mFithubApi.getGoals(username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A response with null data leaves the current goals and the preferences
                        // unchanged.
                        if (response.getData() != null) {
                            mGoals = response.getData();
                            // Each goal is stored as its Float string; for example, 10000f is
                            // saved as "10000.0". refreshPreferences is then called on the new
                            // object.
                            prefManager().save("distance_goal", Float.toString(mGoals.getDistanceGoal()));
                            prefManager().save("sleep_goal", Float.toString(mGoals.getSleepGoal()));
                            prefManager().save("steps_goal", Float.toString(mGoals.getStepsGoal()));
                            prefManager().save("calories_goal", Float.toString(mGoals.getCaloriesGoal()));
                            mGoals.refreshPreferences();
                        }
                    }, e -> Timber.e(e, "Error getting goals: %s",
                            e.getMessage()));
        }
    }

    public static FitnessApp ins() {
        return mInstance;
    }

    public PrefManager prefManager() {
        return PrefManager.with(this);
    }

    public Goals goals() {
        return mGoals;
    }


    public ApplicationComponent appComponent() {
        return mApplicationComponent;
    }

    /**
     * Forwards INFO and higher log calls to the crash reporter. The message is always logged, and
     * a throwable, when one is given, is also reported.
     */
    private static class FirebaseTree extends Timber.Tree {
        @Override protected void log(int priority, String tag, String message, Throwable t) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            FirebaseCrash.log(message);

            if (t != null) {
                FirebaseCrash.report(t);
            }
        }
    }
}
