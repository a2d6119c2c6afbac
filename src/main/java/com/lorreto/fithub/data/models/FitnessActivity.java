/*
 * One metric shown against a goal: device, title, units, goal, current value, a color id that
 * starts at -1, and an optional specialValue text that replaces the numeric display.
 */
package com.lorreto.fithub.data.models;

public class FitnessActivity {

  DeviceName device;
  String activityTitle;
  String activityUnits;
  float goal;
  float value;
  int colorId = -1;
  String specialValue;

  public String getActivityUnits() {
    return activityUnits;
  }

  public FitnessActivity setActivityUnits(String activityUnits) {
    this.activityUnits = activityUnits;
    return this;
  }

  public float getValue() {
    return value;
  }

  public FitnessActivity setValue(float value) {
    this.value = value;
    return this;
  }

  public float getGoal() {
    return goal;
  }

  public FitnessActivity setGoal(float goal) {
    this.goal = goal;
    return this;
  }

  public DeviceName getDevice() {
    return device;
  }

  public FitnessActivity setDevice(DeviceName device) {
    this.device = device;
    return this;
  }

  public String getActivityTitle() {
    return activityTitle;
  }

  public FitnessActivity setActivityTitle(String activityTitle) {
    this.activityTitle = activityTitle;
    return this;
  }

  public int getColorId() {
    return colorId;
  }

  public FitnessActivity setColorId(int colorId) {
    this.colorId = colorId;
    return this;
  }

  public String getSpecialValue() {
    return specialValue;
  }

  public FitnessActivity setSpecialValue(String specialValue) {
    this.specialValue = specialValue;
    return this;
  }

  /**
   * With specialValue set, the text is followed by the units, e.g. "7:30" and "h" give "7:30 h".
   * Otherwise only the number is returned, without units: 8000.0 gives "8000" and 3.456 gives
   * "3.46". %1.2f follows the default locale, so the decimal separator may be a comma.
   */
  public String getDisplayValueUnits() {
    if (specialValue != null) {
      return String.format("%s %s", specialValue, activityUnits);
    }
    if (value == (long) value) {
      return String.format("%d", (long) value);
    }
    return String.format("%1.2f", value);
  }
}
