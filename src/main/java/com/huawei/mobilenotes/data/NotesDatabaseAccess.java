/*
 * Runs deletes and raw queries against the notes database through one helper that all calls share,
 * created lazily from the Context of the first call.
 */
package com.huawei.mobilenotes.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class NotesDatabaseAccess {

    private static NotesDatabaseHelper _openHelper;

    public static int deleteRows(Context context, String tableName, String sql,
            String[] argument) {
        if (_openHelper == null) {
            _openHelper = new NotesDatabaseHelper(context);
        }
        SQLiteDatabase db_ = _openHelper.getWritableDatabase();
        // Returns the number of rows deleted.
        return db_.delete(tableName, sql, argument);
    }

    public static Cursor queryRows(Context context, String sql, String[] arguments) {
        if (_openHelper == null) {
            _openHelper = new NotesDatabaseHelper(context);
        }
        SQLiteDatabase db_ = _openHelper.getReadableDatabase();
        // The caller owns the returned cursor and must close it.
        return db_.rawQuery(sql, arguments);
    }
}
