/* Stand-in for Firebase (not served; a Google cloud service): only the members Fithub calls. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push as it arrives in the service's intent extras: "from", the notification's
 * "gcm.notification.title" and "gcm.notification.body", and every other key as data.
 */
public class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle bundle) {
        mFrom = bundle.getString("from");
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.")) {
                mData.put(key, String.valueOf(bundle.get(key)));
            }
        }
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() { return mFrom; }

    public Map<String, String> getData() { return mData; }

    public Notification getNotification() { return mNotification; }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() { return mTitle; }

        public String getBody() { return mBody; }
    }
}
