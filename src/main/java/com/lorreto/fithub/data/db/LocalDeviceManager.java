/*
 * Provides prebuilt SELECT statements over the devices table and a mapper to Device. Both query
 * strings are built once when the class loads, using the static builder; the static block runs
 * first because it comes before those field initializers in source order.
 */
package com.lorreto.fithub.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.lorreto.fithub.data.models.Device;

import rx.functions.Func1;

public final class LocalDeviceManager {

    private LocalDeviceManager() {
    }

    private static final SQLiteQueryBuilder sDeviceQueryBuilder;

    static {
        sDeviceQueryBuilder = new SQLiteQueryBuilder();
        sDeviceQueryBuilder.setTables("devices");
    }

    public static final String sDeviceWithUsername = "username = ?";
    public static final String sDeviceWithUsernameAndDevice = "username = ? AND name = ?";

    private static String getQuery(String query) {
        return sDeviceQueryBuilder.buildQuery(
                null,
                query,
                null,
                null,
                null,
                null
        );
    }

    public static String QUERY_WITH_USERNAME = getQuery(sDeviceWithUsername);

    public static String QUERY_WITH_USERNAME_AND_DEVICE = getQuery(sDeviceWithUsernameAndDevice);

    public static Func1<Cursor, Device> MAPPER = cursor -> cursor != null ? Device.fromCursor(cursor, false) : null;
}
