/*
 * Pairs the view and presenter roles of the lock settings screen. The view receives loading
 * dialogs, toasts, API and status errors, switch states, field clearing, and the email, phone and
 * hint texts. The presenter receives toggle and click events and answers isEnabled.
 * ContractPresenter is typed on ContractView through Callback, tying each presenter to this view
 * contract.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.ui.base.Callback;

public interface LockfastSettingContract {
    interface ContractView {
        void showLoadingDialog();

        void showToastMessage(String message, boolean success);

        void showApiError(ResultCallback response);

        void showStatusError(boolean status, ResultCallback response);

        void updateSwitches(boolean enabled, boolean fingerprint, boolean hasLockfast, boolean hasEmail);

        void hideLoadingDialog();

        void showErrorMessage(String error);

        void setSwitchEnabled(boolean enabled);

        void refreshSwitchStates(boolean enabled, boolean fingerprint, boolean hasLockfast, boolean hasEmail);

        void clearPasswordFields();

        public void showSecurityEmail(String value);

        public void showUserPhone(String value);

        public void showHint(String value);

        public void setPasswordEnabled(boolean value);

        public void showSuccess();
    }

    interface ContractPresenter extends Callback<ContractView> {
        void onEnabledChanged(Boolean enabled);

        boolean onEnabledToggled(boolean enabled);

        void onSetPasswordClicked();

        void onChangePasswordClicked();

        void onSecurityClicked();

        boolean isEnabled();
    }
}
