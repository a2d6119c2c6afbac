/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarSpace = 0.15f;
    private int mBarShadowColor = 0x20000000;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between bars, in percent of a bar's slot. */
    public void setBarSpacePercent(float percent) { mBarSpace = percent / 100f; }

    @Override public float getBarSpace() { return mBarSpace; }

    public void setBarShadowColor(int color) { mBarShadowColor = color; }

    @Override public int getBarShadowColor() { return mBarShadowColor; }
}
