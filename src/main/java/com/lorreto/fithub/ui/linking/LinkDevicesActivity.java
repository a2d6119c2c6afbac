/*
 * Lets the user link fitness data sources and marks each linked one on screen by tinting its row's
 * separator and outlining its layout. Links arrive two ways: from rows of the local "devices"
 * table for the current user, and from onDeviceConnected callbacks. Both store the device in
 * mDeviceList by DeviceName and call changeViewStatus, which finds the row through
 * getViewForDevice. The "devices_linked" preference splits first-time setup from later visits.
 * During setup a Done menu item needs at least one device and then opens onboarding; on later
 * visits back navigation is allowed and a newly connected device opens the first sync screen.
 */
package com.lorreto.fithub.ui.linking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.db.LocalDeviceManager;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.onboarding.FirstSyncActivity;
import com.lorreto.fithub.ui.onboarding.OnboardingActivity;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class LinkDevicesActivity extends BaseLinkActivity {

    /// Holds all the devices that the user has selected
    private Map<DeviceName, Device> mDeviceList = new HashMap<>();

    @BindView(R.id.fitLayout)
    LinearLayout mFitLayout;

    @BindView(R.id.fitSeparator)
    View mFitSeparator;

    @BindView(R.id.fitbitLayout)
    LinearLayout mFitbitLayout;

    @BindView(R.id.fitbitSeparator)
    View mFitbitSeparator;

    @BindView(R.id.jawboneLayout)
    LinearLayout mJawboneLayout;

    @BindView(R.id.jawboneSeparator)
    View mJawboneSeparator;

    @BindView(R.id.misfitLayout)
    LinearLayout mMisfitLayout;

    @BindView(R.id.misfitSeparator)
    View mMisfitSeparator;

    @BindView(R.id.movesLayout)
    LinearLayout mMovesLayout;

    @BindView(R.id.movesSeparator)
    View mMovesSeparator;

    /**
     * Scratch references that are set and then cleared within one changeViewStatus call; they hold
     * nothing between calls.
     */
    private LinearLayout mSelectedLayout;

    private View mSelectedSeparatorView;

    private Subscription mDevicesSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mBriteDatabase and mFithubApi through LinkDevicesActivity_MembersInjector; the
        // devices query in onCurrentUserAvailable reads mBriteDatabase.
        FitnessApp.ins().appComponent().inject(this);
        setUpFadeTransition();

        // Once setup has finished, this screen is being revisited, so the user may go back; during
        // first setup only Done leads onward.
        if (PrefManager.with(this).getBoolean("devices_linked", false)) {
            enableBackNav();
        }
    }

    @Override
    protected void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);

        // The query emits again whenever the "devices" table changes. Each emission marks this
        // user's stored sources on screen and counts them toward the Done check. A new user row
        // replaces the query, and onDestroy ends it.
        if (mDevicesSubscription != null) mDevicesSubscription.unsubscribe();
        mDevicesSubscription = mBriteDatabase.createQuery("devices",
                LocalDeviceManager.QUERY_WITH_USERNAME, mCurrentUser.getUsername())
                .mapToList(LocalDeviceManager.MAPPER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> devices) {
                        // Entries are only added or replaced here, so a row deleted from the table
                        // keeps its map entry and its highlight.
                        for (Device d : devices) {
                            mDeviceList.put(d.getDeviceName(), d);
                            changeViewStatus(d.getDeviceName());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDevicesSubscription != null) mDevicesSubscription.unsubscribe();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Done is offered only until setup first finishes; after that the saved flag leaves it out
        // of the menu.
        if (!PrefManager.with(this).getBoolean("devices_linked", false)) {
            getMenuInflater().inflate(R.menu.link_devices_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Example: with no stored rows and no connections the map is empty and the snackbar
            // asks for a device; one connected Fitbit makes the size 1, so setup finishes.
            if (mDeviceList.size() == 0) {
                showSnackbar(mRootLayout, getString(R.string.required_devices));
            } else {
                PrefManager.with(this).save("devices_linked", true);
                Intent i = new Intent(this, OnboardingActivity.class);
                // CLEAR_TASK together with NEW_TASK drops this activity and everything below it,
                // so pressing back from onboarding does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_link_devices;
    }

    /**
     * Nothing in these handlers highlights a row; highlighting happens in changeViewStatus, which
     * onDeviceConnected and the devices query call.
     */
    @OnClick(R.id.btn_googleFit)
    public void handleGoogleFitPressed(View v) {
        authorizeGoogleFit();
    }

    @OnClick(R.id.btn_fitbit)
    public void handleFitbitPressed(View v) {
        authorizeFitbit();
    }

    @OnClick(R.id.btn_jawbone)
    public void handleJawbonePressed(View v) {
        authorizeJawbone();
    }

    @OnClick(R.id.btn_misfit)
    public void handleMisfitPressed(View v) {
        authorizeMisfit();
    }

    @OnClick(R.id.btn_moves)
    public void handleMovesPressed(View v) {
        authorizeMoves();
    }

    @Override
    public void onDeviceConnected(Device device) {
        changeViewStatus(device.getDeviceName());
        // Once onboarding is done, a newly linked device starts its first sync
        if (PrefManager.with(this).getBoolean("devices_linked", false) && !mDeviceList.containsKey(device.getDeviceName())) {
            startActivity(new Intent(this, FirstSyncActivity.class));
        }

        mDeviceList.put(device.getDeviceName(), device);

    }

    @DebugLog
    void changeViewStatus(DeviceName deviceName) {

        Pair<View, LinearLayout> pair = getViewForDevice(deviceName);

        mSelectedSeparatorView = pair.first;
        mSelectedLayout = pair.second;

        // The bound views are null once the binding is undone, so the highlight is skipped instead
        // of failing. Nothing here ever removes a highlight.
        if (mSelectedSeparatorView != null && mSelectedLayout != null) {
            mSelectedSeparatorView.setBackgroundResource(R.color.accent_color);
            mSelectedLayout.setBackgroundResource(R.drawable.outline_accent);
        }

        mSelectedLayout = null;
        mSelectedSeparatorView = null;
    }

    /**
     * Returns the pair (separator, layout) for a source's row; WEAR maps to the Google Fit row.
     */
    Pair<View, LinearLayout> getViewForDevice(DeviceName deviceName) {
        // A DeviceName without a case below leaves the result null.
        Pair<View, LinearLayout> pair = null;
        switch (deviceName) {
            case WEAR:
                pair = new Pair<>(mFitSeparator, mFitLayout);
                break;
            case FITBIT:
                pair = new Pair<>(mFitbitSeparator, mFitbitLayout);
                break;
            case JAWBONE:
                pair = new Pair<>(mJawboneSeparator, mJawboneLayout);
                break;
            case MISFIT:
                pair = new Pair<>(mMisfitSeparator, mMisfitLayout);
                break;
            case MOVES:
                pair = new Pair<>(mMovesSeparator, mMovesLayout);
                break;
        }
        return pair;
    }
}
