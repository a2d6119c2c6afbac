package com.lorreto.fithub.helpers;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.DeviceName;

import java.util.NoSuchElementException;
import java.util.Random;

/**
 * Helper Class to hold utility methods for selecting the appropriate colors for each value
 */
public final class ColorUtils {
    // Hidden Constructor
    private ColorUtils() {
    }

    /**
     * Progress colors
     */
    private static final int RED = R.color.red_A700;
    private static final int ORANGE = R.color.orange_A400;
    private static final int GREEN = R.color.green_A700;
    private static final int PURPLE = R.color.purple_500;


    /**
     * Gets the corresponding ProgressBar color depending on value and goal
     *
     * @param value     The current value
     * @param valueGoal The goal
     *
     * @return Depending on {@param value}, and if it is above, below or lower than the total {@param goal} a respective {@link ColorInt}
     */
    public static
    @ColorInt
    int getProgressBarColor(Context context, float value, float valueGoal) {

        // The comparisons are strict. With a goal of 10000: 10000 is green, 9000 is green, 6000 is
        // orange, and 5000 is red.
        return (value > valueGoal) ? ContextCompat.getColor(context, PURPLE)
                : (value > (valueGoal * 0.8)) ? ContextCompat.getColor(context, GREEN)
                : (value > (valueGoal * 0.50)) ? ContextCompat.getColor(context, ORANGE)
                : ContextCompat.getColor(context, RED);
    }

    /**
     * Gets the corresponding Gradient colors based on a given value and goal.
     *
     * @param value     The current value
     * @param valueGoal The goal
     *
     * @return Depending on {@param value} and {@param valueGoal}, a respective array containing the corresponding gradient color resources.
     */
    @ColorRes
    public static int[] getGradientColors(Context context, float value, float valueGoal) {
        // Returns resource ids, not resolved colors. The orange cutoff here is 35%, not 50%, so a
        // value of 4000 against 10000 gets an orange gradient but a red progress bar.
        return (value > valueGoal) ? new int[]{R.color.purple_2, R.color.purple_1}
                : (value > (valueGoal * 0.80)) ? new int[]{R.color.green_2, R.color.green_1}
                : (value > (valueGoal * 0.35)) ? new int[]{R.color.orange_2, R.color.orange_1}
                : new int[]{R.color.red_2, R.color.red_1};
    }

    /**
     * Maps a resolved color from getProgressBarColor back to its gradient. Any other color falls
     * through to red.
     */
    public static int[] getChartGradient(@ColorInt int color) {

        @ColorInt
        int purple = getColor(PURPLE);

        @ColorInt
        int green = getColor(GREEN);

        @ColorInt
        int orange = getColor(ORANGE);

        @ColorInt
        int red = getColor(RED);

        return (color == purple) ? getIntColors(new
                int[]{R.color.purple_2, R.color.purple_1})
                : (color == green) ? getIntColors(new
                int[]{R.color.green_2, R.color.green_1})
                : (color == orange) ? getIntColors(new
                int[]{R.color.orange_2, R.color.orange_1})
                : getIntColors(new
                int[]{R.color.red_2, R.color.red_1});
    }

    public static
    @ColorInt
    int[] getIntColors(@ColorRes int[] colors) {
        // The resolved colors keep the same order as the resource ids.
        int[] intColors = new int[colors.length];

        for (int i = 0; i < colors.length; i++) {
            intColors[i] = ColorUtils.getColor(colors[i]);
        }

        return intColors;
    }

    /**
     * Gets one of two colors that can
     * represent the result of a comparative statistic.
     *
     * @param value The value to be tested.
     *
     * @return The accent color if the value is positive, red otherwise.
     */
    public static
    @ColorInt
    int getColorForValue(float value) {
        // Zero counts as not positive and gets red.
        return (value > 0) ? getColor(R.color.accent_color)
                : getColor(R.color.red_1);
    }

    /**
     * Gets the color for a given {@link DeviceName Brand}
     *
     * @param context    Context
     * @param deviceName The type of device
     *
     * @return The resolved {@link ColorInt}
     */
    public static
    @ColorInt
    int getColorForDevice(Context context, DeviceName deviceName) {
        // APPLE and any other unlisted device throw NoSuchElementException, and a null deviceName
        // throws NullPointerException.
        switch (deviceName) {
            case ALL:
                return ContextCompat.getColor(context, R.color.purple_A400);
            case FITBIT:
                return ContextCompat.getColor(context, R.color.teal_A400);
            case WEAR:
                return ContextCompat.getColor(context, R.color.red_A400);
            case JAWBONE:
                return ContextCompat.getColor(context, R.color.light_blue_A200);
            case MISFIT:
                return ContextCompat.getColor(context, R.color.grey_200);
            case MOVES:
                return ContextCompat.getColor(context, R.color.green_2);

            default:
                throw new NoSuchElementException("Could not find device");
        }
    }

    /**
     * Shorthand for getting a color
     *
     * @param color The resource color
     *
     * @return The resolved {@link ColorInt}
     */
    public static
    @ColorInt
    int getColor(@ColorRes int color) {
        // Resolves the color against the application context, not an activity theme.
        return ContextCompat.getColor(FitnessApp.ins(), color);
    }

    /**
     * Obtains a random material UI color
     *
     * @return Random color resource
     */
    public static
    @ColorRes
    int getRandomColor() {
        int[] colors = new int[]{
                R.color.blue_grey_600,
                R.color.purple_600,
                R.color.red_500,
                R.color.teal_600,
                R.color.blue_500,
                R.color.pink_600,
                R.color.grey_700,
                R.color.teal_400,
                R.color.red_400,
                R.color.blue_400,
                R.color.brown_700,
                R.color.lime_600,
                R.color.cyan_800
        };

        // Picks one of the 13 entries, so repeated calls can return the same color.
        int random = new Random().nextInt(colors.length);
        return colors[random];
    }

    /**
     * Lighten a given color
     *
     * @param color The {@link ColorInt} to lighten
     *
     * @return A lighter {@param color} {@link ColorInt}
     */
    public static int lightColor(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value channel changes, moving a fifth of the way up to full.
        // HSVToColor(float[]) returns a fully opaque color, so any alpha is lost.
        hsv[2] = 1f - 0.8f * (1f - hsv[2]);
        return Color.HSVToColor(hsv);
    }

    /**
     * Darken a given color
     *
     * @param color The {@link ColorInt} to darken
     *
     * @return A darker {@param color} {@link ColorInt}
     */
    public static int darkenColor(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value channel changes, and the result is fully opaque.
        hsv[2] *= 0.2f + 0.8f * hsv[2];
        return Color.HSVToColor(hsv);
    }
}
