/*
 * Carries one user through three paths: setters and getters, a SQLite row through toContentValues
 * and fromCursor, and Android Parcels through writeToParcel and the Parcel constructor. The static
 * comparators order users for the name list and the leaderboard, most of them highest value first.
 * The stat fields have no setters here and are filled only by the two read paths. The stored and
 * parcelled field sets differ: devices never go into the table, and the Parcel skips several
 * profile fields that the table keeps.
 */
package com.lorreto.fithub.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorreto.fithub.data.db.ContentValuesTransformable;
import com.lorreto.fithub.data.db.Db;
import com.lorreto.fithub.ui.leaderboard.LeaderboardActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A Fithub user with the stats the server computes for them. As with Day, the ContentValues,
 * cursor and Parcel paths must list the same fields; totalWeekSteps and totalWeekDistance are
 * stored in the totalSteps and totalDistance columns.
 */
public class User extends ApiModel implements ContentValuesTransformable {

  /**
   * The fields are package-private, so fromCursor and the Parcel constructor set them directly;
   * each setter returns this so calls can be chained.
   */
  String username;
  String email;
  String firstName;
  String lastName;
  String avatarUrl;
  String birthday;
  String country;
  String gender;
  String units;
  boolean allowGlobal;
  String googleId;
  String facebookId;
  double latitude;
  double longitude;
  String location;
  String timezone;
  String height;
  String weight;
  String appVersion;
  int versionNumber;
  /**
   * Only the first token survives a database round trip: toContentValues stores it in gcm_id and
   * fromCursor rebuilds a one-item list.
   */
  List<String> validTokens;
  /**
   * Null until getDevices or the Parcel constructor sets it; the table has no column for it.
   */
  List<Device> devices;

  /**
   * Read-only here: fromCursor or the Parcel constructor sets these, and the leaderboard
   * comparators read them.
   */
  int stepsAverage;
  int todaySteps;
  int totalWeekSteps;
  float distanceAverage;
  float todayDistance;
  float totalWeekDistance;

  /**
   * fromCursor starts from this empty user and fills the fields directly.
   */
  public User() {
  }

  /**
   * Ascending by full name, ignoring case.
   */
  public static Comparator<User> NameComparator =
      (first, second) -> first.getFullName().compareToIgnoreCase(second.getFullName());

  /**
   * Highest average steps first.
   */
  public static Comparator<User> UserStepsComparator =
      (first, second) -> Integer.compare(second.getStepsAverage(), first.getStepsAverage());

  /**
   * The leaderboard sort for the index saved by the sort spinner: 0 today's steps, 1 average
   * steps, 2 the week's steps, 3 today's distance, 4 average distance, 5 the week's distance.
   * Highest first; an unknown index sorts by average steps.
   */
  public static Comparator<User> sGetCurrentComparator(int index) {
    // Each lambda passes second before first, so larger values sort first: with 8000 and 5000
    // steps today, Integer.compare(5000, 8000) is negative and the 8000 user comes first.
    switch (index) {
      case LeaderboardActivity.TODAY_STEPS:
        return (first, second) -> Integer.compare(second.getTodaySteps(), first.getTodaySteps());
      case LeaderboardActivity.TOTAL_STEPS:
        return (first, second) ->
            Integer.compare(second.getTotalWeekSteps(), first.getTotalWeekSteps());
      case LeaderboardActivity.TODAY_DISTANCE:
        // Float.compare gives a total order, so equal or NaN distances still sort consistently.
        return (first, second) -> Float.compare(second.getTodayDistance(), first.getTodayDistance());
      case LeaderboardActivity.AVG_DISTANCE:
        return (first, second) ->
            Float.compare(second.getDistanceAverage(), first.getDistanceAverage());
      case LeaderboardActivity.TOTAL_DISTANCE:
        return (first, second) ->
            Float.compare(second.getTotalWeekDistance(), first.getTotalWeekDistance());
      // Any index that equals none of the five constants above gets the average-steps order.
      default:
        return UserStepsComparator;
    }
  }

  public String getUsername() {
    return username;
  }

  public User setUsername(String username) {
    this.username = username;
    return this;
  }

  public User setEmail(String email) {
    this.email = email;
    return this;
  }

  public String getFirstName() {
    return firstName;
  }

  public User setFirstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  public String getLastName() {
    return lastName;
  }

