/* Stand-in for the Facebook SDK login (a sign-in service, so not rebuilt): only the members Fithub calls. */
package com.facebook;

import org.json.JSONObject;

/** The signed-in person's token, with the profile the login screen handed back. */
public final class AccessToken {
    private final String mToken;
    private final String mUserId;
    final JSONObject mProfile;

    AccessToken(String token, String userId, JSONObject profile) {
        mToken = token;
        mUserId = userId;
        mProfile = profile;
    }

    public String getToken() { return mToken; }

    public String getUserId() { return mUserId; }
}
