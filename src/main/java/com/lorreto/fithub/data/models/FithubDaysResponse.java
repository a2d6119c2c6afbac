/*
 * Holder for a device name string and a list of Day records; Moshi's @Json binds the days field to
 * the JSON key data.
 */
package com.lorreto.fithub.data.models;

import com.squareup.moshi.Json;

import java.util.List;

public class FithubDaysResponse {

  String deviceName;
  @Json(name = "data") List<Day> days;

  public String getDeviceName() {
    return deviceName;
  }

  public FithubDaysResponse setDeviceName(String deviceName) {
    this.deviceName = deviceName;
    return this;
  }

  public List<Day> getDays() {
    return days;
  }

  public FithubDaysResponse setDays(List<Day> days) {
    this.days = days;
    return this;
  }
}
