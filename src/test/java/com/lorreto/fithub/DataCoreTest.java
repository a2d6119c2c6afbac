/*
 * Checks three rules against the app's real database, using the helpers of JobTest. A user must
 * survive the trip from JSON to row and back to an object. Bulk inserts of days must overwrite a
 * row rather than add a second one. Each leaderboard sort must rank the better user first.
 */
package com.lorreto.fithub;

import android.database.Cursor;

import com.lorreto.fithub.data.db.Db;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.data.models.User;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the data core that the screens rest on.
 */
public class DataCoreTest extends JobTest {

    @Test
    public void aUserStoredAndReadBackKeepsWhatTheScreensShow() throws Exception {
        // Parsing the JSON with Moshi tests the field names as well as the column mapping.
        User sent = new Moshi.Builder().build().adapter(User.class).fromJson("{\"_id\":\"u1\",\"username\":\"ann@mail.example\","
                + "\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"avatarUrl\":\"http://a/b.png\",\"allowGlobal\":true,"
                + "\"location\":\"Town\",\"stepsAverage\":6500,\"todaySteps\":1200,\"totalWeekSteps\":19500,"
                + "\"todayDistance\":900.5,\"distanceAverage\":4000.25,\"totalWeekDistance\":12000.75}");
        db().insert("Users", null, sent.toContentValues());

        try (Cursor c = db().rawQuery("SELECT * FROM Users", null)) {
            c.moveToFirst();
            User read = User.fromCursor(c);
            assertEquals("ann@mail.example", read.getUsername());
            // The full name joins the first and last names with one space.
            assertEquals("Ann Lee", read.getFullName());
            assertEquals("http://a/b.png", read.getAvatarUrl());
            assertTrue(read.isAllowGlobal());
            assertEquals("Town", read.getLocation());
            assertEquals(6500, read.getStepsAverage());
            assertEquals(1200, read.getTodaySteps());
            assertEquals(19500, read.getTotalWeekSteps());
            // Distances are floats, so they are compared within 0.01.
            assertEquals(900.5f, read.getTodayDistance(), 0.01);
            assertEquals(4000.25f, read.getDistanceAverage(), 0.01);
            assertEquals(12000.75f, read.getTotalWeekDistance(), 0.01);
            // JSON without devices still reads back as an empty list, since size() is called on
            // it.
            assertEquals(0, read.getDevices().size());
        }
    }

    @Test
    public void bulkInsertReplacesADaySentAgainAndTakesNullAsNothing() {
        Day day = new Day();
        day.setUsername("ann");
        day.setDeviceName(DeviceName.WEAR);
        day.setFormattedDate("Mon, Jan 09, 2017");
        day.setSteps(100);
        // The immediate scheduler keeps the wrapper's query notifications on the calling thread.
        com.squareup.sqlbrite.BriteDatabase db = new com.squareup.sqlbrite.SqlBrite.Builder().build()
                .wrapDatabaseHelper(new com.lorreto.fithub.data.db.DbOpenHelper(app), rx.schedulers.Schedulers.immediate());

        Db.bulkInsert(Collections.singletonList(day), db);
        // Sending the same user, source and date again with new steps must replace the row, not
        // add one.
        day.setSteps(250);
        Db.bulkInsert(Collections.singletonList(day), db);
        // A null list must neither throw nor touch the table.
        Db.bulkInsert(null, db);

        assertEquals(1, count("SELECT COUNT(*) FROM days"));
        // With one row left, the first steps value is the one sent last.
        assertEquals(250, count("SELECT steps FROM days"));
    }

    @Test
    public void leaderboardSortsRankTheHighestFirst() {
        User low = user("low", "Zed", 10, 100, 1000, 1f, 10f, 100f);
        User high = user("high", "Amy", 20, 200, 2000, 2f, 20f, 200f);
        // Indexes 0 to 6 each pick a comparator; high beats low in every field, so each sort must
        // put it first.
        for (int index = 0; index <= 6; index++) {
            List<User> users = new ArrayList<>(Arrays.asList(low, high));
            Collections.sort(users, User.sGetCurrentComparator(index));
            assertEquals("sort " + index, "high", users.get(0).getUsername());
        }
        List<User> byName = new ArrayList<>(Arrays.asList(low, high));
        // The name sort is alphabetical on first name, so Amy comes before Zed.
        Collections.sort(byName, User.NameComparator);
        assertEquals("Amy", byName.get(0).getFirstName());
    }

    private static User user(String username, String firstName, int today, int average, int week,
            float todayDistance, float averageDistance, float weekDistance) {
        try {
            // Locale.US makes %f print a dot, as JSON needs; in a locale with a decimal comma, 1f
            // would print as 1,000000 and break the document.
            return new Moshi.Builder().build().adapter(User.class).fromJson(String.format(java.util.Locale.US,
                    "{\"username\":\"%s\",\"firstName\":\"%s\",\"todaySteps\":%d,\"stepsAverage\":%d,\"totalWeekSteps\":%d,"
                            + "\"todayDistance\":%f,\"distanceAverage\":%f,\"totalWeekDistance\":%f}",
                    username, firstName, today, average, week, todayDistance, averageDistance, weekDistance));
        } catch (java.io.IOException e) {
            // The checked parse error becomes unchecked, so the tests need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
