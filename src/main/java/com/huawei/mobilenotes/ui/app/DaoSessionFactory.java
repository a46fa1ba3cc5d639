/*
 * Supplies a greenDAO DaoSession by handing a Context from its provider to
 * AppModule.provideDaoSession on each get().
 */
package com.huawei.mobilenotes.ui.app;

import android.content.Context;

import com.huawei.mobilenotes.greendao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoSessionFactory implements Factory {
    private final Provider<Context> contextProvider;

    public DaoSessionFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DaoSessionFactory create(Provider<Context> contextProvider) {
        return new DaoSessionFactory(contextProvider);
    }

    /**
     * Each call opens a new helper and session on the same database file name, and the open
     * happens on the calling thread.
     */
    public DaoSession provideDaoSession() {
        return Preconditions.checkNotNull(
                AppModule.provideDaoSession(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideDaoSession();
    }
}
