/* Stand-in for Firebase (not served; a Google cloud service): only the members Fithub calls. */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started by the host with the action com.google.firebase.INSTANCE_ID_EVENT when the token
 * changes; onTokenRefresh runs on a worker thread, as in Firebase.
 */
public class FirebaseInstanceIdService extends Service {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mExecutor.execute(this::onTokenRefresh);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
