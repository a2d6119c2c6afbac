/*
 * Holds one user's step, calorie, distance and sleep totals for a single period, plus a period
 * number used for ordering. Instances are built with chained setters, each returning this, or
 * rebuilt from a database row by fromCursor. toContentValues writes the fields under column names
 * that fromCursor reads back, and getTable names the table they belong to.
 */
package com.lorreto.fithub.data.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorreto.fithub.data.db.ContentValuesTransformable;
import com.lorreto.fithub.data.db.Db;

import java.util.Comparator;

public class SinglePeriodStats extends ApiModel implements ContentValuesTransformable {

    String username;
    String period;

    int steps;
    float calories;
    float distance;
    float sleep;
    /**
     * Sort key for SinglePeriodStatsComparator; for period numbers 3, 1, 2 a sort with it yields
     * 3, 2, 1.
     */
    int periodNumber;

    // Orders by period number, highest first
    public static Comparator<SinglePeriodStats> SinglePeriodStatsComparator
            = (a, b) -> Integer.valueOf(b.getPeriodNumber()).compareTo(a.getPeriodNumber());

    public String getUsername() {
        return username;
    }

    public SinglePeriodStats setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPeriod() {
        return period;
    }

    public SinglePeriodStats setPeriod(String period) {
        this.period = period;
        return this;
    }

    public int getSteps() {
        return steps;
    }

    public SinglePeriodStats setSteps(int steps) {
        this.steps = steps;
        return this;
    }

    public float getCalories() {
        return calories;
    }

    public SinglePeriodStats setCalories(float calories) {
        this.calories = calories;
        return this;
    }

    public float getDistance() {
        return distance;
    }

    public SinglePeriodStats setDistance(float distance) {
        this.distance = distance;
        return this;
    }

    public float getSleep() {
        return sleep;
    }

    public SinglePeriodStats setSleep(float sleep) {
        this.sleep = sleep;
        return this;
    }

    public int getPeriodNumber() {
        return periodNumber;
    }

    public SinglePeriodStats setPeriodNumber(int periodNumber) {
        this.periodNumber = periodNumber;
        return this;
    }

    @Override
    public ContentValues toContentValues() {

        // Column names here must match those read in fromCursor, or a stored row would read back
        // with default zero or null values.
        ContentValues cv = new ContentValues();

        // sql_id is not put, so these values carry only the seven stat columns even when the
        // object was loaded with an id.
        cv.put("username", getUsername());
        cv.put("period", getPeriod());
        cv.put("steps", getSteps());
        cv.put("periodNumber", getPeriodNumber());
        cv.put("distance", getDistance());
        cv.put("calories", getCalories());
        cv.put("sleep", getSleep());

        return cv;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row
     * first; pass closeCursor false when iterating several rows with the same cursor.
     */
    public static SinglePeriodStats fromCursor(Cursor cursor, boolean closeCursor) {

        SinglePeriodStats singlePeriodStats = new SinglePeriodStats();
        // sql_id is read through the ApiModel setter, the one column that toContentValues never
        // writes.
        singlePeriodStats.setSql_id(Db.getLong(cursor, "sql_id"));
        singlePeriodStats.setUsername(Db.getString(cursor, "username"));
        singlePeriodStats.setPeriod(Db.getString(cursor, "period"));
        singlePeriodStats.setPeriodNumber(Db.getInt(cursor, "periodNumber"));
        singlePeriodStats.setSteps(Db.getInt(cursor, "steps"));
        singlePeriodStats.setDistance(Db.getFloat(cursor, "distance"));
        singlePeriodStats.setCalories(Db.getFloat(cursor, "calories"));
        singlePeriodStats.setSleep(Db.getFloat(cursor, "sleep"));

        // Closing happens only after every column has been read, since a closed cursor cannot be
        // read from.
        if(closeCursor) {
            cursor.close();
        }

        return singlePeriodStats;
    }

    @Override
    public String getTable() {
        // Table name paired with the columns written by toContentValues.
        return "SingleStatsEntry";
    }
}
