/* Stand-in for the Facebook SDK login (a sign-in service, so not rebuilt): only the members Fithub calls. */
package com.facebook;

import org.json.JSONObject;

/** The signed-in person's token, with the profile the login screen handed back. */
public final class AccessToken {
    private final String mToken;
    final JSONObject mProfile;

    AccessToken(String token, JSONObject profile) {
        mToken = token;
        mProfile = profile;
    }

    public String getToken() { return mToken; }
}
