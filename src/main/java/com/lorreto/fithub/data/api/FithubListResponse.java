/*
 * Generic envelope for a list reply: a success flag, a message, a list of T, and startDate and
 * endDate as longs. The fields are package-private, so code in this package can set them directly
 * as well as through the setters. Each setter returns the same instance as a raw type so calls can
 * be chained. Unset dates read as 0 and an unset list as null.
 */
package com.lorreto.fithub.data.api;

import java.util.List;

public class FithubListResponse<T> {

    boolean success;
    String message;
    List<T> data;
    long startDate;
    long endDate;

    public boolean isSuccess() {
        return success;
    }

    public FithubListResponse setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public FithubListResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public List<T> getData() {
        return data;
    }

    public FithubListResponse setData(List<T> data) {
        this.data = data;
        return this;
    }

    public long getStartDate() {
        return startDate;
    }

    public FithubListResponse setStartDate(long startDate) {
        this.startDate = startDate;
        return this;
    }

    public long getEndDate() {
        return endDate;
    }

    public FithubListResponse setEndDate(long endDate) {
        this.endDate = endDate;
        return this;
    }
}
