/*
 * Hosts the splash screen: it puts one SplashFragment into its frame layout, ignores the back key,
 * and on destroy clears sticky bus events and can shut the whole app down. The fragment sets
 * closeAppOnDestroy through setCloseAppOnDestroy before finishing this activity, and onDestroy
 * reads it.
 */
package com.huawei.mobilenotes.ui.splash;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

/**
 * Description : the splash activity.
 */

public class SplashActivity extends BaseActivity {

    Lazy<SplashFragment> fragmentProvider;
    NoteApplication application;

    /**
     * Read only in onDestroy; while false, the activity closes without exiting the app.
     */
    private boolean closeAppOnDestroy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_act;
    }

    public void setCloseAppOnDestroy(boolean closeAppOnDestroy) {
        this.closeAppOnDestroy = closeAppOnDestroy;
    }

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SplashFragment fragment = (SplashFragment) fragmentManager.findFragmentById(R.id.framelayout);

        // After a recreation the fragment manager still holds the fragment, so a new one comes
        // from the lazy provider only when none is attached.
        if (fragment == null) {
            fragment = fragmentProvider.get();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A splash started on top of an existing task is finished at once, but onCreate still
        // continues through super.
        if (!isTaskRoot()) {
            finish();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().clearStickyEvents();
        if (this.closeAppOnDestroy) {
            application.exitApp();
        }
        super.onDestroy();
    }
}
