/*
 * Hosts the lockfast email setting screen. The activity inflates its layout and places one
 * fragment in the framelayout container, reusing any fragment the FragmentManager already holds.
 */
package com.huawei.mobilenotes.ui.my.setting.email;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

public class LockfastEmailSettingActivity extends BaseActivity {

    dagger.Lazy<LockfastEmailSettingFragment> fragmentProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_email_setting_act;
    }

    @Override
    protected void initViews() {
        setHideKeyboardOnTouch(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change or a state restore the FragmentManager re-attaches the
        // earlier fragment, so it is looked up first.
        LockfastEmailSettingFragment lockfastEmailSettingFragment = (LockfastEmailSettingFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (lockfastEmailSettingFragment == null) {
            // The lazy provider is resolved only here, so no fragment is built when one is
            // restored; adding another would stack two in the same container.
            lockfastEmailSettingFragment = fragmentProvider.get();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.framelayout, lockfastEmailSettingFragment);
            fragmentTransaction.commit();
        }
    }
}
