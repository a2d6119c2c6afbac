package com.lorreto.fithub.helpers;

import android.content.Context;

import java.math.BigDecimal;

public final class MathUtils {

    private MathUtils() {}

    /**
     * Rounds half up to the given number of decimals: round(3.14159f, 2) gives 3.14.
     */
    public static float round(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * The size in pixels of a length given in dp on this screen.
     */
    public static float dpToPixels(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
