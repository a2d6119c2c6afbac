/*
 * A started service that lives for one sync: each start command launches a SyncManager, and any
 * SyncFinishedEvent on the bus stops the service.
 */
package com.lorreto.fithub.syncing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorreto.fithub.helpers.Const;

import rx.Subscription;

/**
 * Runs one sync, a routine one when started with Const.ROUTINE_SYNC, and stops when it ends.
 */
public class SyncService extends Service {

    Subscription mSyncSubscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, runs a non-routine sync.
        boolean isRoutineSync = intent != null && intent.getBooleanExtra(Const.ROUTINE_SYNC, false);

        // Registered only once per service instance, so later start commands add no more
        // listeners.
        if (mSyncSubscription == null) {
            mSyncSubscription = RxBus.getInstance()
                    .register(SyncManager.SyncFinishedEvent.class, event -> stopSelf());
        }
        new SyncManager(this, isRoutineSync).sync();

        // If the process is killed, the service is not restarted until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSyncSubscription != null) {
            mSyncSubscription.unsubscribe();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
