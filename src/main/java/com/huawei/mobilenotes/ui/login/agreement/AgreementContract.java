/*
 * Pairs the agreement view with its presenter. The view declares no methods.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import com.huawei.mobilenotes.ui.base.Callback;

public interface AgreementContract {
    interface View2 {

    }

    interface Presenter extends Callback<View2> {

    }
}
