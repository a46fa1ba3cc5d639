/*
 * Hosts the agreement screen. It inflates agreement_act and, on first creation only, puts one
 * injected AgreementFragment into the framelayout container.
 */
package com.huawei.mobilenotes.ui.login.agreement;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

public class AgreementActivity extends BaseActivity {

    /**
     * Set by AgreementActivityInjector. Lazy waits to build the fragment until initViews needs
     * one.
     */
    Lazy<AgreementFragment> fragmentInjector5;

    @Override
    protected int getLayoutId() {
        return R.layout.agreement_act;
    }

    @Override
    protected void initViews() {
        AgreementFragment agreementFragment = (AgreementFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);

        // When the activity is recreated, the container already holds the fragment, so it is
        // reused and no second copy is stacked on top.
        if (agreementFragment == null) {
            agreementFragment = fragmentInjector5.get();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.framelayout, agreementFragment);
            fragmentTransaction.commit();
        }

    }

}
