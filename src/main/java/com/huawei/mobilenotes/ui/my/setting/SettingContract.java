/*
 * Defines both sides of the settings screen. SettingFragment implements the view, which shows
 * switch states, toasts and a progress dialog and leaves for the main screen. The presenter reads
 * and writes the SMS reminder, notification shortcut, cloud sync and picture compression settings,
 * logs out, and cancels a note conversion.
 */
package com.huawei.mobilenotes.ui.my.setting;

import com.huawei.mobilenotes.ui.base.Callback;

public interface SettingContract {
    interface SettingView {

        void setSmsRemindState(boolean smsRemindAvailable, boolean LoginStatus);

        void navigateToMain();

        void showToast(String message, boolean isLong);

        void setCloudSyncChecked(boolean isChecked);

        void setCompressPicChecked(boolean isChecked);

        void showProgress(String message);

        void hideProgress();

        void setNotificationShortcutChecked(boolean isChecked);
    }

    /**
     * SettingFragment calls attachView before any load method, because each load reports to the
     * view.
     */
    interface SettingPresenter extends Callback<SettingView> {

        void setSmsRemind(boolean enable);

        void loadSmsRemindState();

        void setNotificationShortcut(boolean enable);

        void loadCloudSyncState();

        void setCloudSync(boolean enable);

        void loadCompressPicState();

        void setCompressPic(boolean enable);

        void loadNotificationState();

        void logout();

        /**
         * SettingFragment asks this before logging out; when it returns true, the user is offered
         * cancelConvert instead of the logout dialog.
         */
        boolean isConvertingNotes();

        void cancelConvert();
    }
}
