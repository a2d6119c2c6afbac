/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private int mLabelCount = 6;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter mFormatter;
    private float mAxisMinValue = Float.NaN;

    public void setLabelCount(int count, boolean force) { mLabelCount = count; }

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    public void setValueFormatter(YAxisValueFormatter formatter) { mFormatter = formatter; }

    public void setAxisMinValue(float min) { mAxisMinValue = min; }

    /**
     * An unset minimum gives 0 here, where the library works out the minimum from the data.
     */
    public float getAxisMinValue() { return Float.isNaN(mAxisMinValue) ? 0f : mAxisMinValue; }
}
