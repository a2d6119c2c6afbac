/*
 * Bridges the Facebook login SDK to the app's DataCallback. The caller reads the permissions and
 * CallbackManager from here for the login flow, and the SDK reports back through onSuccess,
 * onCancel or onError. On success an asynchronous Graph "me" request fetches id, name, email and
 * picture, builds a User from the JSON and passes it to onDataCallback. Errors go to onDataError
 * unchanged, and a cancel is only logged.
 */
package com.lorreto.fithub.auth;

import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.base.DataCallback;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.CustomUtils;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Signs in with Facebook: after the login, reads the person's profile and hands a User to the
 * callback, as GoogleAuthManager does for Google.
 */
public class FacebookManager implements FacebookCallback<LoginResult> {

    private final DataCallback<User> mUserDataCallback;
    /**
     * One CallbackManager per manager, returned by getCallbackManager so the caller can route
     * login results into it.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();

    public FacebookManager(DataCallback<User> dataCallback) {
        mUserDataCallback = dataCallback;
    }

    public List<String> getReadPermissions() {
        // The "email" permission is what lets the Graph response carry the email field; without it
        // email is null below and the user gets neither email nor username.
        return Arrays.asList("public_profile", "email");
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The lambda runs when the request completes, after onSuccess has returned, so the User
        // reaches the callback asynchronously.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (json, response) -> {
            User user = new User();
            user.setFacebookId(json.optString("id"));
            // The null fallback hands a missing name to CustomUtils.setName as null rather than as
            // empty text.
            CustomUtils.setName(user, json.optString("name", null));
            String email = json.optString("email", null);

            // The email doubles as the username; with no email both stay unset.
            if (email != null) {
                user.setEmail(email);
                user.setUsername(email);
            }

            if (json.optJSONObject("picture") != null) {
                // The avatar URL sits two levels down, at picture.data.url.
                user.setAvatarUrl(json.optJSONObject("picture").optJSONObject("data").optString("url"));
            }

            // The flag is saved before the callback runs, so code reacting to the user already
            // sees it set.
            FitnessApp.ins().prefManager().save("fb_signed_in", true);
            mUserDataCallback.onDataCallback(user);
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Timber.d("Facebook sign in cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        mUserDataCallback.onDataError(error);
    }
}
