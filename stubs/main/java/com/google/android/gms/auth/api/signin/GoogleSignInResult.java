/* Stand-in for Google Play services (not served; a sign-in and device service): only the members Fithub calls. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount mAccount;

    GoogleSignInResult(GoogleSignInAccount account) {
        mAccount = account;
    }

    public boolean isSuccess() { return mAccount != null; }

    public GoogleSignInAccount getSignInAccount() { return mAccount; }
}
