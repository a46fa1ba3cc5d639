package com.huawei.mobilenotes.ui.note.detail;

import com.huawei.mobilenotes.greendao.DaoSession;

/**
 * NoteDetailActivity注入类
 */
public final class NoteDetailActivityInjector {
    public static void injectDaoSession(NoteDetailActivity instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}
