/*
 * Stateless Dagger factory. create returns one shared instance, while get and newPresenter build a
 * new AgreementPresenter on every call.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import dagger.internal.Factory;

public final class AgreementPresenterFactory implements Factory<AgreementPresenter> {
    private static final AgreementPresenterFactory INSTANCE = new AgreementPresenterFactory();

    public AgreementPresenterFactory() {
    }

    public static AgreementPresenterFactory create() {
        return INSTANCE;
    }

    public AgreementPresenter newPresenter() {
        return new AgreementPresenter();
    }

    @Override
    public AgreementPresenter get() {
        return newPresenter();
    }
}
