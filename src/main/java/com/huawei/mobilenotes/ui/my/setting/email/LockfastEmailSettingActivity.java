package com.huawei.mobilenotes.ui.my.setting.email;

import android.support.v4.a.m;
import android.support.v4.a.s;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

/**
 * Hosts a single LockfastEmailSettingFragment in R.id.framelayout; all the screen's behaviour
 * lives in that fragment.
 */
public class LockfastEmailSettingActivity extends BaseActivity {

    /**
     * Set by LockfastEmailActivityInjector; it must be set before initViews runs, which calls it.
     */
    a.a_2<LockfastEmailSettingFragment> fragmentProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_email_setting_act;
    }

    @Override
    protected void initViews() {
        setHideKeyboardOnTouch(false);
        m fragmentManager = getSupportFragmentManager();
        LockfastEmailSettingFragment lockfastEmailSettingFragment = (LockfastEmailSettingFragment) fragmentManager.a(R.id.framelayout);
        // A new fragment is built and added only when the lookup returns null, so the frame never
        // gets a second copy.
        if (lockfastEmailSettingFragment == null) {
            lockfastEmailSettingFragment = fragmentProvider.b();
            s fragmentTransaction = fragmentManager.a();
            fragmentTransaction.a(R.id.framelayout, lockfastEmailSettingFragment);
            fragmentTransaction.c();
        }
    }
}
