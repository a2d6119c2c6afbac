package com.lorreto.fithub;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorreto.fithub.data.db.DbOpenHelper;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.squareup.moshi.Moshi;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the API server stand-in, emptied before each test, and ways to wait for
 * the app's background work, seed a signed-in user and look at the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** The person signed in on the phone under test. */
    protected static final String ANN = "ann@mail.example";

    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.get();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Bound clicks ignore a tap until the looper has run after the last one; a test that
        // ended right after a tap must not leave the next test's taps ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of earlier tests are never destroyed; a fresh bus, as in a new process, keeps
        // their listeners from hearing this test's events.
        Field bus = RxBus.class.getDeclaredField("mBusSubject");
        bus.setAccessible(true);
        bus.set(RxBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
        // An error that reaches the main thread's handler crashes the app on a phone; here it
        // fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> {
            throw error instanceof RuntimeException ? (RuntimeException) error : new IllegalStateException(error);
        });
    }

    /** Taps the view, then lets the main looper run, as it does between a person's taps. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock following real time, until done holds; network and database
     * work runs on other threads meanwhile. Fails after ten seconds.
     */
    public static void idleUntil(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime();
        long advanced = 0;
        while (true) {
            looper.idle();
            if (done.getAsBoolean()) return;
            long elapsed = (System.nanoTime() - start) / 1_000_000L;
            if (elapsed > 10_000) fail("timed out waiting for the app");
            // The looper's clock counts whole milliseconds, so it moves by those that have passed.
            if (elapsed > advanced) {
                looper.idleFor(Duration.ofMillis(elapsed - advanced));
                advanced = elapsed;
            }
            Thread.yield();
        }
    }

    /** Lets the app's pending work run for the given real time. */
    public static void idleFor(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        idleUntil(() -> System.nanoTime() > end);
    }

    private SQLiteDatabase mDb;

    /** The app's database, opened beside the app's own connection. */
    protected SQLiteDatabase db() {
        if (mDb == null) mDb = new DbOpenHelper(app).getWritableDatabase();
        return mDb;
    }

    protected int count(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * A person signed in and set up, as they are after the first sync: known to the server, and
     * in the local Users table, as the server sees them, and the preferences.
     */
    protected User signedIn(String username, String firstName, String lastName) {
        if (server.user(username) == null) server.addUser(username, firstName, lastName, false);
        User user = new Moshi.Builder().build().adapter(User.class).fromJsonValue(server.user(username));
        db().insert("Users", null, user.toContentValues());
        PrefManager prefs = PrefManager.with(app);
        prefs.save("username", username);
        for (String step : new String[]{"signed_in", "devices_linked", "onboard_finished", "first_sync"}) {
            prefs.save(step, true);
        }
        return user;
    }

    protected void insertDay(String username, String device, long date, int steps, float distance, float calories, float sleep) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("device", device);
        values.put("date", date);
        values.put("formatted_date", ApiServer.formatDate(date));
        values.put("steps", steps);
        values.put("distance", distance);
        values.put("calories", calories);
        values.put("sleep", sleep);
        db().insert("days", null, values);
    }

    /** The activity the app started last, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
