package com.lorreto.fithub.syncing;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.db.Db;
import com.lorreto.fithub.data.db.LocalDayManager;
import com.lorreto.fithub.data.db.LocalDeviceManager;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.data.models.FithubDaysPost;
import com.lorreto.fithub.fcm.FHNotificationManager;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.helpers.PrefManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.squareup.sqlbrite.BriteDatabase;

import hugo.weaving.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Class that manages the Google Fit Data Sync
 */
public class GoogleFitSyncManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Event posted on RxBus when a sync ends. hasError is true when the local query, the Google
     * Fit read or the upload errors. A failed Google Fit read returns an empty list rather than an
     * error, so the event then reflects only the upload outcome.
     */
    public static class SyncFinished {

        boolean hasError;

        public SyncFinished() {
            // Empty constructor for subscribers
        }

        public SyncFinished(boolean hasError) {
            this.hasError = hasError;
        }

        public boolean hasError() {
            return hasError;
        }

        public SyncFinished setHasError(boolean hasError) {
            this.hasError = hasError;
            return this;
        }
    }

    /**
     * HH is the 24-hour clock. Locale.US keeps the digits and separators the same whatever the
     * device locale is.
     */
    static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";

    /// This is the start from which we are going to fetch results
    static final FithubDate GOOGLE_FIT_START = new FithubDate(2014, 10, 28);

    //Formatter for the dates
    static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    /**
     * Step counts are aggregated from this derived stream, not from the bare step data type, in
     * queryFitnessData.
     */
    public static final DataSource ESTIMATED_STEP_DELTAS = new DataSource.Builder()
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build();

    @Inject
    BriteDatabase mBriteDatabase;

    @Inject
    FithubApi mFithubApi;

    /// The context used in this class
    private Context mContext;

    /// The Google API Client
    private GoogleApiClient mApiClient;

    /**
     * While this flag is set, uploadGoogleFitData skips the upload. It is cleared when the upload
     * ends.
     */
    private boolean isUploading = false;

    /**
     * While this flag is set, onLocalDataFetched starts no new Google Fit read. It is cleared when
     * the read ends.
     */
    private boolean isSyncing = false;

    private Subscription mLocalSubscription;

    /**
     * Constructor of this class that injects all the dependencies using Dagger
     */
    public GoogleFitSyncManager(Context context) {
        // Injection must run before anything touches mBriteDatabase or mFithubApi. Those fields
        // are package-private so the injector can assign them.
        FitnessApp.ins().appComponent().inject(this);
        mContext = context;
    }

    /**
     * Sync data. If we're already syncing the data it won't happen again
     */
    @DebugLog
    public void sync() {
        // Setup the google fit client
        startFitnessClient();
    }

    /**
     * Starts the {@link GoogleApiClient} builder if we need to
     * and starts the Google Fit API data fetch
     */
    @DebugLog
    private void startFitnessClient() {

        // The client is built once and reused. unregisterClient nulls it, so the next sync builds
        // a fresh one.
        if(mApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mContext);
            builder.addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.CONFIG_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
            builder.addOnConnectionFailedListener(this);
            builder.addConnectionCallbacks(this);
            mApiClient = builder.build();
        }

        // A client that is not yet connected reaches fetchData through onConnected once the
        // connection succeeds.
        if(mApiClient.isConnected()) {
            fetchData();
        } else {
            mApiClient.connect();
        }

    }

    /**
     * Starts a new data sync
     */
    @DebugLog
    private void fetchData() {
        String username = PrefManager.with(mContext).getString("username", "");
        // A BriteDatabase query re-emits on every change to the days table. The subscription is
        // kept so onLocalDataFetched can drop it after the first list.
        mLocalSubscription = mBriteDatabase.createQuery("days", LocalDayManager.getQuery("days.username = ? AND device = ?", null), username, DeviceName.WEAR.toString())
                .mapToList(LocalDayManager.MAPPER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localDays -> onLocalDataFetched(localDays), e -> {
                    Timber.e(e, "Error fetching local data.", e.getMessage());
                    RxBus.getInstance().post(new SyncFinished(true));
                });
    }

    /**
     * Called when the local Day(s) have been fetched from the local database
     * @param localDays - The {@link List} of {@link Day}s that are fetched from the db
     */
    @DebugLog
    final void onLocalDataFetched(List<Day> localDays){

        // Unsubscribe before anything else so later writes to the days table do not trigger the
        // sync again.
        mLocalSubscription.unsubscribe();

        if(!isSyncing) {

            isSyncing = true;

            // Without any stored WEAR days the full history is read from GOOGLE_FIT_START.
            // Otherwise only the last five days are re-read.
            boolean hasLocalData = localDays.size() != 0;

            FithubDate start = new FithubDate().newDatePlusOrMinusDays(-5); // Sync only 5 days ago
            if (!hasLocalData) {
                start = GOOGLE_FIT_START;
            }

            // End is today. getDateWithTime later widens it to the last millisecond of the day.
            FithubDate end = new FithubDate();

            Timber.d("SYNCING GOOGLE FIT with Start => %s and End => %s", start.printIsoDate(), end.printIsoDate());

            // getAndroidWearData blocks on await, so the read runs on the io scheduler. Results
            // come back on the main thread.
            getObservableWearData(start, end)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDataReady, e -> {
                        isSyncing = false;
                        Timber.e(e, "Error fetching google fit data: %s", e.getMessage());
                        RxBus.getInstance().post(new SyncFinished(true));
                    });

        }

    }

    /**
     * Callback that is called when the data is ready to be uploaded
     * @param days - The list of {@link Day}s that we will pass to the {@link FithubApi}
     */
    @DebugLog
    final void onDataReady(List<Day> days) {
        isSyncing = false;
        uploadGoogleFitData(days);
    }

    /**
     * Uploads the Google Fit Data to the Fithub API server
     * @param days - A list of Days data to be passed to the API
     */
    @DebugLog
    private void uploadGoogleFitData(List<Day> days) {

        if(!isUploading) {

            // A null default tells us no user is saved. In that case nothing is uploaded and no
            // SyncFinished event is posted.
            String username = PrefManager.with(mContext).getString("username", null);

            if(username != null) {

                isUploading = true;

                FithubDaysPost post = new FithubDaysPost()
                        .setDeviceName(DeviceName.WEAR.toString())
                        .setDays(days);

                mFithubApi.uploadGoogleFitData(username, post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            isUploading = false;
                            // The server response is stored locally before success is signalled,
                            // so subscribers see the new rows.
                            Db.bulkInsert(response.getData(), mBriteDatabase);
                            RxBus.getInstance().post(new SyncFinished(false));
                        }, e -> {
                            isUploading = false;
                            Timber.e(e, "Error saving google fit data: %s", e.getMessage());
                            RxBus.getInstance().post(new SyncFinished(true));
                        });

            }

        }

    }

    /**
     * Builds the read request for the Google Fit data
     * @param startDate - The {@link Date} to start fetching the Google Fit data
     * @param endDate - The {@link Date} to end fetching the Google Fit data
     * @return The read request containing the data that needs to be fetched
     */
    public DataReadRequest queryFitnessData(Date startDate, Date endDate) {

        // Asks for one bucket per day, each holding aggregated steps, distance and calories.
        return  new DataReadRequest.Builder()
                .aggregate(ESTIMATED_STEP_DELTAS, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(getDateWithTime(startDate, true), getDateWithTime(endDate, false), TimeUnit.MILLISECONDS)
                .build();

    }

    /**
     * Returns the time specified by the Date with either 00:00:00 or 23:59:59 based on the boolean
     * @param date - The date we are going to parse
     * @param start - If the this date is the starting date or not
     * @return The time in {@link TimeUnit#MILLISECONDS}
     */
    private long getDateWithTime(Date date, boolean start) {
        // Uses the device's default time zone, so day boundaries are local. Any time on a day
        // becomes 00:00:00.000 when start is true, or 23:59:59.999 when it is false.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, start ? 0 : 23);
        cal.set(Calendar.MINUTE, start ? 0 : 59);
        cal.set(Calendar.SECOND, start ? 0 : 59);
        cal.set(Calendar.MILLISECOND, start ? 0 : 999);
        return cal.getTimeInMillis();
    }

    /**
     * Query the Google Fit API to get the necessary data for the api
     * @param startDate - The {@link Date} to start fetching the Google Fit data
     * @param endDate - The {@link Date} to end fetching the Google Fit data
     * @return An observable containing the Google Fit data
     */
    @DebugLog
    public Observable<List<Day>> getObservableWearData(Date startDate, Date endDate) {
        // defer delays the blocking read until subscription, so it runs on the subscribeOn
        // scheduler instead of the caller's thread.
        return Observable.defer(() -> Observable.just(getAndroidWearData(startDate, endDate)));
    }

    /**
     * Synchronously fetch the Android Wear data. This really shouldn't be called from the main thread
     * @param startDate - The {@link Date} to start fetching the Google Fit data
     * @param endDate - The {@link Date} to end fetching the Google Fit data
     * @return The list of fetched {@link Day}s from the Google Fit API
     */
    @DebugLog
    public List<Day> getAndroidWearData(Date startDate, Date endDate) {

        // With no client there is nothing to read, so the result is an empty list.
        if(mApiClient == null) {
            return new ArrayList<>();
        }

        Timber.d("GoogleApiClient is not null! Trying to sync data.");

        try {

            String username = PrefManager.with(mContext).getString("username", "username@fitness.example");
            List<Day> days = new ArrayList<>();

            DataReadRequest readRequest = queryFitnessData(startDate, endDate);

            // Blocks for at most one minute. A timeout comes back as a non-success status, not as
            // an exception.
            DataReadResult dataReadResult = Fitness.HistoryApi.readData(mApiClient, readRequest).await(1, TimeUnit.MINUTES);

            // Run a local query to see if we have a device
            Cursor cursor = mBriteDatabase.query(LocalDeviceManager.QUERY_WITH_USERNAME_AND_DEVICE, username, DeviceName.WEAR.toString());

            Device device = null;

            // Only an existing device row is updated, and its status records whether this read
            // succeeded.
            if(cursor != null && cursor.moveToFirst()) {
                device = Device.fromCursor(cursor, true);
            } else if(cursor != null) {
                cursor.close();
            }

            if(device != null) {
                device.setStatus(dataReadResult.getStatus().isSuccess());
                mBriteDatabase.insert("devices", device.toContentValues());
            }

            // Counts consecutive failed reads across syncs, kept in preferences.
            int failCount = PrefManager.with(mContext).getInt("wear_fail_count", 0);

            if(dataReadResult.getStatus().isSuccess()) {

                // Any successful read resets the streak.
                failCount = 0;
                PrefManager.with(mContext).save("wear_fail_count", failCount);

                Timber.i("SUCCESSFULLY READ GOOGLE FIT RESULT for %s: %s", username, dataReadResult.getStatus().getStatusMessage());

                List<Bucket> buckets = dataReadResult.getBuckets();

                for (Bucket bucket : buckets) {

                    List<DataSet> dataSets = bucket.getDataSets();

                    Day dayReport = new Day();

                    dayReport.setUsername(username);
                    dayReport.setDeviceName(DeviceName.WEAR);

                    // Each data point carries only some of the fields. Lookups that throw are
                    // ignored, and a later point overwrites an earlier value for the same field.
                    for (DataSet dataSet : dataSets) {
                        for(DataPoint dp: dataSet.getDataPoints()) {

                            try {
                                dayReport.setSteps(Integer.parseInt(dp.getValue(Field.FIELD_STEPS).toString()));
                            } catch (Exception ignored) {}

                            try {
                                dayReport.setDistance(Float.parseFloat(dp.getValue(Field.FIELD_DISTANCE).toString()));
                            } catch (Exception ignored) {}

                            try {
                                dayReport.setCalories(Float.parseFloat(dp.getValue(Field.FIELD_CALORIES).toString()));
                            } catch (Exception ignored) {}

                        }
                    }

                    // The bucket start time dates the report. Because the range starts at local
                    // midnight, each bucket starts at a local midnight.
                    FithubDate currentDate = new FithubDate(bucket.getStartTime(TimeUnit.MILLISECONDS));

                    dayReport.setDate(currentDate.getTime());
                    dayReport.setFormattedDate(currentDate.printLongDate());

                    days.add(dayReport);

                }

            } else {

                Timber.i("FAIL TO READ GOOGLE FIT RESULT for %s: %s", username, dataReadResult.getStatus().getStatusMessage());

                // The count goes 0→1→2 on failures. The third failure in a row sends the
                // re-authorize notification and resets it to 0.
                if(failCount >= 2) {
                    FHNotificationManager.sendAuthNotification("Error authenticating Google Fit",
                            "Tap here to re-authorize.",
                            DeviceName.WEAR,
                            mContext);
                    failCount = 0;
                } else {
                    failCount++;
                }

                PrefManager.with(mContext).save("wear_fail_count", failCount);

                // A failed read yields an empty list, not an error, so the caller still goes on to
                // the upload.
                return new ArrayList<>();
            }

            return days;

        } catch (Exception ex) {
            // Any exception, including one from the database or preferences, is logged and becomes
            // an empty list.
            Timber.e(ex, "Error getting Google fit data: %s", ex.getMessage());
            return new ArrayList<>();
        }

    }

    /**
     * Called when the google api client is connected
     * @param bundle - Unused
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if(mApiClient != null && mApiClient.isConnected()) {
            fetchData();
        }

    }

    /**
     * Called when the google api client connection has been suspended
     * @param i - Unused
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Callback when Google Api fails to connect
     * @param connectionResult - Details on the failed connection
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Timber.e("Failed to connect to the Google API client");

        // A failure that needs the user's resolution can't be retried from here, so the sync ends
        // with an error. Otherwise it retries only when the client is neither connecting nor
        // connected, so a second connect is not started while one is in progress.
        if(connectionResult.hasResolution()) {
            RxBus.getInstance().post(new SyncFinished(true));
        } else if(mApiClient != null && !mApiClient.isConnecting() && !mApiClient.isConnected()) {
            mApiClient.connect();
        }

    }

    /**
     * Unregister the Google API Client once we're done with the synchronization process
     */
    @DebugLog
    void unregisterClient() {
        if (mApiClient != null) {
            // Listeners are removed before disconnecting so no callback reaches this instance
            // after it is cleared.
            mApiClient.unregisterConnectionFailedListener(this);
            mApiClient.unregisterConnectionCallbacks(this);
            if(mApiClient.isConnected()) mApiClient.disconnect();
            mApiClient = null;
        }
    }

}
