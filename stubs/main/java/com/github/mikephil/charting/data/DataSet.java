/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours. */
public abstract class DataSet<T extends Entry> {
    protected List<T> mYVals;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;
    protected boolean mHighlightEnabled = true;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<>() : yVals;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public List<T> getYVals() { return mYVals; }

    public int getEntryCount() { return mYVals.size(); }

    public float getYMax() {
        float max = 0f;
        for (T e : mYVals) max = Math.max(max, e.getVal());
        return max;
    }

    public List<Integer> getColors() { return mColors; }

    public int getColor() { return mColors.get(0); }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setColors(List<Integer> colors) { mColors = colors; }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    /**
     * Always LEFT here, since there is no setter; the library returns the dependency set on the
     * data set, which is LEFT by default.
     */
    public YAxis.AxisDependency getAxisDependency() { return YAxis.AxisDependency.LEFT; }
}
