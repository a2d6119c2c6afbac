/*
 * Runs the settings screen and keeps it in step with the signed-in user's local database rows and
 * with the server. While started, it watches the user row and the user's devices, both found by
 * the stored username. The user row fills the sign-out summary, the leaderboard switch and the
 * location summary. The device list becomes clickable entries that open DeviceActivity. Switch and
 * unit changes edit the cached user and push it to the server, whose reply is written back to the
 * Users table and so flows back through the same watch. Sign-out deletes the server devices before
 * wiping local data and restarting at the intro.
 */
package com.lorreto.fithub.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseSettingsFragment;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.db.LocalDeviceManager;
import com.lorreto.fithub.data.db.LocalUserManager;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.BrandNames;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.services.LocationManager;
import com.lorreto.fithub.ui.intro.FithubIntro;
import com.lorreto.fithub.ui.linking.DeviceActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Settings Fragment
 */
public class SettingsFragment extends BaseSettingsFragment implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener, LocationManager.LocationManagerCallback {


    /**
     * Holds the device entries; onCreate turns off insertion ordering, so the explicit order set
     * on each entry decides its place.
     */
    PreferenceCategory mConnectedAccountsCategory;
    SwitchPreference   mEnableGlobal;
    SwitchPreference   mLocationPref;
    /**
     * Device entries now shown, keyed by device name; onDevicesReady removes them all before
     * adding a new list, and onPreferenceClick uses the keys to tell device clicks apart.
     */
    ArrayMap<String, Preference> mUserDevices = new ArrayMap<>();

    /**
     * Found in onViewCreated rather than onCreate; onUserReady writes its summary.
     */
    Preference         mSignOutPref;
    LocationManager    mLocationManager;
    /**
     * Both subscriptions are made in onStart and released in onStop, so database changes reach the
     * screen only while it is started.
     */
    Subscription       userSubscription;
    Subscription       deviceSubscription;

    @Inject
    BriteDatabase mBriteDatabase;

    @Inject
    FithubApi     mFithubApi;

    /**
     * Null until the first user row arrives; the leaderboard, units and location-off paths check
     * for null before using it.
     */
    User mActiveUser;

    public SettingsFragment() {}

