/*
 * Hosts the feedback screen by inflating the my_feedback_act layout and placing one injected
 * FeedbackFragment into its framelayout container.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import javax.inject.Inject;

import dagger.Lazy;

public class FeedbackActivity extends BaseActivity {

    @Inject
    Lazy<FeedbackFragment> fragmentProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.my_feedback_act;
    }

    @Override
    protected void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        FeedbackFragment fragment = (FeedbackFragment) manager.findFragmentById(R.id.framelayout);
        // A fragment the manager already holds in the container is reused, so a second copy is
        // added only when none exists, and only then is the Lazy provider resolved.
        if (fragment == null) {
            fragment = fragmentProvider.get();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
    }
}
