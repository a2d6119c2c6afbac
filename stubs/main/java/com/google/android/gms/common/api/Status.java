/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.common.api;

public class Status implements Result {
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public boolean isSuccess() { return mStatusCode == SUCCESS; }

    public String getStatusMessage() { return mStatusMessage; }

    @Override public Status getStatus() { return this; }

    @Override public String toString() { return "Status{code=" + mStatusCode + ", message=" + mStatusMessage + "}"; }
}