    /**
     * The argument bundle is empty; no state is passed in.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before anything touches the database or API fields.
        FitnessApp.ins().appComponent().inject(this);
        // The preference XML must be loaded before the findPreference calls below can find these
        // keys.
        addPreferencesFromResource(R.xml.settings);

        mEnableGlobal = (SwitchPreference) findPreference(getString(R.string.allow_leaderboard));
        mEnableGlobal.setOnPreferenceChangeListener(this);

        mConnectedAccountsCategory = (PreferenceCategory) findPreference("accounts_category");
        mConnectedAccountsCategory.setOrderingAsAdded(false);

        mLocationPref = (SwitchPreference) findPreference(getString(R.string.location_enable));
        mLocationPref.setOnPreferenceChangeListener(this);

        // This fragment is the callback, so fetched locations come back to onLocationFetched or
        // onErrorFetchingLocation.
        mLocationManager = new LocationManager(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a stored username nothing is watched, so the user and device entries keep their
        // current state.
        final String username = PrefManager.with(getActivity()).getString("username", null);
        if(username != null) {
            // SqlBrite re-runs this query whenever the Users table changes, so the inserts in
            // updateUser and onLocationFetched feed back into onUserReady on the main thread.
            userSubscription = mBriteDatabase.createQuery("Users", LocalUserManager.QUERY_WITH_USERNAME, username)
                    .mapToOne(LocalUserManager.MAPPER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> onUserReady(value));

            // Likewise re-emits the whole device list whenever the devices table changes.
            deviceSubscription = mBriteDatabase.createQuery("devices", LocalDeviceManager.QUERY_WITH_USERNAME, username)
                    .mapToList(LocalDeviceManager.MAPPER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> onDevicesReady(value));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stays null if onStart never had a username to subscribe with.
        if(userSubscription != null) {
            userSubscription.unsubscribe();
        }
        if(deviceSubscription != null) {
            deviceSubscription.unsubscribe();
        }
    }

    /**
     * Refreshes the summaries and the leaderboard switch from a user row, and hands the user to
     * the location manager for later fetches.
     */
    final void onUserReady(User user) {
        mActiveUser = user;
        mSignOutPref.setSummary("Signed in as " + user.getUsername());
        mLocationManager.setUser(user);
        mEnableGlobal.setChecked(mActiveUser.isAllowGlobal());
        // A place name shows only while the location switch is on and the user has one; for
        // example, a switch that is on with no stored location gives an empty summary.
        if(mLocationPref.isChecked()) {
            if (mActiveUser.getLocation() != null) {
                mLocationPref.setSummary(mActiveUser.getLocation());
            } else {
                mLocationPref.setSummary("");
            }
        } else {
            mLocationPref.setSummary("");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Preference unitsPref = findPreference(getString(R.string.units));

        mSignOutPref  = findPreference(getString(R.string.key_sign_out));
        mSignOutPref.setOnPreferenceClickListener(this);

        // The units summary is bound through the base class helper, and unit changes come back
        // through onPreferenceChange.
        bindPreferenceSummaryToValue(unitsPref);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both checks run on every click, and true is returned whether or not either key matched.
        if(preference.getKey().equals(getString(R.string.key_sign_out))) {
            signOut();
        }
        if(mUserDevices.containsKey(preference.getKey())) {
            final Intent intent = new Intent(getActivity(), DeviceActivity.class);
            // The key is the device name set in onDevicesReady, so DeviceActivity receives that
            // name.
            intent.putExtra("name", preference.getKey());
            startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        boolean enabled = false;
        // Values that are not booleans, such as the units string, leave enabled false.
        if(value instanceof Boolean) enabled = (boolean) value;

        boolean handled;

        if (preference.getKey().equals(getString(R.string.allow_leaderboard))) {
            // Before the user row is read there is no one to send, so the switch keeps its state.
            handled = mActiveUser != null;
            if (handled) {
                mActiveUser.setAllowGlobal(enabled);
                updateUser();
            }
        } else if(preference.getKey().equals(getString(R.string.location_enable))) {
            // Location changes are always reported handled, since enableLocation sets the switch
            // itself.
            enableLocation(enabled);
            handled = true;
        } else {
            // Units changes convert and sync only when a user is loaded and the value is a string;
            // for this key and all others the base class decides the return value.
            if(preference.getKey().equals(getString(R.string.units)) && value instanceof String && mActiveUser != null) {
                // Convert the values if the preferences change
                mActiveUser.setUnits((String) value);
                // The stored goal is converted toward the new unit: miles to km by default, or km
                // to miles when imperial units are chosen.
                float newDistanceGoal = FitnessUtils.milesToKm(FitnessApp.ins().goals().getDistanceGoal());

                if(value.equals(getString(R.string.imperial_units))) {
                    newDistanceGoal = FitnessUtils.kmToMiles(FitnessApp.ins().goals().getDistanceGoal());
                }

                // Math.round yields a whole number that is saved as a float string; for example, a
                // converted 6.2 becomes 6 and is stored as 6.0.
                newDistanceGoal = Math.round(newDistanceGoal);
                PrefManager.with(getActivity()).save("distance_goal", String.valueOf(newDistanceGoal));
                // The goals object reloads from preferences before updateGoals sends it, so the
                // server receives the converted value.
                FitnessApp.ins().goals().refreshPreferences();
                updateGoals();
                updateUser();
            }
            handled = super.onPreferenceChange(preference, value);
        }
        return handled;
    }


    /**
     * On a successful reply that carries data, the reply replaces the cached user and is written
     * to Users, which makes the watched user query re-emit; other replies and errors leave the
     * local edit in place, and errors are logged.
     */
    private void updateUser() {
        mFithubApi.updateUser(mActiveUser).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.isSuccess()) {
                        if(response.getData() != null) {
                            mActiveUser = response.getData();
                            mBriteDatabase.insert("Users", mActiveUser.toContentValues());
                        }
                    }
                }, e -> Timber.e(e, "Error updating user: %s", e.getMessage()));
    }

    /**
     * Pushes the current goals under the user's name; the outcome is only logged.
     */
    private void updateGoals() {
        mFithubApi.updateGoals(mActiveUser.getUsername(), FitnessApp.ins().goals()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(goalsResponse -> {
                        Timber.d("Successfully updated goals: %s",goalsResponse.getData().toString());
                    }, e -> {
                        Timber.e(e, "Error updating goals: %s", e.getMessage());
                    });
    }

    final void onDevicesReady(List<Device> devices) {
        // With no activity the fragment is detached and no Preference can be built, so the list is
        // dropped; a null list likewise leaves the current entries in place.
        if(getActivity() != null) {
            if(devices != null) {
                // Old entries are removed first, so each emission replaces the shown devices
                // rather than adding to them.
                for (Map.Entry<String, Preference> entry : mUserDevices.entrySet()) {
                    mConnectedAccountsCategory.removePreference(entry.getValue());
                }

                mUserDevices = new ArrayMap<>();

                int counter = 0;

                for (Device d : devices) {
                    Preference pref = new Preference(getActivity());
                    // The counter gives entries their list positions from 0 upward, matching the
                    // order of the query result.
                    pref.setOrder(counter);
                    pref.setIcon(BrandNames.getIconForBrand(d.getDisplayName()));
                    pref.setTitle(d.getDisplayName());
                    pref.setOnPreferenceClickListener(this);
                    // The device name serves as both the preference key and the map key, which
                    // ties a click back to its device.
                    pref.setKey(d.getDeviceName().toString());
                    mUserDevices.put(d.getDeviceName().toString(), pref);
                    mConnectedAccountsCategory.addPreference(pref);
                    counter++;
                }
            }
        }
    }

    @Override
    public void onErrorFetchingLocation(Throwable ex) {
        // Errors are only logged; the switch stays on and its summary stays empty.
        Timber.e(ex, "Error fetching location: %s", ex.getMessage());
    }

    /**
     * The summary stays empty until a location arrives. Turning it off zeroes the coordinates,
     * clears the place name and pushes that to the server, once the user row has been read.
     */
    public void enableLocation(boolean enable) {
        mLocationPref.setSummary("");
        mLocationPref.setChecked(enable);
        PrefManager.with(getActivity()).save(getString(R.string.location_enable), enable);
        if(enable) {
            // The fetch is asynchronous, and the result returns through onLocationFetched or
            // onErrorFetchingLocation.
            mLocationManager.getUserLocation();
        } else if (mActiveUser != null) {
            mActiveUser.setLatitude(0d).setLongitude(0d).setLocation(null);
            updateUser();
        }
    }

    @Override
    public void onLocationFetched(User user) {
        Timber.d(user.toString());
        // Storing the user also makes the watched Users query re-emit, so onUserReady may run
        // again with the stored row.
        mBriteDatabase.insert("Users", user.toContentValues());
        onUserReady(user);
    }

    private void signOut() {
        try {
            // The Facebook SDK is initialised before logOut; any failure here is logged and the
            // server sign-out still goes ahead.
            FacebookSdk.sdkInitialize(getActivity());
            LoginManager.getInstance().logOut();
        } catch (Exception ex) {
            Timber.e(ex, "Error signing out facebook: " + ex.getLocalizedMessage());
        }

        // Local tables, the topic subscription and preferences are cleared only after the server
        // deletes the devices. On error the user stays signed in locally. The stored username is
        // the one the user row is read by, so sign-out needs no wait for that row.
        mFithubApi.deleteAllDevices(PrefManager.with(getActivity()).getString("username", ""), true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverData -> {
                    // All local user data is removed: day records, devices, the user row and stats
                    // entries.
                    mBriteDatabase.delete("days", null);
                    mBriteDatabase.delete("devices", null);
                    mBriteDatabase.delete("Users", null);
                    mBriteDatabase.delete("SingleStatsEntry", null);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("fitness");
                    PrefManager.with(getActivity()).clear();
                    final Intent intent = new Intent(getActivity(), FithubIntro.class);
                    // New task plus clear task drops every existing activity, so Back cannot
                    // return to settings after sign-out.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
        }, e -> {
            Timber.e(e, "Error signing out: %s", e.getMessage());
        } );
    }
}
