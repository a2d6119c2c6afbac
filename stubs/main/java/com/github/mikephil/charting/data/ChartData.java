/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The x labels and the data sets of a chart. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets = new ArrayList<>();

    public ChartData() {
        mXVals = new ArrayList<>();
    }

    public ChartData(String[] xVals) {
        mXVals = new ArrayList<>(Arrays.asList(xVals));
    }

    public void addXValue(String xVal) { mXVals.add(xVal); }

    public List<String> getXVals() { return mXVals; }

    public int getXValCount() { return mXVals.size(); }

    public void addDataSet(T set) { mDataSets.add(set); }

    public List<T> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    /**
     * The search starts from 0, so data with only negative values gives 0 here, where the library
     * returns the true maximum.
     */
    public float getYMax() {
        float max = 0f;
        for (T set : mDataSets) max = Math.max(max, set.getYMax());
        return max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }
}
