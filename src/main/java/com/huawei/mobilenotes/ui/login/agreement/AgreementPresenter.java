package com.huawei.mobilenotes.ui.login.agreement;

/**
 * Keeps only the view reference, set in onResult3 and cleared in onComplete.
 */
public class AgreementPresenter implements AgreementContract.Presenter {
    private AgreementContract.View2 view;

    public AgreementPresenter() {
    }

    @Override
    public void onResult3(AgreementContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        view = null;
    }
}
