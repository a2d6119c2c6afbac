/*
 * Drives Google sign-in for an activity and turns a successful result into a User that it passes
 * to a callback. The constructor builds a GoogleApiClient that is auto-managed by the activity.
 * The caller launches getSignIntent and must route the activity result to onActivityResult, which
 * handles only the RC_SIGN_IN request code. The activity is held weakly, so the manager does not
 * keep it alive.
 */
package com.lorreto.fithub.auth;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.lorreto.fithub.base.DataCallback;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.CustomUtils;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.intro.IntroSignInFragment;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class GoogleAuthManager implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Pixel size that replaces the last two characters of the avatar URL.
     */
    private static final int PROFILE_PIC_SIZE = 400;
    private WeakReference<AppCompatActivity> mActivityWeakReference;
    private GoogleApiClient  mGoogleApiClient;
    private DataCallback<User> mUserDataCallback;

    public GoogleAuthManager(DataCallback<User> dataCallback, AppCompatActivity activity) {
        mUserDataCallback = dataCallback;
        mActivityWeakReference = new WeakReference<>(activity);
        init();
    }

    private void init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(mActivityWeakReference.get())
                .enableAutoManage(mActivityWeakReference.get() /* FragmentActivity */, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public Intent getSignIntent() {
        return Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntroSignInFragment.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A failed result or a null account produces no callback at all.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            User user = new User();
            if (acct != null) {
                user.setGoogleId(acct.getId());
                CustomUtils.setName(user, acct.getDisplayName());
                String email = acct.getEmail();

                if (email != null) {
                    user.setEmail(email);
                    // The email doubles as the username; with no email, both stay unset.
                    user.setUsername(email);
                }

                if (acct.getPhotoUrl() != null) {
                    // Replace the size suffix of the photo url with the wanted size
                    String picUrl = acct.getPhotoUrl().toString();
                    // Drops the last two characters and appends 400; for example, a URL ending in
                    // "sz=50" becomes one ending in "sz=400".
                    user.setAvatarUrl(picUrl.substring(0, picUrl.length() - 2) + PROFILE_PIC_SIZE);
                } else
                    user.setAvatarUrl("http://www.example-site.example/assets/fithub_api_console.png");

                // Records the sign-in in preferences before the callback fires.
                PrefManager.with(mActivityWeakReference.get())
                        .save("gplus_signed_in", true);

                mUserDataCallback.onDataCallback(user);
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // FirebaseTree ignores debug-level calls, so this line is not forwarded to the crash
        // reporter.
        Timber.d("Connection failed: %s", connectionResult.toString());
    }
}
