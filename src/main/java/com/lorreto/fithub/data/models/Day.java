/*
 * One day of fitness readings for one username and device, kept in three forms. toContentValues
 * maps the fields to columns of the days table, and fromCursor rebuilds a Day from a row with
 * those same column names plus sql_id. The Parcel writer and constructor move a Day between
 * Android components. The device is stored by enum name in the table but by ordinal in a Parcel,
 * so renaming a DeviceName constant breaks rows already stored, while reordering constants changes
 * the numbers written to Parcels.
 */
package com.lorreto.fithub.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorreto.fithub.data.db.ContentValuesTransformable;
import com.lorreto.fithub.data.db.Db;

public class Day extends ApiModel implements ContentValuesTransformable {
  /**
   * date and formattedDate are stored side by side, and nothing here keeps them consistent with
   * each other.
   */
  private long date;
  private String formattedDate;
  private String username;
  private int steps;
  private float heartRate;
  private float distance;
  private float weight;
  private float sleep;
  private float calories;
  private float cyclingDistance;
  private float cyclingCalories;
  private int activeMinutes;
  DeviceName deviceName;
  private float waterConsumption;

  public Day() {
  }

  public int getSteps() {
    return steps;
  }

  public void setSteps(int steps) {
    this.steps = steps;
  }

  public float getHeartRate() {
    return heartRate;
  }

  public void setHeartRate(float heartRate) {
    this.heartRate = heartRate;
  }

  public float getDistance() {
    return distance;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public float getWeight() {
    return weight;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  public float getSleep() {
    return sleep;
  }

  public void setSleep(float sleep) {
    this.sleep = sleep;
  }

  public long getDate() {
    return date;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public String getFormattedDate() {
    return formattedDate;
  }

  public void setFormattedDate(String formattedDate) {
    this.formattedDate = formattedDate;
  }

  public DeviceName getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(DeviceName deviceName) {
    this.deviceName = deviceName;
  }

  public float getCalories() {
    return calories;
  }

  public Day setCalories(float calories) {
    this.calories = calories;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public float getWaterConsumption() {
    return waterConsumption;
  }

  public void setWaterConsumption(float waterConsumption) {
    this.waterConsumption = waterConsumption;
  }

  public float getCyclingDistance() {
    return cyclingDistance;
  }

  public Day setCyclingDistance(float cyclingDistance) {
    this.cyclingDistance = cyclingDistance;
    return this;
  }

  public float getCyclingCalories() {
    return cyclingCalories;
  }

  public Day setCyclingCalories(float cyclingCalories) {
    this.cyclingCalories = cyclingCalories;
    return this;
  }

  public int getActiveMinutes() {
    return activeMinutes;
  }

  public Day setActiveMinutes(int activeMinutes) {
    this.activeMinutes = activeMinutes;
    return this;
  }

  /**
   * Keys must match the column names read by fromCursor, and sql_id is not included. deviceName
   * must be non-null, since name() is called on it and a null device throws NullPointerException.
   */
  @Override public ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    values.put("date", date);
    values.put("formatted_date", formattedDate);
    values.put("username", username);
    values.put("steps", steps);
    values.put("calories", calories);
    values.put("distance", distance);
    values.put("sleep", sleep);
    values.put("heart_rate", heartRate);
    values.put("weight", weight);
    values.put("water_consumption", waterConsumption);
    values.put("cycling_calories", cyclingCalories);
    values.put("cycling_distance", cyclingDistance);
    values.put("device", deviceName.name());
    values.put("active_minutes", activeMinutes);
    return values;
  }

  /**
   * Reads only the cursor's current row; the caller must position the cursor first, and this
   * method neither moves nor closes it. DeviceName.valueOf throws IllegalArgumentException if the
   * stored device string matches no constant.
   */
  public static Day fromCursor(Cursor cursor) {
    Day day = new Day();
    day.setSql_id(Db.getLong(cursor, "sql_id"));
    day.setUsername(Db.getString(cursor, "username"));
    day.setDeviceName(DeviceName.valueOf(Db.getString(cursor, "device")));
    day.setDate(Db.getLong(cursor, "date"));
    day.setFormattedDate(Db.getString(cursor, "formatted_date"));
    day.setSteps(Db.getInt(cursor, "steps"));
    day.setCalories(Db.getFloat(cursor, "calories"));
    day.setDistance(Db.getFloat(cursor, "distance"));
    day.setSleep(Db.getFloat(cursor, "sleep"));
    day.setWeight(Db.getFloat(cursor, "weight"));
    day.setWaterConsumption(Db.getFloat(cursor, "water_consumption"));
    day.setHeartRate(Db.getFloat(cursor, "heart_rate"));
    day.setCyclingCalories(Db.getFloat(cursor, "cycling_calories"));
    day.setCyclingDistance(Db.getFloat(cursor, "cycling_distance"));
    day.setActiveMinutes(Db.getInt(cursor, "active_minutes"));
    return day;
  }

  @Override public String getTable() {
    return "days";
  }

  /**
   * id here is the local sql_id, not the server _id.
   */
  @Override public String toString() {
    return "Day {"
        + "id=" + getSql_id()
        + ", date=" + date
        + ", formattedDate='" + formattedDate + '\''
        + ", username='" + username + '\''
        + ", steps=" + steps
        + ", heartRate=" + heartRate
        + ", distance=" + distance
        + ", weight=" + weight
        + ", sleep=" + sleep
        + ", calories=" + calories
        + ", cyclingDistance=" + cyclingDistance
        + ", cyclingCalories=" + cyclingCalories
        + ", deviceName=" + deviceName
        + ", waterConsumption=" + waterConsumption
        + ", activeMinutes=" + activeMinutes
        + '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The write order must match the Day(Parcel) constructor exactly, after the ApiModel fields
   * written by super. Swapping two writes without swapping the matching reads puts each value into
   * the other's field.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeLong(this.date);
    dest.writeString(this.formattedDate);
    dest.writeString(this.username);
    dest.writeInt(this.steps);
    dest.writeFloat(this.heartRate);
    dest.writeFloat(this.distance);
    dest.writeFloat(this.weight);
    dest.writeFloat(this.sleep);
    dest.writeFloat(this.calories);
    dest.writeFloat(this.cyclingDistance);
    dest.writeFloat(this.cyclingCalories);
    dest.writeInt(this.activeMinutes);
    // -1 marks a null device; any other value is an index into DeviceName.values(), so writer and
    // reader must share one constant order.
    dest.writeInt(this.deviceName == null ? -1 : this.deviceName.ordinal());
    dest.writeFloat(this.waterConsumption);
  }

  protected Day(Parcel in) {
    super(in);
    this.date = in.readLong();
    this.formattedDate = in.readString();
    this.username = in.readString();
    this.steps = in.readInt();
    this.heartRate = in.readFloat();
    this.distance = in.readFloat();
    this.weight = in.readFloat();
    this.sleep = in.readFloat();
    this.calories = in.readFloat();
    this.cyclingDistance = in.readFloat();
    this.cyclingCalories = in.readFloat();
    this.activeMinutes = in.readInt();
    int tmpDeviceName = in.readInt();
    this.deviceName = tmpDeviceName == -1 ? null : DeviceName.values()[tmpDeviceName];
    this.waterConsumption = in.readFloat();
  }

  /**
   * Parcelable needs this static CREATOR to rebuild Day objects through the protected Parcel
   * constructor.
   */
  public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>() {
    @Override public Day createFromParcel(Parcel source) {
      return new Day(source);
    }

    @Override public Day[] newArray(int size) {
      return new Day[size];
    }
  };
}
