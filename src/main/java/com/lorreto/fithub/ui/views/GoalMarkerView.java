/*
 * Draws a fixed marker for 10,000 on a vertical scale that runs from zero at the bottom to mTotal
 * at the top. The marker is a short horizontal tick with a "10,000" label above it and a faint
 * vertical line broken around both. setTotal changes the scale and redraws, and onDraw works out
 * the tick's height on each draw.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.fithub.R;

public class GoalMarkerView extends View {

    Paint mPaint;
    float markSize;
    // The floor setTotal applies, so the mark stays inside the view before setTotal is called.
    int mTotal = 11000;

    public GoalMarkerView(Context context) {
        super(context);
        init();
    }


    public GoalMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoalMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Half the indicator_10000 size, so the tick reaches this far to each side of the centre.
        markSize = (getResources().getDimension(R.dimen.indicator_10000) / 2.f);
    }

    public GoalMarkerView setTotal(int total) {
        // Any total of 11000 or less becomes 11000, which keeps the mark at least 1/11 of the
        // height below the top.
        mTotal = total <= 11000 ? 11000 : total;
        invalidate();
        return this;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isInEditMode()) return;

        float height = canvas.getHeight();
        float width = canvas.getWidth();

        // With height 220 and mTotal 11000: 220 / 11000 * 10000 = 200, so pos = 20 from the top.
        float pos = height - (height / mTotal * 10000);
        float hw = width / 2.f;

        // The Paint is built on the first draw and reused; its colour is switched for each part on
        // every draw.
        if(mPaint == null) {
            mPaint = new Paint();
            mPaint.setStrokeWidth(getResources().getDimension(R.dimen.one_dip));
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getResources().getDimension(R.dimen.textSizeSmall_openSource));
        }

        float tSize = mPaint.measureText("10,000") / 2;

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white_10_transparent));
        // The lower line stops 20px below the tick and the upper line starts 80px above it,
        // leaving room for the tick and for the label drawn at pos - 20; these offsets are pixels,
        // not dp.
        canvas.drawLine((hw - (mPaint.getStrokeWidth() / 2)), height,(hw - (mPaint.getStrokeWidth() / 2)), pos + 20, mPaint);

        canvas.drawLine(hw, pos - 80, hw , 0, mPaint);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.grey_200));
        canvas.drawLine(hw - markSize, pos, hw + markSize, pos, mPaint);



        // Starting at hw - tSize centres the label horizontally on the tick.
        canvas.drawText("10,000", hw - tSize, pos - 20, mPaint);
    }
}
