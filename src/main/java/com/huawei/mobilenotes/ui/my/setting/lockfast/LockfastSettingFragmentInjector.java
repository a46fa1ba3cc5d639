/*
 * Static setters that write each dependency straight into a field of LockfastSettingFragment.
 * LockfastSettingFragmentFactory calls them after constructing the fragment, so those fields must
 * be visible within this package.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.util.PreferenceHelper;

public final class LockfastSettingFragmentInjector {
    /**
     * No check is made, so a null from the provider is stored as null.
     */
    public static void injectPresenter(LockfastSettingFragment target, LockfastSettingContract.ContractPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectActivity(LockfastSettingFragment target, LockfastSettingActivity activity) {
        target.activity = activity;
    }

    public static void injectDaoSession(LockfastSettingFragment target, DaoSession daoSession) {
        target.daoSession = daoSession;
    }

    public static void injectPreferences(LockfastSettingFragment target, PreferenceHelper preferences) {
        // The parameter named preferences goes into the field preferenceHelper.
        target.preferenceHelper = preferences;
    }

    public static void injectNoteApi(LockfastSettingFragment target, NoteApi noteApi) {
        target.noteApi = noteApi;
    }

}
