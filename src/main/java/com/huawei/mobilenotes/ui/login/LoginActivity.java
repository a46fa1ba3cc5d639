/*
 * Hosts the register, login and password-reset screens in one container and switches among them by
 * hiding and showing, so each keeps its state. initViews sets up the window and builds the
 * fragment list once. showFragment then swaps the visible screen by list index and tells the
 * presenter about the switch. The lifecycle callbacks pass new intents and saved state to the
 * presenter. Destroying the activity exits the app unless setFinishOnDestroy(false) was called
 * first.
 */
package com.huawei.mobilenotes.ui.login;

import dagger.Lazy;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.login.register.RegisterFragment;
import com.huawei.mobilenotes.ui.login.reset.ResetPwdFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    /**
     * get() runs only for a fragment that the fragment manager does not already hold under its
     * class-name tag.
     */
    Lazy<RegisterFragment> registerFactory;
    Lazy<LoginFragment> loginFactory;
    Lazy<ResetPwdFragment> resetFactory;
    LoginContract.LoginPresenter presenter;
    NoteApplication app;

    private FragmentManager fragmentManager;

    private BaseFragment currentFragment;

    /**
     * The order is fixed and is the index that showFragment uses: 0 register, 1 login, 2 reset.
     */
    private List<BaseFragment> fragments;

    // 为 true 时销毁此Activity会退出应用
    private boolean finishOnDestroy = true;

    @Override
    protected int getLayoutId() {
        return R.layout.login_act;
    }


    /**
     * Must run after initFragments, because it reads both the list and currentFragment. The early
     * return keeps the presenter from hearing about a switch that does not happen.
     */
    public void showFragment(int index) {
        if (currentFragment == fragments.get(index)) {
            return;
        }

        presenter.switchLoginType(index);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The old fragment is hidden before currentFragment is reassigned, so the reference still
        // points at the screen being left.
        fragmentTransaction.hide(currentFragment);
        currentFragment = fragments.get(index);
        fragmentTransaction.show(fragments.get(index));
        fragmentTransaction.commit();
    }

    public void setFinishOnDestroy(boolean finishOnDestroy) {
        this.finishOnDestroy = finishOnDestroy;
    }

    /**
     * After the activity is recreated, the fragment manager already holds the fragments, so
     * looking them up by simple class name reuses them instead of adding duplicates to
     * R.id.framelayout. Only the missing ones are created and added, all in one transaction.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragments = new ArrayList<>();
        RegisterFragment registerFragment = (RegisterFragment) fragmentManager.findFragmentByTag(RegisterFragment.class.getSimpleName());
        if (registerFragment == null) {
            registerFragment = registerFactory.get();
            fragmentTransaction.add(R.id.framelayout, registerFragment, RegisterFragment.class.getSimpleName());
        }
        fragments.add(registerFragment);

        LoginFragment loginFragment = (LoginFragment) fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());
        if (loginFragment == null) {
            loginFragment = loginFactory.get();
            fragmentTransaction.add(R.id.framelayout, loginFragment, LoginFragment.class.getSimpleName());
        }
        fragments.add(loginFragment);

        ResetPwdFragment resetFragment = (ResetPwdFragment) fragmentManager.findFragmentByTag(ResetPwdFragment.class.getSimpleName());
        if (resetFragment == null) {
            resetFragment = resetFactory.get();
            fragmentTransaction.add(R.id.framelayout, resetFragment, ResetPwdFragment.class.getSimpleName());
        }
        fragments.add(resetFragment);

        // The login screen at index 1 is always the page shown first, even after recreation.
        currentFragment = fragments.get(1);
        fragmentTransaction.hide(fragments.get(0));
        fragmentTransaction.show(fragments.get(1));
        fragmentTransaction.hide(fragments.get(2));
        fragmentTransaction.commit();
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTransparentStatusBar();
            setContentFitsSystemWindows(false);
            // 状态栏文字使用深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        initFragments();
        setHideKeyboardOnTouch(false);
    }

    @Override
    protected void onDestroy() {
        // isChangingConfigurations() is true during a rotation or other configuration change, so
        // the app is not exited when the activity is only being recreated.
        if (finishOnDestroy && !isChangingConfigurations()) {
            app.exitApp();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls return the newest intent.
        setIntent(intent);
        presenter.handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        presenter.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
