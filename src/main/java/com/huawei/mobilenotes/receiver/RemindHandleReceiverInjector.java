/*
 * Static setters that assign the package-private fields of RemindHandleReceiver. They sit in the
 * same package so they can reach those fields without public setters.
 */
package com.huawei.mobilenotes.receiver;

import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.greendao.DaoSession;

public final class RemindHandleReceiverInjector {
    public static void setPreferences(RemindHandleReceiver target, PreferenceHelper preferences) {
        target.preferences = preferences;
    }

    public static void setDaoSession(RemindHandleReceiver target, DaoSession daoSession) {
        target.daoSession = daoSession;
    }
}
