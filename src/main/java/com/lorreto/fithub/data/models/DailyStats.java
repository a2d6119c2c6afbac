/*
 * Per-day step, calorie, distance and sleep totals tied to a User, with chainable setters.
 * writeToParcel is not overridden, so a Parcel carries only the inherited id and timestamps and
 * none of these fields.
 */
package com.lorreto.fithub.data.models;

public class DailyStats extends ApiModel {

  int steps;
  double calories;
  double distance;
  double sleep;

  User user;

  public User getUser() {
    return user;
  }

  public DailyStats setUser(User user) {
    this.user = user;
    return this;
  }

  public int getSteps() {
    return steps;
  }

  public DailyStats setSteps(int steps) {
    this.steps = steps;
    return this;
  }

  public double getCalories() {
    return calories;
  }

  public DailyStats setCalories(double calories) {
    this.calories = calories;
    return this;
  }

  public double getDistance() {
    return distance;
  }

  public DailyStats setDistance(double distance) {
    this.distance = distance;
    return this;
  }

  public double getSleep() {
    return sleep;
  }

  public DailyStats setSleep(double sleep) {
    this.sleep = sleep;
    return this;
  }
}
