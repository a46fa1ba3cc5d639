/*
 * Static setters that write the presenter and host activity into an AgreementFragment's
 * package-private fields.
 */
package com.huawei.mobilenotes.ui.login.agreement;

public final class AgreementFragmentInjector {
    public static void injectActivity(AgreementFragment instance, AgreementActivity activity) {
        instance.activity = activity;
    }

    public static void injectPresenter(AgreementFragment instance, AgreementContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
