/* Stand-in for MPAndroidChart 2.2 (a chart renderer, not served): only the members Fithub calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;

/** Draws each data set as a plain polyline. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new LineRenderer();
    }

    private class LineRenderer extends DataRenderer {
        LineRenderer() {
            super(LineChart.this.mAnimator, LineChart.this.mViewPortHandler);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(3f);
        }

        /**
         * Only straight segments are drawn here: no circles at entries and no value labels, which
         * the library draws by default, and no animator phase is applied.
         */
        @Override
        public void drawData(Canvas c) {
            for (LineDataSet set : mData.getDataSets()) {
                Transformer trans = getTransformer(set.getAxisDependency());
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setPathEffect(set.getDash() == null ? null : new DashPathEffect(set.getDash(), 0f));
                float[] last = null;
                for (Entry e : set.getYVals()) {
                    float[] pt = {e.getXIndex() + 0.5f, e.getVal()};
                    trans.pointValuesToPixel(pt);
                    if (last != null) c.drawLine(last[0], last[1], pt[0], pt[1], mRenderPaint);
                    last = pt;
                }
            }
        }
    }
}
