/*
 * Displays a titled comparison figure with an icon. setValue stores a number, colors it through
 * ColorUtils and shows it formatted, with an explicit plus sign on positive fractions. setSubtitle
 * inserts the same formatted value into a format string supplied by the caller.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.ColorUtils;
import com.lorreto.fithub.helpers.Formatter;

public class YesterdayTodayComparisonView extends LinearLayout {

    @BindView(R.id.activity_icon)
    ImageView mIcon;

    @BindView(R.id.title)
    AppCompatTextView mTitleTV;

    @BindView(R.id.subtitle)
    AppCompatTextView mSubtitleTV;

    @BindView(R.id.value)
    AppCompatTextView mValueTV;

    /**
     * Last value passed to setValue; setSubtitle reads it, so setValue must come first.
     */
    float mValue;

    public YesterdayTodayComparisonView(Context context) {
        super(context);
        init(null);
    }

    public YesterdayTodayComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YesterdayTodayComparisonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.yesterday_today_comparisson_view, this);
        ButterKnife.bind(this);
    }

    public float getValue() {
        return mValue;
    }

    public YesterdayTodayComparisonView setValue(float value) {
        this.mValue = value;
        this.mValueTV.setTextColor(ColorUtils.getColorForValue(value));
        mValueTV.setText(getValue(value));
        return this;
    }

    /**
     * Whole numbers, zero included, go to Formatter.formatValue. Other positive values get a
     * leading plus, so 2.5 becomes "+2.5", and negative values keep their own minus, so -1.5
     * becomes "-1.5".
     */
    String getValue(float value) {
        String result = "";

        if (value % 1 == 0) {
            result = Formatter.formatValue(value);
        } else if (value > 0) {
            result = "+" + String.valueOf(value);
        } else {
            result = String.valueOf(value);
        }

        return result;
    }

    public YesterdayTodayComparisonView setTitle(String title) {
        this.mTitleTV.setText(title);
        return this;
    }

    public YesterdayTodayComparisonView setSubtitle(String subtitle) {
        // subtitle is a format pattern whose first %s receives the formatted value; a pattern
        // without one shows no value.
        this.mSubtitleTV.setText(String.format(subtitle, getValue(mValue)));
        return this;
    }

    public YesterdayTodayComparisonView setIcon(@DrawableRes int icon) {
        this.mIcon.setImageResource(icon);
        return this;
    }
}
