/*
 * Signs the user in through Facebook or Google, registers the account with the backend, then moves
 * on to device linking. The Facebook and Google buttons start the two flows, and activity results
 * are passed to the auth managers, which are handed this fragment as their callback. A User
 * arriving in onDataCallback gets the Firebase token and time zone attached and is posted by
 * signIn off the main thread. On a successful response, finishSignIn saves preferences, inserts
 * the user row and opens LinkDevicesActivity in a fresh task. Injection in onViewCreated must run
 * before any click, since signIn and finishSignIn read the injected fields.
 */
package com.lorreto.fithub.ui.intro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.widget.LoginButton;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.auth.FacebookManager;
import com.lorreto.fithub.auth.GoogleAuthManager;
import com.lorreto.fithub.base.BaseIntroFragment;
import com.lorreto.fithub.base.DataCallback;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Intro Fragment for signing in with Facebook or Google.
 */

public class IntroSignInFragment extends BaseIntroFragment
  implements DataCallback<User>, ActivityCompat.OnRequestPermissionsResultCallback {

  @BindView(R.id.main_content) CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.signInWithFacebook) LoginButton signInWithFacebook;

  GoogleAuthManager mGoogleAuthManager;
  FacebookManager mFacebookManager;
  User mUser;
  Subscription mSignInSubscription;

  @Inject FithubApi mFithubApi;
  @Inject BriteDatabase mBriteDatabase;

  /**
   * Request code for the Google sign-in intent; onActivityResult hands every result to both
   * managers, so each can tell its own result apart by code.
   */
  public static final int RC_SIGN_IN = 9001;
  /**
   * Request code for the accounts permission dialog, matched in onRequestPermissionsResult.
   */
  public static final int PERMISSION_GET_ACCOUNTS = 37;

  @Override public int getLayoutRes() {
    return R.layout.intro_sign_in;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fills mFithubApi and mBriteDatabase; signIn and finishSignIn use them, so this must precede
    // any sign-in.
    FitnessApp.ins().appComponent().inject(this);
    mGoogleAuthManager = new GoogleAuthManager(this, (AppCompatActivity) getActivity());
    mFacebookManager = new FacebookManager(this);

    // The LoginButton takes its permissions and callback from mFacebookManager, so the Facebook
    // result is delivered to that manager.
    signInWithFacebook.setReadPermissions(mFacebookManager.getReadPermissions());
    signInWithFacebook.registerCallback(mFacebookManager.getCallbackManager(), mFacebookManager);
  }

  @OnClick(R.id.connectFacebook) public void signInWithFacebook() {
    // The connectFacebook view just clicks the LoginButton, reusing the permissions and callback
    // set up in onViewCreated.
    signInWithFacebook.performClick();
  }

  @OnClick(R.id.google_sign_in) public void googleSignIn(View v) {
    int permissionCheck =
      ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS);
    // With GET_ACCOUNTS already granted, sign-in starts at once; otherwise the flow resumes in
    // onRequestPermissionsResult after the user answers.
    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
      startActivityForResult(mGoogleAuthManager.getSignIntent(), RC_SIGN_IN);
    } else {
      ActivityCompat.requestPermissions(getActivity(),
        new String[] { Manifest.permission.GET_ACCOUNTS }, PERMISSION_GET_ACCOUNTS);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
    @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PERMISSION_GET_ACCOUNTS) {
      // An empty grantResults array counts as a denial.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startActivityForResult(mGoogleAuthManager.getSignIntent(), RC_SIGN_IN);
      } else {
        // The view can already be gone when the answer arrives, and a Snackbar needs a parent
        // view.
        if (mCoordinatorLayout != null) {
          Snackbar.make(mCoordinatorLayout, "Google sign in requires accounts permission.", Snackbar.LENGTH_LONG).show();
        }
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result goes to both managers; which one acts on it depends on how each handles
    // requestCode.
    mGoogleAuthManager.onActivityResult(requestCode, resultCode, data);
    mFacebookManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
  }

  public void signIn() {
    // The network call runs on the io scheduler and the response is handled on the main thread,
    // where finishSignIn starts an activity. The subscription is kept so onDestroy can cancel it.
    // A failed response or an error is only logged, and the user stays on this screen.
    mSignInSubscription = mFithubApi.signInUser(mUser)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(throwable -> Timber.e(throwable, "Error signing user in: %s", throwable.getMessage()))
      .subscribe(response -> {
          if (response.isSuccess()) {
            // finishSignIn saves "username" again from mUser, so that later value is the one kept.
            PrefManager.with(getActivity()).save("username", response.getData().getUsername());
            finishSignIn();
          } else {
            Timber.d("Something went wrong: %s", response.getMessage());
          }
      }, e -> Timber.e(e, "Error signing in user: %s", e.getMessage()));
  }

  @Override public void onDataCallback(User data) {
    Timber.d(data.toString());
    // mUser has to be set before signIn, which posts it.
    mUser = data;

    List<String> tokens = new ArrayList<>();
    String token = FirebaseInstanceId.getInstance().getToken();
    // The list holds just this one token and replaces the user's valid tokens.
    tokens.add(token);
    mUser.setValidTokens(tokens);
    // Stores the zone ID string, for example "Europe/London", rather than an offset.
    mUser.setTimezone(TimeZone.getDefault().getID());
    PrefManager.with(getActivity()).save("access_token", token);
    signIn();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // A sign-in still running when the screen goes has no screen to finish on.
    if (mSignInSubscription != null) mSignInSubscription.unsubscribe();
  }

  /**
   * Errors are only logged, with no message shown to the user.
   */
  @Override public void onDataError(Exception ex) {
    Timber.e(ex, "Error signing user: %s", ex.getMessage());
  }

  public void finishSignIn() {
    PrefManager.with(getActivity()).save("username", mUser.getUsername());

    PrefManager.with(getActivity()).save("signed_in", true);

    // Writes the signed-in user into the local "Users" table from its ContentValues form.
    mBriteDatabase.insert("Users", mUser.toContentValues());

    Intent i = new Intent(getActivity(), LinkDevicesActivity.class);
    // Clearing the task removes the intro screens from the back stack, so Back cannot return here.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(i);
  }
}
