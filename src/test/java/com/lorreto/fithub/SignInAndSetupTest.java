package com.lorreto.fithub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.intro.FithubIntro;
import com.lorreto.fithub.ui.leaderboard.AddFriendsActivity;
import com.lorreto.fithub.ui.linking.DeviceActivity;
import com.lorreto.fithub.ui.linking.LinkDevicesActivity;
import com.lorreto.fithub.ui.onboarding.FirstSyncActivity;
import com.lorreto.fithub.ui.onboarding.OnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, link sources, onboarding and the first sync.
 */
public class SignInAndSetupTest extends JobTest {

    /**
     * The flags stay in preferences across the three launches in this test, so each launch sees
     * the earlier flags plus the new one. With only signed_in true the first unfinished step is
     * linking; adding devices_linked moves it to onboarding.
     */
    @Test
    public void theLauncherGoesOnToTheFirstUnfinishedStep() {
        PrefManager prefs = PrefManager.with(app);
        prefs.save("signed_in", true);
        Robolectric.buildActivity(FithubIntro.class).setup();
        assertEquals(LinkDevicesActivity.class.getName(), nextStarted().getComponent().getClassName());

        prefs.save("devices_linked", true);
        Robolectric.buildActivity(FithubIntro.class).setup();
        assertEquals(OnboardingActivity.class.getName(), nextStarted().getComponent().getClassName());

        prefs.save("onboard_finished", true);
        // Both later flags are set together here, so this case only checks that a fully finished
        // setup opens home.
        prefs.save("first_sync", true);
        Robolectric.buildActivity(FithubIntro.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signingInWithGoogleStoresTheUserAndOpensLinking() {
        FithubIntro intro = Robolectric.buildActivity(FithubIntro.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        click(intro.findViewById(R.id.google_sign_in));
        ShadowActivity.IntentForResult signIn = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.intent.getAction());
        // The result stands in for the Google account. The test expects the display name "Ann Lee"
        // to be split so that the last name is "Lee", and the photo size parameter sz=50 to be
        // rewritten to sz=400 before the user reaches the server.
        shadowOf(intro).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-17").putExtra("displayName", "Ann Lee").putExtra("email", ANN)
                .putExtra("photoUrl", "http://photos.example/ann?sz=50"));

        // Sign-in finishes off the main thread, so the test waits for the signed_in flag before it
        // looks at the started activity or the stored rows.
        idleUntil(() -> PrefManager.with(app).getBoolean("signed_in", false));
        assertEquals(LinkDevicesActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Lee", server.user(ANN).get("lastName"));
        assertEquals("http://photos.example/ann?sz=400", server.user(ANN).get("avatarUrl"));
        // The helper returns the first column of the query's first row, so 1 means exactly one
        // local user row carries both the email and the Google id.
        assertEquals(1, count("SELECT COUNT(*) FROM Users WHERE username = ? AND googleId = 'g-17'", ANN));
    }

    @Test
    public void signingInWithFacebookStoresTheUserAndOpensLinking() {
        FithubIntro intro = Robolectric.buildActivity(FithubIntro.class).setup().get();

        click(intro.findViewById(R.id.connectFacebook));
        ShadowActivity.IntentForResult login = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(LoginButton.ACTION_LOGIN, login.intent.getAction());
        shadowOf(intro).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "fb-5").putExtra("name", "Ann Lee").putExtra("email", ANN)
                .putExtra("picture", "http://photos.example/fb-5.png"));

        idleUntil(() -> PrefManager.with(app).getBoolean("signed_in", false));
        assertEquals(LinkDevicesActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("fb-5", server.user(ANN).get("facebookId"));
        // The single "name" extra must be split as well, because the local row is matched on a
        // first name of 'Ann'.
        assertEquals(1, count("SELECT COUNT(*) FROM Users WHERE username = ? AND firstName = 'Ann'", ANN));
    }

    @Test
    public void aSignInThePersonCancelsLeavesThemOnTheIntro() {
        FithubIntro intro = Robolectric.buildActivity(FithubIntro.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        click(intro.findViewById(R.id.google_sign_in));
        // Both providers return RESULT_CANCELED with no data, which is the shape the cancel path
        // has to handle without failing.
        shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(intro.findViewById(R.id.connectFacebook));
        shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The pause gives any stray background work time to run, so the checks below would catch a
        // late request or a late flag write.
        idleFor(300);

        assertFalse(PrefManager.with(app).getBoolean("signed_in", false));
        assertFalse(intro.isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void linkingGoogleFitAddsTheSourceAndDoneOpensOnboarding() {
        signedInBeforeLinking();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LinkDevicesActivity link = Robolectric.buildActivity(LinkDevicesActivity.class).setup().get();
        idleFor(200);

        // Pressing Done before any source is linked must show the required-devices message and
        // must not move on to onboarding.
        link.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        idleFor(100);
        assertTrue(texts(link).contains(app.getString(R.string.required_devices)));

        click(link.findViewById(R.id.btn_googleFit));
        // Linking finishes asynchronously; the WEAR row in the local devices table marks that the
        // Google Fit link was stored.
        idleUntil(() -> count("SELECT COUNT(*) FROM devices WHERE name = 'WEAR'") == 1);
        assertEquals("Google Fit", server.devices(ANN).get("WEAR").get("displayName"));

        link.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(OnboardingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PrefManager.with(app).getBoolean("devices_linked", false));
    }

    @Test
    public void linkingFitbitTakesTheTokenFromTheSignInRedirect() {
        signedInBeforeLinking();
        ActivityController<LinkDevicesActivity> controller = Robolectric.buildActivity(LinkDevicesActivity.class).setup();
        idleFor(200);

        click(controller.get().findViewById(R.id.btn_fitbit));
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().getPath().endsWith("/auth/fitbit"));

        // A link that names no source links nothing; the phone's language doesn't change the name.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fithub://auth?success=true&token=fit-t")));
        // In the Turkish locale, uppercasing "fitbit" gives a dotted capital I, so a name lookup
        // that depends on the locale would miss FITBIT. The default locale is restored in finally
        // so that later tests run under the original one.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            controller.newIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fithub://auth?device=fitbit&success=true&token=fit-t&refreshToken=fit-r&expiresIn=3600")));
        } finally {
            Locale.setDefault(locale);
        }
        idleUntil(() -> count("SELECT COUNT(*) FROM devices WHERE name = 'FITBIT'") == 1);
        assertEquals("fit-t", server.devices(ANN).get("FITBIT").get("token"));
        // The expiresIn value of 3600 from the redirect ends up as the stored refreshDate.
        assertEquals(3600L, server.devices(ANN).get("FITBIT").get("refreshDate"));
    }

    @Test
    public void linkingMovesExchangesTheCodeTheMovesAppReturns() {
        signedInBeforeLinking();
        LinkDevicesActivity link = Robolectric.buildActivity(LinkDevicesActivity.class).setup().get();
        idleFor(200);

        click(link.findViewById(R.id.btn_moves));
        // The Moves authorisation is started after a short asynchronous step, so the test waits
        // until a started-for-result intent exists before it answers it.
        idleUntil(() -> shadowOf(link).peekNextStartedActivityForResult() != null);
        receiveMovesCode(link, "abc");

        idleUntil(() -> count("SELECT COUNT(*) FROM devices WHERE name = 'MOVES'") == 1);
        assertEquals("moves-abc", server.devices(ANN).get("MOVES").get("token"));
    }

    @Test
    public void relinkingMovesFromItsScreenGoesThroughMoves() {
        // The Moves row is inserted directly, so DeviceActivity finds an existing source. The
        // auto_connect extra makes it start the Moves flow without a click.
        signedIn(ANN, "Ann", "Lee");
        Device moves = new Device().setDeviceName(DeviceName.MOVES).setUsername(ANN).setDisplayName("Moves");
        db().insert("devices", null, moves.toContentValues());
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, new Intent()
                .putExtra("name", "MOVES").putExtra("auto_connect", true)).setup().get();

        idleUntil(() -> shadowOf(device).peekNextStartedActivityForResult() != null);
        receiveMovesCode(device, "xyz");

        idleUntil(device::isFinishing);
        assertEquals("moves-xyz", server.devices(ANN).get("MOVES").get("token"));
        // Relinking one source must not create a Google Fit device on the server as a side effect.
        assertFalse(server.devices(ANN).containsKey("WEAR"));
    }

    private void receiveMovesCode(Activity activity, String code) {
        ShadowActivity.IntentForResult moves = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6004, moves.requestCode);
        assertTrue(moves.intent.getData().toString().startsWith(server.url("/moves/authorize")));
        shadowOf(activity).receiveResult(moves.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("fithub://moves?code=" + code)));
    }

    @Test
    public void theNotificationsSwitchIsTheOneThePushesRead() {
        signedInBeforeLinking();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        SwitchCompat notifications = (SwitchCompat) onboarding.findViewById(R.id.enableNotifications);
        // Notifications start enabled on the onboarding screen.
        assertTrue(notifications.isChecked());

        notifications.setChecked(false);

        // The default passed here is true, so reading false proves the switch wrote its value
        // under the same key the push handling reads.
        assertFalse(PrefManager.with(app).getBoolean(app.getString(R.string.notifications_enable), true));
    }

    @Test
    public void onboardingSharesTheLocationAndTheGlobalChoiceThenDoneStartsTheFirstSync() {
        signedInBeforeLinking();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.71);
        fix.setLongitude(-74.01);
        // The simulated GPS fix at 40.71, -74.01 is in place before the activity starts, so the
        // location switch has a fix to share.
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idleFor(200);

        onboarding.getPager().setCurrentItem(2);
        ((SwitchCompat) onboarding.findViewById(R.id.enableLocation)).setChecked(true);
        // The expected line is what the screen shows once the lookup for this fix has come back.
        // Turning the switch on also stores true under the location_enable key.
        idleUntil(() -> texts(onboarding).contains("City 40.7 -74.1, State 40 -75, Country 40 -80"));
        assertTrue(PrefManager.with(app).getBoolean(app.getString(R.string.location_enable), false));

        ((SwitchCompat) onboarding.findViewById(R.id.enable_global)).setChecked(true);
        idleUntil(() -> Boolean.TRUE.equals(server.user(ANN).get("allowGlobal")));
        // Turning on the global switch must reach both the server user and the local allow_global
        // column; count reads the column value, so 1 means true.
        idleUntil(() -> count("SELECT allow_global FROM Users WHERE username = ?", ANN) == 1);

        click(onboarding.findViewById(R.id.connectFriends));
        assertEquals(AddFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // onDonePressed is called directly; it must open the first sync screen and mark onboarding
        // finished.
        onboarding.onDonePressed();
        assertEquals(FirstSyncActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PrefManager.with(app).getBoolean("onboard_finished", false));
    }

    @Test
    public void theFirstSyncUploadsGoogleFitDaysFetchesEverythingAndOpensHome() {
        signedIn(ANN, "Ann", "Lee");
        PrefManager.with(app).save("first_sync", false);
        // Status true marks Google Fit as an active source, so the first sync reads its history.
        Device wear = new Device().setDeviceName(DeviceName.WEAR).setUsername(ANN).setDisplayName("Google Fit").setStatus(true);
        db().insert("devices", null, wear.toContentValues());
        // Today's steps are stamped at 09:00 and yesterday's at the same hour one day earlier, so
        // each falls inside its own day.
        long today = new com.lorreto.fithub.helpers.FithubDate().getNewDateForHour(9).getTime();
        addSteps(today, 4321);
        addSteps(today - TimeUnit.DAYS.toMillis(1), 8765);

        Robolectric.buildActivity(FirstSyncActivity.class).setup();

        // The first sync sets first_sync when it is done, and then opens home.
        idleUntil(() -> PrefManager.with(app).getBoolean("first_sync", false));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        String todayLabel = standin.server.ApiServer.formatDate(today);
        assertEquals(4321L, server.day(ANN, "WEAR", todayLabel).get("steps"));
        assertEquals(4321, count("SELECT steps FROM days WHERE device = 'ALL' AND formatted_date = ?", todayLabel));
        // Twenty single-stats rows are expected for the user after the full fetch.
        assertEquals(20, count("SELECT COUNT(*) FROM SingleStatsEntry WHERE username = ?", ANN));
        // The 4321 steps from Google Fit flow through the upload and the fetch into the combined
        // ALL day and into the user's todaySteps, while yesterday's 8765 stay out of today's
        // figures.
        assertEquals(4321, count("SELECT todaySteps FROM Users WHERE username = ?", ANN));
    }

    /**
     * Builds one step-count delta point covering the minute that starts at the given time and
     * inserts it into the Fitness history, where the sync code reads it.
     */
    private static void addSteps(long time, int steps) {
        DataSet set = DataSet.create(new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build());
        DataPoint point = set.createDataPoint().setTimeInterval(time, time + 60_000, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_STEPS).setInt(steps);
        set.add(point);
        Fitness.HistoryApi.insertData(null, set);
    }

    /** Signed in, with nothing linked yet. */
    private void signedInBeforeLinking() {
        // Resetting the three later flags makes linking the first unfinished step for this
        // signed-in user.
        signedIn(ANN, "Ann", "Lee");
        PrefManager prefs = PrefManager.with(app);
        prefs.save("devices_linked", false);
        prefs.save("onboard_finished", false);
        prefs.save("first_sync", false);
    }
}
