/*
 * On an instance ID token refresh, the service fills its injected fields, reads the stored
 * username, and looks that user up in the local database through sqlbrite. The found user gets the
 * new token as its only valid token and is sent to the API. On a successful response the token is
 * saved in preferences under "access_token"; failures are only logged.
 */
package com.lorreto.fithub.fcm;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.User;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FHFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Inject
    BriteDatabase mBriteDatabase;

    @Inject
    FithubApi mFithubApi;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Must run before the query or API call, since both injected fields are null until now.
        FitnessApp.ins().appComponent().inject(this);

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // A null username means none is stored, and then nothing is queried or sent.
        String username = FitnessApp.ins().prefManager().getString("username", null);

        if(username != null) {
            // A sqlbrite query emits again whenever "Users" changes; only the first user is taken,
            // so the token is sent once and the query ends.
            mBriteDatabase
                    .createQuery("Users", LocalUserManager.QUERY_WITH_USERNAME, username)
                    .mapToOne(LocalUserManager.MAPPER)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> onUserReady(user, refreshedToken));
        }
    }

    /**
     * A null user skips the update; otherwise any earlier tokens are replaced by a one-element
     * list holding the new token.
     */
    public void onUserReady(User user, String token) {
        if(user != null) {
            List<String> tokens = new ArrayList<>();
            tokens.add(token);
            user.setValidTokens(tokens);
            // The request runs on the io scheduler and its result is handled on the main thread.
            mFithubApi.updateUser(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if(response.isSuccess()) {
                            Timber.d("FCM token updated.");
                            // Saved only after the server reports success, so a failed update
                            // leaves the stored value unchanged.
                            FitnessApp.ins().prefManager().save("access_token", token);
                        } else {
                            Timber.d("Something went wrong: %s", response.getMessage());
                        }
                    }, e -> Timber.e(e, "Error signing user in: %s", e.getMessage()));
        }
    }
}
