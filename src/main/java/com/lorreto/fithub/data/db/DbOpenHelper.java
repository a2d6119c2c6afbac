/*
 * Creates and migrates the app's SQLite database through SQLiteOpenHelper, which calls onCreate
 * for a new database and onUpgrade when the stored schema version is lower than VERSION. onCreate
 * runs the four CREATE TABLE statements built by the static helpers, and onUpgrade adds to Users
 * the columns that version 2 introduced. The Users create statement already includes the four
 * columns that onUpgrade adds, so a new column has to go into both places, together with a higher
 * VERSION.
 */
package com.lorreto.fithub.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * This schema version is passed to SQLiteOpenHelper; raising it makes Android call onUpgrade
     * on existing databases with their old number.
     */
    private static final int VERSION = 2;
    /**
     * The name of the database file that SQLiteOpenHelper opens or creates in the app's database
     * directory.
     */
    private static final String DB_NAME = "com.lorreto.fithub.db";

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if one statement throws, none of
        // the four tables is left behind.
        db.execSQL(createUserTable());
        db.execSQL(createDayTable());
        db.execSQL(createDevicesTable());
        db.execSQL(createStatsTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The less-than test runs this block for any database created before version 2, for
        // example when oldVersion is 1 and newVersion is 2.
        if(oldVersion < 2) {
            // DEFAULT 0 fills the new column on rows that already exist, so users stored before
            // the upgrade read 0 rather than NULL.
            final String ADD_COL_TOTAL_STEPS = "ALTER TABLE Users ADD COLUMN totalSteps INTEGER DEFAULT 0;";
            final String ADD_COL_TOTAL_DISTANCE = "ALTER TABLE Users ADD COLUMN totalDistance REAL DEFAULT 0;";
            final String ADD_COL_AVG_DISTANCE = "ALTER TABLE Users ADD COLUMN distanceAverage REAL DEFAULT 0;";
            final String ADD_COL_TODAY_DISTANCE = "ALTER TABLE Users ADD COLUMN todayDistance REAL DEFAULT 0;";

            // SQLiteDatabase.execSQL runs a single statement, so each ALTER is issued on its own.
            db.execSQL(ADD_COL_TOTAL_STEPS);
            db.execSQL(ADD_COL_TOTAL_DISTANCE);
            db.execSQL(ADD_COL_AVG_DISTANCE);
            db.execSQL(ADD_COL_TODAY_DISTANCE);
        }
    }

    /* ======================================================================================
        Day table methods
    ======================================================================================= */

    private static String createDayTable() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("days");
        builder.append("(");
        // AUTOINCREMENT keeps sql_id values from being reused after rows are deleted, including
        // deletions caused by REPLACE conflicts.
        builder.append("sql_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("id TEXT, ");
        builder.append("username TEXT NOT NULL, ");
        // date is declared INTEGER while formatted_date holds text; the unique key below uses the
        // text form, and the range selections in LocalDayManager cast date to INTEGER.
        builder.append("date INTEGER, ");
        builder.append("formatted_date TEXT, ");
        builder.append("device TEXT, ");
        builder.append("steps INTEGER, ");
        builder.append("calories REAL, ");
        builder.append("distance REAL, ");
        builder.append("sleep REAL, ");
        builder.append("weight REAL, ");
        builder.append("water_consumption REAL, ");
        builder.append("cycling_distance REAL, ");
        builder.append("cycling_calories REAL, ");
        builder.append("heart_rate REAL, ");
        builder.append("active_minutes INTEGER, ");
        // The foreign key is only enforced when foreign key support is turned on for the
        // connection.
        builder.append(" FOREIGN KEY (username) REFERENCES Users(username), ");
        // With ON CONFLICT REPLACE, inserting a second row for the same username, device and
        // formatted_date deletes the old row and stores the new one, so each user, device and day
        // string has at most one row, and the replacement gets a new sql_id.
        builder.append("UNIQUE (username, device, formatted_date) ON CONFLICT REPLACE);");
        return builder.toString();
    }

    /* ======================================================================================
        User table methods
    ======================================================================================= */

    private static String createUserTable() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("Users");
        builder.append("(");
        builder.append("sql_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("id TEXT, ");
        builder.append("gcm_id TEXT, ");
        builder.append("email TEXT, ");
        builder.append("firstName TEXT, ");
        builder.append("lastName TEXT, ");
        builder.append("username TEXT, ");
        builder.append("avatarUrl TEXT, ");
        builder.append("birthday TEXT, ");
        builder.append("country TEXT, ");
        builder.append("gender TEXT, ");
        builder.append("units TEXT, ");
        builder.append("allow_global INTEGER, ");
        builder.append("googleId TEXT, ");
        builder.append("facebookId TEXT, ");
        builder.append("latitude REAL, ");
        builder.append("longitude REAL, ");
        builder.append("location TEXT, ");
        builder.append("timezone TEXT, ");
        builder.append("height TEXT, ");
        builder.append("weight TEXT, ");
        builder.append("stepsAverage INTEGER, ");
        builder.append("todaySteps INTEGER, ");
        builder.append("totalSteps INTEGER, ");
        builder.append("distanceAverage REAL, ");
        builder.append("todayDistance REAL, ");
        builder.append("totalDistance REAL, ");
        // Because REPLACE deletes the old row, saving a user whose username already exists
        // overwrites the whole row, and any column that is not supplied again comes back as NULL.
        builder.append("UNIQUE (username) ON CONFLICT REPLACE);");
        return builder.toString();
    }

    /* ======================================================================================
        Devices table methods
    ======================================================================================= */

    private static String createDevicesTable() {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("devices");
        builder.append("(");
        builder.append("sql_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("id TEXT, ");
        builder.append("username TEXT NOT NULL, ");
        builder.append("name TEXT NOT NULL, ");
        builder.append("display_name NULL, ");
        builder.append("token TEXT, ");
        builder.append("token_raw TEXT, ");
        builder.append("refresh_token TEXT, ");
        builder.append("refresh_date TEXT, ");
        builder.append("token_secret TEXT, ");
        builder.append("start_date TEXT, ");
        builder.append("status INTEGER, ");
        builder.append(" FOREIGN KEY (username) REFERENCES Users(username), ");
        // One row per username and device name; saving the same pair again replaces the earlier
        // row.
        builder.append("UNIQUE (username, name) ON CONFLICT REPLACE);");
        return builder.toString();
    }

    /* ======================================================================================
        SingleStats table methods
    ======================================================================================= */

    public static String createStatsTable() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("SingleStatsEntry");
        builder.append(" (");
        builder.append("sql_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append("username");
        builder.append(" TEXT NOT NULL, ");
        builder.append("period");
        builder.append(" TEXT NOT NULL, ");
        builder.append("periodNumber");
        builder.append(" INTEGER, ");
        builder.append("steps");
        builder.append(" INTEGER, ");
        builder.append("calories");
        builder.append(" REAL, ");
        builder.append("distance");
        builder.append(" REAL, ");
        builder.append("sleep");
        builder.append(" REAL, ");
        // Only username and period form the key, so two entries that differ only in periodNumber
        // replace each other.
        builder.append("UNIQUE (");
        builder.append("username");
        builder.append(", ");
        builder.append("period");
        builder.append(") ON CONFLICT REPLACE);");
        return builder.toString();
    }
}
