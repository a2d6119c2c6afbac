/*
 * Holds the selection strings and a shared query builder for the days table, plus a mapper from a
 * Cursor row to a Day. Callers pass a selection and an optional sort order to getQuery to get the
 * full SELECT text, then bind the ? arguments in the order they appear in that selection.
 */
package com.lorreto.fithub.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorreto.fithub.data.models.Day;

import rx.functions.Func1;

public class LocalDayManager {

    private LocalDayManager() {
    }

    /**
     * Configured once for the days table in the static block and reused by every getQuery call.
     */
    private static final SQLiteQueryBuilder sDayQueryBuilder;

    static {
        sDayQueryBuilder = new SQLiteQueryBuilder();
        sDayQueryBuilder.setTables("days");
    }

    /**
     * The caller supplies the placeholder list, for example "?,?,?" for three dates, and then
     * binds the username followed by the three formatted dates.
     */
    public static final String sDaysFromArrayOfFormattedDates(String inPlaceHolders) {
        return "days.username = ? AND days.formatted_date IN (" + inPlaceHolders + ")";
    }

    public static final String sDayWithUser = "days.username = ?";

    public static final String sDayWithUserAndDate = "days.username = ? AND date = ?";

    public static final String sDayWithUserAndDevice = "days.username = ? AND device = ?";

    /**
     * The casts give each comparison numeric handling, so string-bound bounds such as "100" and
     * "200" match a row whose date is 150 as a number.
     */
    public static final String sDayWithUserStartEndAndDevice = "days.username = ? AND  CAST(date AS INTEGER) >= ? AND CAST(date AS INTEGER) <= ? AND device = ?";

    public static final String sDayWithUserStartAndEnd = "days.username = ? AND  CAST(date AS INTEGER) >= ? AND CAST(date AS INTEGER) <= ?";

    public static final String sDayWithUserDateAndDevice = "days.username = ? AND date = ? AND device = ?";

    public static final String SORT_ORDER_DATE_ASC = "date ASC";

    public static final String SORT_ORDER_DATE_DESC = "date DESC";

    public static final String sDayWithDateSelection = "days.date = ?";

    public static final String sDayWithFormattedDateSelection = "days.formatted_date = ?";

    public static final String sDayWithDateAndDeviceSelection = "days.date = ? AND device = ?";

    public static final String sDayWithDeviceAndFormattedDateSelection = "days.formatted_date = ? AND device = ?";

    public static String getQuery(@NonNull String query, @Nullable String sortOrder) {
        // Only the selection and sort order are set; null columns produce SELECT *, and the ?
        // placeholders stay in the text to be bound when the query runs.
        return sDayQueryBuilder.buildQuery(
                null,
                query,
                null,
                null,
                sortOrder,
                null
        );
    }

    /**
     * A null cursor maps to null; otherwise Day.fromCursor reads the cursor's current row.
     */
    public static Func1<Cursor, Day> MAPPER = cursor -> cursor != null ? Day.fromCursor(cursor) : null;
}
