/*
 * Opens a writable SQLiteDatabase through AppModule.provideSqliteDatabase, giving it a Context
 * from the provider on each get().
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SqliteDatabaseFactory implements Factory {
    private final Provider<Context> contextProvider;

    public SqliteDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SqliteDatabaseFactory create(Provider<Context> contextProvider) {
        return new SqliteDatabaseFactory(contextProvider);
    }

    /**
     * Every call builds a new NotesDatabaseHelper and asks it for a writable database, doing that
     * disk work on the calling thread.
     */
    public SQLiteDatabase provideSqliteDatabase() {
        return Preconditions.checkNotNull(
                AppModule.provideSqliteDatabase(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideSqliteDatabase();
    }
}
