package com.lorreto.fithub.helpers;

import android.support.v4.util.Pair;

import java.util.Locale;

/**
 * Simple helper class for simple time manipulation
 */
public final class TimeUtils {

   private TimeUtils() {}

   /**
    * Gets the formatted hours and minutes from the total of minutes
    * @param minutes - The total of minutes to convert
    * @return The stringified hour and minutes
    */
   public static String getFormattedHourMinuteString(int minutes) {
      Pair<Integer, Integer> hourMins = convertMinutesToHours(minutes);
      return String.format(Locale.getDefault(), "%dh %dm", hourMins.first, hourMins.second);
   }

   /**
    * Finds how many hours and minutes the minutes value means
    * @param minutes - The minutes to Convert to hours
    * @return Pair<hours, minutes>
    */
   public static Pair<Integer, Integer> convertMinutesToHours(int minutes) {
      // Integer division truncates toward zero: 135 gives 2h 15m, while -75 gives -1h -15m.
      int hours = minutes/60;
      minutes = minutes % 60;
      return new Pair<>(hours, minutes);
   }
}
