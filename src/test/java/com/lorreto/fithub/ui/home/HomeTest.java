package com.lorreto.fithub.ui.home;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.lorreto.fithub.JobTest;
import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.ChartUtils;
import com.lorreto.fithub.helpers.ColorUtils;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.lorreto.fithub.syncing.SyncService;
import com.lorreto.fithub.ui.leaderboard.HeadToHeadActivity;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.profile.UserProfileActivity;
import com.lorreto.fithub.ui.views.DayOfWeekView;
import com.lorreto.fithub.ui.views.LeaderboardFeedLayout;
import com.lorreto.fithub.ui.views.WeekStripView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: today's rings, the feed cards and the two weeks.
 */
public class HomeTest extends JobTest {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86_400_000L;

    /**
     * JUnit builds a new instance per test, so today's midnight and this week's Monday midnight
     * are taken when each test starts.
     */
    long today = new FithubDate().getNewDateForHour(0).getTime();
    long monday = new FithubDate().newDateWithDayOfWeek(Calendar.MONDAY).getNewDateForHour(0).getTime();

    /**
     * The activity loads asynchronously. A test can read the fragments safely once the single-day
     * fragment has a current day and the week fragment has bound its total view.
     */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.mSingleDayFragment.mCurrentDay != null && home.mThisWeekFragment.mTotalStepsTV != null);
        return home;
    }

    @Test
    public void todaysRingsShowTheDayAgainstTheGoalsAndAnotherDayCanBePicked() {
        signedIn(ANN, "Ann", "Lee");
        insertDay(ANN, "ALL", today, 6000, 4000, 1500, 420);
        insertDay(ANN, "ALL", today - DAY, 9000, 7000, 2500, 480);
        SingleDayFragment day = home().mSingleDayFragment;
        idleUntil(() -> "6,000".equals(day.mStepsNumberTV.getText().toString()));
        assertEquals("1,500", day.mCaloriesNumberTV.getText().toString());
        assertEquals("420", day.mSleepTV.getText().toString());
        // 75 is 6000 steps as a percentage of 8000, the step goal the bar colour check below also
        // uses.
        idleUntil(() -> day.mStepsProgress.getProgress() == 75f);

        FithubDate yesterday = new FithubDate(today - DAY);
        click(dayCell(day, yesterday));
        idleUntil(() -> "9,000".equals(day.mStepsNumberTV.getText().toString()));
        assertEquals(yesterday.printFullDate(), day.mCurrentDateTV.getText().toString());

        // A change to today's row leaves the picked day on the rings.
        List<String> shown = new ArrayList<>();
        day.mStepsNumberTV.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        ContentValues steps = new ContentValues();
        steps.put("steps", 6500);
        day.mBriteDatabase.update("days", steps, "date = ?", String.valueOf(today));
        idleUntil(() -> shown.contains("9,000"));
        // The extra pause leaves time for a late emission of today's row to reach the view before
        // the check.
        idleFor(300);
        assertFalse(shown.toString(), shown.contains("6,500"));
    }

    /**
     * Searches each loaded week strip in the pager for the cell whose full date prints the same as
     * the wanted date, and returns its outer layout, which carries the click listener. It throws
     * if no loaded page holds that date.
     */
    private static View dayCell(SingleDayFragment day, FithubDate date) {
        for (int i = 0; i < day.mWeekPager.getChildCount(); i++) {
            ViewGroup strip = (WeekStripView) day.mWeekPager.getChildAt(i);
            for (int d = 0; d < strip.getChildCount(); d++) {
                DayOfWeekView cell = (DayOfWeekView) strip.getChildAt(d);
                if (cell.getDateTime().printFullDate().equals(date.printFullDate())) return cell.findViewById(R.id.outerLayout);
            }
        }
        throw new AssertionError("no cell for " + date.printFullDate());
    }

    /**
     * The rule compares days, not times: yesterday at 23:00 still takes a click, while tomorrow at
     * 01:00 does not, even though that may be only a few hours ahead.
     */
    @Test
    public void daysUpToTodayTakeAClickAtAnyHourAndLaterDaysDoNot() {
        DayOfWeekView cell = new DayOfWeekView(app);
        cell.setDateTime(new FithubDate(today - DAY).getNewDateForHour(23));
        assertTrue(cell.findViewById(R.id.outerLayout).hasOnClickListeners());

        DayOfWeekView later = new DayOfWeekView(app);
        later.setDateTime(new FithubDate(today + DAY).getNewDateForHour(1));
        assertFalse(later.findViewById(R.id.outerLayout).hasOnClickListeners());
    }

    @Test
    public void inMetricTheDistanceRingAndCardUseKilometres() {
        signedIn(ANN, "Ann", "Lee");
        PrefManager.with(app).save("units", "Metric System");
        PrefManager.with(app).save("distance_goal", "8.0");
        // Goals are cached, so they are reloaded after the unit and goal preferences change.
        com.lorreto.fithub.FitnessApp.ins().goals().refreshPreferences();
        insertDay(ANN, "ALL", today, 6000, 4000, 1500, 420);
        SingleDayFragment day = home().mSingleDayFragment;

        // The card shows 4.0 km walked against the 8.0 km goal, which is 50 percent on the
        // distance ring.
        idleUntil(() -> day.mMilesCircularProgressBar.getProgress() == 50f);
        assertEquals("km", day.mDistanceLabelTV.getText().toString());
        assertTrue(texts(day.mYesterdayTodayLayout).contains("You have walked 4.0 km"));
    }

    @Test
    public void theFriendsCardRanksFriendsAndOpensTheirScreens() {
        signedIn(ANN, "Ann", "Lee");
        // With the server down the card has no friends, and the screen stays.
        server.setDown(true);
        // With the server down, the friends card never fills in its "You" row, and the pause
        // checks that the screen does not close or crash meanwhile.
        assertFalse(texts(home().mSingleDayFragment.mLeaderboardFeedLayout).contains("You"));
        idleFor(300);
        server.setDown(false);

        server.addUser("bob@mail.example", "Bob", "Ray", true);
        server.relate(ANN, "bob@mail.example", "FRIENDS");
        server.addDay("bob@mail.example", "FITBIT", today, 9000, 7000, 0, 0);
        server.addDay(ANN, "FITBIT", today, 3000, 2000, 0, 0);
        HomeActivity home = home();
        View card = home.mSingleDayFragment.mLeaderboardFeedLayout;
        idleUntil(() -> texts(card).contains("You"));
        // Bob's 9000 steps beat Ann's 3000, so his name comes right after the card's first text.
        assertEquals("Bob", texts(card).get(1));

        click(card.findViewById(R.id.friend1));
        Intent headToHead = nextStarted();
        assertEquals(HeadToHeadActivity.class.getName(), headToHead.getComponent().getClassName());
        assertEquals("bob@mail.example", ((com.lorreto.fithub.data.models.User) headToHead.getParcelableExtra("user")).getUsername());
        click(card.findViewById(R.id.friend2));
        assertEquals(UserProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(card.findViewById(R.id.moreLayout));
        assertEquals(LeaderboardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void draggingACardPastTheOtherSwapsThemForTheNextVisit() {
        signedIn(ANN, "Ann", "Lee");
        SingleDayFragment day = home().mSingleDayFragment;
        assertTrue(day.mDragLinearLayout.getChildAt(1) instanceof LeaderboardFeedLayout);

        // The page scrolls till the handle shows; the finger then goes through the window, past the
        // scrolling page, as a person's does.
        View handle = day.mYesterdayTodayLayout.getHandle();
        // The touch below uses window coordinates, so the handle has to be scrolled on screen
        // before its position is read.
        handle.requestRectangleOnScreen(new Rect(0, 0, handle.getWidth(), handle.getHeight()), true);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Twenty moves of 20 px, 10 ms apart, drag the handle 400 px down before the finger lifts
        // at 210 ms, which carries the first card past the leaderboard card.
        day.getActivity().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            day.getActivity().dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, y + 20 * i, 0));
        }
        day.getActivity().dispatchTouchEvent(MotionEvent.obtain(now, now + 210, MotionEvent.ACTION_UP, x, y + 400, 0));

        assertTrue(day.mDragLinearLayout.getChildAt(0) instanceof LeaderboardFeedLayout);
        for (int i = 0; i < day.mDragLinearLayout.getChildCount(); i++) {
            // Every card's translation must be back to zero once the drop has settled.
            assertEquals(0f, day.mDragLinearLayout.getChildAt(i).getTranslationY(), 0f);
        }
        // A fresh home screen shows the swapped order, so the order is saved rather than held only
        // in the view.
        SingleDayFragment next = home().mSingleDayFragment;
        assertTrue(next.mDragLinearLayout.getChildAt(0) instanceof LeaderboardFeedLayout);
    }

    @Test
    public void theWeeksShowTheirTotalsChartsAndDays() {
        signedIn(ANN, "Ann", "Lee");
        int total = 0, days = 0;
        // One day per day from Monday through today at 01:00, with steps falling by 1000 each day.
        // On a Wednesday, for example, that is 9000 + 8000 + 7000 = 24000 over 3 days, an average
        // of 8000.
        for (long d = monday; d <= today; d += DAY) {
            insertDay(ANN, "ALL", d + 3_600_000L, 9000 - 1000 * days, 1000, 0, 0);
            total += 9000 - 1000 * days++;
        }
        // A single day in the week before gives the previous-week dashboard its 4,000 total.
        insertDay(ANN, "ALL", monday - 7 * DAY, 4000, 1000, 0, 0);
        HomeActivity home = home();
        DashboardFragment week = home.mThisWeekFragment;
        String expected = com.lorreto.fithub.helpers.Formatter.formatDecimal(total);
        idleUntil(() -> expected.equals(week.mTotalStepsTV.getText().toString()));
        assertEquals(com.lorreto.fithub.helpers.Formatter.formatDecimal(total / days), week.mDailyAverageTV.getText().toString());
        // days is changed by days++ in the loop, so it is not effectively final; the lambda needs
        // this copy.
        int rows = days;
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) week.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() == rows);

        BarDataSet bars = week.mBarChart.getData().getDataSetByIndex(0);
        assertEquals(days, bars.getEntryCount());
        // The first bar is Monday's 9000 steps, coloured as progress against 8000.
        assertEquals(ColorUtils.getProgressBarColor(app, 9000, 8000), (int) bars.getColor(0));
        assertEquals(View.VISIBLE, week.mBarChart.getVisibility());

        DashboardFragment last = home.mPreviousWeekFragment;
        idleUntil(() -> "4,000".equals(last.mTotalStepsTV.getText().toString()));
    }

    @Test
    public void chartEntriesLeaveTheCallersEndDateAlone() {
        FithubDate start = new FithubDate(monday);
        FithubDate end = new FithubDate(monday + 6 * DAY);
        long endTime = end.getTime();
        // The entries for an empty list still give one point per day, Monday to Sunday. The second
        // call checks that the first one left the end date where it was, since a moved end date
        // would change the count.
        List<Entry> entries = ChartUtils.getEntriesForList(new ArrayList<>(), start, end);
        assertEquals(7, entries.size());
        assertEquals(endTime, end.getTime());
        assertEquals(7, ChartUtils.getEntriesForList(new ArrayList<>(), start, end).size());
    }

    @Test
    public void theMenuFlipsTheWeekChartAndSharesThePage() {
        signedIn(ANN, "Ann", "Lee");
        insertDay(ANN, "ALL", today, 6000, 4000, 1500, 420);
        HomeActivity home = home();
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        DashboardFragment week = home.mThisWeekFragment;
        idleUntil(() -> week.mBarChart.getVisibility() == View.VISIBLE);

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_flip_chart));
        // The flip runs as an animation, and the wait lets it end before visibility is checked.
        idleFor(900);
        assertEquals(View.GONE, week.mBarChart.getVisibility());
        assertEquals(View.VISIBLE, week.mLineChart.getVisibility());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = nextStarted();
        // Sharing starts a chooser, and the ACTION_SEND intent with the image stream travels
        // inside it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pullingToRefreshRunsTheRoutineSyncAndAFailureSaysSo() throws Exception {
        signedIn(ANN, "Ann", "Lee");
        server.addDay(ANN, "FITBIT", today, 7777, 5000, 0, 0);
        insertDay(ANN, "ALL", today, 1, 0, 0, 0);
        HomeActivity home = home();
        DashboardFragment week = home.mThisWeekFragment;

        // The week's days changing again and again keep one listener for the sync's end.
        int listeners = busListeners();
        ContentValues steps = new ContentValues();
        // All local day rows are set to 1, then 2, then 3 steps. Each change re-renders the week,
        // and the listener count must stay the same, so re-rendering adds no subscriptions to the
        // bus.
        for (int total = 1; total <= 3; total++) {
            steps.put("steps", total);
            week.mBriteDatabase.update("days", steps, null);
            String shown = String.valueOf(total);
            idleUntil(() -> shown.equals(week.mTotalStepsTV.getText().toString()));
        }
        assertEquals(listeners, busListeners());

        week.mSwipeRefreshLayout.setRefreshing(true);
        week.onRefresh();
        Intent sync = shadowOf(app).getNextStartedService();
        assertTrue(sync.getBooleanExtra("com.lorreto.routine_sync", false));
        // Robolectric records a started service without running it, so the service is built and
        // given the recorded intent by hand.
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        // The server's FITBIT day of 7777 replaces the local total, and the spinner must stop once
        // the sync ends.
        idleUntil(() -> "7,777".equals(week.mTotalStepsTV.getText().toString()) && !week.mSwipeRefreshLayout.isRefreshing());
        assertTrue(server.requests().contains("GET /api/days/" + ANN + "?period=routineSync&stats=true"));

        // With the server down, the same refresh path must end by showing the sync error text.
        server.setDown(true);
        week.onRefresh();
        Robolectric.buildService(SyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idleUntil(() -> texts(home).contains("Error syncing data. Try again in a few moments."));
    }

    /** How many listeners the app's event bus has now. */
    private static int busListeners() throws Exception {
        // Reads the RxBus singleton's private subject, then the PublishSubject inside the
        // SerializedSubject wrapper. The subject's state holds an array of current subscribers,
        // and its length is the listener count. This depends on RxJava 1's private field names.
        Object bus = field(RxBus.class, "mBusSubject").get(RxBus.getInstance());
        Object events = field(SerializedSubject.class, "actual").get(bus);
        return ((Object[]) ((AtomicReference<?>) field(PublishSubject.class, "state").get(events)).get()).length;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        // setAccessible allows reading private fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
