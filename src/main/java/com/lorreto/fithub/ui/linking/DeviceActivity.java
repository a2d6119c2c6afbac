/*
 * Shows the link status of one device, named by the "name" intent extra, and lets the user connect
 * or disconnect it. onCreate reads the name and the auto_connect flag and may start authorization
 * at once. When the current user is known, the local devices table is queried once for that user
 * and device, and onDeviceFetched draws status, brand, logo and button from the row or from an
 * unlinked placeholder. The button either calls authorize or disconnects. WEAR devices first
 * revoke Google Fit, whose callback runs the same API delete, then the local cleanup and
 * navigation, that other devices run directly.
 */
package com.lorreto.fithub.ui.linking;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.db.LocalDeviceManager;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.BrandNames;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.onboarding.FirstSyncActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DeviceActivity extends BaseLinkActivity implements GoogleFitAuthManager.OnGoogleFitRemoved {

    private DeviceName mDeviceName;
    private Device mDevice;

    @BindView(R.id.device_logo_iv)
    ImageView mDeviceLogoIV;

    @BindView(R.id.device_name_tv)
    TextView mDeviceNameTV;

    @BindView(R.id.status_tv)
    TextView mStatusTV;

    @BindView(R.id.btn_disconnect_connect)
    Button mBtnDisconnectConnect;

    @BindView(R.id.btn_layout)
    LinearLayout mBtnLayout;

    /**
     * Set from the intent; when true, onDeviceConnected closes the screen after a successful link.
     */
    private boolean mAutoConnect = false;

    private Subscription mDeviceQuerySubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableBackNav();
        setTitle("");
        setUpFadeTransition();

        Bundle extras = getIntent().getExtras();

        if(extras != null && extras.containsKey("name")) {
            // valueOf throws IllegalArgumentException if the extra is not the exact name of a
            // DeviceName constant.
            mDeviceName = DeviceName.valueOf(extras.getString("name"));

            // This means that this device is not linked yet
            // directly try to connect this activity
            mAutoConnect = extras.getBoolean("auto_connect");
            // Authorization starts before the device row is fetched, so it does not wait for
            // onCurrentUserAvailable.
            if(mAutoConnect) {
                authorize();
            }
        }
    }

    @Override
    protected void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);

        // Needs mDeviceName from onCreate. The query runs on the io scheduler, and results arrive
        // on the main thread, where the views are touched. mapToOneOrDefault emits null when the
        // user has no row for this device.
        mDeviceQuerySubscription = mBriteDatabase
                .createQuery("devices", LocalDeviceManager.QUERY_WITH_USERNAME_AND_DEVICE, mCurrentUser.getUsername(), mDeviceName.toString())
                .mapToOneOrDefault(LocalDeviceManager.MAPPER, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(device -> onDeviceFetched(device));
    }

    void onDeviceFetched(Device device) {
        // Let's make sure we don't query more than we need to
        mDeviceQuerySubscription.unsubscribe();
        // connectDisconnect reads mDevice, so the button is enabled only once mDevice has been
        // assigned below.
        mBtnDisconnectConnect.setEnabled(true);

        // A device with no row is not linked yet, so it shows as not connected.
        mDevice = device != null ? device : new Device().setDeviceName(mDeviceName);

        // A true status gives the succeeded text in accent color; false gives the failed text in
        // red_1.
        mStatusTV.setText(getString(mDevice.getStatus() ? R.string.authentication_status_succeeded :
                R.string.authentication_status_failed));
        mStatusTV.setTextColor(ContextCompat.getColor(DeviceActivity.this, mDevice.getStatus() ?
                R.color.accent_color :
                R.color.red_1));

        String brandName = BrandNames.getBrandNameForDevice(mDevice.getDeviceName());

        mDeviceNameTV.setText(brandName);
        mDeviceLogoIV.setImageResource(BrandNames.getIconForBrand(brandName));
        // For a linked device whose brand name is X, this reads "Disconnect X"; for an unlinked
        // one, "Connect X".
        mBtnDisconnectConnect.setText(String.format(mDevice.getStatus() ? "Disconnect %s" : "Connect %s", brandName));
        mBtnLayout.setBackground(ContextCompat.getDrawable(DeviceActivity.this, mDevice.getStatus() ? R.drawable.outline_red : R.drawable.outline_accent));

    }

    @OnClick(R.id.btn_disconnect_connect)
    public void connectDisconnect(View v) {
        if(mDevice.getStatus()) {
            // WEAR does not delete right away. The Google Fit manager calls back
            // onGoogleFitRemoved, which then runs deleteDeviceFromFithub.
            if (mDevice.getDeviceName() == DeviceName.WEAR) {
                GoogleFitAuthManager authManager = new GoogleFitAuthManager(this)
                        .setOnGoogleFitRemoved(this);
                authManager.revokeGoogleFitAccess();
            } else {
                deleteDeviceFromFithub();
            }
        } else {
            authorize();
        }
    }

    private void deleteDeviceFromFithub() {
        // A response that is not a success, or an error, leaves the local data and the screen
        // unchanged; errors are only logged.
        mFithubApi.deleteDevice(mCurrentUser.getUsername(), mDeviceName.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.isSuccess()) {
                        // Local days rows for this user and device are removed first, then the
                        // devices row.
                        int daysDeleted = mBriteDatabase.delete("days",
                                "days.username = ? AND device = ?",
                                mCurrentUser.getUsername(), mDeviceName.toString());

                        int devicesDeleted = mBriteDatabase.delete("devices",
                                "username = ? AND name = ?",
                                mCurrentUser.getUsername(), mDeviceName.toString());

                        Cursor c = mBriteDatabase.query(LocalDeviceManager.QUERY_WITH_USERNAME, mCurrentUser.getUsername());

                        Timber.d("DAYS DELETED: %d -- DEVICES DELETED: %d", daysDeleted, devicesDeleted);

                        // moveToFirst returns true only if at least one device row is left for the
                        // user.
                        boolean remaining = c != null && c.moveToFirst();
                        // The cursor is closed before either navigation path starts.
                        if(c != null) c.close();

                        if(remaining) {
                            // Some other device remains
                            Intent intent = new Intent(this, FirstSyncActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // No devices left, start linking again
                            PrefManager.with(DeviceActivity.this).save("first_sync", false);
                            PrefManager.with(DeviceActivity.this).save("devices_linked", false);
                            Intent i = new Intent(DeviceActivity.this, LinkDevicesActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                            // return to the device screens.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        }
                    }
                }, e -> Timber.e(e, "Error deleting device: %s", e.getMessage()));
    }

    private void authorize() {
        // WEAR goes through Google Fit. A name with no case here does nothing.
        switch (mDeviceName) {
            case JAWBONE:
                authorizeJawbone();
                break;
            case MOVES:
                authorizeMoves();
                break;
            case WEAR:
                authorizeGoogleFit();
                break;
            case FITBIT:
                authorizeFitbit();
                break;
            case MISFIT:
                authorizeMisfit();
                break;
        }
    }

    @Override
    public void onGoogleFitRemoved() {
        deleteDeviceFromFithub();
    }

    @Override
    public void onDeviceConnected(Device device) {
        onDeviceFetched(device);

        if(mAutoConnect) {
            finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_device;
    }
}
