/*
 * Draws a dashed line through the middle of the view, horizontal or vertical. init reads the gap,
 * dash length, thickness, colour and orientation from the DottedDividerView attributes and builds
 * a single Paint with a dash effect. onDraw only picks the direction and draws one line with that
 * paint.
 */
package com.lorreto.fithub.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorreto.fithub.R;

public class DottedDividerView extends View {

    /**
     * Compared with the dividerOrientation value; any value other than this one draws a vertical
     * line.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;
    private int orientation;

    public DottedDividerView(Context context) {
        super(context);
        init(null);
    }

    public DottedDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DottedDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The one-argument constructor passes null attrs, so no layout attributes are read.
     */
    void init(AttributeSet attrs) {

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DottedDividerView, 0, 0);

        int oneDip = (int) getResources().getDimension(R.dimen.one_dip);

        int dashGap;
        int dashLength;
        int dashThickness;
        int color;

        try {
            // Every size defaults to one_dip.
            dashGap = typedArray.getDimensionPixelSize(R.styleable.DottedDividerView_dividerDashGap, oneDip);
            dashLength = typedArray.getDimensionPixelSize(R.styleable.DottedDividerView_dividerDashLength, oneDip);
            dashThickness = typedArray.getDimensionPixelSize(R.styleable.DottedDividerView_dividerDashThickness, oneDip);
            color = typedArray.getColor(R.styleable.DottedDividerView_dividerColor, getResources().getColor(R.color.white_10_transparent));
            orientation = typedArray.getInt(R.styleable.DottedDividerView_dividerOrientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading a value throws.
            typedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // Intervals are {on, off}: a length of 3px and a gap of 2px repeat 3px drawn and 2px
        // blank, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0f));

        // A software layer makes the dash effect rasterise in software rather than through the
        // hardware renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override protected void onDraw(Canvas canvas) {

        if(orientation == ORIENTATION_HORIZONTAL) {
            // The line sits on the vertical middle: a view 4px high draws at y = 2 across the full
            // width; the stroke is centred there, so a thickness above the height is clipped.
            float center = getHeight() * 0.5f;
            canvas.drawLine(0, center, getWidth(), center, mPaint);
        } else {
            float center = getWidth() * 0.5f;
            canvas.drawLine(center, 0, center, getHeight(), mPaint);
        }
    }
}
