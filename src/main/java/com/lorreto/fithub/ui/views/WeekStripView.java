/*
 * Shows one week as seven DayOfWeekView cells, Monday to Sunday, built around a reference date,
 * with one cell marked as selected. init fills the cells starting from the Monday of that date's
 * week. selectDay moves the selection by matching printed dates. initCallback passes the shared
 * DateCallback to every cell.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.FithubDate;

import java.util.Calendar;
import java.util.List;

public class WeekStripView extends LinearLayout {

    @BindViews({R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun})
    List<DayOfWeekView> mDaysOfWeek;

    DayOfWeekView.DateCallback mCallback;

    FithubDate now = new FithubDate();

    FithubDate lastDaySelected;

    public WeekStripView(Context context) {
        super(context);
        init(null);
    }

    /**
     * Attributes are not read, so layout-inflated instances start from the field's default date.
     */
    public WeekStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public WeekStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(null);
    }

    public WeekStripView(Context context, FithubDate localDateTime) {
        super(context);
        init(localDateTime);
    }

    /**
     * lastDaySelected is stored before init so that the first fill selects it instead of the
     * reference date.
     */
    public WeekStripView(Context context, FithubDate localDateTime, FithubDate lastDaySelected) {
        super(context);
        this.lastDaySelected = lastDaySelected;
        init(localDateTime);
    }

    /**
     * init also calls initCallback, so it does not matter whether the callback is set before or
     * after the cells are filled.
     */
    public WeekStripView setCallback(DayOfWeekView.DateCallback callback) {
        this.mCallback = callback;
        initCallback();
        return this;
    }

    public void init(FithubDate localDateTime) {
        inflate(getContext(), R.layout.view_week, this);

        ButterKnife.bind(this);

        if (localDateTime != null) {
            now = localDateTime;
        }

        FithubDate mon = now.newDateWithDayOfWeek(Calendar.MONDAY);
        // One day past Sunday so that the loop's before test still includes Sunday; the counter
        // also caps the fill at the seven bound views.
        FithubDate sun = now.newDateWithDayOfWeek(Calendar.SUNDAY).newDatePlusOrMinusDays(1);

        int counter = 0;

        while (mon.before(sun) && counter < 7) {
            DayOfWeekView dv = mDaysOfWeek.get(counter);

            if (lastDaySelected == null) {
                // With no stored selection, the cell whose day of year matches the reference date
                // is selected; the year is not compared.
                dv.setDaySelected(now.getDayOfYear() == mon.getDayOfYear());
            } else {
                dv.setDaySelected(mon.equals(lastDaySelected));
            }

            dv.setDateTime(mon);
            mon = mon.newDatePlusOrMinusDays(1);
            counter++;
        }

        initCallback();
    }

    /**
     * Matches on printFullDate text and leaves cells without a date alone. If nothing matches,
     * every dated cell is deselected and lastDaySelected keeps its old value.
     */
    public void selectDay(FithubDate localDateTime) {
        for (DayOfWeekView dv : mDaysOfWeek) {
            if (dv.getDateTime() != null) {
                if (dv.getDateTime().printFullDate().equals(localDateTime.printFullDate())) {
                    dv.setDaySelected(true);
                    this.lastDaySelected = localDateTime;
                } else {
                    dv.setDaySelected(false);
                }
            }
        }
    }

    public void initCallback() {
        // Does nothing until both a callback and the bound day views exist.
        if (mCallback != null && mDaysOfWeek != null && mDaysOfWeek.size() > 0) {
            for (DayOfWeekView dv : mDaysOfWeek) {
                dv.setCallback(mCallback);
            }
        }
    }

}
