/*
 * Shows a user's step statistics: lifetime totals for steps, calories and distance in three text
 * views, plus two line charts of steps, one by month and one by weekday. Once the view exists, the
 * fragment injects its dependencies, styles both charts, reads the username argument and loads
 * stats. Stats come from the local database when that username matches the saved logged-in one,
 * and from the API otherwise. Both sources feed handleStatsResponse, which splits the periods into
 * lifetime, monthly and weekly groups, fills the totals and gives each sorted group to
 * getLineDataFromList to build the chart data.
 */
package com.lorreto.fithub.ui.profile;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseFragment;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.db.LocalSingleStatsManager;
import com.lorreto.fithub.data.models.SinglePeriodStats;
import com.lorreto.fithub.helpers.ChartUtils;
import com.lorreto.fithub.helpers.Const;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.ui.views.charts.TooltipChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.squareup.sqlbrite.BriteDatabase;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserStatsFragment extends BaseFragment {

    @BindView(R.id.monthsChart)
    LineChart monthsChart;

    @BindView(R.id.weekChart)
    LineChart weekChart;

    @BindView(R.id.tv_total_steps)
    TextView mTotalSteps;

    @BindView(R.id.tv_total_distance)
    TextView mTotalDistance;

    @BindView(R.id.tv_total_calories)
    TextView mTotalCalories;

    @BindColor(R.color.white_30_transparent)
    int WHITE_30_TRANSPARENT_COLOR;

    @Inject
    BriteDatabase mBriteDatabase;

    @Inject
    FithubApi mFithubApi;

    /**
     * Set from the "username" argument in onViewCreated, and it must be non-null by the time
     * loadAllStats runs, since equals is called on it.
     */
    String mUsername;

    /**
     * Rebuilt on every stats delivery, except that mLifetimeStats keeps its last value when a
     * later delivery has no LIFETIME entry.
     */
    SinglePeriodStats mLifetimeStats;
    List<SinglePeriodStats> mMonthlyPeriods;
    List<SinglePeriodStats> mWeeklyPeriods;

    /**
     * Only the API request is kept here so that onDestroyView can cancel it; the database query
     * goes into mCompositeSubscription instead.
     */
    Subscription mRemoteStatsSubscription;

    /**
     * Stores the username under the "username" key that onViewCreated reads back, so creating the
     * fragment through this method guarantees the argument exists.
     */
    public static UserStatsFragment newInstance(String username) {
        Bundle args = new Bundle();
        args.putString("username", username);
        UserStatsFragment fragment = new UserStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_user_stats;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before loadAllStats, which uses mBriteDatabase and mFithubApi.
        FitnessApp.ins().appComponent().inject(this);

        monthsChart = ChartUtils.initLineChart(monthsChart, WHITE_30_TRANSPARENT_COLOR, 12);
        weekChart = ChartUtils.initLineChart(weekChart, WHITE_30_TRANSPARENT_COLOR, 7);

        // A single tooltip instance serves as the marker for both charts.
        TooltipChart tooltipChart = new TooltipChart(getActivity(), R.layout.chart_tooltip, "steps");

        monthsChart.setMarkerView(tooltipChart);
        weekChart.setMarkerView(tooltipChart);

        mUsername = getArguments().getString("username");
        loadAllStats();
    }

    @DebugLog
    private void loadAllStats() {
        // Stats of the logged-in user come from the local database, others from the API
        if (mUsername.equals(PrefManager.with(getActivity()).getString("username", ""))) {
            // createQuery emits again whenever the SingleStatsEntry table changes, so
            // handleStatsResponse can run many times for the logged-in user.
            mCompositeSubscription.add(mBriteDatabase
                    .createQuery("SingleStatsEntry", LocalSingleStatsManager.QUERY_WITH_USERNAME, mUsername)
                    .mapToList(LocalSingleStatsManager.MAPPER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SinglePeriodStats>>() {
                        @Override
                        public void call(List<SinglePeriodStats> stats) {
                            handleStatsResponse(stats);
                        }
                    }));
        } else {
            // A single API call whose failure is only logged, leaving the views as they were.
            mRemoteStatsSubscription = mFithubApi.getStatsForUser(mUsername)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SinglePeriodStats>>() {
                        @Override
                        public void call(List<SinglePeriodStats> stats) {
                            handleStatsResponse(stats);
                        }
                    }, e -> Timber.e(e, "Error fetching stats for %s: %s", mUsername, e.getMessage()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are gone, so an answer still on its way is dropped.
        if (mRemoteStatsSubscription != null) mRemoteStatsSubscription.unsubscribe();
    }

    @DebugLog
    final void handleStatsResponse(List<SinglePeriodStats> stats) {
        // Fresh lists on each call, so repeated deliveries from the database query do not pile up
        // entries.
        mMonthlyPeriods = new ArrayList<>();
        mWeeklyPeriods = new ArrayList<>();

        // Each period goes to the first group it matches, in the order LIFETIME, then a month,
        // then a weekday; any other period is dropped.
        for (SinglePeriodStats s: stats) {
            if (s.getPeriod().equals("LIFETIME")) {
                mLifetimeStats = s;
                continue;
            }
            if (Const.MONTHS.contains(s.getPeriod())) {
                mMonthlyPeriods.add(s);
                continue;
            }
            if (Const.WEEKDAYS.contains(s.getPeriod())) {
                mWeeklyPeriods.add(s);
            }
        }

        // The totals stay unchanged until a LIFETIME entry has been seen.
        if (mLifetimeStats != null) {
            mTotalSteps.setText(Formatter.formatDecimal(mLifetimeStats.getSteps()));
            // The cast truncates, so 1234.9 calories show as 1234 before formatting.
            mTotalCalories.setText(Formatter.formatDecimal((int) mLifetimeStats.getCalories()));
            // The distance is converted by FitnessUtils and followed by its short unit label, with
            // one space between them.
            mTotalDistance.setText(
                    String.format("%s %s",
                            Formatter.formatDouble(FitnessUtils.getValueForDistance(mLifetimeStats.getDistance())),
                            FitnessUtils.getShortLabelForDistance()));
        }

        Collections.sort(mMonthlyPeriods, SinglePeriodStats.SinglePeriodStatsComparator);
        Collections.sort(mWeeklyPeriods, SinglePeriodStats.SinglePeriodStatsComparator);

        // Reversing after the sort leaves each list in the opposite of the comparator's order, and
        // that is the left-to-right order on the chart.
        Collections.reverse(mMonthlyPeriods);
        Collections.reverse(mWeeklyPeriods);

        initMonthsChart();
        initWeekChart();
    }

    @DebugLog
    void initMonthsChart() {
        // Sets the data, then runs a 2000 ms animation on both axes; invalidate makes the chart
        // redraw with the new data.
        monthsChart.setData(
                getLineDataFromList(mMonthlyPeriods, R.color.green_2, R.drawable.green_gradient, "Monthly Stats"));
        monthsChart.animateXY(2000, 2000);
        monthsChart.invalidate();
    }

    @DebugLog
    void initWeekChart() {
        weekChart.setData(
                getLineDataFromList(mWeeklyPeriods, R.color.pink_A100, R.drawable.pink_gradient, "Weekly Stats"));
        weekChart.animateXY(2000, 2000);
        weekChart.invalidate();
    }

    /**
     * Builds a single-series LineData in which each period's first three letters become an x label
     * and its steps become the y value at the same index; an empty list gives a data set with no
     * entries.
     */
    @DebugLog
    LineData getLineDataFromList(List<SinglePeriodStats> list, @ColorRes int color, @DrawableRes int gradient, String title) {
        LineData lineData = new LineData();

        List<Entry> entries = new ArrayList<>();
        int count = 0;
        for (SinglePeriodStats s : list) {
            // The period needs at least three characters or substring throws; JANUARY becomes "J"
            // + "AN" = "JAN", and "monday" becomes "M" + "on" = "Mon".
            String xVal = s.getPeriod().substring(0, 1).toUpperCase() + s.getPeriod().substring(1, 3);
            lineData.addXValue(xVal);
            // The x index is the position in the list, which matches the label added just before
            // it.
            entries.add(new Entry(s.getSteps(), count));
            count++;
        }

        LineDataSet set = new LineDataSet(entries, title);

        int c = ContextCompat.getColor(getActivity(), color);
        set.setColor(c);
        set.setDrawCircles(true);
        set.setCircleRadius(3f);
        set.setCircleColor(c);
        // Dashes of 10 and gaps of 10, starting at phase 0.
        set.enableDashedLine(10f, 10f, 0f);
        // An alpha of 25 out of 255 keeps the fill mostly transparent.
        set.setFillAlpha(25);

        // Only API 18 and later get the gradient drawable as the fill; older devices fall back to
        // the plain line colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set.setFillDrawable(ContextCompat.getDrawable(getActivity(), gradient));
        } else {
            set.setFillColor(c);
        }

        set.setDrawFilled(true);
        set.setDrawValues(false);
        // Point values are hidden both on the set and on the whole data.
        lineData.setDrawValues(false);
        lineData.addDataSet(set);

        return lineData;
    }
}
