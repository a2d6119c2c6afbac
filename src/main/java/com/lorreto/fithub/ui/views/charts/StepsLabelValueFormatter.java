/*
 * Formats Y-axis step labels as whole numbers followed by a bullet. Values of 1000 or more are
 * shown in thousands.
 */
package com.lorreto.fithub.ui.views.charts;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.Locale;

public class StepsLabelValueFormatter implements YAxisValueFormatter {

    boolean showZero = true;

    public StepsLabelValueFormatter(boolean showZero) {
        this.showZero = showZero;
    }

    /**
     * 0 gives "0 •", or just "•" when showZero is false. 750.6 gives "750 •", and 2500 gives "2k
     * •" because the division is truncated. Negatives always take the middle branch, so -1500
     * gives "-1500 •".
     */
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        if(value == 0) {
            return (showZero) ? "0 •" : "•";

        }
        else if(value < 1000) {
            return String.format(Locale.getDefault(), "%d •", (int) value);
        }
        else {
            return String.format(Locale.getDefault(), "%dk •", (int) (value / 1000));
        }
    }
}