  public User setLastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  /**
   * First and last name joined by a space, leaving out the missing ones.
   */
  public String getFullName() {
    // The result is never null, which NameComparator relies on. Worked cases: Ana with a null last
    // name gives Ana; a null first name with Ruiz gives Ruiz, with no leading space; Ana with the
    // empty last name that CustomUtils.setName leaves for a one-word name gives Ana.
    StringBuilder name = new StringBuilder();
    if (firstName != null) name.append(firstName);
    if (lastName != null && !lastName.isEmpty()) {
      if (name.length() > 0) name.append(' ');
      name.append(lastName);
    }
    return name.toString();
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public User setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return this;
  }

  public User setUnits(String units) {
    this.units = units;
    return this;
  }

  public boolean isAllowGlobal() {
    return allowGlobal;
  }

  public User setAllowGlobal(boolean allowGlobal) {
    this.allowGlobal = allowGlobal;
    return this;
  }

  public User setGoogleId(String googleId) {
    this.googleId = googleId;
    return this;
  }

  public User setFacebookId(String facebookId) {
    this.facebookId = facebookId;
    return this;
  }

  public User setLatitude(double latitude) {
    this.latitude = latitude;
    return this;
  }

  public User setLongitude(double longitude) {
    this.longitude = longitude;
    return this;
  }

  public String getLocation() {
    return location;
  }

  public User setLocation(String location) {
    this.location = location;
    return this;
  }

  public User setTimezone(String timezone) {
    this.timezone = timezone;
    return this;
  }

  public User setAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  public User setVersionNumber(int versionNumber) {
    this.versionNumber = versionNumber;
    return this;
  }

  public User setValidTokens(List<String> validTokens) {
    this.validTokens = validTokens;
    return this;
  }

  /**
   * Never null: a user read from the database or sent without devices has none.
   */
  public List<Device> getDevices() {
    // The new list is kept on the user, so items added through the returned list stay with it.
    if (devices == null) devices = new ArrayList<>();
    return devices;
  }

  public int getStepsAverage() {
    return stepsAverage;
  }

  public int getTodaySteps() {
    return todaySteps;
  }

  public int getTotalWeekSteps() {
    return totalWeekSteps;
  }

  public float getDistanceAverage() {
    return distanceAverage;
  }

  public float getTodayDistance() {
    return todayDistance;
  }

  public float getTotalWeekDistance() {
    return totalWeekDistance;
  }

