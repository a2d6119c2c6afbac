/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** A result computed when it is asked for: at once by await, or on the main thread for a callback. */
public class PendingResult<R extends Result> {
    private final Callable<R> mWork;

    public PendingResult(Callable<R> work) {
        mWork = work;
    }

    public R await(long time, TimeUnit unit) {
        try {
            return mWork.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setResultCallback(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(await(0, TimeUnit.SECONDS)));
    }
}
