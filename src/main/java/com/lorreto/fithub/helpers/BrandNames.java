/*
 * Maps each DeviceName to a display-name constant, and display names to drawable ids through a
 * static map. The map is filled lazily on first getIconForBrand, and initIcons may also be called
 * directly.
 */
package com.lorreto.fithub.helpers;

import android.support.annotation.DrawableRes;
import android.support.v4.util.ArrayMap;

import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.DeviceName;

/**
 * This Class acts as an helper
 * class to define brand names
 * and their respective icons
 */
public final class BrandNames {

    public static final String FITHUB = "All";
    public static final String FITBIT = "Fitbit";
    public static final String GOOGLE_FIT = "Google Fit";
    public static final String JAWBONE = "Jawbone";
    public static final String MISFIT = "Misfit";
    public static final String MOVES = "Moves";
    public static final String APPLE = "Apple Health";
    public static final String WITHINGS = "Withings";

    private BrandNames() {
        // Hidden Constructor
    }

    /**
     * Shared mutable state, filled once by initIcons and read by getIconForBrand.
     */
    public static final ArrayMap<String, Integer> brandIcons = new ArrayMap<>();

    public static void initIcons() {
        // The size check makes repeated calls add nothing after the first fill.
        if (brandIcons.size() == 0) {
            brandIcons.put(FITHUB, R.drawable.ic_logo_24);
            brandIcons.put(FITBIT, R.drawable.ic_fitbit_icon_white);
            brandIcons.put(GOOGLE_FIT, R.drawable.ic_google_fit);
            brandIcons.put(JAWBONE, R.drawable.ic_up_logo_white);
            brandIcons.put(MISFIT, R.drawable.ic_misfit_logo_white);
            brandIcons.put(MOVES, R.drawable.ic_moves_small);
            brandIcons.put(APPLE, R.drawable.ic_apple_small);
        }
    }

    @DrawableRes
    public static int getIconForBrand(String brandName) {
        initIcons();
        // Only the seven names put above have icons. Any other name, WITHINGS included, returns
        // null here, and unboxing that null to int throws a NullPointerException.
        return brandIcons.get(brandName);
    }

    public static String getBrandNameForDevice(DeviceName deviceName) {
        // WEAR maps to "Google Fit". Any DeviceName without its own case, such as ALL, falls back
        // to FITHUB's "All".
        switch (deviceName) {
            case FITBIT:
                return FITBIT;
            case WEAR:
                return GOOGLE_FIT;
            case JAWBONE:
                return JAWBONE;
            case MISFIT:
                return MISFIT;
            case MOVES:
                return MOVES;
            case APPLE:
                return APPLE;
            default:
                return FITHUB;
        }
    }
}
