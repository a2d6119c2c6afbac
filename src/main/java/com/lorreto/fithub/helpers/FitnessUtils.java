package com.lorreto.fithub.helpers;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.data.models.Day;

import static com.lorreto.fithub.helpers.Const.CALORIES;
import static com.lorreto.fithub.helpers.Const.DISTANCE;
import static com.lorreto.fithub.helpers.Const.SELECTED_DATA_TYPE;
import static com.lorreto.fithub.helpers.Const.SLEEP;
import static com.lorreto.fithub.helpers.Const.STEPS;
import static com.lorreto.fithub.helpers.Const.UNITS;
import static com.lorreto.fithub.helpers.Const.UNIT_IMPERIAL;

/**
 *
 * Utility class to help with some fitness calculations
 * Try to keep as static as possible
 */
public final class FitnessUtils {

   private FitnessUtils() {}

   /**
    * Converts a weight in kg's to the unit system selected by the user
    * @param weight - The weight in kg's
    * @return - The weight in pounds for the imperial system, otherwise in kg's
    */
   public static float getWeight(float weight) {
      // With no unit saved, the imperial system is assumed.
      return convertWeight(weight, FitnessApp.ins().prefManager().getString(UNITS, UNIT_IMPERIAL));
   }

   public static float convertWeight(float weight, String unit) {
      // unit must not be null, or equals throws NullPointerException.
      if(unit.equals(UNIT_IMPERIAL)) {
         // 1 kg = 2.2046227 lb; 70 kg gives 154.3236 before rounding.
         return MathUtils.round(weight * 2.2046227f, 2);
      }

      return weight;
   }

   public static String getLabelForWeight() {
      return FitnessApp.ins().prefManager().getString(UNITS, UNIT_IMPERIAL).equals(UNIT_IMPERIAL) ? "lb" : "kg";
   }

   /**
    * Converts miles or km to meters. Any unit other than the imperial system is treated as km
    * @param dist - The distance in miles or km
    * @param units - The unit system of the distance
    * @return The distance in meters
    */
   public static float milesOrKmToMeters(float dist, String units) {
      if(units.equals(UNIT_IMPERIAL)) {
         // 1 mile = 1609.34 m, so 5 miles gives 8046.7 m.
         return dist * 1609.34f;
      }

      return dist * 1000;
   }

   public static float getValueForDistance(float distance) {
      if(isImperial()) {
         // distance is in meters; 5000 m gives 3.106855 miles before rounding, or 5 km below.
         return MathUtils.round(0.000621371f * distance, 2);
      }

      return MathUtils.round(0.001f * distance, 2);
   }

   /**
    * Same conversion as getValueForDistance: meters to miles or km.
    */
   public static float getGoalForDistance(float distance) {
      if(isImperial()) {
         return MathUtils.round(0.000621371f * distance, 2);
      }

      return MathUtils.round(0.001f * distance, 2);
   }

   public static float milesToKm(float miles) {
      return miles * 1.60934f;
   }

   public static float kmToMiles(float km) {
      return km * 0.621371f;
   }

   public static String getLabelForDistance() {
      if(isImperial()) return "miles";
      return "km";
   }

   public static float getCurrentFitnessGoal() {
      // Stays -1 if the stored data type matches none of the four cases.
      float goal = -1.0f;
      String type = FitnessApp.ins().prefManager().getString(SELECTED_DATA_TYPE, STEPS);
      switch (type) {
         case STEPS:
            goal = FitnessApp.ins().goals().getStepsGoal();
            break;

         case DISTANCE:
            goal = FitnessApp.ins().goals().getDistanceGoal();
            break;

         case CALORIES:
            goal = FitnessApp.ins().goals().getCaloriesGoal();
            break;

         case SLEEP:
            goal = FitnessApp.ins().goals().getSleepGoal();
            break;
      }

      return goal;
   }

   public static float getValueForDataType(Day originalDay) {
      // Stays 0 for an unknown data type, unlike the -1 goal above.
      float value = 0.0f;
      String type = FitnessApp.ins().prefManager().getString(SELECTED_DATA_TYPE, STEPS);
      switch (type) {
         case STEPS:
            value = originalDay.getSteps();
            break;

         case DISTANCE:
            value = getValueForDistance(originalDay.getDistance());
            break;

         case CALORIES:
            // Calories lose their fraction: 245.8 becomes 245.
            value = (int) originalDay.getCalories();
            break;

         case SLEEP:
            // Divides by 60, so 450 becomes 7.5.
            value = originalDay.getSleep() / 60.0f;
            break;
      }

      return value;
   }

   public static String getShortLabelForDistance() {
      return isImperial() ? "mi" : "km";
   }

   public static boolean isImperial() {
      return FitnessApp.ins().prefManager().getString(UNITS, UNIT_IMPERIAL).equals(UNIT_IMPERIAL);
   }
}
