/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Bar rectangles as values: left, top, right, bottom for each bar. */
public class BarBuffer {
    public final float[] buffer;
    private int mIndex;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mBarSpace;
    private boolean mInverted;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setBarSpace(float barSpace) { mBarSpace = barSpace; }

    /**
     * The index is ignored here; the library uses it to offset each data set's bars in grouped
     * charts, so here every set's bars land in the same slots.
     */
    public void setDataSet(int index) { }

    public void setInverted(boolean inverted) { mInverted = inverted; }

    public int size() { return mIndex; }

    public void feed(IBarDataSet data) {
        mIndex = 0;
        int count = (int) Math.ceil(data.getEntryCount() * mPhaseX);
        for (int i = 0; i < count && mIndex + 3 < buffer.length; i++) {
            BarEntry e = data.getYVals().get(i);
            float half = mBarSpace / 2f;
            float value = e.getVal() * mPhaseY;
            buffer[mIndex++] = e.getXIndex() + half;
            buffer[mIndex++] = mInverted ? 0f : value;
            buffer[mIndex++] = e.getXIndex() + 1f - half;
            buffer[mIndex++] = mInverted ? value : 0f;
        }
    }
}
