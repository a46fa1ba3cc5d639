/*
 * Hosts the reminder ring screen. It makes the window appear over the lock screen with the display
 * kept on, then places the ring fragment in the frame layout.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;

import dagger.Lazy;

public class RemindRingActivity extends BaseActivity {
    /**
     * Set through RemindRingActivityInjector; it must be assigned before initViews runs, because
     * it is dereferenced there without a check.
     */
    Lazy<RemindRingFragment> fragmentInjector;

    @Override
    protected int getLayoutId() {
        return R.layout.remind_ring_act;
    }

    @Override
    protected void initViews() {
        final Window window = getWindow();
        window.setDimAmount(0.5f);

        // show above the lock screen and keep the screen on while ringing
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final FragmentManager fragmentManager = getSupportFragmentManager();

        final RemindRingFragment frg = (RemindRingFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // After a recreation the fragment manager already holds the restored fragment, so a new
        // one is added only when none is found, which avoids two stacked copies.
        if (frg == null) {
            final RemindRingFragment fragment = fragmentInjector.get();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
    }
}
