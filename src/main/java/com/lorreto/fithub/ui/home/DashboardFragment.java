/*
 * Shows one week of fitness data as a header and a list of days; the header holds totals, a daily
 * average, a week label and either a bar chart or a line chart. The date range comes from the
 * arguments: THIS_WEEK gives Monday to now and turns on pull-to-refresh, any other time_period
 * gives last week's Monday to Sunday, and no time_period gives an explicit start and end. onStart
 * calls syncLocally, which queries the days table for each date in the range. Its results reach
 * onLocalDataFetched on the main thread, which groups them by device into mFitnessData and passes
 * the ALL group to updateUi. updateUi fills the list, label, totals and both charts, and showChart
 * picks the visible chart from a preference.
 */
package com.lorreto.fithub.ui.home;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseRecyclerListFragment;
import com.lorreto.fithub.base.ItemCallback;
import com.lorreto.fithub.data.db.LocalDayManager;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.data.models.Device;
import com.lorreto.fithub.data.models.DeviceName;
import com.lorreto.fithub.helpers.BrandNames;
import com.lorreto.fithub.helpers.ChartUtils;
import com.lorreto.fithub.helpers.ColorUtils;
import com.lorreto.fithub.helpers.CustomUtils;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.lorreto.fithub.syncing.SyncManager;
import com.lorreto.fithub.syncing.SyncService;
import com.lorreto.fithub.ui.views.FlipAnimation;
import com.lorreto.fithub.ui.views.charts.ObliqueChart;
import com.lorreto.fithub.ui.views.charts.TooltipChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DashboardFragment extends BaseRecyclerListFragment
        implements ItemCallback<Day>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Value for the time_period argument; any non-null time_period other than THIS_WEEK selects
     * the previous calendar week.
     */
    public static final String PREVIOUS_WEEK = "previousWeek";

    /**
     * Value for the time_period argument that selects the current week and enables sync on
     * refresh.
     */
    public static final String THIS_WEEK = "thisWeek";

    @Inject
    BriteDatabase mBriteDatabase;

    @BindColor(R.color.grey_white_1000) int WHITE;

    @BindColor(R.color.white_10_transparent) int WHITE_10_TRANSPARENT_COLOR;

    @BindColor(R.color.white_30_transparent) int WHITE_30_TRANSPARENT_COLOR;

    private RecyclerDayAdapter mDailyAdapter;

    @BindView(R.id.recyclerviewHeader) RecyclerViewHeader mHeader;

    @BindView(R.id.swiperefresh) SwipeRefreshLayout mSwipeRefreshLayout;

    AppCompatTextView mWeekLabelTV;

    AppCompatTextView mTotalStepsTV;

    AppCompatTextView mTotalDistanceTV;

    AppCompatTextView mDailyAverageTV;

    ObliqueChart mBarChart;

    LineChart mLineChart;

    LinearLayout mChartContainer;

    TextView mTotalDistanceLabelTV;

    private FithubDate mStartDate;

    private FithubDate mEndDate;

    private Subscription mDataSubscription;

    private Subscription mSyncFinishedSubscription;

    private String mUsername;

    /**
     * Days grouped by device name from the latest query result; the line chart draws one series
     * per key.
     */
    private ArrayMap<DeviceName, List<Day>> mFitnessData;

    public static DashboardFragment newInstance(String period) {
        Bundle args = new Bundle();
        args.putString("time_period", period);
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixed range, used only when no time_period is present; each long goes straight to the
     * FithubDate(long) constructor.
     */
    public static DashboardFragment newInstance(long startDate, long endDate) {
        Bundle args = new Bundle();
        args.putLong("start_date", startDate);
        args.putLong("end_date", endDate);
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen here because onStart, which runs later, calls syncLocally and uses
        // mBriteDatabase.
        FitnessApp.ins().appComponent().inject(this);

        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.black_50_transparent);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.purple_2,
                R.color.green_2,
                R.color.orange_2,
                R.color.red_2
        );

        mDailyAdapter = new RecyclerDayAdapter(this);

        initLinearList(mDailyAdapter, true);
        mHeader.attachTo(mRecyclerView);
        // Placeholder dates, needed because initHeaderViews builds an empty bar chart from them;
        // startDatesFromArgs replaces them.
        mStartDate = new FithubDate();
        mEndDate = new FithubDate();
        // Refresh stays off unless the THIS_WEEK branch of startDatesFromArgs turns it on.
        mSwipeRefreshLayout.setEnabled(false);
        initHeaderViews();
        mUsername = PrefManager.with(getActivity()).getString("username", "");

    }

    @Override
    public void onItemClick(Day data) {

    }

    /**
     * Runs on every syncLocally and updateUi call, so the dates are recomputed from the current
     * time each time. The THIS_WEEK branch also adds the sync listener when none is registered.
     */
    private void startDatesFromArgs() {
        if(getArguments() != null) {

            String timePeriod = getArguments().getString("time_period");

            if( timePeriod != null && timePeriod.equals(THIS_WEEK)) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setOnRefreshListener(this);
                registerSyncFinished();
                mStartDate =  new FithubDate().withDayOfWeek(Calendar.MONDAY);
                mEndDate = new FithubDate();
            } else if( timePeriod != null ) {
                // Monday and Sunday of the current week, each moved back 7 days, give the whole
                // previous week.
                mStartDate = new FithubDate().withDayOfWeek(Calendar.MONDAY).newDatePlusOrMinusDays(-7);
                mEndDate = new FithubDate().withDayOfWeek(Calendar.SUNDAY).newDatePlusOrMinusDays(-7);
            } else {
                mStartDate = new FithubDate(getArguments().getLong("start_date"));
                mEndDate = new FithubDate(getArguments().getLong("end_date"));
            }
        }
    }

    public void syncLocally() {
        startDatesFromArgs();
        // Starting at hour 0 and ending at hour 23 lets the end day pass the before() test.
        // Example: Monday 00:00 to Wednesday 23:00 yields Mon, Tue and Wed, and Thursday 00:00
        // stops the loop.
        FithubDate qStart = mStartDate.getNewDateForHour(0);
        FithubDate qEnd = mEndDate.getNewDateForHour(23);

        List<String> queryParams = new ArrayList<>();
        // The username is the first bound parameter, so the date parameters follow it in the same
        // order as the placeholders.
        queryParams.add(mUsername);
        StringBuilder queryPlaceholders = new StringBuilder();

        while (qStart.before(qEnd)) {
            queryParams.add(qStart.printLongDate());
            queryPlaceholders.append("?,");
            qStart = qStart.newDatePlusOrMinusDays(1);
        }

        // Removes the trailing comma. The range must yield at least one date, because on an empty
        // builder deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        queryPlaceholders.deleteCharAt(queryPlaceholders.length() - 1);

        // A sqlbrite query on the days table emits again whenever that table changes. The work
        // runs on the io scheduler and is delivered on the main thread, and the subscription is
        // kept so onStop can cancel it.
        mDataSubscription = mBriteDatabase.createQuery("days", LocalDayManager.getQuery(LocalDayManager.sDaysFromArrayOfFormattedDates(queryPlaceholders.toString()), "date DESC"), queryParams.toArray(new String[queryParams.size()]))
                .mapToList(LocalDayManager.MAPPER)
                .defaultIfEmpty(new ArrayList<Day>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onLocalDataFetched,
                        throwable -> Timber.e(throwable, "Error fetching days from DB: %s", throwable.getMessage())
                );
    }

    final void onLocalDataFetched(List<Day> days) {
        // Rebuilt from scratch on each emission, so devices that are no longer present drop out.
        mFitnessData = new ArrayMap<>();

        if(days != null) {
            for (Day d : days) {
                if (mFitnessData.get(d.getDeviceName()) == null) {
                    mFitnessData.put(d.getDeviceName(), new ArrayList<>());
                }
                mFitnessData.get(d.getDeviceName()).add(d);
            }

            // Only the ALL group drives the list, totals and bar chart; without ALL rows the UI
            // keeps its previous content.
            if (mFitnessData.get(DeviceName.ALL) != null) {
                updateUi(mFitnessData.get(DeviceName.ALL));
            }
        } else {
            mDailyAdapter.clear();
        }
    }

    public void updateUi(List<Day> days) {
        // Recomputes the range from the arguments, so for THIS_WEEK the end date is the current
        // time again.
        startDatesFromArgs();
        mDailyAdapter.swapData(days);
        // The label always ends on the Sunday of the end date's week. When it falls in the start's
        // month, only its two-digit day is shown, for example "<start label> - 09"; otherwise both
        // week labels are shown.
        FithubDate end = mEndDate.newDateWithDayOfWeek(Calendar.SUNDAY);

        if(mStartDate.getMonthOfYear() == end.getMonthOfYear()) {
            mWeekLabelTV.setText(String.format(Locale.getDefault(),"%s - %02d", mStartDate.getWeeklabel(), end.getDayOfMonth()));
        } else {
            mWeekLabelTV.setText(String.format(Locale.getDefault(), "%s - %s", mStartDate.getWeeklabel(), end.getWeeklabel()));
        }

        initTotalsAndAverage(days);
        // The bar chart uses the ALL days passed in, while initLineChart reads every device from
        // mFitnessData.
        initBarChart(days);
        initLineChart();
        showChart();
    }

    private void initHeaderViews() {
        // Chart and total views sit inside the RecyclerViewHeader and are looked up there by id,
        // not through @BindView.
        mBarChart = ButterKnife.findById(mHeader, R.id.weeklyChart);
        mLineChart = ButterKnife.findById(mHeader, R.id.weeklyLineChart);
        // Both charts start hidden until showChart applies the saved preference.
        mBarChart.setVisibility(View.GONE);
        mLineChart.setVisibility(View.GONE);
        mBarChart.setOnClickListener(null);
        mLineChart.setOnClickListener(null);
        // A single tooltip instance serves both charts.
        TooltipChart tooltipChart = new TooltipChart(getActivity(), R.layout.chart_tooltip, "steps");
        mBarChart.setMarkerView(tooltipChart);
        mLineChart.setMarkerView(tooltipChart);
        mTotalStepsTV = ButterKnife.findById(mHeader, R.id.tv_total_steps);
        mChartContainer = ButterKnife.findById(mHeader, R.id.chartContainer);
        mTotalDistanceTV = ButterKnife.findById(mHeader, R.id.tv_total_distance);
        mDailyAverageTV = ButterKnife.findById(mHeader, R.id.tv_avg_daily);
        mWeekLabelTV = ButterKnife.findById(mHeader, R.id.tv_week_period);
        mTotalDistanceLabelTV = ButterKnife.findById(mHeader, R.id.tv_total_distance_label);
        ChartUtils.initBarChart(mBarChart, WHITE_30_TRANSPARENT_COLOR);
        initBarChart(new ArrayList<>());
    }

    public void initBarChart(List<Day> days) {
        mBarChart.setData(getBarChartData(days));
        mBarChart.animateXY(2000, 2000);
        mBarChart.invalidate();
    }

    public void initLineChart() {
        // Re-applies ChartUtils setup on each call before replacing the data.
        mLineChart = ChartUtils.initLineChart(mLineChart, WHITE_30_TRANSPARENT_COLOR, 7);
        mLineChart.setData(getLineData());
        mLineChart.notifyDataSetChanged();
        mLineChart.animateXY(2000, 2000);
        mLineChart.invalidate();
    }
    /**
     * Builds one dashed, filled line per device in mFitnessData. Devices are sorted with
     * Device.sDeviceNameComparator so series order does not depend on map order. Any exception is
     * logged, and the data built up to that point is returned.
     */
    public LineData getLineData() {
        LineData lineData = new LineData(ChartUtils.weekDays);

        try {
            TreeSet<DeviceName> sortedSet = new TreeSet<>(Device.sDeviceNameComparator);
            sortedSet.addAll(mFitnessData.keySet());

            for (DeviceName s : sortedSet) {
                List<Day> days           = mFitnessData.get(s);
                List<Entry>   entries    = ChartUtils.getEntriesForList(days, mStartDate, mEndDate);
                LineDataSet dataSet      = new LineDataSet(entries, BrandNames.getBrandNameForDevice(s));
                dataSet.setColor(ColorUtils.getColorForDevice(getActivity(), s));
                dataSet.enableDashedLine(8f, 10f, 0f);
                dataSet.setDrawFilled(true);
                dataSet.setDrawValues(false);
                dataSet.setDrawCircles(false);
                dataSet.setFillColor(WHITE);
                dataSet.setFillAlpha(20);
                lineData.addDataSet(dataSet);
            }
        } catch (Exception ex) {
            Timber.e(ex, "Error instantiating LineChart data!");
        }

        return lineData;
    }

    /**
     * The default is "Bar Chart". A stored value other than "Bar Chart" or "Line Chart" leaves
     * both charts hidden.
     */
    public void showChart() {
        String chartType = PrefManager.with(getActivity()).getString("selected_chart_type", "Bar Chart");
        mBarChart.setVisibility(chartType.equals("Bar Chart") ? View.VISIBLE : View.GONE);
        mLineChart.setVisibility(!chartType.equals("Line Chart") ? View.GONE : View.VISIBLE);
    }

    /**
     * Sums each day's value for the current data type, its steps and its distance, then fills the
     * header totals. With an empty list the average stays 0.
     */
    void initTotalsAndAverage(List<Day> days) {
        float avgValue = 0;
        int totalSteps = 0;
        float totalDistance = 0;
        int counter = 0;

        for(Day d : days) {
            avgValue += FitnessUtils.getValueForDataType(d);
            totalSteps += d.getSteps();
            totalDistance += d.getDistance();
            counter++;
        }


        if(counter > 0) {
            // A whole-number sum gives a truncated integer average, and a fractional sum keeps its
            // decimals. Example: 10000 over 3 days gives 3333; 10.5 over 3 days gives 3.5, shown
            // as "3.50".
            if ((int) avgValue == avgValue) {
                avgValue = (int) (avgValue / counter);
            } else {
                avgValue = avgValue / counter;
            }
        }

        if((int)avgValue == avgValue) {
            mDailyAverageTV.setText(Formatter.formatDecimal((int) avgValue));
        } else {
            mDailyAverageTV.setText(String.format(Locale.getDefault(), "%.2f", avgValue));
        }

        mTotalStepsTV.setText(Formatter.formatDecimal(totalSteps));
        // Total distance goes through FitnessUtils.getValueForDistance, and the label gets the
        // matching short unit.
        mTotalDistanceTV.setText(String.valueOf(FitnessUtils.getValueForDistance(totalDistance)));
        mTotalDistanceLabelTV.setText(String.format(Locale.getDefault(), "Total Distance (%s)", FitnessUtils.getShortLabelForDistance()));
    }

    /**
     * One bar per entry from ChartUtils.getEntriesForList over the current range. Each bar is
     * coloured by getProgressBarColor against the current fitness goal. Only
     * Resources.NotFoundException is caught; other exceptions propagate.
     */
    public BarData getBarChartData(List<Day> daysList) {
        BarData barData = new BarData(ChartUtils.weekDays);

        try {
            List<Entry> entries         = ChartUtils.getEntriesForList(daysList, mStartDate, mEndDate);
            int size                    = entries.size();
            ArrayList<BarEntry> yVals   = new ArrayList<>();
            ArrayList<Integer> colors   = new ArrayList<>();
            float goal = FitnessUtils.getCurrentFitnessGoal();

            for (int i = 0 ; i < size; i++) {
                float value = entries.get(i).getVal();
                yVals.add(new BarEntry(value, i));
                colors.add(ColorUtils.getProgressBarColor(getActivity(), value, goal));
            }

            // With no entries, no data set is added, and the chart gets labels only.
            if (yVals.size() != 0) {
                BarDataSet set = new BarDataSet(yVals, BrandNames.getBrandNameForDevice(DeviceName.ALL));
                set.setColors(colors);
                set.setBarSpacePercent(65f);
                set.setDrawValues(false);
                set.setBarShadowColor(WHITE_10_TRANSPARENT_COLOR);
                set.setHighlightEnabled(false);
                barData.addDataSet(set);
            }

        } catch (Resources.NotFoundException ex) {
            Timber.e(ex, "Error instantiating BarChart data!");
        }

        return barData;
    }

    /**
     * Flips the chart container from the bar chart to the line chart. When the bar chart is
     * hidden, the animation is reversed so it flips back.
     */
    public void changeChart() {
        FlipAnimation flipAnimation = new FlipAnimation(mBarChart, mLineChart);

        if (mBarChart.getVisibility() == View.GONE) {
            flipAnimation.reverse();
        }

        mChartContainer.startAnimation(flipAnimation);
    }

    /**
     * Renders the whole header, including the visible chart and totals, into a bitmap.
     */
    public Bitmap getShareBitmap() {
        return CustomUtils.getBitmapFromView(mHeader);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the query each time the fragment starts; onStop cancels it.
        syncLocally();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the list and cancelling the query while stopped prevents updates to the UI from
        // table changes until the next onStart.
        if(mDataSubscription != null) {
            mDailyAdapter.clear();
            mDataSubscription.unsubscribe();
        }
    }

    private void registerSyncFinished() {
        // A finished sync stops the refresh spinner and shows a Snackbar on error. Nothing is
        // registered while mCompositeSubscription is null, and one listener at most: a new one
        // only after onPause has dropped the last.
        if(mCompositeSubscription!= null
                && (mSyncFinishedSubscription == null || mSyncFinishedSubscription.isUnsubscribed())) {
            mCompositeSubscription.add(mSyncFinishedSubscription = RxBus.getInstance()
                            .register(SyncManager.SyncFinishedEvent.class, event -> {
                                // The listener can fire after the view is gone, so the layout is
                                // checked first.
                                if(mSwipeRefreshLayout != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                                if(event.hasError()) {
                                    Snackbar.make(mRecyclerView, "Error syncing data. Try again in a few moments.", Snackbar.LENGTH_LONG).show();
                                }
                            })
            );
        }
    }

    @Override
    public void onRefresh() {
        // Starts SyncService with a routine-sync flag; the spinner stops when the
        // SyncFinishedEvent listener registered in registerSyncFinished receives the result.
        Intent i = new Intent(getActivity(), SyncService.class);
        i.putExtra("com.lorreto.routine_sync", true);
        getActivity().startService(i);
    }
}
