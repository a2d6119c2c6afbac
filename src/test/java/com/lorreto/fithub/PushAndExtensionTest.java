/*
 * Robolectric tests that drive the app's push messaging service, token service, sync service and
 * DashClock extension the way the platform would. Each test checks the outcome on three sides: the
 * requests the test server saw, the notifications posted by id, and the screens those
 * notifications open. Helpers build and start a messaging service per push, read a posted
 * notification, name the screen a pending intent targets, replay a notification action against the
 * leaderboard's launch mode, and bind the extension under the host's signature. Each test seeds a
 * signed-in user through the base class, except where it checks the case without one.
 */
package com.lorreto.fithub;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;
import com.google.android.gms.fitness.Fitness;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.fcm.FHFirebaseInstanceIdService;
import com.lorreto.fithub.fcm.FHFirebaseMessagingService;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.FithubDashclockExtension;
import com.lorreto.fithub.syncing.SyncService;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.leaderboard.PendingFriendsActivity;
import com.lorreto.fithub.ui.linking.DeviceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the push sender delivers them, the token refresh, and the DashClock extension.
 */
public class PushAndExtensionTest extends JobTest {

    /**
     * Each push is a fresh service started with one command; the data must come as key and value
     * pairs, so an odd count runs past the array's end.
     */
    private ServiceController<FHFirebaseMessagingService> push(String... data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/fitness");
        for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
        return Robolectric.buildService(FHFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /**
     * Returns null while no notification with that id is posted; these tests use id 0 for sync and
     * source notifications and id 1 for friend ones.
     */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Names the activity class the pending intent would start, read from the intent it saved.
     */
    private static String target(android.app.PendingIntent pending) {
        return shadowOf(pending).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aFitnessPushSyncsAndNotifiesWhenAllowed() {
        signedIn(ANN, "Ann", "Lee");
        FHFirebaseMessagingService service = push("group", "fitness", "shouldNotify", "1", "title", "Synced", "body", "You walked").get();

        // The service stopping itself marks the end of its work, so after this wait the request
        // log and the notification are complete.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        // A fitness push triggers a routine sync that asks the server for the user's days with
        // stats.
        assertTrue(server.requests().contains("GET /api/days/" + ANN + "?period=routineSync&stats=true"));
        // Id 0 carries the push's title and opens the home screen.
        assertEquals(HomeActivity.class.getName(), target(notification(0).contentIntent));
        assertEquals("Synced", shadowOf(notification(0)).getContentTitle());
    }

    @Test
    public void aFitnessPushStaysSilentWithNotificationsOffAndIsDroppedWithoutAUser() {
        // No user is signed in yet, so after 300 ms of real time the server has seen no request.
        push("group", "fitness", "shouldNotify", "1", "title", "Synced");
        idleFor(300);
        assertTrue(server.requests().isEmpty());

        signedIn(ANN, "Ann", "Lee");
        // With the preference whose key is the notifications_enable string turned off, id 0 must
        // stay empty even though the service still runs to completion.
        PrefManager.with(app).save(app.getString(R.string.notifications_enable), false);
        FHFirebaseMessagingService service = push("group", "fitness", "shouldNotify", "1", "title", "Synced").get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        assertNull(notification(0));
    }

    @Test
    public void aFriendRequestPushOffersAcceptAndDecline() throws Exception {
        signedIn(ANN, "Ann", "Lee");
        server.addUser("carl@mail.example", "Carl", "Moe", true);
        // This PENDING relation is what the Accept action must turn into FRIENDS on the server.
        server.relate("carl@mail.example", ANN, "PENDING");

        push("group", "friends", "title", "Carl wants to be friends", "body", "Say yes", "user1", "carl@mail.example",
                "user2", ANN, "imageUrl", server.url("/avatars/carl.png"));

        idleUntil(() -> notification(1) != null);
        Notification request = notification(1);
        // Tapping the body opens the pending requests; the first action accepts and the second
        // carries action=decline.
        assertEquals(PendingFriendsActivity.class.getName(), target(request.contentIntent));
        assertEquals("Accept", request.actions[0].title.toString());
        assertEquals("decline", shadowOf(request.actions[1].actionIntent).getSavedIntent().getStringExtra("action"));

        // Accepting goes through the leaderboard screen, whose controller is kept so that the next
        // tap can reuse or replace it.
        ActivityController<LeaderboardActivity> open = tap(null, request.actions[0].actionIntent);
        idleUntil(() -> "FRIENDS".equals(server.relationshipStatus("carl@mail.example", ANN)));

        // A second request, accepted while the leaderboard of the first is still open.
        server.addUser("dee@mail.example", "Dee", "Fox", true);
        server.relate("dee@mail.example", ANN, "PENDING");
        push("group", "friends", "title", "Dee wants to be friends", "user1", "dee@mail.example", "user2", ANN,
                "imageUrl", server.url("/avatars/dee.png"));
        idleUntil(() -> notification(1) != null);
        // Delivered while the leaderboard is still open, this must act on the second requester and
        // not repeat the first.
        open = tap(open, notification(1).actions[0].actionIntent);
        idleUntil(() -> "FRIENDS".equals(server.relationshipStatus("dee@mail.example", ANN)));

        // Eve's request is left unanswered; Fay's replaces it, and its Accept answers Fay alone.
        for (String friend : new String[]{"eve", "fay"}) {
            server.addUser(friend + "@mail.example", friend, "Ray", true);
            server.relate(friend + "@mail.example", ANN, "PENDING");
            push("group", "friends", "title", friend + " wants to be friends", "user1", friend + "@mail.example",
                    "user2", ANN, "imageUrl", server.url("/avatars/" + friend + ".png"));
            // Waiting for this requester's title confirms that the new notification has replaced
            // the old one at id 1 before the next push.
            idleUntil(() -> notification(1) != null && shadowOf(notification(1)).getContentTitle().toString().endsWith(friend + " wants to be friends"));
        }
        // Only the newest request's extras may reach the leaderboard: the latest requester becomes
        // FRIENDS and the earlier one stays PENDING.
        tap(open, notification(1).actions[0].actionIntent);
        idleUntil(() -> "FRIENDS".equals(server.relationshipStatus("fay@mail.example", ANN)));
        assertEquals("PENDING", server.relationshipStatus("eve@mail.example", ANN));

        // A push about an accepted request shows its title as the content text and opens the
        // leaderboard.
        push("group", "friendsAction", "title", "Bea accepted", "imageUrl", server.url("/avatars/bea.png"));
        idleUntil(() -> notification(1) != null && "Bea accepted".equals(shadowOf(notification(1)).getContentText()));
        assertEquals(LeaderboardActivity.class.getName(), target(notification(1).contentIntent));
    }

    /**
     * Taps a notification's action and delivers its CLEAR_TOP intent as Android does when the
     * leaderboard on top, if any, is the one it targets: a single-top leaderboard gets it as a new
     * intent, otherwise the open one is finished and a new one is created.
     */
    private ActivityController<LeaderboardActivity> tap(ActivityController<LeaderboardActivity> open, PendingIntent action) throws Exception {
        // Robolectric records the start instead of launching anything, and nextStarted() hands
        // back that intent.
        action.send();
        Intent intent = nextStarted();
        // The launch mode comes from the manifest, so the branch below follows whatever the app
        // declares.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, LeaderboardActivity.class), 0);
        // A single-top leaderboard keeps its instance and receives the intent as a new intent.
        if (open != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) return open.newIntent(intent);
        // Otherwise the open instance goes through pause, stop and destroy in order before a new
        // one is set up.
        if (open != null) open.pause().stop().destroy();
        return Robolectric.buildActivity(LeaderboardActivity.class, intent).setup();
    }

    @Test
    public void aBrokenSourceAsksToBeLinkedAgain() {
        signedIn(ANN, "Ann", "Lee");
        // Id 0 now carries a source error; the second push, sent before any tap, must replace it
        // so that its intent names the newer source.
        push("group", "deviceError", "title", "Misfit stopped syncing", "deviceName", "MISFIT");
        idleUntil(() -> notification(0) != null);
        // A second source's notification, while the first is untapped, opens that second source.
        push("group", "deviceError", "title", "Fitbit stopped syncing", "deviceName", "FITBIT");

        idleUntil(() -> "Fitbit stopped syncing".equals(shadowOf(notification(0)).getContentTitle()));
        Intent open = shadowOf(notification(0).contentIntent).getSavedIntent();
        assertEquals(DeviceActivity.class.getName(), open.getComponent().getClassName());
        // The source travels in the name extra as the enum constant's name.
        assertEquals("FITBIT", open.getStringExtra("name"));
        // Not linked on the phone yet: the screen offers to connect it.
        DeviceActivity unlinked = Robolectric.buildActivity(DeviceActivity.class, open).setup().get();
        // Waiting for the button to be enabled lets the screen finish loading before its label is
        // read.
        idleUntil(() -> unlinked.findViewById(R.id.btn_disconnect_connect).isEnabled());
        assertEquals("Connect Fitbit", ((TextView) unlinked.findViewById(R.id.btn_disconnect_connect)).getText().toString());
        // Opening the screen for an unlinked source also starts an intent to that source's auth
        // path.
        assertTrue(nextStarted().getData().getPath().endsWith("/auth/fitbit"));

        // With a row for the source in devices, opening the screen again still starts the same
        // auth intent.
        db().insert("devices", null, new Device().setDeviceName(DeviceName.FITBIT).setUsername(ANN).toContentValues());
        Robolectric.buildActivity(DeviceActivity.class, open).setup();
        assertTrue(nextStarted().getData().getPath().endsWith("/auth/fitbit"));
    }

    @Test
    public void theThirdFailedGoogleFitReadInARowAsksToLinkItAgain() {
        signedIn(ANN, "Ann", "Lee");
        // The wear source starts linked, with its status set to true.
        db().insert("devices", null, new Device().setDeviceName(DeviceName.WEAR).setUsername(ANN).setStatus(true).toContentValues());
        // Making the fitness API unavailable fails every read; the finally block restores it so
        // later tests are unaffected.
        Fitness.setAvailable(false);
        try {
            for (int sync = 1; sync <= 3; sync++) {
                // Only the third failure may notify, so nothing is posted before any of the three
                // syncs.
                assertNull("before sync " + sync, notification(0));
                SyncService service = Robolectric.buildService(SyncService.class,
                        new Intent().putExtra("com.lorreto.routine_sync", true)).create().startCommand(0, 1).get();
                try {
                    idleUntil(() -> shadowOf(service).isStoppedBySelf());
                } catch (AssertionError e) {
                    // On timeout, the server's request log is attached to show how far the sync
                    // got.
                    throw new AssertionError("sync " + sync + ": " + server.requests(), e);
                }
                // After syncs 1, 2 and 3 the fail count reads 1, 2 and 0: the third failure resets
                // it as it posts the notification, and -1 would mean it was never stored.
                assertEquals(sync % 3, PrefManager.with(app).getInt("wear_fail_count", -1));
            }
        } finally {
            Fitness.setAvailable(true);
        }
        Intent open = shadowOf(notification(0).contentIntent).getSavedIntent();
        assertEquals("WEAR", open.getStringExtra("name"));
        // The failing source is also switched off in its row, with status 0.
        assertEquals(0, count("SELECT status FROM devices WHERE name = 'WEAR'"));
    }

    @Test
    public void homeJoinsTheFitnessTopic() {
        signedIn(ANN, "Ann", "Lee");
        // Unsubscribing first makes the assertion depend on the home screen's own subscription.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("fitness");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("fitness"));
    }

    @Test
    public void aRefreshedTokenIsSentAndSaved() {
        signedIn(ANN, "Ann", "Lee");
        Robolectric.buildService(FHFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        // The token is read after the service has run, so both asserts compare against the same
        // value.
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token saved under access_token marks the refresh as done; the server's user then
        // holds it first in validTokens.
        idleUntil(() -> token.equals(PrefManager.with(app).getString("access_token", null)));
        assertEquals(token, ((List<?>) server.user(ANN).get("validTokens")).get(0));

        // A later write of the user row, here by a sync, sends the token no more.
        SyncService sync = Robolectric.buildService(SyncService.class).create().startCommand(0, 1).get();
        idleUntil(() -> shadowOf(sync).isStoppedBySelf());
        // The extra 300 ms gives any late PUT time to arrive before the count.
        idleFor(300);
        // The refresh and the sync together make exactly two user PUTs; any further one fails the
        // count.
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("PUT /api/users")).count());
    }

    @Test
    public void dashClockShowsTodaysStepsAgainstTheGoal() throws Exception {
        // The day is dated now, so the extension counts it as today's steps.
        server.addDay(ANN, "FITBIT", new FithubDate().getTime(), 2500, 1000, 0, 0);
        signedIn(ANN, "Ann", "Lee");
        List<ExtensionData> published = new ArrayList<>();
        IExtension extension = asDashClock(Robolectric.buildService(FithubDashclockExtension.class).create().get());

        // The host stub records each published update; the other host calls do nothing.
        extension.onInitialize(new IExtensionHost.Stub() {
            @Override public void publishUpdate(ExtensionData data) { published.add(data); }
            @Override public void addWatchContentUris(String[] uris) { }
            @Override public void setUpdateWhenScreenOn(boolean updateWhenScreenOn) { }
            @Override public void removeAllWatchContentUris() { }
        }, false);
        extension.onUpdate(DashClockExtension.UPDATE_REASON_INITIAL);

        idleUntil(() -> !published.isEmpty());
        // The status shows the steps and their share of the daily goal, and a click opens the home
        // screen.
        assertEquals("2500 steps (31% goal)", published.get(0).status());
        assertEquals(HomeActivity.class.getName(), published.get(0).clickIntent().getComponent().getClassName());

        // The server never learned this username, so a manual update publishes nothing within 300
        // ms and the list still holds one entry.
        PrefManager.with(app).save("username", "nobody@mail.example");
        extension.onUpdate(DashClockExtension.UPDATE_REASON_MANUAL);
        idleFor(300);
        assertEquals(1, published.size());
    }

    /** Binds the extension as the DashClock app does, calling with DashClock's own signature. */
    private IExtension asDashClock(FithubDashclockExtension service) throws Exception {
        // The library's expected signature is read by reflection, so the installed host package
        // matches it.
        Field signature = DashClockExtension.class.getDeclaredField("DASHCLOCK_SIGNATURE");
        signature.setAccessible(true);
        // The uid only has to be the same in the package, in the uid-to-package map and as the
        // calling uid.
        int uid = 20_001;
        PackageInfo host = new PackageInfo();
        host.packageName = "net.nurik.roman.dashclock";
        host.signatures = new Signature[]{(Signature) signature.get(null)};
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(host);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, host.packageName);
        // Setting the calling uid makes binder calls appear to come from the installed host
        // package.
        ShadowBinder.setCallingUid(uid);
        // The binder from onBind, wrapped as IExtension, is what the host calls.
        return IExtension.Stub.asInterface(service.onBind(new Intent(DashClockExtension.ACTION_EXTENSION)));
    }
}
