/*
 * Writes the presenter and activity directly into RegisterFragment's fields. Those fields must be
 * reachable from this package for the assignments to compile.
 */
package com.huawei.mobilenotes.ui.login.register;

import com.huawei.mobilenotes.ui.login.LoginActivity;

public final class RegisterFragment_Injector {
    public static void injectPresenter(RegisterFragment instance, RegisterContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectActivity(RegisterFragment instance, LoginActivity activity) {
        instance.activity = activity;
    }
}
