package com.lorreto.fithub.syncing;

import android.content.Context;
import android.location.Location;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.api.FithubSingleResponse;
import com.lorreto.fithub.data.db.Db;
import com.lorreto.fithub.data.db.LocalDeviceManager;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.data.models.FithubDaysResponse;
import com.lorreto.fithub.data.models.SinglePeriodStats;
import com.lorreto.fithub.data.models.StatsDayResult;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.services.LocationManager;
import com.squareup.sqlbrite.BriteDatabase;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Manages fitness data syncing with the Fithub server
 * and Google Fit
 */
public class SyncManager {

    /**
     * Not private, so the injector in this package can assign it directly; both fields are set
     * during construction.
     */
    @Inject BriteDatabase mBriteDatabase;
    @Inject FithubApi mFithubApi;

    private GoogleFitSyncManager mGoogleFitSyncManager;
    private User                 mCurrentUser;

    private Subscription mUserSubscription;
    private Subscription mDeviceSubscription;
    private Subscription mGoogleSubscription;
    private Context      mContext;

    private String  username;
    private boolean isRoutineSync = false;
    private boolean devicesReady = false;

    public SyncManager(Context context) {
        // Injection has to run first, before any method here touches mBriteDatabase or mFithubApi.
        FitnessApp.ins().appComponent().inject(this);
        this.mContext = context;
    }

    public SyncManager(Context context, boolean isRoutineSync) {
        // Chaining keeps injection and the context in one place; the routine flag is set
        // afterwards.
        this(context);
        this.isRoutineSync = isRoutineSync;
    }

