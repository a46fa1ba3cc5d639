/*
 * Shows one of three bundled HTML documents in a WebView under a title bar, chosen by an int
 * intent extra on the host activity. AgreementFragmentInjector fills the presenter and activity
 * fields before use. onStart attaches this view to the presenter and onStop detaches it, so the
 * presenter holds the view only while the fragment is started.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.TitleBar;

public class AgreementFragment extends BaseFragment
        implements AgreementContract.View2 {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_agreement)
    WebView mWebView;

    AgreementContract.Presenter presenter;
    AgreementActivity activity;

    public AgreementFragment() {
    }

    private void onTitleBarClick(int viewIndex, View view) {
        switch (viewIndex) {
            // index 0 closes the page
            case 0:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agreement_frag;
    }

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarClickListener((index, view) -> onTitleBarClick(index, view));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // If the extra is missing it defaults to 1, which falls to the last branch. A value of 0
        // loads privacy_policy.html, 2 loads MobileNote_Privacy_Policy.html, and any other value
        // shows the user agreement.
        int extra = activity.getIntent().getIntExtra("USER_AGREEMENT", 1);
        if (extra == 0) {
            mTitleBar.setTitleText(getString(R.string.agreement_title_privacy_policy));
            mWebView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (extra == 2) {
            mTitleBar.setTitleText(getString(R.string.mobilenote_agreement_title_privacy_policy));
            mWebView.loadUrl("file:///android_asset/MobileNote_Privacy_Policy.html");
        } else {
            mTitleBar.setTitleText(getString(R.string.mobilenote_user_agreement));
            mWebView.loadUrl("file:///android_asset/mobilenote_user_agreement.html");
        }
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs presenter already injected; a fragment built without the factory would fail here.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        // Matches attachView in onStart, so each start and stop pair attaches and then detaches
        // the view once.
        presenter.onComplete();
        super.onStop();
    }
}
