/*
 * Draws a filled bar whose height shows mValue against mTotal, with a top edge that slopes upward
 * to the right by head_angle. The setters store the total, value and colour and redraw. setColors
 * makes a colour list that onDraw turns into a diagonal gradient, built again after the colours or
 * the size change. The whole view is drawn at 80% opacity.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.Const;

public class HeadView extends View {

    /**
     * Starts at the parsed steps default without the 11000 floor; only setTotal applies that
     * floor.
     */
    int mTotal = Integer.parseInt(Const.STEPS_GOAL_DEFAULT);
    int mValue;
    /**
     * Holds a colour resource id, which is resolved on every draw.
     */
    @ColorRes int mColor = R.color.accent_color;
    @ColorInt int[] mColors;

    LinearGradient mLinearGradient;
    Paint mPaint;

    float angleSize;

    public HeadView(Context context) {
        super(context);
        init(null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    void init(AttributeSet attrs) {
        // Clears the will-not-draw flag so onDraw is called.
        setWillNotDraw(false);
        angleSize = getResources().getDimension(R.dimen.head_angle);
        setAlpha(0.8f);
    }

    public HeadView setTotal(int total) {
        mTotal = total <= 11000 ? 11000 : total;
        invalidate();
        return this;
    }

    public HeadView setValue(int value) {
        mValue = value;
        invalidate();
        return this;
    }

    /**
     * Takes a resource id, not a colour value, because onDraw passes mColor to getColor.
     */
    public HeadView setColor(int color) {
        mColor = color;
        invalidate();
        return this;
    }

    /**
     * Takes colour resource ids and resolves them here. The gradient is built from them on the
     * next draw.
     */
    public void setColors(@ColorRes int[] colors) {

        mColors = new int[colors.length];

        for(int i = 0 ; i < colors.length; i++) {
            mColors[i] = getResources().getColor(colors[i]);
        }

        mLinearGradient = null;
        invalidate();

    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans 0,0 to width,height, so it is dropped here and rebuilt for the new
        // size on the next draw.
        mLinearGradient = null;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isInEditMode()) return;

        float height = canvas.getHeight();
        float width = canvas.getWidth();

        float tick = (height / mTotal);

        // With height 300, mTotal 12000 and mValue 6000, tick is 0.025 and hPos is 150, the
        // middle; a value above mTotal gives a negative hPos and the bar runs past the top.
        float hPos = height - (mValue * tick);

        if(mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);

        }

        // The gradient is built once for the current colours and size; setColors and a size change
        // clear it.
        if(mLinearGradient == null && mColors != null && mColors.length != 0) {

            mLinearGradient = new LinearGradient(0, 0, width, height, mColors,
                    null, Shader.TileMode.MIRROR);

            mPaint.setShader(mLinearGradient);
        }

        // Once a shader is set it supplies the colours, and mColor adds only its alpha.
        mPaint.setColor(getContext().getResources().getColor(mColor));

        canvas.drawPath(getObliquePath(0, hPos, canvas.getWidth(), height), mPaint);
    }

    /**
     * The top-left corner sits angleSize below top and the top-right corner sits at top, so the
     * bar's right side is the taller one.
     */
    Path getObliquePath(float left, float top, float right, float bottom) {
        Path barPath = new Path();
        // polygon
        barPath.moveTo(left, bottom); // <--- bottom left hand corner
        barPath.lineTo(left, angleSize + top); // <--- top left hand corner
        barPath.lineTo(right, top); // <--- top right hand corner
        barPath.lineTo(right, bottom); // <--- bottom right hand corner
        barPath.lineTo(left, bottom);

        return barPath;
    }


}
