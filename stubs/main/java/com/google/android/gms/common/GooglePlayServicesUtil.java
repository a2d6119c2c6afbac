/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {}

    /** The stand-in shows no error dialog and reports that none was shown. */
    public static boolean showErrorDialogFragment(int errorCode, Activity activity, Fragment fragment,
            int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return false;
    }
}
