/*
 * Defines the view/presenter pair for the screen. The presenter decides what to show and calls the
 * SettingView, while the view forwards user actions back to it. The fragment calls attachView on
 * resume and onComplete on destroy, which the presenter gets through Callback.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import com.huawei.mobilenotes.ui.base.Callback;

public interface LockfastEmailSettingContract {

    interface SettingView {

        void showEditMode();

        void showPrompt(String message);

        void showResetPasswordConfirm(String email);

        void showEditModeWithEmail(String email);

        void setEmailText(String email);

        void setInactiveEmail(String email);

        void showProgress(String message);

        void hideProgress();

        void showToast(String message, boolean isLong);

        void setFindPwdVisible(boolean visible);

        /**
         * The four flags choose which unlock options the dialog offers; the fragment passes them
         * unchanged to NoteLockfastDialog.notifyUnlockOptions.
         */
        void showLockfastDialog(boolean foreget, boolean resetReceiver, boolean finger, boolean resetPwd);
    }

    interface Presenter extends Callback<SettingView> {

        void resetPassword();

        void editEmail();

        /**
         * The fragment's commit button calls this with the trimmed field text, show true and
         * isReset false.
         */
        void commitEmail(String email, boolean show, boolean isReset);

        void confirmReset();

        String getEmail();

        void findPassword();
    }
}
