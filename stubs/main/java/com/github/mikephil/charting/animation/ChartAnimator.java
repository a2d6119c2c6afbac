/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.animation;

/** Holds the animation phases; the stand-in shows the end state at once. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }

    public float getPhaseY() { return mPhaseY; }

    public void animateXY(int durationX, int durationY) {
        mPhaseX = 1f;
        mPhaseY = 1f;
    }
}
