/* Stand-in for Firebase (not served; a Google cloud service): only the members Fithub calls. */
package com.google.firebase.crash;

import android.util.Log;

/** Crash reports go to the log. */
public final class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {}

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
