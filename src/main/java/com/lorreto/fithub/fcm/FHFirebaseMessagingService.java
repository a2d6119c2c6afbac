/*
 * Receives Firebase Cloud Messaging pushes, ignores them unless a username is stored in
 * preferences, and reads the data map and any notification block into local values. It then routes
 * on the "group" value. "fitness" messages may show a step notification and also start a sync; the
 * service stops itself once RxBus reports that sync as finished. "friends", "friendsAction" and
 * "deviceError" messages only post notifications, and only while the notifications preference is
 * on. The syncSubscription field is shared by onMessageReceived, initSyncSubscription and
 * onDestroy.
 */
package com.lorreto.fithub.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.lorreto.fithub.syncing.SyncManager;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.leaderboard.PendingFriendsActivity;
import com.lorreto.fithub.ui.views.CircleTransform;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import rx.Subscription;

import timber.log.Timber;

/**
 * Entry point for Firebase Cloud Messaging
 * This Service is resposible for dealing with Push Notifications from Fithub
 */
public class FHFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Notification ids. Posting again with the same id replaces the earlier notification, so both
     * friend notification kinds overwrite each other under id 1.
     */
    public static final int NOTIFICATION_FITNESS = 0;
    public static final int NOTIFICATION_FRIENDS = 1;

    /**
     * Used by both the fitness and the friends-action PendingIntents. Their intents target
     * different activities, so they stay distinct despite the shared code.
     */
    public static final int REQUEST_CODE = 5;

    /**
     * Listener for the sync-finished event. At most one is held at a time, and it is released in
     * onDestroy.
     */
    Subscription syncSubscription;

    /**
     * Called when we get a remote message
     * from the FCM service
     *
     * @param remoteMessage The message object
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A stored username serves as the logged-in marker; null means no user.
        String userName = PrefManager.with(this).getString("username", null);
        // Ignored if not logged in
        if (userName == null) {
            return;
        }
        Timber.d("From: %s", remoteMessage.getFrom());

        // Defaults used when the payload lacks a key. Because group starts as "fitness", a message
        // with no group still triggers a sync.
        String title = "";
        String message = "";
        String group = "fitness";
        String user1 = null;
        String user2 = null;
        String imgUrl = null;
        int shouldNotify = 0;
        String deviceName = null;

        if (remoteMessage.getData().size() > 0) {
            Timber.d("Message data payload: %s", remoteMessage.getData());

            Map<String, String> dataMap = remoteMessage.getData();

            if (dataMap.containsKey("group")) {
                group = dataMap.get("group");
            }

            if (dataMap.containsKey("body")) {
                message = dataMap.get("body");
            }

            if (dataMap.containsKey("shouldNotify")) {
                // Any non-zero number, for example "1", allows the fitness notification; "0" or a
                // missing key suppresses it.
                shouldNotify = Integer.parseInt(dataMap.get("shouldNotify"));
            }

            // Read without containsKey, so a payload without "title" leaves title null.
            title = dataMap.get("title");

            if (dataMap.containsKey("steps")) {
                int steps = Integer.parseInt(dataMap.get("steps"));
            }

            if (dataMap.containsKey("user1")) {
                user1 = dataMap.get("user1");
                // user2 is read only when user1 exists and may still be null.
                // sendFriendshipNotification drops the message if either is null.
                user2 = dataMap.get("user2");
            }

            if (dataMap.containsKey("imageUrl")) {
                imgUrl = dataMap.get("imageUrl");
            }

            if (dataMap.containsKey("deviceName")) {
                deviceName = dataMap.get("deviceName");
            }
        }

        // A notification block overrides any title and body taken from the data map.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
            Timber.d("Message Notification Body: %s", message);
        }

        Timber.d("GROUP: %s", group);

        // The preference key comes from a string resource, and the setting defaults to enabled.
        boolean sendNotification =
                PrefManager.with(this).getBoolean(getString(R.string.notifications_enable), true);

        // Checks where to send the message
        if (group.equals("fitness")) {
            // A fitness notification needs both the user's setting and a non-zero shouldNotify.
            // The sync below runs either way.
            if (sendNotification && shouldNotify != 0) {
                sendNotification(title, message);
            }

            // The listener is registered before sync() starts, so it is already in place whenever
            // the finished event is published.
            initSyncSubscription();
            new SyncManager(this, true).sync();
        }


        if (sendNotification) {
            if (group.equals("friends")) {
                sendFriendshipNotification(title, message, user1, user2, imgUrl);
            }

            if (group.equals("friendsAction")) {
                sendFriendsActionNotification(title, imgUrl);
            }

            if (group.equals("deviceError")) {
                // deviceName must match a DeviceName constant exactly. If the key is missing,
                // valueOf receives null, and Enum.valueOf throws on both null and unknown names.
                FHNotificationManager.sendAuthNotification(title, "Tap here to re-authorize.",
                        DeviceName.valueOf(deviceName), this);
            }
        }
    }


    private void initSyncSubscription() {
        // Stops the service once a sync reports it has finished. One listener is enough, so an
        // earlier one is dropped.
        if (syncSubscription != null) syncSubscription.unsubscribe();
        syncSubscription = RxBus.getInstance()
                .register(SyncManager.SyncFinishedEvent.class,
                        event -> stopSelf());
    }

    /**
     * Shows a notification to the user that
     * someone sent a friendship request
     */
    private void sendFriendshipNotification(String title, String messageBody, @Nullable String user1,
                                            @Nullable String user2, String url) {

        // A friend request needs both user ids for the accept and decline actions, so without them
        // nothing is shown.
        if (user1 == null || user2 == null) {
            return;
        }

        // Tapping the notification body opens the pending friends list, while the buttons go to
        // LeaderboardActivity.
        Intent pendingIntent = new Intent(this, PendingFriendsActivity.class);


        // The extras tell LeaderboardActivity which pair to act on and whether to accept or
        // decline. CLEAR_TOP reuses an existing LeaderboardActivity instance and closes any
        // activities above it.
        Intent acceptIntent = new Intent(this, LeaderboardActivity.class);
        acceptIntent.putExtra("user1", user1);
        acceptIntent.putExtra("user2", user2);
        acceptIntent.putExtra("action", "accept");
        acceptIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent declineIntent = new Intent(this, LeaderboardActivity.class);
        declineIntent.putExtra("user1", user1);
        declineIntent.putExtra("user2", user2);
        declineIntent.putExtra("action", "decline");
        declineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Request codes 0, 1 and 2 keep the three PendingIntents apart. Accept and decline differ
        // only in extras, which PendingIntent matching ignores, so a shared code would make them
        // the same intent. FLAG_UPDATE_CURRENT gives each new request's buttons its own users.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, pendingIntent,
                PendingIntent.FLAG_ONE_SHOT);

        PendingIntent acceptPendingIntent = PendingIntent.getActivity(this, 1, acceptIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent declinePendingIntent = PendingIntent.getActivity(this, 2, declineIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // Prefixes the app name, so a title "New request" becomes "<app name>: New request".
        String newTitle = getString(R.string.app_name_new) + ": " + title;

        try {
            // get() loads and transforms the avatar synchronously, which is possible because FCM
            // calls onMessageReceived off the main thread. If the load fails, the catch only logs
            // and no notification is posted.
            Bitmap bm = Picasso.with(this).load(url).transform(new CircleTransform()).get();
            notificationBuilder.setSmallIcon(R.drawable.ic_person)
                    .setContentTitle(newTitle)
                    .setAutoCancel(true)
                    .setLargeIcon(bm)
                    .setSound(defaultSoundUri)
                    .addAction(R.drawable.ic_check, "Accept", acceptPendingIntent)
                    .addAction(R.drawable.ic_close, "Decline", declinePendingIntent)
                    .setContentIntent(contentIntent);

            // Content text is set only for a non-empty body, so an empty one leaves just the
            // title.
            if (messageBody != null && !messageBody.equals("")) {
                notificationBuilder.setContentText(messageBody);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Uses NOTIFICATION_FRIENDS, so a newer request replaces an older one still showing.
            notificationManager.notify(NOTIFICATION_FRIENDS, notificationBuilder.build());
        } catch (IOException ex) {
            Timber.e(ex, "Error loading image: " + ex.getMessage());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title       FCM message title received.
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, tapping returns to an existing HomeActivity instance rather than
        // stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_steps_24)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the fitness id, so each new fitness push replaces the previous one.
        notificationManager.notify(NOTIFICATION_FITNESS, notificationBuilder.build());
    }

    /**
     * Create and show a notification about a friend related action
     * that opens the leaderboard
     */
    private void sendFriendsActionNotification(String title, String url) {
        Intent intent = new Intent(this, LeaderboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        try {
            // As with friend requests, a failed image load means the notification is skipped and
            // only logged.
            Bitmap bm = Picasso.with(this).load(url).transform(new CircleTransform()).get();
            // The incoming title is shown as the text line, under the app name as the heading.
            notificationBuilder.setSmallIcon(R.drawable.ic_person)
                    .setContentTitle(getString(R.string.app_name_new))
                    .setContentText(title)
                    .setAutoCancel(true)
                    .setLargeIcon(bm)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(NOTIFICATION_FRIENDS, notificationBuilder.build());
        } catch (IOException ex) {
            Timber.e(ex, "Error loading image: " + ex.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribe on the Sync
        if (syncSubscription != null) {
            // Detaches the listener from RxBus so it no longer refers to this destroyed service.
            syncSubscription.unsubscribe();
        }
    }
}
