/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.utils;

/** Maps values (x index, y value) to pixels in the content rectangle. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXRange = 1f;
    private float mYMin = 0f;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xCount, float yMin, float yMax) {
        mXRange = Math.max(xCount, 1f);
        mYMin = yMin;
        mYRange = Math.max(yMax - yMin, 1f);
    }

    /** Converts pairs of (x, y) values in place. */
    public void pointValuesToPixel(float[] pts) {
        float width = mViewPortHandler.contentRight() - mViewPortHandler.contentLeft();
        float height = mViewPortHandler.contentBottom() - mViewPortHandler.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + pts[i] / mXRange * width;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) / mYRange * height;
        }
    }
}
