/*
 * Lets a model supply its row values and the name of its destination table.
 */
package com.lorreto.fithub.data.db;

import android.content.ContentValues;

public interface ContentValuesTransformable {

    ContentValues toContentValues();

    String getTable();
}
