/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.common.api;

/** Names one Play services API that a client is built with. */
public final class Api<O> {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() { return mName; }
}
