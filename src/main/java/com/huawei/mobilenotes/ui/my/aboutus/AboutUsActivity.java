/*
 * Hosts the about screen: it gives BaseActivity its layout and, in initViews, puts one
 * AboutUsFragment into the framelayout container.
 */
package com.huawei.mobilenotes.ui.my.aboutus;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

public class AboutUsActivity extends BaseActivity {

    Lazy<AboutUsFragment> fragmentProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.my_about_us_act;
    }

    @Override
    protected void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        // Looking for an existing fragment first stops a second copy from being added when the
        // activity is recreated and the fragment manager has restored the earlier one.
        AboutUsFragment fragment = (AboutUsFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = fragmentProvider.get();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
    }
}
