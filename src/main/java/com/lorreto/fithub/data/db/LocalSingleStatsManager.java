/*
 * Supplies SELECT statements over the SingleStatsEntry table and a mapper from a Cursor row to
 * SinglePeriodStats. The statements are built when the class loads, and
 * QUERY_WITH_USERNAME_AND_PERIOD expects its two bound arguments in the order username, then
 * period.
 */
package com.lorreto.fithub.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.lorreto.fithub.data.models.SinglePeriodStats;

import rx.functions.Func1;

public class LocalSingleStatsManager {

    private LocalSingleStatsManager() {
    }

    private static final SQLiteQueryBuilder sSingleStatsQueryBuilder;

    static {
        sSingleStatsQueryBuilder = new SQLiteQueryBuilder();
        sSingleStatsQueryBuilder.setTables("SingleStatsEntry");
    }

    public static final String sSingleStatsWithUsername = "username = ?";
    /**
     * This matches at most one row, because (username, period) is unique in the table.
     */
    public static final String sSingleStatsWithPeriod = sSingleStatsWithUsername + " AND " +
            "period = ?";

    public static String QUERY_WITH_USERNAME = sSingleStatsQueryBuilder.buildQuery(
            null,
            sSingleStatsWithUsername,
            null,
            null,
            null,
            null
    );

    public static String QUERY_WITH_USERNAME_AND_PERIOD = sSingleStatsQueryBuilder.buildQuery(
            null,
            sSingleStatsWithPeriod,
            null,
            null,
            null,
            null
    );

    public static Func1<Cursor, SinglePeriodStats> MAPPER = cursor -> cursor != null ? SinglePeriodStats.fromCursor(cursor, false) : null;
}
