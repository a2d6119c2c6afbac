package com.lorreto.fithub.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.ui.linking.DeviceActivity;

/**
 * Class resposible for displaying and managing
 * FitHub generated notifications such as
 * re-auth
 */
public class FHNotificationManager {

    /**
     * Sends a notification to the user,
     * that re-authorization is needed from a
     * specific DeviceName/Brand
     *
     * @see {@link DeviceName}
     */
    public static void sendAuthNotification(String title, String msg, DeviceName deviceName, Context context) {

        // Posts with id 0, the same id as NOTIFICATION_FITNESS in this package, so each replaces
        // the other.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        Intent intent = new Intent(context, DeviceActivity.class);

        // deviceName must be non-null; its enum name is passed so the screen can pick the device
        // to reconnect.
        intent.putExtra("name", deviceName.toString());
        intent.putExtra("auto_connect", true);

        // FLAG_ONE_SHOT means only the first tap on this notification delivers the intent.
        // FLAG_UPDATE_CURRENT gives it this device's extras, not those of an earlier re-auth.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Create Notification builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_warning)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentText(msg)
                .extend(new NotificationCompat.WearableExtender());

        // setOnlyAlertOnce keeps repeated re-auth posts under the same id from sounding again.
        builder.setContentIntent(contentIntent);

        // Send notification
        notificationManager.notify(0, builder.build());
    }
}
