/*
 * Shows a draggable card that compares today's fitness totals with yesterday's. The constructor
 * inflates the card layout into this view and binds its three child views. initData then fills the
 * comparison list with four rows: steps, distance, calories and sleep. getDraggableView and
 * getHandle give the DraggableView base the card as the thing to move and the reorder icon as the
 * handle to grab.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.Day;
import com.lorreto.fithub.helpers.FitnessUtils;
import com.lorreto.fithub.helpers.Formatter;

public class YesterdayTodayLayout extends DraggableView {

    @BindView(R.id.comparisonLayout) LinearLayout mYesterdayTodayComparisonLayout;
    @BindView(R.id.yesterday_today_layout) CardView mYesterdayTodayCard;
    @BindView(R.id.reorderIV_yesterdayToday) ImageView mReorderYesterdayToday;

    public YesterdayTodayLayout(Context context) {
        super(context);
        init();
    }

    @Override
    public void init() {
        // Inflation has to come before binding, because the bound IDs only exist once the layout's
        // children are attached to this view.
        inflate(getContext(), R.layout.yesterday_today_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Clears the list first, so calling this again replaces the four rows instead of adding more.
     * Each difference is today minus yesterday, so a drop is negative: 8000 steps today against
     * 10000 yesterday gives -2000. Calories and sleep are cut to whole numbers by the int cast, so
     * a 12.7 minute difference shows as 12. Subtitles are passed as %s patterns rather than
     * formatted here.
     */
    public void initData(Day today, Day yesterday) {

        // Calculating diffs
        mYesterdayTodayComparisonLayout.removeAllViews();

        final int steps = today.getSteps() - yesterday.getSteps();
        final float calories = today.getCalories() - yesterday.getCalories();
        final float sleep = today.getSleep() - yesterday.getSleep();
        final float distance = today.getDistance() - yesterday.getDistance();

        mYesterdayTodayComparisonLayout.addView(new YesterdayTodayComparisonView(getContext())
                .setIcon(R.drawable.ic_steps_24)
                .setValue(steps)
                .setTitle(String.format("You have walked %s steps", Formatter.formatDecimal(today.getSteps())))
                .setSubtitle("%s steps from yesterday"));
        mYesterdayTodayComparisonLayout.addView(new YesterdayTodayComparisonView(getContext())
                .setIcon(R.drawable.ic_distance_24)
                .setValue(FitnessUtils.getValueForDistance(distance))
                .setTitle(String.format("You have walked %s %s", FitnessUtils.getValueForDistance(today.getDistance()), FitnessUtils.getShortLabelForDistance()))
                .setSubtitle("%s " + FitnessUtils.getLabelForDistance() + ". from yesterday"));
        mYesterdayTodayComparisonLayout.addView(new YesterdayTodayComparisonView(getContext())
                .setIcon(R.drawable.ic_calories_24)
                .setValue((int) calories)
                .setTitle(String.format("You have burned %s cal.", Formatter.formatDecimal((int) today.getCalories())))
                .setSubtitle("%s cal. from yesterday"));

        mYesterdayTodayComparisonLayout.addView(new YesterdayTodayComparisonView(getContext())
                .setIcon(R.drawable.ic_sleep_24)
                .setValue((int) sleep)
                .setTitle(String.format("You have slept for %s min.", Formatter.formatDecimal((int) today.getSleep())))
                .setSubtitle("%s min. from yesterday"));
    }

    @Override
    public View getDraggableView() {
        return mYesterdayTodayCard;
    }

    @Override
    public View getHandle() {
        return mReorderYesterdayToday;
    }
}
