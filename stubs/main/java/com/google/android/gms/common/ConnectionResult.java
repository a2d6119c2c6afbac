/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() { return mErrorCode; }

    /** The stand-in has no resolution screens. */
    public boolean hasResolution() { return false; }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution");
    }

    @Override public String toString() { return "ConnectionResult{errorCode=" + mErrorCode + "}"; }
}
