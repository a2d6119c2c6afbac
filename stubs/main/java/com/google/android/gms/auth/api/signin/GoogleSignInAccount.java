/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String mId;
    private final String mDisplayName;
    private final String mEmail;
    private final Uri mPhotoUrl;

    GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        mId = id;
        mDisplayName = displayName;
        mEmail = email;
        mPhotoUrl = photoUrl;
    }

    public String getId() { return mId; }

    public String getDisplayName() { return mDisplayName; }

    public String getEmail() { return mEmail; }

    public Uri getPhotoUrl() { return mPhotoUrl; }
}
