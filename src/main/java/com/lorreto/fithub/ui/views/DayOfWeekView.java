/*
 * Shows one day of a week strip: its day number, its day name, a selection circle, and click
 * handling. Each constructor inflates view_weekday and binds its views. setDateTime sets the day
 * and decides whether it can be clicked, and setDaySelected and setDisabled change its look. A
 * click hands the stored date to the callback given to setCallback.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.FithubDate;

public class DayOfWeekView extends LinearLayout implements View.OnClickListener {

    /**
     * Field initialisers run after the LinearLayout constructor and before init, so resources can
     * be read here.
     */
    int WHITE_COLOR = getResources().getColor(R.color.grey_white_1000);
    int WHITE_TRANSPARENT = getResources().getColor(R.color.white_30_transparent);
    int DISABLED_WHITE = getResources().getColor(R.color.white_10_transparent);

    public interface DateCallback {
        public void onDateClicked(FithubDate date);
    }

    DateCallback mCallback;

    @BindView(R.id.outerLayout) LinearLayout mOuterLayout;
    @BindView(R.id.dayOfMonth) AppCompatTextView mDayOfMonth;
    @BindView(R.id.dayOfWeek) AppCompatTextView mDayOfWeek;
    @BindView(R.id.circle) ImageView mCircle;


    FithubDate mDateTime;

    public DayOfWeekView(Context context) {
        super(context);
        init();
    }

    public DayOfWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayOfWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; the view holds a new FithubDate until setDateTime replaces
     * it.
     */
    public void init() {
        inflate(getContext(), R.layout.view_weekday, this);
        ButterKnife.bind(this);
        mDateTime = new FithubDate();
    }

    public DayOfWeekView setCallback(DateCallback callback) {
        mCallback = callback;
        return this;
    }

    public DayOfWeekView setDateTime(FithubDate dateTime) {
        // The stored date is the result of getNewDateForHour(12). Days up to today, compared at
        // noon, get a click listener; later days don't.
        mDateTime = new FithubDate(dateTime.getTime()).getNewDateForHour(12);
        // A listener added by an earlier call stays when a later call passes a future day, since
        // nothing here clears it.
        if(!mDateTime.after(new FithubDate().getNewDateForHour(12))) {
            mOuterLayout.setOnClickListener(this);
        }
        mDayOfMonth.setText(String.valueOf(mDateTime.getDayOfMonth()));
        mDayOfWeek.setText(mDateTime.getDayOfWeekName());
        return this;
    }

    public FithubDate getDateTime() {
        return mDateTime;
    }

    public DayOfWeekView setDaySelected(boolean selected) {
        // INVISIBLE, not GONE, keeps the circle's space, so the text does not move when the
        // selection changes.
        mCircle.setVisibility(selected ? VISIBLE : INVISIBLE);
        mDayOfWeek.setTextColor(selected ? WHITE_COLOR : WHITE_TRANSPARENT);
        mDayOfMonth.setTextColor(selected ? WHITE_COLOR : WHITE_TRANSPARENT);

        return this;
    }

    /**
     * Only the text colours change; the circle and any click listener stay as they are, and a
     * later setDaySelected overwrites these colours.
     */
    public void setDisabled() {
        mDayOfWeek.setTextColor(DISABLED_WHITE);
        mDayOfMonth.setTextColor(DISABLED_WHITE);
    }

    @Override
    public void onClick(View v) {
        // setCallback must have been called before the first click on a clickable day.
        if(mDateTime != null) {
            mCallback.onDateClicked(mDateTime);
        }
    }
}
