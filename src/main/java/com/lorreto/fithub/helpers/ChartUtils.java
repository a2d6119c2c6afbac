package com.lorreto.fithub.helpers;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.ui.views.charts.ObliqueChart;
import com.lorreto.fithub.ui.views.charts.StepsLabelValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utilities for creating and formatting Charts
 */
public final class ChartUtils {

    // Avoid instantiation
    private ChartUtils() {

    }

    /**
     * Weeks start on Monday.
     */
    public static final String[] weekDays = {
            "Mon",
            "Tue",
            "Wed",
            "Thu",
            "Fri",
            "Sat",
            "Sun"
    };

    /**
     * Converts a List of days mapKeys to a list of Entries
     * The start and end date are used to check if any days were missing during this period.
     *
     * @param days  The list of days which to get the entries from, if one day is missing a zero entry is added (Otherwise the graph will be interpreted as if there was a valid 0 value for that day which wouldn't be the case)
     * @param start The start date used for the graph
     * @param end   The end date used for the graph
     *
     * @return A List of entries.
     */
    public static List<Entry> getEntriesForList(List<Day> days, FithubDate start, FithubDate end) {
        List<Entry> entries = new ArrayList<>();


        FithubDate st = start.newDatePlusOrMinusDays(0);
        // A copy of the end, one day forward, so the before() loop includes end itself. For
        // example, start Mon and end Wed give Mon, Tue and Wed.
        FithubDate et = end.newDatePlusOrMinusDays(1);

        Map<String, Day> dayMap = new LinkedHashMap<>();
        Set<String> dates = new LinkedHashSet<>();

        // An unknown data type leaves every value at 0.
        String dataType = FitnessApp.ins().prefManager().getString("selected_data_type", "Steps");

        // If start is after end, no dates are produced and the result is empty.
        while (st.before(et)) {
            dates.add(st.printLongDate());
            st = st.plusOrMinusDays(1);
        }

        // Keys must match printLongDate's format to line up. For duplicate dates the last Day
        // wins, and days outside the range are ignored.
        for (Day d : days) {
            dayMap.put(d.getFormattedDate(), d);
        }

        for (String s : dates) {
            Day d = dayMap.get(s);

            if (d == null) {
                // A missing day gets a 0 value at its own x index, so later days keep their
                // positions.
                entries.add(new Entry(0, entries.size()));
                continue;
            }

            float value =  0f;

            switch (dataType) {
                case "Steps":
                    value = d.getSteps();
                    break;
                case "Distance":
                    value = FitnessUtils.getValueForDistance(d.getDistance());
                    break;
                case "Calories":
                    value = d.getCalories();
                    break;
                case "Sleep":
                    // For example, 450 becomes 7.5.
                    value = d.getSleep() / 60f;
                    break;
            }

            // The x index is the position in the range, so the first date is at index 0.
            entries.add(new Entry(value, entries.size()));
        }

        return entries;
    }

    /**
     * Creates a default Bar chart
     * and configures it's axis
     *
     * @return BarChart
     */
    public static BarChart initBarChart(ObliqueChart barChart, int textColor) {
        // Description
        barChart.setDescription("");

        // Max Value
        barChart.setMaxVisibleValueCount(7);

        // Disable scaling
        barChart.setScaleEnabled(false);

        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setDrawBarShadow(true);

        barChart.setDrawGridBackground(false);

        barChart.setClickable(false);

        barChart.setDrawValueAboveBar(false);

        barChart.initChartRenderer();

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(textColor);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setTextColor(textColor);
        // Forces exactly five evenly spaced labels.
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(10f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setValueFormatter(new StepsLabelValueFormatter(true));
        // The axis always starts at zero.
        yAxis.setAxisMinValue(0);

        YAxis yR = barChart.getAxisRight();
        yR.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        return barChart;
    }

    /**
     * maxCount is the most values the chart will draw labels for.
     */
    public static LineChart initLineChart(LineChart lineChart, int textColor, int maxCount) {
        // Description
        lineChart.setDescription("");

        // Max Value
        lineChart.setMaxVisibleValueCount(maxCount);

        // scaling can now only be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setClickable(false);
        lineChart.getLegend().setTextColor(textColor);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineColor(textColor);
        xAxis.setTextColor(textColor);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextColor(textColor);
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(10f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setValueFormatter(new StepsLabelValueFormatter(false));
        yAxis.setAxisMinValue(0);

        YAxis yR = lineChart.getAxisRight();
        yR.setEnabled(false);

        return lineChart;
    }

    public static PieChart initPieChart(PieChart pieChart, int textColor) {

        pieChart.setDescription("");
        pieChart.setClickable(false);

        pieChart.setDrawHoleEnabled(true);
        // The translucent ring at 25 sits outside the hole at 20, so a band of it shows around the
        // hole.
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setHoleRadius(20f);

        pieChart.getLegend().setTextColor(textColor);

        return pieChart;
    }

}
