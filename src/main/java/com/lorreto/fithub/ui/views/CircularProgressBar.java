/*
 * Custom view that draws a full track circle and a progress arc with the same stroke width.
 * Progress changes only through a value animator that redraws on each frame. The gradient shader
 * is built lazily in onDraw because its centre depends on the laid-out size.
 */
package com.lorreto.fithub.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.fithub.R;

/**
 * A ring over a faint track that fills clockwise from the top to a percentage of its goal, in a
 * gradient between two colours.
 */
public class CircularProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int[] mColors;
    /**
     * Percent from 0 to 100; it starts at 0 and is only set from the clamped animation.
     */
    private float mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = getResources().getDimension(R.dimen.half_margin);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.white_10_transparent));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.accent_color));
    }

    /**
     * @param colors colour resources, from the start of the ring to its end
     */
    public CircularProgressBar setGradientColors(@ColorRes int[] colors) {
        mColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            mColors[i] = ContextCompat.getColor(getContext(), colors[i]);
        }
        // Dropping the shader makes the next onDraw build a fresh sweep gradient from the new
        // colours.
        mProgressPaint.setShader(null);
        invalidate();
        return this;
    }

    /**
     * Animates the ring from where it is to the given percentage; past 100 it stays full.
     */
    public CircularProgressBar setProgressWithAnimation(float percent, int duration) {
        // The target is clamped to 0–100, so 150 animates to 100 and -5 to 0; the start is
        // whatever value is showing, even mid-animation.
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, Math.max(0f, Math.min(percent, 100f)));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
        return this;
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps both rings inside the view: an 8 px stroke on a 100
        // px view gives bounds from 4 to 96.
        float inset = mTrackPaint.getStrokeWidth() / 2f;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A sweep gradient needs at least two colours; with none or one, the arc keeps the solid
        // accent colour.
        if (mColors != null && mColors.length > 1 && mProgressPaint.getShader() == null) {
            mProgressPaint.setShader(new SweepGradient(mBounds.centerX(), mBounds.centerY(), mColors, null));
        }
        canvas.drawArc(mBounds, 0, 360, false, mTrackPaint);
        // Starting at -90 degrees puts the arc's start at the top; 25 percent sweeps 90 degrees
        // and ends at three o'clock.
        canvas.drawArc(mBounds, -90, 360 * mProgress / 100f, false, mProgressPaint);
    }
}
