/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private boolean mDrawFilled;
    private boolean mDrawCircles = true;
    private int mFillColor = 0xFF8CEAFF;
    private int mFillAlpha = 85;
    private float mCircleRadius = 4f;
    private int mCircleColor = 0xFF8CEAFF;
    private float[] mDash;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * The phase argument is ignored and only the two lengths are kept, unlike MPAndroidChart,
     * which passes the lengths and the phase to a DashPathEffect.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new float[]{lineLength, spaceLength};
    }

    public float[] getDash() { return mDash; }

    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public void setFillColor(int color) { mFillColor = color; }

    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
}
