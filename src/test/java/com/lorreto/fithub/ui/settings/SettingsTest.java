/*
 * Drives SettingsActivity, SettingsGoalsActivity, DeviceActivity and app start-up by feeding
 * values to preferences through change. It then checks the local database, the PrefManager values,
 * the server's copy of the user, goals and days, and which activity starts next. settings builds
 * the screen and waits until its fragment has loaded mActiveUser, which is needed before a change
 * can be sent; the test that empties Users builds the screen itself, because it never loads. Some
 * tests then take the server down to show that a failed send leaves the earlier value in place.
 */
package com.lorreto.fithub.ui.settings;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.JobTest;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.intro.FithubIntro;
import com.lorreto.fithub.ui.linking.DeviceActivity;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity;
import com.lorreto.fithub.ui.onboarding.FirstSyncActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, goals, connected sources and sign out.
 */
public class SettingsTest extends JobTest {

    /**
     * Waiting on mActiveUser matters: until it is loaded, the switches refuse changes, as the
     * empty-Users test shows.
     */
    private SettingsFragment settings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> fragment.mActiveUser != null);
        return fragment;
    }

    /** What the preference does on a tap: asks its listener, then keeps the value. */
    private static void change(Preference preference, Object value) {
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        // When the listener returns false the value is not stored, just as a refused tap leaves
        // the preference unchanged.
        if (listener != null && !listener.onPreferenceChange(preference, value)) return;
        // The value must match the preference type (Boolean for switches, String for list and
        // text), or the cast throws. Other preference types only see their listener.
        if (preference instanceof SwitchPreference) ((SwitchPreference) preference).setChecked((Boolean) value);
        if (preference instanceof ListPreference) ((ListPreference) preference).setValue((String) value);
        if (preference instanceof EditTextPreference) ((EditTextPreference) preference).setText((String) value);
    }

    private Preference pref(SettingsFragment fragment, int key) {
        // Keys are resolved from string resources, so the test follows the same key the preference
        // XML uses.
        return fragment.findPreference(app.getString(key));
    }

    @Test
    public void competingGloballyIsSentAndStored() {
        signedIn(ANN, "Ann", "Lee");
        SettingsFragment settings = settings();

        change(pref(settings, R.string.allow_leaderboard), true);

        // Waits until Ann's stored allow_global reads 1, then checks that the server received
        // true.
        idleUntil(() -> count("SELECT allow_global FROM Users WHERE username = ?", ANN) == 1);
        assertEquals(true, server.user(ANN).get("allowGlobal"));

        // With the server down the change is not sent, and the screen stays.
        server.setDown(true);
        // Switching off while the server is down must not reach it, so the server keeps true.
        change(pref(settings, R.string.allow_leaderboard), false);
        idleFor(300);
        assertEquals(true, server.user(ANN).get("allowGlobal"));
    }

    @Test
    public void beforeThePersonsRowIsReadTheSwitchesSendNothingAndSignOutStillWorks() {
        signedIn(ANN, "Ann", "Lee");
        // With Users empty, mActiveUser is never loaded; settings() would wait for it
        // indefinitely, so the screen is built here directly.
        db().delete("Users", null, null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        SwitchPreference global = (SwitchPreference) pref(settings, R.string.allow_leaderboard);

        change(global, true);
        change(pref(settings, R.string.location_enable), false);
        // The listener refuses the change, so the switch stays unchecked.
        assertFalse(global.isChecked());

        Preference signOut = pref(settings, R.string.key_sign_out);
        signOut.getOnPreferenceClickListener().onPreferenceClick(signOut);
        // Sign-out does not depend on the user row: the stored username is still cleared and the
        // intro is started.
        idleUntil(() -> PrefManager.with(app).getString("username", null) == null);
        assertEquals(FithubIntro.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharingTheLocationNamesThePlaceAndStoppingClearsIt() {
        signedIn(ANN, "Ann", "Lee");
        // The permission is granted and a fix is simulated before the screen is built, so turning
        // location on has a position to use.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.50);
        fix.setLongitude(-0.12);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        SettingsFragment settings = settings();
        Preference location = pref(settings, R.string.location_enable);

        change(location, true);
        // The summary must name the place worked out from the simulated fix.
        idleUntil(() -> "City 51.5 -0.2, State 51 -1, Country 50 -10".equals(String.valueOf(location.getSummary())));

        change(location, false);
        // Turning sharing off must clear the location both on the server and in every local Users
        // row.
        idleUntil(() -> server.user(ANN).get("location") == null
                && count("SELECT COUNT(*) FROM Users WHERE location IS NOT NULL") == 0);
    }

    @Test
    public void changingUnitsConvertsTheDistanceGoalAndSendsIt() {
        signedIn(ANN, "Ann", "Lee");
        SettingsFragment settings = settings();

        change(pref(settings, R.string.units), "Metric System");

        idleUntil(() -> "Metric System".equals(server.user(ANN).get("units")));
        // The distance goal is converted for metric and sent as 8; the same value is stored
        // locally as the string "8.0".
        idleUntil(() -> Double.valueOf(8).equals(((Number) server.goals(ANN).get("distance")).doubleValue()));
        assertEquals("8.0", PrefManager.with(app).getString("distance_goal", null));
        assertEquals("Metric System", String.valueOf(pref(settings, R.string.units).getSummary()));
    }

    @Test
    public void theChartTypeChosenHereIsTheOneTheWeekShows() {
        signedIn(ANN, "Ann", "Lee");
        SettingsFragment settings = settings();

        // These two preferences are found by their literal keys instead of by resource.
        change(settings.findPreference("selected_chart_type"), "Line Chart");
        change(settings.findPreference("selected_data_type"), "Distance");

        assertEquals("Line Chart", PrefManager.with(app).getString("selected_chart_type", null));
        // With Distance selected, the selected goal must be the distance goal exactly, with a
        // delta of 0.
        assertEquals(FitnessApp.ins().goals().getDistanceGoal(), FitnessApp.ins().goals().getSelectedGoal(), 0);
    }

    @Test
    public void theConnectedSourcesAreListedAndOpenTheirScreen() {
        signedIn(ANN, "Ann", "Lee");
        // An active Fitbit row in the devices table should make a preference keyed "FITBIT"
        // appear.
        db().insert("devices", null, new Device().setDeviceName(DeviceName.FITBIT).setUsername(ANN)
                .setDisplayName("Fitbit").setStatus(true).toContentValues());
        SettingsFragment settings = settings();
        // The device preferences are added after the screen loads, so the test waits for the key
        // to appear.
        idleUntil(() -> settings.findPreference("FITBIT") != null);
        Preference fitbit = settings.findPreference("FITBIT");
        assertEquals("Fitbit", fitbit.getTitle().toString());

        fitbit.getOnPreferenceClickListener().onPreferenceClick(fitbit);

        Intent device = nextStarted();
        assertEquals(DeviceActivity.class.getName(), device.getComponent().getClassName());
        // The started DeviceActivity is told which source to show through its "name" extra.
        assertEquals("FITBIT", device.getStringExtra("name"));
    }

    @Test
    public void editingAGoalSendsTheNewValueWithTheOthers() {
        signedIn(ANN, "Ann", "Lee");
        SettingsGoalsActivity activity = Robolectric.buildActivity(SettingsGoalsActivity.class).setup().get();
        SettingsGoalsFragment goals = (SettingsGoalsFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        Preference steps = goals.findPreference("steps_goal");

        change(steps, "12000");

        assertEquals("12000 Steps", steps.getSummary().toString());
        idleUntil(() -> ((Number) server.goals(ANN).get("steps")).intValue() == 12000);
        assertEquals(3000, ((Number) server.goals(ANN).get("calories")).intValue());

        // A cleared field is refused, and the goal keeps its value.
        change(steps, "");
        assertEquals("12000 Steps", steps.getSummary().toString());
        assertEquals("12000", PrefManager.with(app).getString("steps_goal", null));
    }

    @Test
    public void disconnectingASourceRemovesItAndItsDays() {
        signedIn(ANN, "Ann", "Lee");
        // The Fitbit day is seeded on both the server and the phone, and MOVES is also linked, so
        // Fitbit is not the last source.
        server.addDay(ANN, "FITBIT", System.currentTimeMillis(), 100, 1, 1, 1);
        for (DeviceName name : new DeviceName[]{DeviceName.FITBIT, DeviceName.MOVES}) {
            db().insert("devices", null, new Device().setDeviceName(name).setUsername(ANN).setStatus(true).toContentValues());
        }
        insertDay(ANN, "FITBIT", System.currentTimeMillis(), 100, 1, 1, 1);

        DeviceActivity fitbit = Robolectric.buildActivity(DeviceActivity.class, new Intent().putExtra("name", "FITBIT")).setup().get();
        // The button is enabled only once the screen has loaded its device.
        idleUntil(() -> fitbit.findViewById(R.id.btn_disconnect_connect).isEnabled());
        assertTrue(texts(fitbit).contains("Disconnect Fitbit"));
        click(fitbit.findViewById(R.id.btn_disconnect_connect));

        idleUntil(fitbit::isFinishing);
        // With another source still linked, disconnecting leads to FirstSyncActivity, and Fitbit's
        // local days and device row are gone.
        assertEquals(FirstSyncActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, count("SELECT COUNT(*) FROM days WHERE device = 'FITBIT'"));
        assertEquals(0, count("SELECT COUNT(*) FROM devices WHERE name = 'FITBIT'"));
        // The server's Fitbit day for today's formatted date must also be removed.
        assertNull(server.day(ANN, "FITBIT", standin.server.ApiServer.formatDate(System.currentTimeMillis())));

        DeviceActivity moves = Robolectric.buildActivity(DeviceActivity.class, new Intent().putExtra("name", "MOVES")).setup().get();
        idleUntil(() -> moves.findViewById(R.id.btn_disconnect_connect).isEnabled());
        click(moves.findViewById(R.id.btn_disconnect_connect));
        idleUntil(moves::isFinishing);
        // Disconnecting the last source leads to LinkDevicesActivity instead. devices_linked is
        // read with a default of true, so the assert passes only if false was stored.
        assertEquals(LinkDevicesActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(PrefManager.with(app).getBoolean("devices_linked", true));
    }

    @Test
    public void signingOutForgetsEverythingAndReturnsToTheIntro() {
        signedIn(ANN, "Ann", "Lee");
        insertDay(ANN, "ALL", System.currentTimeMillis(), 100, 1, 1, 1);
        // Subscribing first makes the unsubscribe on sign-out visible.
        FirebaseMessaging.getInstance().subscribeToTopic("fitness");
        SettingsFragment settings = settings();

        Preference signOut = pref(settings, R.string.key_sign_out);
        signOut.getOnPreferenceClickListener().onPreferenceClick(signOut);

        idleUntil(() -> count("SELECT COUNT(*) FROM Users") == 0);
        // Sign-out asks the server to delete all of Ann's devices with all=true, and empties the
        // local Users and days tables.
        assertTrue(server.requests().contains("DELETE /api/devices/?username=ann%40mail.example&all=true"));
        assertEquals(0, count("SELECT COUNT(*) FROM days"));
        assertNull(PrefManager.with(app).getString("username", null));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("fitness"));
        assertEquals(FithubIntro.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void atStartTheSignedInPersonsGoalsAreLoaded() {
        signedIn(ANN, "Ann", "Lee");
        // The goals are changed on the server before start-up, so the loaded values can only come
        // from there.
        server.goals(ANN).put("steps", 15000);
        server.goals(ANN).put("distance", 7);

        ((FitnessApp) app).onCreate();

        // Running onCreate again loads the signed-in person's goals: steps become 15000, and
        // distance is stored locally as "7.0".
        idleUntil(() -> FitnessApp.ins().goals().getStepsGoal() == 15000f);
        assertEquals("7.0", PrefManager.with(app).getString("distance_goal", null));
    }

    @Test
    public void aboutLicencesAndAchievementsOpen() {
        signedIn(ANN, "Ann", "Lee");
        SettingsFragment settings = settings();
        Preference about = null, licences = null;
        // Each top-level preference is cast to PreferenceGroup, and its children are scanned for
        // intents whose target is AboutActivity or OpenSourceActivity.
        for (int i = 0; i < settings.getPreferenceScreen().getPreferenceCount(); i++) {
            android.preference.PreferenceGroup group = (android.preference.PreferenceGroup) settings.getPreferenceScreen().getPreference(i);
            for (int j = 0; j < group.getPreferenceCount(); j++) {
                Intent intent = group.getPreference(j).getIntent();
                if (intent == null) continue;
                if (intent.getComponent().getClassName().equals(AboutActivity.class.getName())) about = group.getPreference(j);
                if (intent.getComponent().getClassName().equals(OpenSourceActivity.class.getName())) licences = group.getPreference(j);
            }
        }
        // If no matching preference was found, about is still null here and the test fails.
        Robolectric.buildActivity(AboutActivity.class, about.getIntent()).setup();
        OpenSourceActivity open = Robolectric.buildActivity(OpenSourceActivity.class, licences.getIntent()).setup().get();
        idleFor(300);
        // After the pause the licences screen must hold a LibsFragment in its container.
        assertTrue(open.getFragmentManager().findFragmentById(R.id.container) instanceof com.mikepenz.aboutlibraries.ui.LibsFragment);

        com.lorreto.fithub.ui.achievements.AchievementsActivity achievements =
                Robolectric.buildActivity(com.lorreto.fithub.ui.achievements.AchievementsActivity.class).setup().get();
        // With no achievements stored, the achievements screen shows its empty message.
        assertTrue(texts(achievements).contains(app.getString(R.string.no_achievements)));
    }
}
