/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getBarShadowColor();

    float getBarSpace();

    List<Integer> getColors();

    int getColor(int index);

    int getColor();

    List<BarEntry> getYVals();

    int getEntryCount();
}
