/*
 * Links fitness data sources to the signed-in account. Subclasses call the authorize methods, and
 * each sign-in finishes by one of three routes: a returning link handled in onNewIntent(), a MOVES
 * result in onActivityResult() whose code is exchanged for a token, or onGoogleFitConnected().
 * Every route ends in addDevice(), which posts the device to the server, stores the returned copy
 * in the local devices table and passes it to onDeviceConnected(). Lifecycle callbacks are
 * forwarded to GoogleFitAuthManager.
 */
package com.lorreto.fithub.ui.linking;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.AccessToken;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.helpers.BrandNames;
import com.lorreto.fithub.helpers.CustomUtils;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Base activity for displaying information about current linked devices and linking new ones
 */
public abstract class BaseLinkActivity extends BaseActivity
    implements GoogleFitAuthManager.OnGoogleFitConnected {

  /**
   * Request codes that route results back: MOVES_CODE for the external authorization activity, and
   * PERMISSION_LOCATIONS for the runtime permission dialog.
   */
  protected static final int MOVES_CODE = 6004;
  protected static final int PERMISSION_LOCATIONS = 39;

  @BindView(R.id.link_root_layout)
  LinearLayout mRootLayout;

  @Inject
  FithubApi mFithubApi;

  @Inject
  BriteDatabase mBriteDatabase;

  protected GoogleFitAuthManager mGoogleFitAuthManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run here, before any authorize method or callback uses mFithubApi or
    // mBriteDatabase.
    FitnessApp.ins().appComponent().inject(this);
    setTitle("");
    // This activity is passed as both constructor arguments. Because it implements
    // OnGoogleFitConnected, it is the object the manager can call back.
    mGoogleFitAuthManager = new GoogleFitAuthManager(this, this);
  }

  @Override
  public void onGoogleFitConnected() {
    // No token arrives on this route, so the device is registered with a newly constructed
    // AccessToken.
    addDevice(DeviceName.WEAR, new AccessToken());
  }

  protected void authorizeGoogleFit() {
    // Runtime location permission check
    int locationPermissionCheck =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);


    // Without fine location permission the client is not started here;
    // onRequestPermissionsResult() starts it if the user grants the request.
    if (locationPermissionCheck == PackageManager.PERMISSION_GRANTED) {
      mGoogleFitAuthManager.startApiClient();
    } else {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATIONS);
    }
  }

  /**
   * Nothing comes back from this call. A returning link that carries device and success parameters
   * is handled by onNewIntent().
   */
  protected void authorizeFitbit() {
    openCustomTab("https://app-server.example/api/auth/fitbit");
  }

  protected void authorizeMisfit() {
    openCustomTab("https://app-server.example/api/auth/misfit");
  }

  protected void authorizeJawbone() {
    openCustomTab("https://app-server.example/api/auth/jawbone");
  }

  protected void authorizeMoves() {
    mFithubApi.getMovesAuthURI()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // The current uptime in milliseconds is appended to the returned string before it is
          // parsed and opened.
          openMovesAuthActivity(Uri.parse(response.getData() + SystemClock.uptimeMillis()));
        }, e -> {
          Timber.e(e, "Error getting moves auth URI: " + e.getMessage());
        });
  }

  protected void openMovesAuthActivity(Uri uri) {
    try {
      startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), MOVES_CODE);
    } catch (ActivityNotFoundException e) {
      // When no app can handle ACTION_VIEW for this URI, a snackbar reports it instead of the
      // exception escaping.
      Snackbar.make(mRootLayout, getString(R.string.moves_app_not_installed), Snackbar.LENGTH_LONG)
          .show();
    }
  }

  /**
   * A failed response and a network error end the same way, in an error snackbar for the device.
   * Only a successful response reaches local storage and the subclass.
   */
  public void addDevice(@NonNull DeviceName deviceName, AccessToken accessToken) {
    Device device = new Device();
    device.setDeviceName(deviceName);
    device.setToken(accessToken.getToken());
    device.setRefreshToken(accessToken.getRefreshToken());
    device.setUsername(mCurrentUser.getUsername());
    device.setRefreshDate(accessToken.getExpiresIn());
    device.setStatus(true);

    mFithubApi.createDevice(device)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isSuccess()) {
            // The row is inserted before onDeviceConnected() runs, so a subclass that reads the
            // devices table there already sees it.
            mBriteDatabase.insert("devices", response.getData().toContentValues());
            onDeviceConnected(response.getData());
          } else {
            showErrorSnackbar(deviceName);
          }
        }, e -> {
          Timber.e(e, "Error creating device: " + e.getMessage());
          showErrorSnackbar(deviceName);
        });
  }

  protected void showErrorSnackbar(DeviceName deviceName) {
    showSnackbar(mRootLayout, "Error authenticating "
        + BrandNames.getBrandNameForDevice(deviceName)
        + ". Please try again in a few moments.");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == BaseLinkActivity.PERMISSION_LOCATIONS) {
      // An empty result array means the request was interrupted, and it is treated like a denial.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        mGoogleFitAuthManager.startApiClient();
      } else {
        if (mCoordinatorLayout != null) {
          Snackbar.make(mCoordinatorLayout, "Google Fit requires location permission.",
              Snackbar.LENGTH_LONG).show();
        }
      }
    }

  }

  /**
   * Example: a link with device=wear&success=true is upper-cased under Locale.US to WEAR and
   * registers DeviceName.WEAR with a token built from the link. A missing success parameter parses
   * as false and shows the error snackbar.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && intent.getData() != null) {
      Uri uri = intent.getData();
      String device = uri.getQueryParameter("device");
      DeviceName deviceName;
      try {
        deviceName = DeviceName.valueOf(device == null ? "" : device.toUpperCase(Locale.US));
      } catch (IllegalArgumentException e) {
        // A link that names no known source links nothing.
        Timber.e(e, "No source in link: %s", uri);
        return;
      }
      boolean success = Boolean.parseBoolean(uri.getQueryParameter("success"));
      if (success) {
        addDevice(deviceName, AccessToken.buildFromURI(uri));
      } else {
        showErrorSnackbar(deviceName);
      }
      Timber.d("URI: %s", uri.toString());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The returned URI carries a code that the server exchanges for a token before the MOVES
    // device is added.
    if (requestCode == MOVES_CODE && data != null) {
      Uri resultUri = data.getData();
      String code = CustomUtils.extractCodeFromCallbackURL(resultUri.toString());
      mFithubApi.getMovesAccessToken(code)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
            addDevice(DeviceName.MOVES, response.getData());
          }, e -> {
            Timber.e(e, "Error authorizing moves: %s", e.getMessage());
            showSnackbar(mRootLayout, "Error authorizing moves. Please try again later");
          });
    } else if (requestCode == GoogleFitAuthManager.REQUEST_OAUTH) {
      mGoogleFitAuthManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each lifecycle step reaches the manager right after the activity's own super call.
    mGoogleFitAuthManager.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mGoogleFitAuthManager.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mGoogleFitAuthManager.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mGoogleFitAuthManager.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mGoogleFitAuthManager.onDestroy();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_device;
  }

  /**
   * Receives the device as the server returned it, after it has been saved locally; called on the
   * main thread.
   */
  public abstract void onDeviceConnected(Device device);
}
