/*
 * Item decoration that paints, after the rows are drawn, a strip one density-pixel tall across the
 * list's inner width at the bottom of each laid-out child except the last.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a one-dip line of the given colour under every row but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final float mHeight;

    public DividerItemDecoration(Context context, AttributeSet attrs, @ColorRes int color) {
        mPaint.setColor(ContextCompat.getColor(context, color));
        // Density is pixels per dip, so on a density-2 screen the line is 2 px tall.
        mHeight = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the line on its row while item animations move the row.
            float bottom = child.getBottom() + child.getTranslationY();
            c.drawRect(parent.getPaddingLeft(), bottom - mHeight,
                    parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
        }
    }
}
