/*
 * Defines the register screen's contract: the presenter requests an SMS code and registers a user,
 * then drives the view through progress, toasts, messages, control state and finishing.
 */
package com.huawei.mobilenotes.ui.login.register;

import com.huawei.mobilenotes.ui.base.Callback;

public interface RegisterContract {

    interface View2 {

        void enableControls();

        void dismissProgressDialog();

        void showProgressDialog(int message);

        void setSmsButtonEnabled(boolean enabled);

        void showToast(int message);

        void showMessage(String message);

        void finishRegister();
    }

    interface Presenter extends Callback<View2> {

        void getSmsCode(String account);

        void registerUser(String account, String password, String smsCode);
    }
}
