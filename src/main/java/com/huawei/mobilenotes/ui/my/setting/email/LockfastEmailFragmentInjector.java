/*
 * Static setters that write each collaborator straight into the fragment's package-private fields.
 * The factory calls them right after constructing the fragment and before returning it, so every
 * field is set before Android runs the fragment's lifecycle.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class LockfastEmailFragmentInjector {
    public static void setNoteApi(LockfastEmailSettingFragment instance, NoteApi noteApi) {
        instance.noteApi = noteApi;
    }

    public static void setPrefs(LockfastEmailSettingFragment instance, PreferenceHelper prefs) {
        instance.prefs = prefs;
    }

    public static void setDaoSession(LockfastEmailSettingFragment instance, DaoSession daoSession) {
        instance.daoSession = daoSession;
    }

    /**
     * The activity must be set before initViews, because that method builds every dialog with it
     * as the context.
     */
    public static void setActivity(LockfastEmailSettingFragment instance, LockfastEmailSettingActivity activity) {
        instance.activity = activity;
    }

    /**
     * The presenter must be set before onResume, which attaches the fragment to it as its view.
     */
    public static void setPresenter(LockfastEmailSettingFragment instance, LockfastEmailSettingContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
