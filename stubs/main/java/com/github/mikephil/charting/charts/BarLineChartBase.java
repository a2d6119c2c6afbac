/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

/** A chart with an x axis and left and right y axes. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected Transformer mTransformer = new Transformer(mViewPortHandler);
    protected boolean mScaleEnabled = true;
    protected boolean mDoubleTapToZoom = true;
    protected boolean mPinchZoom;
    protected boolean mDrawGridBackground = true;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /**
     * The axis argument is ignored: one transformer, refitted to the data on each call, serves
     * both axes, unlike the library, which keeps one per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        float yMax = mData == null ? 1f : mData.getYMax();
        int xCount = mData == null ? 1 : mData.getXValCount();
        mTransformer.prepareMatrixValuePx(xCount, mAxisLeft.getAxisMinValue(), yMax);
        return mTransformer;
    }

    /**
     * Always false here; the library returns the given axis's own setting.
     */
    public boolean isInverted(YAxis.AxisDependency axis) { return false; }
}
