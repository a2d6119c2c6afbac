/*
 * Draws a horizontal progress bar as slanted parallelograms. A translucent track spans the full
 * width, and a gradient-filled bar runs from the left edge to a position proportional to progress
 * over maxProgress. init takes the colors and the slant offset from resources, and the fluent
 * setters change them afterwards. Only setProgressColor requests a redraw, so other changes appear
 * on the next draw.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.ColorUtils;

public class ObliqueProgressbar extends View {

    int mProgressColor;
    int backgroundColor;

    float backgroundHeight;

    float maxProgress;
    float progress;
    /**
     * Horizontal slant offset in pixels; init replaces the -1 start value with the half_margin
     * dimension.
     */
    float angle = -1;

    Paint mBackgroundPaint = new Paint();
    Paint mProgressPaint = new Paint();

    /**
     * Cached across draws; built on the first draw and cleared only by setProgressColor.
     */
    LinearGradient mProgressGradient;
    LinearGradient mBackgroundGradient;
    Path mPath;

    public ObliqueProgressbar(Context context) {
        super(context);
        init(null);
    }

    public ObliqueProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ObliqueProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    void init(AttributeSet attr) {
        mProgressColor = getResources().getColor(R.color.accent_color);
        backgroundColor = getResources().getColor(R.color.white_10_transparent);
        backgroundHeight = getResources().getDimension(R.dimen.half_margin);

        mPath = new Path();

        mBackgroundPaint.setColor(backgroundColor);
        mBackgroundPaint.setAntiAlias(true);

        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setAntiAlias(true);


        angle = getResources().getDimension(R.dimen.half_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor.
        if (!isInEditMode()) {
            float width = getWidth();
            float height = getHeight();

            // Stays 1 when progress has reached the maximum or maxProgress is zero, so the bar
            // draws full instead of dividing by zero. For example, progress 30 over 120 on a width
            // of 400 gives 0.25 and a position of 100.
            float progressPercent = 1f;

            if (progress < maxProgress && maxProgress != 0) {
                progressPercent = progress/maxProgress;
            }

            float position = width * progressPercent;

            // Slanted background track
            mPath.reset();
            // The corners run bottom-left, top shifted right by angle, top-right, then
            // bottom-right pulled back by angle, so both ends lean the same way.
            mPath.moveTo(0, height);
            mPath.lineTo(angle, 0);
            mPath.lineTo(width, 0);
            mPath.lineTo(width - angle, height);
            mPath.lineTo(0, height);

            canvas.drawPath(mPath, mBackgroundPaint);

            if (mProgressGradient == null) {

                // Spans from the origin to (width, position) using the size and progress of the
                // first draw, and later progress changes keep this gradient. Null positions spread
                // the colors evenly, and MIRROR reflects them beyond that span.
                mProgressGradient = new LinearGradient(0,0,width,position, ColorUtils.getChartGradient(mProgressColor), null, Shader.TileMode.MIRROR);
                mProgressPaint.setShader(mProgressGradient);
            }


            // Slanted progress bar up to the current position
            mPath.reset();
            mPath.moveTo(0, height);
            mPath.lineTo(angle, 0);
            // Same slant as the track, with the right edge moved to the progress position.
            mPath.lineTo(position, 0);
            mPath.lineTo(position - angle, height);
            mPath.lineTo(0, height);

            canvas.drawPath(mPath, mProgressPaint);

        }
    }

    public ObliqueProgressbar setProgressColor(int progressColor) {
        // Clearing the cache makes the next draw rebuild the gradient from the new color.
        mProgressGradient = null;
        this.mProgressColor = progressColor;
        mProgressPaint.setColor(mProgressColor);
        invalidate();
        return this;
    }

    /**
     * Unlike setProgressColor, this does not invalidate.
     */
    public ObliqueProgressbar setProgressBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        mBackgroundPaint.setColor(backgroundColor);
        return this;
    }

    public ObliqueProgressbar setBackgroundHeight(float backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
        return this;
    }

    public ObliqueProgressbar setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    public ObliqueProgressbar setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    public ObliqueProgressbar setProgress(float progress) {
        this.progress = progress;
        return this;
    }
}
