/* Stand-in for Firebase (not served; a Google cloud service): only the members Fithub calls. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started by the host with the action com.google.firebase.MESSAGING_EVENT for each push; the
 * message is read from the intent's extras and handed to onMessageReceived on a worker thread, as
 * in Firebase.
 */
public class FirebaseMessagingService extends Service {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        RemoteMessage message = new RemoteMessage(extras);
        mExecutor.execute(() -> onMessageReceived(message));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
