/*
 * Carries one User, given at construction and replaceable through a setter that returns this.
 */
package com.lorreto.fithub.data.models;

public class UserActionFinished {

    User user;

    public UserActionFinished(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public UserActionFinished setUser(User user) {
        this.user = user;
        return this;
    }
}