  @Override public ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    // sql_id is not written here, and fromCursor reads it from the row; the id comes from
    // ApiModel.
    values.put("id", getId());
    // A null or empty token list stores a null gcm_id, which fromCursor turns back into a null
    // list.
    values.put("gcm_id", validTokens == null || validTokens.isEmpty() ? null : validTokens.get(0));
    values.put("email", email);
    values.put("firstName", firstName);
    values.put("lastName", lastName);
    values.put("username", username);
    values.put("avatarUrl", avatarUrl);
    values.put("birthday", birthday);
    values.put("country", country);
    values.put("gender", gender);
    values.put("units", units);
    // Stored as 1 or 0 to match Db.getBoolean, which reads any nonzero value as true.
    values.put("allow_global", allowGlobal ? 1 : 0);
    values.put("googleId", googleId);
    values.put("facebookId", facebookId);
    values.put("latitude", latitude);
    values.put("longitude", longitude);
    values.put("location", location);
    values.put("timezone", timezone);
    values.put("height", height);
    values.put("weight", weight);
    values.put("stepsAverage", stepsAverage);
    values.put("todaySteps", todaySteps);
    // The week totals go into the totalSteps and totalDistance columns, and fromCursor must read
    // those same columns.
    values.put("totalSteps", totalWeekSteps);
    values.put("distanceAverage", distanceAverage);
    values.put("todayDistance", todayDistance);
    values.put("totalDistance", totalWeekDistance);
    return values;
  }

  /**
   * Reads the cursor's current row and leaves the cursor open for its owner.
   */
  public static User fromCursor(Cursor c) {
    User user = new User();
    // These column names must match toContentValues and the table; getColumnIndexOrThrow throws
    // IllegalArgumentException for a missing column.
    user.setSql_id(Db.getLong(c, "sql_id"));
    user.setId(Db.getString(c, "id"));
    String gcmId = Db.getString(c, "gcm_id");
    // A null gcm_id leaves validTokens null rather than an empty list.
    if (gcmId != null) {
      user.validTokens = new ArrayList<>();
      user.validTokens.add(gcmId);
    }
    user.email = Db.getString(c, "email");
    user.firstName = Db.getString(c, "firstName");
    user.lastName = Db.getString(c, "lastName");
    user.username = Db.getString(c, "username");
    user.avatarUrl = Db.getString(c, "avatarUrl");
    user.birthday = Db.getString(c, "birthday");
    user.country = Db.getString(c, "country");
    user.gender = Db.getString(c, "gender");
    user.units = Db.getString(c, "units");
    user.allowGlobal = Db.getBoolean(c, "allow_global");
    user.googleId = Db.getString(c, "googleId");
    user.facebookId = Db.getString(c, "facebookId");
    user.latitude = Db.getDouble(c, "latitude");
    user.longitude = Db.getDouble(c, "longitude");
    user.location = Db.getString(c, "location");
    user.timezone = Db.getString(c, "timezone");
    user.height = Db.getString(c, "height");
    user.weight = Db.getString(c, "weight");
    user.stepsAverage = Db.getInt(c, "stepsAverage");
    user.todaySteps = Db.getInt(c, "todaySteps");
    // Reads the week totals back from the columns toContentValues wrote them to.
    user.totalWeekSteps = Db.getInt(c, "totalSteps");
    user.distanceAverage = Db.getFloat(c, "distanceAverage");
    user.todayDistance = Db.getFloat(c, "todayDistance");
    user.totalWeekDistance = Db.getFloat(c, "totalDistance");
    return user;
  }

  /**
   * The table that Db.bulkInsert writes this user into.
   */
  @Override public String getTable() {
    return "Users";
  }

  /**
   * Prints only some of the fields; email, ids, tokens and coordinates are left out.
   */
  @Override public String toString() {
    return "User {"
        + "username='" + username + '\''
        + ", firstName='" + firstName + '\''
        + ", lastName='" + lastName + '\''
        + ", allowGlobal=" + allowGlobal
        + ", location='" + location + '\''
        + ", stepsAverage=" + stepsAverage
        + ", todaySteps=" + todaySteps
        + '}';
  }

  /**
   * 0 because no file descriptors are written.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Written in the exact order the Parcel constructor reads, so adding or moving a field means
    // changing both. The ApiModel part goes first because super(in) reads it first.
    super.writeToParcel(dest, flags);
    dest.writeString(this.username);
    dest.writeString(this.email);
    dest.writeString(this.firstName);
    dest.writeString(this.lastName);
    dest.writeString(this.avatarUrl);
    dest.writeString(this.units);
    // Written as a byte 1 or 0 and read back with nonzero meaning true.
    dest.writeByte(this.allowGlobal ? (byte) 1 : (byte) 0);
    dest.writeString(this.googleId);
    dest.writeString(this.facebookId);
    dest.writeDouble(this.latitude);
    dest.writeDouble(this.longitude);
    dest.writeString(this.location);
    dest.writeString(this.timezone);
    // Birthday, country, gender, height, weight, the tokens and the version fields are not
    // parcelled, so they arrive null or 0.
    dest.writeTypedList(this.devices);
    dest.writeInt(this.stepsAverage);
    dest.writeInt(this.todaySteps);
    dest.writeInt(this.totalWeekSteps);
    dest.writeFloat(this.distanceAverage);
    dest.writeFloat(this.todayDistance);
    dest.writeFloat(this.totalWeekDistance);
  }

  protected User(Parcel in) {
    super(in);
    this.username = in.readString();
    this.email = in.readString();
    this.firstName = in.readString();
    this.lastName = in.readString();
    this.avatarUrl = in.readString();
    this.units = in.readString();
    this.allowGlobal = in.readByte() != 0;
    this.googleId = in.readString();
    this.facebookId = in.readString();
    this.latitude = in.readDouble();
    this.longitude = in.readDouble();
    this.location = in.readString();
    this.timezone = in.readString();
    // Reads back the list that writeTypedList wrote, building each element with Device.CREATOR.
    this.devices = in.createTypedArrayList(Device.CREATOR);
    this.stepsAverage = in.readInt();
    this.todaySteps = in.readInt();
    this.totalWeekSteps = in.readInt();
    this.distanceAverage = in.readFloat();
    this.todayDistance = in.readFloat();
    this.totalWeekDistance = in.readFloat();
  }

  /**
   * Android looks up this public static field to rebuild a User from a Parcel through the
   * constructor above.
   */
  public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
    @Override public User createFromParcel(Parcel source) {
      return new User(source);
    }

    @Override public User[] newArray(int size) {
      return new User[size];
    }
  };
}
