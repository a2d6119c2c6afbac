/*
 * Builds UserProfileActivity for the signed-in person, whose lifetime totals come from a row
 * inserted into the local SingleStatsEntry table, and for someone else, whose totals and charts
 * come from days seeded on the server. It checks the formatted total steps, the chart axes, the
 * toolbar title, where the floating button leads, and that an unreachable server leaves the screen
 * up with no totals.
 */
package com.lorreto.fithub.ui.profile;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorreto.fithub.JobTest;
import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.ui.leaderboard.AddFriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Profiles: a person's own stats from the phone, anyone else's from the server.
 */
public class ProfileTest extends JobTest {

    /**
     * Reads the total steps text, which stays empty until the stats have loaded.
     */
    private static String totalSteps(UserProfileActivity profile) {
        return ((TextView) profile.findViewById(R.id.tv_total_steps)).getText().toString();
    }

    @Test
    public void yourOwnProfileShowsTheStatsOnThePhoneAndItsFabAddsFriends() {
        signedIn(ANN, "Ann", "Lee");
        // A single LIFETIME row is inserted; only its steps are checked, and 123456 must show with
        // grouping as "123,456".
        ContentValues lifetime = new ContentValues();
        lifetime.put("username", ANN);
        lifetime.put("period", "LIFETIME");
        lifetime.put("steps", 123456);
        lifetime.put("distance", 90000f);
        lifetime.put("calories", 5000f);
        lifetime.put("periodNumber", 0);
        db().insert("SingleStatsEntry", null, lifetime);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        idleUntil(() -> "123,456".equals(totalSteps(profile)));
        // The toolbar title is the signed-in name passed to signedIn.
        assertEquals("Ann Lee", profile.mCollapsingToolbar.getTitle().toString());

        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The floating button is pressed on the pager's second page and must open
        // AddFriendsActivity.
        click(profile.findViewById(R.id.fab));
        assertEquals(AddFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void someoneElsesProfileShowsTheirStatsFromTheServer() {
        signedIn(ANN, "Ann", "Lee");
        server.addUser("bob@mail.example", "Bob", "Ray", true);
        long today = new FithubDate().getNewDateForHour(0).getTime();
        server.addDay("bob@mail.example", "FITBIT", today, 7000, 5000, 0, 0);
        // This day comes from a different source and is 86,400,000 ms (one day) earlier. The
        // expected total, 7000 + 3000 = "10,000", shows that days and sources are summed.
        server.addDay("bob@mail.example", "MOVES", today - 86_400_000L, 3000, 2000, 0, 0);

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent()
                .putExtra("username", "bob@mail.example").putExtra("user_fullname", "Bob Ray")).setup().get();

        idleUntil(() -> "10,000".equals(totalSteps(profile)));
        // findFirst().get() throws if no UserStatsFragment is attached, which fails the test.
        UserStatsFragment stats = (UserStatsFragment) profile.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserStatsFragment).findFirst().get();
        // The charts cover 12 months and 7 weekdays, with the week starting on Monday.
        assertEquals(12, stats.monthsChart.getData().getXValCount());
        assertEquals(7, stats.weekChart.getData().getXValCount());
        assertEquals("Mon", stats.weekChart.getData().getXVals().get(0));

        // With the server down the stats stay empty, and the screen stays.
        server.setDown(true);
        UserProfileActivity offline = Robolectric.buildActivity(UserProfileActivity.class, new Intent()
                .putExtra("username", "bob@mail.example").putExtra("user_fullname", "Bob Ray")).setup().get();
        // With the server down nothing is loaded, so after the pause the total is still empty and
        // the activity is still built.
        idleFor(300);
        assertEquals("", totalSteps(offline));
    }
}
