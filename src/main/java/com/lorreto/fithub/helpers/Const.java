/*
 * Holds the app's shared string constants: names of the four data types, preference keys, chart
 * names, unit system values, default goals and English month and weekday names. Other helpers
 * compare user settings against these values with equals, so changing a value here also changes
 * which stored settings still match.
 */
package com.lorreto.fithub.helpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * All the possible global constants of the app
 *
 */
public final class Const {

   /**
    * The private constructor blocks instances, so the class only serves its static fields.
    */
   private Const() {}

   public static final String STEPS = "Steps";
   public static final String DISTANCE = "Distance";
   public static final String CALORIES = "Calories";
   public static final String SLEEP = "Sleep";

   /**
    * Arrays.asList gives a fixed-size list, so add or remove throws UnsupportedOperationException,
    * while its order matches the order of the four constants above.
    */
   public static final List<String> DATA_TYPES = Arrays.asList(STEPS, DISTANCE, CALORIES, SLEEP);

   public static final String STEPS_GOAL = "steps_goal";
   public static final String DISTANCE_GOAL = "distance_goal";
   public static final String CALORIES_GOAL = "calories_goal";
   public static final String SLEEP_GOAL = "sleep_goal";

   public static final String LINE_CHART = "Line Chart";
   public static final String BAR_CHART = "Bar Chart";
   public static final String PIE_CHART = "Pie Chart";

   public static final String USERNAME = "username";
   public static final String START_DATE = "start_date";
   public static final String END_DATE = "end_date";
   public static final String UNITS = "units";
   public static final String FB_SIGNED_IN = "fb_signed_in";
   public static final String GPLUS_SIGNED_IN = "gplus_signed_in";
   public static final String ACCESS_TOKEN = "access_token";
   public static final String CURRENT_SCOPE = "current_scope";
   public static final String AUTO_CONNECT = "auto_connect";
   public static final String USER = "user";
   public static final String USER_OBJECT_ID = "userObjectId";
   public static final String SIGNED_IN = "signed_in";
   public static final String TIME_PERIOD = "time_period";
   public static final String FIRST_SYNC = "first_sync";
   public static final String SELECTED_CHART_TYPE = "selected_chart_type";
   public static final String SELECTED_DATA_TYPE = "selected_data_type";
   public static final String USER_FULL_NAME = "user_fullname";
   public static final String HAS_TRIED_UNLOCK_ACHIEVEMENTS = "hasTriedUnlockAchievements";
   public static final String HAS_GOOGLE_FIT = "hasGoogleFit";
   public static final String DEVICES_LINKED = "devices_linked";
   public static final String ONBOARD_FINISHED = "onboard_finished";
   public static final String PREFERENCES_CHANGED = "preferences_changed";
   public static final String WEAR_FAIL_COUNT = "wear_fail_count";
   public static final String PROFILE_IMAGE = "profile_image";

   /**
    * Both fields hold the same text, so code comparing a string against one of them also matches
    * the other.
    */
   public static final String DEFAULT_SCOPE = "State";
   public static final String SELECTED_LEADERBOARD_SORT = "State";
   /**
    * These two values carry a package-style prefix, unlike the plain keys above.
    */
   public static final String ROUTINE_SYNC = "com.lorreto.routine_sync";
   public static final String LAST_UPDATED = "com.lorreto.last_updated";
   public static final String FRAGMENT_TYPE = "fragment_type";


   /**
    * FitnessUtils tests only for an exact match with UNIT_IMPERIAL, so any other stored string,
    * including a misspelled one, is treated as metric.
    */
   public static final String UNIT_METRIC = "Metric System";
   public static final String UNIT_IMPERIAL = "Imperial System";

   public static final String DEFAULT_USERNAME = "username@app.example";

   /**
    * Default goals are kept as strings and must be parsed before use in arithmetic.
    */
   public static final String STEPS_GOAL_DEFAULT = "8000";
   public static final String CALORIES_GOAL_DEFAULT = "3000";
   public static final String DISTANCE_GOAL_DEFAULT = "5";
   public static final String SLEEP_GOAL_DEFAULT = "6";

   /**
    * A HashSet has no order, so this only suits membership checks such as contains; the names are
    * fixed English words and do not follow the device locale.
    */
   public static final Set<String> MONTHS = new HashSet<>(Arrays.asList("January",
           "February",
           "March",
           "April",
           "May",
           "June",
           "July",
           "August",
           "September",
           "October",
           "November",
           "December")
   );

   /**
    * The set is final but still mutable, so an add or remove anywhere changes it for every caller.
    */
   public static final Set<String> WEEKDAYS = new HashSet<>(Arrays.asList("Monday",
           "Tuesday",
           "Wednesday",
           "Thursday",
           "Friday",
           "Saturday",
           "Sunday"
   ));
}
