/*
 * Base for server-backed records: it holds the server id, two timestamp strings and a local
 * database row id, and its Parcel writer and reader handle the three strings in one fixed order
 * that Day and Device then extend.
 */
package com.lorreto.fithub.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiModel implements Parcelable {

  /**
   * transient excludes this row id from Java serialization, and writeToParcel skips it, so a copy
   * rebuilt from a Parcel has sql_id 0.
   */
  protected transient long sql_id;

  String _id;
  String updatedAt;
  String createdAt;

  public long getSql_id() {
    return sql_id;
  }

  public ApiModel setSql_id(long sql_id) {
    this.sql_id = sql_id;
    return this;
  }

  public String getId() {
    return _id;
  }

  public ApiModel setId(String _id) {
    this._id = _id;
    return this;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public ApiModel setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
    return this;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public ApiModel setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this._id);
    dest.writeString(this.updatedAt);
    dest.writeString(this.createdAt);
  }

  public ApiModel() {
  }

  protected ApiModel(Parcel in) {
    this._id = in.readString();
    this.updatedAt = in.readString();
    this.createdAt = in.readString();
  }
}
