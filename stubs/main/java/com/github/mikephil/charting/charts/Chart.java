/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A view that keeps its data, legend and marker and draws the data through its renderer. */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    protected String mDescription = "Description";
    protected int mMaxVisibleCount = 100;
    protected Legend mLegend = new Legend();
    protected MarkerView mMarkerView;
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected DataRenderer mRenderer;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void notifyDataSetChanged() { invalidate(); }

    public void setDescription(String description) { mDescription = description; }

    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    public Legend getLegend() { return mLegend; }

    public void setMarkerView(MarkerView markerView) { mMarkerView = markerView; }

    /**
     * The end state is drawn at once, because this stub's animator holds both phases at one, where
     * the library animates over the given milliseconds.
     */
    public void animateXY(int durationX, int durationY) {
        mAnimator.animateXY(durationX, durationY);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h, Math.min(w, h) / 10f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the data is drawn here: no axes, grid, legend, description or marker, all of which
        // the library also draws.
        if (mData != null && mRenderer != null) {
            mRenderer.drawData(canvas);
        }
    }
}
