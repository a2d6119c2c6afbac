/*
 * Links two user strings with a status string. The three constants name the expected status
 * values, but setStatus accepts any string. The Status annotation has SOURCE retention, so it is
 * absent from the compiled classes.
 */
package com.lorreto.fithub.data.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Relationship extends ApiModel {

  public static final String PENDING_REQUEST = "PENDING";
  public static final String DECLINED = "DECLINED";
  public static final String FRIENDS = "FRIENDS";

  @Retention(RetentionPolicy.SOURCE) public @interface Status {}

  String user1;
  String user2;
  String status;

  public String getUser1() {
    return user1;
  }

  public Relationship setUser1(String user1) {
    this.user1 = user1;
    return this;
  }

  public String getUser2() {
    return user2;
  }

  public Relationship setUser2(String user2) {
    this.user2 = user2;
    return this;
  }

  public String getStatus() {
    return status;
  }

  public Relationship setStatus(String status) {
    this.status = status;
    return this;
  }
}
