package com.huawei.mobilenotes.ui.login.agreement;

/**
 * Keeps only the view reference, set in attachView and cleared in onComplete.
 */
public class AgreementPresenter implements AgreementContract.Presenter {
    private AgreementContract.View2 view;

    public AgreementPresenter() {
    }

    @Override
    public void attachView(AgreementContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        view = null;
    }
}
