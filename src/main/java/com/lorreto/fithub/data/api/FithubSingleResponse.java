/*
 * Generic envelope for a one-object reply: a success flag, a message and a single payload of type
 * T. Each setter returns the same instance as a raw type, allowing chained calls.
 */
package com.lorreto.fithub.data.api;

public class FithubSingleResponse<T> {

    boolean success;
    String message;
    T data;

    public boolean isSuccess() {
        return success;
    }

    public FithubSingleResponse setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public FithubSingleResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public T getData() {
        return data;
    }

    public FithubSingleResponse setData(T data) {
        this.data = data;
        return this;
    }

}
