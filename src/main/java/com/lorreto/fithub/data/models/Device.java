/*
 * One linked fitness source account for a username: its DeviceName, display name, token strings, a
 * status flag and a refresh date. toContentValues and fromCursor map it to and from the devices
 * table, where the type is kept as its enum name. The Parcel writer and constructor carry it
 * between components, with the type written as an ordinal.
 */
package com.lorreto.fithub.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorreto.fithub.data.db.ContentValuesTransformable;
import com.lorreto.fithub.data.db.Db;

import java.util.Comparator;

public class Device extends ApiModel implements ContentValuesTransformable {

  DeviceName deviceName;
  String displayName;
  String username;
  String token;
  String refreshToken;
  String tokenRaw;
  String tokenSecret;
  boolean status;
  long refreshDate;

  /**
   * Orders by enum declaration order, so ALL sorts first and APPLE last.
   */
  public static Comparator<DeviceName> sDeviceNameComparator = (first, second) -> first.compareTo(second);

  public Device() {
  }

  public DeviceName getDeviceName() {
    return deviceName;
  }

  public Device setDeviceName(DeviceName deviceName) {
    this.deviceName = deviceName;
    return this;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Device setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public Device setUsername(String username) {
    this.username = username;
    return this;
  }

  public String getToken() {
    return token;
  }

  public Device setToken(String token) {
    this.token = token;
    return this;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public Device setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
    return this;
  }

  public String getTokenRaw() {
    return tokenRaw;
  }

  public Device setTokenRaw(String tokenRaw) {
    this.tokenRaw = tokenRaw;
    return this;
  }

  public String getTokenSecret() {
    return tokenSecret;
  }

  public Device setTokenSecret(String tokenSecret) {
    this.tokenSecret = tokenSecret;
    return this;
  }

  public long getRefreshDate() {
    return refreshDate;
  }

  public Device setRefreshDate(long refreshDate) {
    this.refreshDate = refreshDate;
    return this;
  }

  public boolean getStatus() {
    return status;
  }

  public Device setStatus(boolean status) {
    this.status = status;
    return this;
  }

  /**
   * Column keys must match those read in fromCursor; sql_id is not included.
   */
  @Override public ContentValues toContentValues() {
    ContentValues values = new ContentValues();

    values.put("username", getUsername());
    values.put("display_name", getDisplayName());
    // toString() gives the same text as name() only because DeviceName does not override it, and
    // fromCursor needs that name for valueOf. A null device type throws NullPointerException.
    values.put("name", getDeviceName().toString());

    values.put("token", getToken());
    values.put("refresh_token", getRefreshToken());
    values.put("refresh_date", getRefreshDate());
    values.put("token_raw", getTokenRaw());
    values.put("token_secret", getTokenSecret());
    values.put("status", getStatus());

    return values;
  }

  /**
   * Builds a Device from the cursor's current row, which the caller must already have positioned.
   * With close true the cursor is closed after this one row, so pass false when reading several
   * rows. valueOf throws IllegalArgumentException for a name column that matches no DeviceName.
   */
  public static Device fromCursor(Cursor c, boolean close) {
    Device d = new Device();

    d.setSql_id(Db.getLong(c, "sql_id"));
    d.setDeviceName(DeviceName.valueOf(Db.getString(c, "name")));
    d.setDisplayName(Db.getString(c, "display_name"));
    d.setToken(Db.getString(c, "token"));
    d.setRefreshToken(Db.getString(c, "refresh_token"));
    d.setRefreshDate(Db.getLong(c, "refresh_date"));
    d.setUsername(Db.getString(c, "username"));
    d.setTokenSecret(Db.getString(c, "token_secret"));
    d.setTokenRaw(Db.getString(c, "token_raw"));
    d.setStatus(Db.getBoolean(c, "status"));

    if (close) c.close();
    return d;
  }

  @Override public String getTable() {
    return "devices";
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes the ApiModel fields first, then the device ordinal (-1 for null), the six strings,
   * status as one byte (1 or 0) and refreshDate. Device(Parcel) reads them back in this exact
   * order, which differs from the order Day uses.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.deviceName == null ? -1 : this.deviceName.ordinal());
    dest.writeString(this.displayName);
    dest.writeString(this.username);
    dest.writeString(this.token);
    dest.writeString(this.refreshToken);
    dest.writeString(this.tokenRaw);
    dest.writeString(this.tokenSecret);
    dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    dest.writeLong(this.refreshDate);
  }

  protected Device(Parcel in) {
    super(in);
    int tmpDeviceName = in.readInt();
    // -1 restores null; any other number indexes DeviceName.values(), so writer and reader must
    // share one constant order.
    this.deviceName = tmpDeviceName == -1 ? null : DeviceName.values()[tmpDeviceName];
    this.displayName = in.readString();
    this.username = in.readString();
    this.token = in.readString();
    this.refreshToken = in.readString();
    this.tokenRaw = in.readString();
    this.tokenSecret = in.readString();
    this.status = in.readByte() != 0;
    this.refreshDate = in.readLong();
  }

  /**
   * Parcelable needs this CREATOR to rebuild Device objects through the protected Parcel
   * constructor.
   */
  public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
    @Override public Device createFromParcel(Parcel source) {
      return new Device(source);
    }

    @Override public Device[] newArray(int size) {
      return new Device[size];
    }
  };
}
