/* Stand-in for the Facebook SDK login (a sign-in service, so not rebuilt): only the members Fithub calls. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {}

    /** Nothing to set up: the stand-in's login needs no SDK state. */
    public static void sdkInitialize(Context context) {
    }
}
