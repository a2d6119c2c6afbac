/*
 * Shows one day's activity totals (steps, calories, distance, sleep) as animated goal rings, with
 * a pageable strip of weeks for picking the day and a reorderable feed below. onViewCreated builds
 * the week list, creates the feed views and orders them through initFeed. onStart calls changeDay,
 * which subscribes to a live database query for the current date and hands each result to setDay,
 * which redraws the strip selection and the rings. onStop drops that subscription, so the query
 * runs only while the fragment is started. Feed order is kept in preferences: onSwap saves the two
 * swapped positions and initFeed reads them back the next time the view is created.
 */
package com.lorreto.fithub.ui.home;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseDrawerActivity;
import com.lorreto.fithub.base.BaseFragment;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.db.LocalDayManager;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.ColorUtils;
import com.lorreto.fithub.helpers.CustomUtils;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.WeeklyStripAdapter;
import com.lorreto.fithub.ui.leaderboard.HeadToHeadActivity;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;
import com.lorreto.fithub.ui.profile.UserProfileActivity;
import com.lorreto.fithub.ui.views.CircularProgressBar;
import com.lorreto.fithub.ui.views.DayOfWeekView;
import com.lorreto.fithub.ui.views.DraggableView;
import com.lorreto.fithub.ui.views.LeaderboardFeedLayout;
import com.lorreto.fithub.ui.views.LeaderboardFeedView;
import com.lorreto.fithub.ui.views.WeekStripView;
import com.lorreto.fithub.ui.views.YesterdayTodayLayout;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SingleDayFragment extends BaseFragment implements DayOfWeekView.DateCallback, DragLinearLayout.OnViewSwapListener, LeaderboardFeedView.LeaderboardFeedViewCallback {

    // Constant Values
    public static final int NUM_WEEKS = 52;
    /**
     * Duration passed to each ring's setProgressWithAnimation call in setDay.
     */
    public static final int ANIMATION_DURATION = 2000;

    /**
     * Preference keys that hold each feed view's index in mDragLinearLayout; they are also the
     * values stored in mFeedViews.
     */
    static final String LEADERBOARD_ITEM = "com.lorreto.fithub.LeaderboardItem";
    static final String YESTERDAY_TODAY_ITEM = "com.lorreto.fithub.YesterdayTodayItem";

    // Views
    @BindView(R.id.stepsProgress)
    CircularProgressBar mStepsProgress;

    @BindView(R.id.stepsNumber)
    TextView mStepsNumberTV;

    @BindView(R.id.caloriesProgress)
    CircularProgressBar mCaloriesProgressBar;

    @BindView(R.id.caloriesNumber)
    TextView mCaloriesNumberTV;

    @BindView(R.id.milesNumber)
    TextView mMilesNumberTV;

    @BindView(R.id.sleepTV)
    TextView mSleepTV;

    @BindView(R.id.milesProgressbar)
    CircularProgressBar mMilesCircularProgressBar;

    @BindView(R.id.currentDate)
    TextView mCurrentDateTV;

    @BindView(R.id.sleepProgress)
    CircularProgressBar mSleepProgressBar;

    @BindView(R.id.weekViewPager)
    ViewPager mWeekPager;

    @BindView(R.id.shareLayout)
    LinearLayout mShareLayout;

    @BindView(R.id.dragLayout)
    DragLinearLayout mDragLinearLayout;
    @BindView(R.id.contentScrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.iconSleep)
    ImageView mIconSleep;

    @BindView(R.id.iconDistance)
    ImageView mIconDistance;

    @BindView(R.id.iconCalories)
    ImageView mIconCalories;

    @BindView(R.id.tv_distance_label)
    TextView mDistanceLabelTV;

    // Views
    LeaderboardFeedLayout mLeaderboardFeedLayout;
    YesterdayTodayLayout mYesterdayTodayLayout;
    /**
     * Maps each feed view back to its preference key, so onSwap can tell which keys to update.
     */
    Map<DraggableView, String> mFeedViews;

    // Adapters
    WeeklyStripAdapter mWeeklyStripAdapter;

    // Data
    FithubDate mCurrentDate;
    /**
     * Day last passed to setDay; setDay replaces a null day with an empty one, so this is non-null
     * once setDay has run.
     */
    Day mCurrentDay;

    // RX Operations
    Subscription mCurrentDayQuery;

    // Injected dependencies
    @Inject
    BriteDatabase mBriteDatabase;
    @Inject
    FithubApi mFithubApi;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static SingleDayFragment newInstance() {
        Bundle args = new Bundle();
        SingleDayFragment fragment = new SingleDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_daily;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first: initFeed, called at the end of this method, reads
        // mBriteDatabase through getDay.
        FitnessApp.ins().appComponent().inject(this);

        // Starts on today; onStart reloads whatever date is current, so a date picked before a
        // stop is shown again on restart.
        mCurrentDate = new FithubDate();

        List<FithubDate> dateTimeList = new ArrayList<>();
        FithubDate now = new FithubDate();
        // Each entry is 7 days before the previous one, so with NUM_WEEKS = 52 the list runs from
        // today back to 51 weeks (357 days) ago.
        for(int i = 0; i < NUM_WEEKS; i++) {
            dateTimeList.add(now);
            now = now.newDatePlusOrMinusDays(-7);
        }

        // Go from oldest to newest
        Collections.reverse(dateTimeList);

        mWeeklyStripAdapter = new WeeklyStripAdapter(dateTimeList, getActivity(), this);
        mWeekPager.setAdapter(mWeeklyStripAdapter);
        // After the reverse, the last index (51) is the entry for today, so the strip opens on the
        // current week.
        mWeekPager.setCurrentItem(dateTimeList.size() - 1);

        // The feed views are built in code rather than bound from the layout, and must exist
        // before initFeed registers them and adds them to mDragLinearLayout.
        mLeaderboardFeedLayout = new LeaderboardFeedLayout(getActivity());
        mYesterdayTodayLayout = new YesterdayTodayLayout(getActivity());

        mWeeklyStripAdapter = new WeeklyStripAdapter(dateTimeList, getActivity(), this);
        mWeekPager.setAdapter(mWeeklyStripAdapter);
        mWeekPager.setCurrentItem(dateTimeList.size() - 1);


        // Swaps in the drag layout are reported to onSwap, which saves the new order.
        mDragLinearLayout.setOnViewSwapListener(this);
        // Tints the three stat icons with white_30_transparent; SRC_IN keeps each icon's shape and
        // replaces its colour.
        int white30 = ContextCompat.getColor(getActivity(), R.color.white_30_transparent);
        mIconCalories.setColorFilter(white30, PorterDuff.Mode.SRC_IN);
        mIconSleep.setColorFilter(white30, PorterDuff.Mode.SRC_IN);
        mIconDistance.setColorFilter(white30, PorterDuff.Mode.SRC_IN);

        initFeed();
    }

    @Override
    public void onStart() {
        super.onStart();
        changeDay(mCurrentDate);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops live updates while the fragment is stopped; onStart subscribes again through
        // changeDay.
        if (mCurrentDayQuery != null) mCurrentDayQuery.unsubscribe();
    }

    /**
     * Makes date the current date and subscribes to its row: the query runs on the io scheduler
     * and each result reaches setDay on the main thread. Called from onStart and from
     * onDateClicked when a day in the strip is tapped.
     */
    public void changeDay(FithubDate date) {
        Timber.d("Changing the day... %s", date.printLongDate());
        mCurrentDate = date;

        // The sqlbrite query emits again whenever the "days" table changes. A missing row maps to
        // null, which setDay turns into an empty Day. The query of the day shown before is
        // dropped.
        if (mCurrentDayQuery != null) mCurrentDayQuery.unsubscribe();
        // Matches the row whose formatted_date equals date.printLongDate() and whose device column
        // is DeviceName.ALL, so rows stored under other device names are not read here.
        mCurrentDayQuery = mBriteDatabase.createQuery(
                "days",
                LocalDayManager.getQuery("days.formatted_date = ? AND device = ?", null),
                date.printLongDate(),
                DeviceName.ALL.toString()).mapToOneOrDefault(LocalDayManager.MAPPER, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setDay, e -> {
                    // Errors are only logged; the rings keep the previous day's values, and the
                    // subscription ends.
                    Timber.e(e, "Error getting day: %s", e.getMessage());
                });
    }

    /**
     * Draws day into the rings and labels and marks mCurrentDate in the week strip. A null day
     * means no row exists, so an empty Day dated mCurrentDate is drawn in its place.
     */
    public void setDay(Day day) {
        if (day == null) {
            day  = new Day();
            day.setDate(mCurrentDate.getTime());
            day.setFormattedDate(mCurrentDate.printLongDate());
        }

        // Marks the date both in the adapter and on each page already attached, so pages already
        // on screen update too.
        mWeeklyStripAdapter.selectDay(mCurrentDate);
        deselectAll(mCurrentDate);
        mCurrentDay = day;

        // The bound views are null after unbind; the strip selection above still runs in that
        // case.
        if (mCurrentDateTV != null) {

            mCurrentDateTV.setText(mCurrentDate.printFullDate());

            // Progress is a percentage of the goal: with a goal of 10000 steps the slice is 0.01,
            // and 7500 steps gives 75. A value above the goal gives more than 100.
            float slice = 100f / FitnessApp.ins().goals().getStepsGoal(); // 100% / goal

            int[] stepsColors = ColorUtils.getGradientColors(getActivity(), day.getSteps(), FitnessApp.ins().goals().getStepsGoal());
            mStepsProgress.setProgressWithAnimation(slice * day.getSteps(), ANIMATION_DURATION)
                    .setGradientColors(stepsColors);
            mStepsNumberTV.setText(Formatter.formatDecimal(day.getSteps()));

            float sliceCal = 100f / FitnessApp.ins().goals().getCaloriesGoal(); // 100% / goal

            int[] caloriesColors = ColorUtils.getGradientColors(getActivity(), day.getCalories(), FitnessApp.ins().goals().getCaloriesGoal());
            mCaloriesProgressBar.setGradientColors(caloriesColors)
                    .setProgressWithAnimation(sliceCal * day.getCalories(), ANIMATION_DURATION);
            // The calories value is cast to int only for the text; the ring above uses the full
            // value.
            mCaloriesNumberTV.setText(Formatter.formatDecimal((int) day.getCalories()));

            // The stored goal is already in the current unit; SettingsFragment converts it when
            // the unit changes.
            float distanceGoal = FitnessApp.ins().goals().getDistanceGoal();

            // The converted distance drives both the text and the ring, so it is compared with the
            // goal in the same unit: a goal of 5 and a distance of 2.5 give a progress of 50.
            float distance = FitnessUtils.getValueForDistance(day.getDistance());
            float sliceMiles = 100f / distanceGoal; // 100% / goal

            // Two decimals in the device locale, so the decimal separator may be a comma.
            mMilesNumberTV.setText(String.format(Locale.getDefault(), "%.2f", distance));
            int[] distanceColors = ColorUtils.getGradientColors(getActivity(), distance, distanceGoal);
            mMilesCircularProgressBar.setGradientColors(distanceColors)
                    .setProgressWithAnimation(sliceMiles * distance, ANIMATION_DURATION);
            mDistanceLabelTV.setText(FitnessUtils.getLabelForDistance());

            // The text shows the stored sleep value truncated to int, while the ring divides it by
            // 60 first: a stored 450 shows "450" and counts as 7.5 against the goal; with a goal
            // of 8 the slice is 12.5 and the progress is 93.75.
            String sleepText = String.valueOf((int) day.getSleep());
            float sleep = (day.getSleep() / 60f);
            float sleepGoal = FitnessApp.ins().goals().getSleepGoal();
            float sleepSlice = 100f / sleepGoal;

            mSleepTV.setText(sleepText);
            int[] sleepColors = ColorUtils.getGradientColors(getActivity(), sleep, sleepGoal);
            mSleepProgressBar.setGradientColors(sleepColors)
                    .setProgressWithAnimation(sleep * sleepSlice, ANIMATION_DURATION);
        }
    }

    /**
     * Calls selectDay(dt) on each week page attached to the pager. getChildAt returns null for
     * indexes past the attached children, and those indexes are skipped.
     */
    void deselectAll(FithubDate dt) {
        for(int i = 0; i < NUM_WEEKS; i++) {
            if(mWeekPager != null) {
                WeekStripView weekStripView = (WeekStripView) mWeekPager.getChildAt(i);
                if(weekStripView != null) {
                    weekStripView.selectDay(dt);
                }
            }
        }
    }

    @Override
    public void onCurrentUserAvailable(User user) {
        super.onCurrentUserAvailable(user);
        mFithubApi.getFriends(user.getUsername(), true, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mLeaderboardFeedLayout.initData(user, response.getData(), this);
                }, e -> Timber.e(e, "Error fetching friends: %s", e.getMessage()));
    }

    /**
     * Registers each feed view under its key, then adds the views to the drag layout in their
     * saved order. The saved positions default to 0 for YESTERDAY_TODAY_ITEM and 1 for
     * LEADERBOARD_ITEM. After one swap, onSwap has stored them as 1 and 0, so the next call adds
     * the leaderboard first.
     */
    void initFeed() {
        mFeedViews = new HashMap<>();
        mFeedViews.put(mYesterdayTodayLayout, YESTERDAY_TODAY_ITEM);
        mFeedViews.put(mLeaderboardFeedLayout, LEADERBOARD_ITEM);

        Map<Integer, DraggableView> feedItems = new HashMap<>();
        feedItems.put(PrefManager.with(getActivity()).getInt(YESTERDAY_TODAY_ITEM, 0), mYesterdayTodayLayout);
        feedItems.put(PrefManager.with(getActivity()).getInt(LEADERBOARD_ITEM, 1), mLeaderboardFeedLayout);

        // Adds the views by position 0, 1, ... in turn; feedItems.get(i) is the view whose saved
        // position is i.
        for(int i = 0; i < feedItems.keySet().size(); i++) {
            DraggableView v = feedItems.get(i);
            mDragLinearLayout.addDragView(v, v.getHandle());
        }

        // The comparison card is filled once, here, from today's and yesterday's rows; changeDay
        // does not refresh it.
        initComparisonLayout();
    }

    public void initComparisonLayout() {
        FithubDate now = new FithubDate();
        Day today = getDay(now);
        FithubDate yesterdayDate = now.newDatePlusOrMinusDays(-1);
        Day yesterday = getDay(yesterdayDate);
        mYesterdayTodayLayout.initData(today, yesterday);
    }

    /**
     * Reads one date's DeviceName.ALL row synchronously on the calling thread. Returns a new empty
     * Day when the cursor is null or has no rows, and closes the cursor before returning.
     */
    public Day getDay(FithubDate date) {
        Cursor c = mBriteDatabase.query(LocalDayManager.getQuery("days.formatted_date = ? AND device = ?", null),
                date.printLongDate(), DeviceName.ALL.toString());
        Day d = new Day();

        if(c != null && c.moveToFirst()) {
            d = Day.fromCursor(c);
        }
        if(c != null) {
            c.close();
        }

        return d;
    }

    /**
     * Handles a tap in the leaderboard feed. A null friend opens the full leaderboard. A friend
     * with the user's own username opens the user's profile, and any other friend opens the
     * head-to-head screen. Nothing happens unless the host activity is a BaseDrawerActivity.
     */
    @Override
    public void onLeaderboardFeedClicked(User user, User friend, View v) {
        if(getActivity() instanceof BaseDrawerActivity) {
            if(friend == null) {
                ((BaseDrawerActivity) getActivity()).openActivity(LeaderboardActivity.class);
            } else {
                Intent intent = new Intent(getActivity(), HeadToHeadActivity.class);

                if(user.getUsername().equals(friend.getUsername())) {
                    intent = new Intent(getActivity(), UserProfileActivity.class);
                    intent.putExtra("username", user.getUsername());
                    intent.putExtra("user_fullname", user.getFullName());
                } else {
                    intent.putExtra("user", friend);
                }

                // Added to whichever intent was chosen above.
                intent.putExtra("profile_image", friend.getAvatarUrl());

                // With a source view, the next screen opens with a scene transition that shares v
                // under the name profile_image; without one it starts normally.
                if(v != null) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            v, "profile_image");
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Draws mShareLayout into a bitmap, so the views must still be bound when this is called.
     */
    public Bitmap getShareBitmap() {
        return CustomUtils.getBitmapFromView(mShareLayout);
    }

    @Override
    public void onDateClicked(FithubDate date) {
        changeDay(date);
    }

    @Override
    public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        String firstKey = mFeedViews.get(firstView);
        String secondKey = mFeedViews.get(secondView);

        PrefManager.with(getActivity()).save(firstKey, secondPosition);
        PrefManager.with(getActivity()).save(secondKey, firstPosition);
    }
}
