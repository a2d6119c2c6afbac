package com.lorreto.fithub.data.db;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

/**
 * Column reads by name for the model mappers, and the bulk write of synced rows.
 */
public final class Db {

    private Db() {
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static float getFloat(Cursor cursor, String column) {
        return cursor.getFloat(cursor.getColumnIndexOrThrow(column));
    }

    public static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Booleans are stored as 1 or 0.
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }

    /**
     * Writes every item into its table in one transaction. The tables' ON CONFLICT REPLACE keys
     * make a row sent again replace the old one. A null list writes nothing.
     */
    public static void bulkInsert(List<? extends ContentValuesTransformable> items, BriteDatabase db) {
        if (items == null) return;

        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
            for (ContentValuesTransformable item : items) {
                db.insert(item.getTable(), item.toContentValues());
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }
}
