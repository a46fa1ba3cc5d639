/*
 * Common base for the app's activities. onCreate runs Dagger injection, a signature check, a white
 * status bar, the subclass layout from getLayoutId, ButterKnife binding, RxBus registration and
 * finally initViews; onDestroy undoes the RxBus registration. Back presses and key-ups go first to
 * a BaseFragment, which BaseFragment itself installs through setBackPressHandler when it becomes
 * visible. A touch down outside the focused EditText hides the soft keyboard.
 */
package com.huawei.mobilenotes.ui.base;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.huawei.mobilenotes.util.SignCheckUtil;
import com.huawei.mobilenotes.util.StatusBarUtils;
import com.huawei.mobilenotes.util.StringUtils;

public abstract class BaseActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity implements HasSupportFragmentInjector {

    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Returned from supportFragmentInjector() and filled in through ActivityInjector.
     */
    DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * The visible BaseFragment that gets first say on back and key-up events; null means default
     * handling.
     */
    private BaseFragment backPressHandler;

    /**
     * On by default; setHideKeyboardOnTouch(false) turns off the keyboard hiding in
     * dispatchTouchEvent.
     */
    private boolean hideKeyboardOnTouch = true;
    private String activityTag;

    protected final void setBackPressHandler(BaseFragment backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    public void setHideKeyboardOnTouch(boolean hideKeyboardOnTouch) {
        this.hideKeyboardOnTouch = hideKeyboardOnTouch;
    }

    /**
     * Needs setContentView to have run, because it caches the first child of the
     * android.R.id.content frame and reuses it on later calls.
     */
    protected void setContentFitsSystemWindows(boolean fitsSystemWindows) {
        if (contentChild == null) {
            contentChild = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        contentChild.setFitsSystemWindows(fitsSystemWindows);
    }

    private View contentChild;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hideKeyboardOnTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // Only ACTION_DOWN with an EditText holding focus is checked against the field's
                // visible rectangle; for a field spanning x 0..500 and y 100..200, a tap at (250,
                // 300) hides the keyboard and a tap at (250, 150) does not.
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (ev.getRawX() < outRect.left || ev.getRawX() > outRect.right || ev.getRawY() < outRect.top || ev.getRawY() > outRect.bottom) {
                        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(v);
                    }
                }
            }
        }
        // The event is always dispatched afterwards, so the tap still reaches its target view.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static, so it is shared by every activity in the process and the debug-build check and its
     * toast happen at most once per process.
     */
    private static boolean verified;

    /**
     * Checks through SignCheckUtil against a fixed fingerprint string. Debuggable builds only show
     * a short toast on mismatch and always return true. Other builds show a non-cancelable dialog
     * whose button exits the process, and return false. onCreate goes on whatever the result.
     */
    public boolean verifySignature() {
        //debug签名
        boolean isDebuggable = DeviceUtils.isDebuggable(this);
        if (isDebuggable) {
            if (!verified) {
                String signature = "27:BA:FA:E5:30:05:47:59:68:29:8A:12:56:F8:62:34:83:2B:D2:FA";
                SignCheckUtil signCheck = new SignCheckUtil(this, signature);
                boolean rightSig = signCheck.checkSignature();
                if (!rightSig) {
                    Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
                }
                verified = true;
            }
            return true;
        }
        //正式签名
        String signature = "AD:8D:9B:A8:38:B3:32:46:90:3A:F2:5E:6E:0F:73:AC:C7:94:B2:CD";
        SignCheckUtil signCheck = new SignCheckUtil(this, signature);
        boolean rightSig = signCheck.checkSignature();
        if (!rightSig) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("您的应用可能是经过二次打包的应用，安装了被二次打包的软件可能会造成您的隐私被窃，吸资扣费，耗费流量的结果，请从正式渠道下载")
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            exitAppOnCancel(dialogInterface);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitAppOnConfirm(dialog, which);
                        }
                    })
                    .create();
            // With setCancelable(false), back presses and outside taps don't dismiss the dialog,
            // so its button is the way out.
            dialog.setCancelable(false);
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * Both exit helpers ignore their arguments and end the process with System.exit(0).
     */
    private static void exitAppOnCancel(DialogInterface dialog) {
        System.exit(0);
    }

    private static void exitAppOnConfirm(DialogInterface dialog, int which) {
        System.exit(0);
    }

    /**
     * Built lazily from the hash code and then cached; a hash code of 255, for example, gives
     * BaseActivity@ff.
     */
    public String getActivityTag() {
        if (StringUtils.isEmpty(activityTag)) {
            activityTag = "BaseActivity@" + Integer.toHexString(hashCode());
        }
        return activityTag;
    }

    /**
     * From Lollipop, content is laid out beneath a transparent status bar whose background the
     * window draws; on KitKat only the translucent flag is set; older versions are left unchanged.
     */
    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector()
    {
        return supportFragmentInjector;
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling runs only when no fragment claims the event. The extra finish then
        // closes the activity only when there was no fragment back stack to pop.
        if (backPressHandler == null || !backPressHandler.handleBackPressed()) {
            // Read before super.onBackPressed, which pops one entry and so changes the count; with
            // one entry the pop happens and the activity stays, with none the activity is
            // finished.
            boolean hadBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
            super.onBackPressed();
            if (!hadBackStack) {
                super.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so injected fields exist when restored fragments
        // attach.
        AndroidInjection.inject(this);
        verifySignature();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, true, ColorUtils.getColor(this, android.R.color.white));
        setContentView(getLayoutId());
        // Binding follows setContentView because ButterKnife looks up views in the inflated
        // layout; initViews runs last, after binding and RxBus registration.
        ButterKnife.bind(this);
        RxBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The fragment handler sees the key first; super.onKeyUp runs only when there is no
        // handler or it returns false.
        return (backPressHandler != null && backPressHandler.handleKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
