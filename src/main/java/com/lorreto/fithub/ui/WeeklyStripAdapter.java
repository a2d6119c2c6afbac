/*
 * Pager adapter that creates one WeekStripView page per FithubDate in mWeeks and gives every new
 * page the same last-selected day, so pages built later show the current selection. setPrimaryItem
 * records the page in front, and selectDay stores the new selection and forwards it to that page.
 * selectDay relies on setPrimaryItem having run first, because mLastView is null until then.
 */
package com.lorreto.fithub.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.ui.views.DayOfWeekView;
import com.lorreto.fithub.ui.views.WeekStripView;

import java.util.List;

public class WeeklyStripAdapter extends PagerAdapter {

    List<FithubDate> mWeeks;

    Context mContext;

    DayOfWeekView.DateCallback mCallback;

    WeekStripView mLastView;

    /**
     * Shared selection passed to each page as it is created; set lazily in instantiateItem and
     * replaced by selectDay.
     */
    FithubDate lastDaySelected;

    public WeeklyStripAdapter(List<FithubDate> weeks, Context context, DayOfWeekView.DateCallback localDateCallback) {
        mWeeks = weeks;
        mContext = context;
        mCallback = localDateCallback;
    }

    @Override
    public int getCount() {
        return mWeeks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the WeekStripView instances themselves, so a reference comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((WeekStripView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The first page built gets a new default FithubDate as its selection; later pages reuse
        // this object until selectDay replaces it.
        if(lastDaySelected == null) {
            lastDaySelected = new FithubDate();
        }

        WeekStripView weekStripView = new WeekStripView(mContext, mWeeks.get(position), lastDaySelected);
        weekStripView.setCallback(mCallback);
        container.addView(weekStripView);
        return weekStripView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mLastView = (WeekStripView) object;
        super.setPrimaryItem(container, position, object);
    }

    public void selectDay(FithubDate dateTime) {
        // Stored before forwarding so that pages instantiated afterwards, which do not receive
        // this call, start with the new day selected.
        lastDaySelected = dateTime;
        mLastView.selectDay(dateTime);
    }
}
