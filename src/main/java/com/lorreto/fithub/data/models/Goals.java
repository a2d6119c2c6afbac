/*
 * Holds step, calorie, distance and sleep goals, read as strings from the app's preferences and
 * parsed to floats. The constructor loads them at once, so FitnessApp.ins() must already be
 * usable. Setters change only this object, and the next refreshPreferences call overwrites them
 * with the stored values.
 */
package com.lorreto.fithub.data.models;

import com.lorreto.fithub.FitnessApp;

public class Goals {

  private float steps = -1;
  private float calories = -1;
  private float distance = -1;
  private float sleep = -1;

  public Goals() {
    // Get Goals from SharedPreferences
    refreshPreferences();
  }

  /**
   * Retrieve updated goals from PreferenceManager and sync to Goal object
   */
  public void refreshPreferences() {
    // Float.parseFloat throws NumberFormatException on a non-numeric stored string; because the
    // fields are assigned in turn, goals parsed before the failure keep their new values.
    steps = Float.parseFloat(FitnessApp.ins()
        .prefManager()
        .getString("steps_goal", "8000"));
    calories = Float.parseFloat(FitnessApp.ins()
        .prefManager()
        .getString("calories_goal", "3000"));
    distance = Float.parseFloat(FitnessApp.ins()
        .prefManager()
        .getString("distance_goal", "5"));
    sleep = Float.parseFloat(FitnessApp.ins().prefManager()
        .getString("sleep_goal", "6"));
  }

  public float getStepsGoal() {
    return steps;
  }

  public float getCaloriesGoal() {
    return calories;
  }

  public float getDistanceGoal() {
    return distance;
  }

  public float getSleepGoal() {
    return sleep;
  }

  public Goals setStepsGoal(float stepsGoal) {
    this.steps = stepsGoal;
    return this;
  }

  public Goals setCaloriesGoal(float caloriesGoal) {
    this.calories = caloriesGoal;
    return this;
  }

  public Goals setDistanceGoal(float distanceGoal) {
    this.distance = distanceGoal;
    return this;
  }

  public Goals setSleepGoal(float sleepGoal) {
    this.sleep = sleepGoal;
    return this;
  }

  /**
   * Only from the selected Fitness Data Type
   */
  public float getSelectedGoal() {
    float goal = 0;
    String dataType = FitnessApp.ins().prefManager()
        .getString("selected_data_type",
            "Steps");
    // Any string other than Calories, Distance or Sleep, including the default Steps, selects the
    // steps goal; with default preferences, Sleep returns 6.
    switch (dataType) {
      case "Calories":
        goal = getCaloriesGoal();
        break;
      case "Distance":
        goal = getDistanceGoal();
        break;
      case "Sleep":
        goal = getSleepGoal();
        break;
      default:
        goal = getStepsGoal();
    }
    return goal;
  }

  @Override public String toString() {
    return "Goals{"
        + "steps="
        + steps
        + ", calories="
        + calories
        + ", distance="
        + distance
        + ", sleep="
        + sleep
        + '}';
  }
}
