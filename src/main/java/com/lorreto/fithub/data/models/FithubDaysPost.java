/*
 * Holder pairing a device name, kept as a plain string rather than a DeviceName, with a list of
 * Day records; setters return this for chaining.
 */
package com.lorreto.fithub.data.models;

import java.util.List;

public class FithubDaysPost {

  String deviceName;
  List<Day> days;

  public String getDeviceName() {
    return deviceName;
  }

  public FithubDaysPost setDeviceName(String deviceName) {
    this.deviceName = deviceName;
    return this;
  }

  public List<Day> getDays() {
    return days;
  }

  public FithubDaysPost setDays(List<Day> days) {
    this.days = days;
    return this;
  }
}