    @DebugLog
    public void sync() {
        Timber.d("STARTING SYNC MANAGER!");
        // With no stored username the query runs with an empty string.
        username = PrefManager.with(mContext).getString("username", "");
        // The sync runs as a chain: user, then devices, then Google Fit only when a Wear device
        // exists, then the server fetch, then the user update. Every failure posts
        // SyncFinishedEvent(true), and only finishSync posts false.
        mUserSubscription = mBriteDatabase.createQuery("Users",
                LocalUserManager.QUERY_WITH_USERNAME, username)
                .mapToOne(LocalUserManager.MAPPER)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserReady, e -> {
                    Timber.e(e, "Error fetching user: %s", e.getMessage());
                    RxBus.getInstance().post(new SyncFinishedEvent(true));
                });
    }

    @DebugLog
    public void onUserReady(User user) {
        this.mCurrentUser = user;
        // Only the first user is taken, so that the insert in finishSync does not emit again and
        // restart the chain. A push starts sync off the main thread, so the user can arrive
        // before mUserSubscription is set.
        if (mUserSubscription != null) mUserSubscription.unsubscribe();

        mDeviceSubscription = mBriteDatabase.createQuery("devices",
                LocalDeviceManager.QUERY_WITH_USERNAME, user.getUsername())
                .mapToList(LocalDeviceManager.MAPPER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDevicesReady, e -> {
                    Timber.e(e, "Error fetching devices for %s: %s", username, e.getMessage());
                    RxBus.getInstance().post(new SyncFinishedEvent(true));
                });
    }

    @DebugLog
    public void onDevicesReady(List<Device> devices) {
        mDeviceSubscription.unsubscribe();

        // The query may emit more than once; only the first result is handled
        if (!devicesReady) {
            devicesReady = true;
            if (hasWear(devices)) {
                initGoogleSubscriber();
                mGoogleFitSyncManager = new GoogleFitSyncManager(mContext);
                mGoogleFitSyncManager.sync();
            } else {
                fetchData();
            }
        }
    }

    // Once the Google Fit sync is over, release its client and fetch the data from the server
    @DebugLog
    private void initGoogleSubscriber() {
        // The null check lets fetchData run only once per Google Fit sync, and not at all after
        // close has cleared the manager. The listener is dropped once it has heard the event.
        mGoogleSubscription = RxBus.getInstance().register(GoogleFitSyncManager.SyncFinished.class, syncFinished -> {
            mGoogleSubscription.unsubscribe();
            if (mGoogleFitSyncManager != null) {
                mGoogleFitSyncManager.unregisterClient();
                mGoogleFitSyncManager = null;
                fetchData();
            }
        });
    }

    @DebugLog
    private void fetchData() {
        /*
         * Will fetch days and stats from the server.
         *
         * This happens either on a Routine Sync or on a full update of the user data
         */

        Observable<FithubSingleResponse<StatsDayResult>> responseObservable;

        // A routine sync and a full user update use different endpoints but return the same
        // response shape.
        if (isRoutineSync) {
            responseObservable = mFithubApi.doRoutineSync(username, "routineSync", true);
        } else {
            responseObservable = mFithubApi.updateUserData(username);
        }

        responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.isSuccess()) {
                        StatsDayResult result = response.getData();
                        // Missing data still goes on to the user update, so the sync can finish
                        // without errors.
                        if (result != null) {
                            handleDaysResponse(result.getResults());
                            handleStatsResponse(result.getStats());
                        }

                        // Location is sent only when the user turned the preference on; it
                        // defaults to off.
                        boolean enableLocation = PrefManager.with(mContext).getBoolean(mContext.getString(R.string.location_enable), false);

                        if (enableLocation) {
                            updateUserLocation();
                        } else {
                            updateUser(false);
                        }
                    } else {
                        Timber.d("Error getting fitness data from the server; %s", response.getMessage());
                        RxBus.getInstance().post(new SyncFinishedEvent(true));
                    }

                }, e -> {
                    Timber.e(e, "Error getting fitness data from the server: %s", e.getMessage());
                    RxBus.getInstance().post(new SyncFinishedEvent(true));
                });
    }

    private void handleDaysResponse(List<FithubDaysResponse> response) {
        // A null or empty list writes nothing.
        if (response == null || response.size() == 0) return;

        for (FithubDaysResponse r : response) {
            Db.bulkInsert(r.getDays(), mBriteDatabase);
        }
    }

    @DebugLog
    private void handleStatsResponse(List<SinglePeriodStats> stats) {
        if (stats == null || stats.size() == 0) return;

        Db.bulkInsert(stats, mBriteDatabase);
    }

    private void updateUserLocation() {
        LocationManager manager = new LocationManager();
        Location location = manager.getUserLocationWithoutUpdate();
        mCurrentUser.setLatitude(location.getLatitude());
        mCurrentUser.setLongitude(location.getLongitude());
        updateUser(true);
    }

    @DebugLog
    private void updateUser(boolean location) {
        // Sends the device zone ID, for example "America/Chicago".
        mCurrentUser.setTimezone(TimeZone.getDefault().getID());
        mCurrentUser.setAppVersion("3.0.8");
        mCurrentUser.setVersionNumber(63);

        // Update the server
        Observable<FithubSingleResponse<User>> updateObservable;
        if (location) {
            updateObservable = mFithubApi.updateUserWithNewLocation(mCurrentUser, true);
        } else {
            updateObservable = mFithubApi.updateUser(mCurrentUser);
        }

        // A transport error ends the sync with hasError set; otherwise the returned user is
        // stored.
        updateObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> finishSync(response.getData()),
                        e -> {
                            RxBus.getInstance().post(new SyncFinishedEvent(true));
                        });
    }

    @DebugLog
    private void finishSync(User user) {
        // Store the user returned by the server
        mBriteDatabase.insert("Users", user.toContentValues());
        // Notify that the sync finished without errors
        RxBus.getInstance().post(new SyncFinishedEvent(false));
    }

    /**
     * Releases a Google Fit sync still running and stops listening for its finish event.
     */
    public void close() {
        if (mGoogleSubscription != null) mGoogleSubscription.unsubscribe();
        if (mGoogleFitSyncManager != null) mGoogleFitSyncManager.unregisterClient();
        mGoogleFitSyncManager = null;
        mContext = null;
    }

    // Whether any of the devices is a Wear device
    public boolean hasWear(List<Device> devices) {
        for (Device d : devices) {
            if (d.getDeviceName() == DeviceName.WEAR) return true;
        }

        return false;
    }

    /**
     * Posted on RxBus when a sync ends; hasError is true for any failure along the chain.
     */
    public static class SyncFinishedEvent {
        boolean hasError;

        /**
         * Without an argument, hasError stays false.
         */
        public SyncFinishedEvent() {}

        public SyncFinishedEvent(boolean hasError) {
            this.hasError = hasError;
        }

        public boolean hasError() {
            return hasError;
        }

        /**
         * Returns this so calls can be chained.
         */
        public SyncFinishedEvent setHasError(boolean hasError) {
            this.hasError = hasError;
            return this;
        }
    }
}
