/*
 * Chart marker that shows the touched entry's value, formatted and followed by the unit given at
 * construction, in the layout's tooltip text view.
 */
package com.lorreto.fithub.ui.views.charts;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.lorreto.fithub.R;
import com.lorreto.fithub.helpers.Formatter;

/**
 * The tooltip over a touched chart value: the value and its unit, centred above the point.
 */
public class TooltipChart extends MarkerView {

    private final TextView mContent;
    private final String mUnit;

    public TooltipChart(Context context, @LayoutRes int layoutResource, String unit) {
        super(context, layoutResource);
        mUnit = unit;
        mContent = findViewById(R.id.tooltip_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        mContent.setText(Formatter.formatFloat(e.getVal()) + " " + mUnit);
    }

    @Override
    public int getXOffset(float xpos) {
        // Shifting left by half the width centres the tooltip on the point; a width of 80 gives
        // -40.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Shifting up by the full height puts the tooltip's bottom edge at the point.
        return -getHeight();
    }
}
