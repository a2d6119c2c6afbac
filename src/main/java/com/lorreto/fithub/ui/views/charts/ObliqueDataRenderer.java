/*
 * Draws bar chart bars as shapes with a slanted top, filled with a colour gradient. The parts fit
 * together like this: drawDataSet fills the bar buffer with pixel coordinates, then draws optional
 * shadows and the bars. Each shape comes from getObliquePath, which uses angleSize as the slant.
 */
package com.lorreto.fithub.ui.views.charts;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

import com.lorreto.fithub.helpers.ColorUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ObliqueDataRenderer extends BarChartRenderer {


    /**
     * Stays 0 unless setAngleSize is called, and then the tops come out flat.
     */
    float angleSize;
    int[] mColors;
    LinearGradient mLinearGradient;

    public ObliqueDataRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());

        // The buffer keeps four floats per bar (left, top, right, bottom). It must be fed in value
        // space and then converted to pixels before any of the bound checks below.
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));

        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        if (mChart.isDrawBarShadowEnabled()) {

            // Bars are in x order. One whose right edge is left of the viewport is skipped, and
            // the first one starting past the right edge ends the loop.
            for (int j = 0; j < buffer.size(); j += 4) {

                // Check left bound
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                // Check right bound
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;
                final float barTop = buffer.buffer[j+1];
                final float barBottom = buffer.buffer[j+3];
                // Bars with zero height get no shadow. Each shadow keeps the bar's width but
                // covers the whole content height.
                if (barBottom == barTop) {
                    continue;
                }
                Path shadowPath = getObliquePath(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j+2], mViewPortHandler.contentBottom());

                c.drawPath(shadowPath, mShadowPaint);
            }
        }
        float left, right, top, bottom;

        // And now single bar colors
        if (dataSet.getColors().size() > 1) {

            for (int j = 0; j < buffer.size(); j += 4) {

                // Check left bound
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                // Check right bound
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                left = buffer.buffer[j];
                top = buffer.buffer[j+1];
                right = buffer.buffer[j+2];
                bottom = buffer.buffer[j+3];

                if (bottom == top) {
                    continue;
                }
                mRenderPaint.setColor(dataSet.getColor(j / 4));

                mColors = ColorUtils.getChartGradient(dataSet.getColor(j / 4));
                mLinearGradient = new LinearGradient(0f, 0f, 0f, c.getHeight(), mColors, null, Shader.TileMode.MIRROR);
                mRenderPaint.setShader(mLinearGradient);

                Path barPath = getObliquePath(left, top, right, bottom);

                c.drawPath(barPath, mRenderPaint);
            }

        } else {

            // With one colour, the gradient runs corner to corner across each bar's own rectangle,
            // so every bar shows the full range.
            mRenderPaint.setColor(dataSet.getColor());

            for (int j = 0; j < buffer.size(); j += 4) {
                // Check left bound
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;
                // Nothing follows the loop, so returning here has the same effect as the break
                // used in the other branches.
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    return;


                left = buffer.buffer[j];
                top = buffer.buffer[j+1];
                right = buffer.buffer[j+2];
                bottom = buffer.buffer[j+3];

                if (bottom == top) {
                    continue;
                }

                mColors = ColorUtils.getChartGradient(dataSet.getColor());

                mLinearGradient = new LinearGradient(left, top, right, bottom, mColors, null, Shader.TileMode.MIRROR);
                mRenderPaint.setShader(mLinearGradient);

                Path barPath = getObliquePath(left, top, right, bottom);

                c.drawPath(barPath, mRenderPaint);
            }
        }
    }

    public ObliqueDataRenderer setAngleSize(float size) {
        this.angleSize = size;
        return this;
    }

    /**
     * Drops the left top corner by angleSize, so the top slopes up toward the right. Example with
     * left 10, top 50, right 30, bottom 200 and angleSize 8: the path runs (10,200) to (10,58) to
     * (30,50) to (30,200) and back.
     */
    public Path getObliquePath(float left, float top, float right, float bottom) {
        Path barPath = new Path();
        barPath.moveTo(left, bottom);
        barPath.lineTo(left, top + angleSize);
        barPath.lineTo(right, top);
        barPath.lineTo(right, bottom);
        barPath.lineTo(left, bottom);
        return barPath;
    }
}
