/*
 * Runs a three-slide intro built on AppIntro2 (notifications, location, connect friends), keeps
 * the signed-in user loaded from the local Users table while the activity is started, and sends
 * changes to that user through the API. init injects the API and database and adds the slides.
 * onStart opens a live query keyed by the saved username that refreshes mCurrentUser, and onStop
 * closes it. updateGlobalConnect and updateUser depend on that query having delivered a user
 * first. Done saves a finished flag and starts FirstSyncActivity as a new task.
 */
package com.lorreto.fithub.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageButton;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.github.paolorotolo.appintro.AppIntro2;
import com.squareup.sqlbrite.BriteDatabase;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class OnboardingActivity extends AppIntro2 implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Opened in onStart and released in onStop; a new subscription replaces it on every onStart.
     */
    private Subscription userSubscription;
    /**
     * Stays null until the first row arrives from the query in onStart, and is replaced on each
     * later emission.
     */
    private User         mCurrentUser;

    @Inject FithubApi   mFithubApi;
    @Inject BriteDatabase mBriteDatabase;

    /**
     * The slides are held as fields so permission results can be forwarded to them.
     */
    OnboardNotifications mOnboardNotifications;
    OnboardLocation      mOnboardLocation;
    OnboardConnectFriends mOnboardConnectFriends;

    @Override
    @DebugLog
    public void init(Bundle savedInstanceState) {

        // Fills mFithubApi and mBriteDatabase, which updateUser and onStart use later.
        FitnessApp.ins().appComponent().inject(this);
        setZoomAnimation();

        mOnboardNotifications = new OnboardNotifications();
        mOnboardLocation = new OnboardLocation();
        mOnboardConnectFriends = new OnboardConnectFriends();

        addSlide(mOnboardNotifications);
        addSlide(mOnboardLocation);
        addSlide(mOnboardConnectFriends);

        // The icons are swapped only when the base class's buttons are ImageButtons; any other
        // button type keeps its default look.
        if (doneButton instanceof ImageButton) {
            ((ImageButton) doneButton).setImageResource(R.drawable.ic_done_green_bg);
        }

        if (nextButton instanceof ImageButton) {
            ((ImageButton) nextButton).setImageResource(R.drawable.ic_next_arrow_green);
        }

    }

    /**
     * Left empty, so moving between slides triggers no extra work here.
     */
    @Override
    public void onNextPressed() {
    }

    @Override
    public void onSlideChanged() {
    }

    @Override
    @DebugLog
    public void onDonePressed() {
        PrefManager.with(this).save("onboard_finished", true);
        Intent i = new Intent(this, FirstSyncActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from
        // FirstSyncActivity does not lead back into onboarding.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @DebugLog
    public User getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Reads mCurrentUser without a null check, so it needs onStart's query to have emitted a user
     * first. The flag is changed in memory and then sent to the server.
     */
    public void updateGlobalConnect(boolean connect) {
        mCurrentUser.setAllowGlobal(connect);
        updateUser();
    }

    @DebugLog
    public void updateUser() {
        // The request runs on the io scheduler and the result is handled on the main thread. The
        // local Users row is rewritten only when the response succeeds and carries data. Errors
        // are logged, and a failed call leaves the row as it was.
        mFithubApi.updateUser(mCurrentUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.isSuccess() && response.getData() != null) {
                        mBriteDatabase.insert("Users", response.getData().toContentValues());
                    }
                }, e -> Timber.e(e, "Error updating user: %s", e.getMessage()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first so AppIntro2 sees the result. Both permission slides then receive every
        // result unchanged, whatever the request code. The friends slide is not given it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mOnboardNotifications.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mOnboardLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @DebugLog
    protected void onStart() {
        super.onStart();
        // Injects again only while the database field is still empty, so the query below always
        // has a database to run against.
        if (mBriteDatabase == null) {
            FitnessApp.ins().appComponent().inject(this);
        }
        String username = PrefManager.with(this).getString("username", "");
        // The query re-emits whenever the Users table changes, so a row written by updateUser
        // flows back into mCurrentUser.
        userSubscription = mBriteDatabase.createQuery("Users", LocalUserManager.QUERY_WITH_USERNAME, username)
                .mapToOne(LocalUserManager.MAPPER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    mCurrentUser = user;
                    Timber.d("Username: %s", user.getUsername());
                });
    }

    @Override
    @DebugLog
    protected void onStop() {
        super.onStop();
        // Stops the table observation, so mCurrentUser is not updated while the activity is
        // stopped.
        if (userSubscription != null) {
            userSubscription.unsubscribe();
        }
    }
}
