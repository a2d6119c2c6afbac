/*
 * A BarChart whose initChartRenderer replaces the default renderer with an ObliqueDataRenderer.
 * That renderer draws slanted bar tops, with the slant taken from the half_margin dimension.
 */
package com.lorreto.fithub.ui.views.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.lorreto.fithub.R;
import com.github.mikephil.charting.charts.BarChart;

public class ObliqueChart extends BarChart {
    public ObliqueChart(Context context) {
        super(context);
    }
    /**
     * Field initializers run after the super constructor in every constructor, so resources are
     * available here. getDimension returns the value in pixels.
     */
    float EIGHT_DP = getResources().getDimension(R.dimen.half_margin);

    public ObliqueChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObliqueChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Until this is called, the chart keeps the renderer set up by BarChart.
     */
    public void initChartRenderer() {
        mRenderer = new ObliqueDataRenderer(this, mAnimator, mViewPortHandler)
                .setAngleSize(EIGHT_DP);
    }
}
