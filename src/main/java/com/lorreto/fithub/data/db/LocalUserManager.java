/*
 * Holds the SELECT statement for one user by username and a mapper from a Cursor row to User.
 */
package com.lorreto.fithub.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.lorreto.fithub.data.models.User;

import rx.functions.Func1;

public final class LocalUserManager {

    private LocalUserManager() {
    }

    private static final SQLiteQueryBuilder sUserQueryBuilder;

    static {
        sUserQueryBuilder = new SQLiteQueryBuilder();
        sUserQueryBuilder.setTables("Users");
    }

    /**
     * Since username is unique in Users, this selection returns at most one row.
     */
    public static final String sUserWithUsername = "Users.username = ?";

    public static String QUERY_WITH_USERNAME = sUserQueryBuilder.buildQuery(
            null,
            sUserWithUsername,
            null,
            null,
            null,
            null
    );

    public static Func1<Cursor, User> MAPPER = cursor -> cursor != null ? User.fromCursor(cursor) : null;
}
