/*
 * Hosts the lock settings screen: it sets the activity layout and, when the R.id.framelayout
 * container holds no fragment yet, adds the LockfastSettingFragment obtained from the Lazy
 * provider.
 */
package com.huawei.mobilenotes.ui.my.setting.lockfast;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import dagger.Lazy;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

public class LockfastSettingActivity  extends BaseActivity {

    Lazy<LockfastSettingFragment> fragmentProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_setting_act;
    }

    @Override
    protected void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        LockfastSettingFragment lockfastSettingFragment = (LockfastSettingFragment) manager.findFragmentById(R.id.framelayout);
        // The FragmentManager restores earlier fragments after the activity is recreated, so
        // adding one only when the lookup returns null keeps a second copy from being stacked over
        // it.
        if (lockfastSettingFragment == null) {
            lockfastSettingFragment = fragmentProvider.get();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.framelayout, lockfastSettingFragment);
            transaction.commit();
        }

    }

}
