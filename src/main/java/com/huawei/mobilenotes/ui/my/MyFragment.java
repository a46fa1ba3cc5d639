/*
 * Renders the account page: a masked phone number, a version line with a red dot, a read-only
 * storage bar, and five rows that open other screens or start a QR scan. Views are bound from the
 * layout, and the presenter, activity and application are injected before use. On lazy init the
 * fragment attaches itself to the presenter, which pushes data back through the MyView methods. On
 * destroy it tells the presenter to drop the view. An app-offline bus event switches the version
 * line to its offline text and shows the red dot.
 */
package com.huawei.mobilenotes.ui.my;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.AppOfflineEvent;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.ui.main.MainBaseFragment;
import com.huawei.mobilenotes.ui.my.aboutus.AboutUsActivity;
import com.huawei.mobilenotes.ui.my.feedback.FeedbackActivity;
import com.huawei.mobilenotes.ui.my.setting.SettingActivity;
import com.huawei.mobilenotes.ui.my.shareApp.ShareActivity;
import com.huawei.mobilenotes.widget.ProgressDialog;

public class MyFragment extends MainBaseFragment implements MyContract.MyView {

    @BindView(R.id.sb_size)
    SeekBar mSizeBar;
    @BindView(R.id.txt_phone)
    TextView mPhone;
    @BindView(R.id.txt_size)
    TextView mTxtSize;
    @BindView(R.id.img_red_dot)
    ImageView mImgRedDot;
    @BindView(R.id.txt_version)
    TextView mTxtVersion;
    @BindView(R.id.cl_my_setting)
    ConstraintLayout mClSetting;

    private ProgressDialog progressDialog;
    /**
     * Package-private so MyFragmentMembersInjector, in the same package, can assign them;
     * MyFragmentFactory sets them right after constructing the fragment.
     */
    MyContract.MyPresenter presenter;
    MainActivity activity;
    NoteApplication app;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initViews() {
        // the size bar only displays usage and ignores touches
        mSizeBar.setOnTouchListener((view, event) -> true);
        progressDialog = new ProgressDialog(activity);
    }


    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Returning false leaves key-up events unhandled by this fragment.
        return false;
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // Each call re-attaches the view, which makes the presenter request disk usage again; the
        // presenter's one-time setup runs only on the first attach.
        presenter.attachView(this);
    }

    /**
     * 用户已下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppOffline(AppOfflineEvent event) {
        // Uses the same offline text and red-dot state that the presenter chooses when the stored
        // offline status is set, so the page looks the same whether it learns of the offline state
        // at load time or later.
        showVersion(true, activity.getResources().getString(R.string.my_aboutus_offline_countdown));
    }

    @OnClick({R.id.cl_my_setting, R.id.cl_my_share, R.id.cl_my_scanning, R.id.cl_my_aboutus, R.id.cl_my_feedback})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.cl_my_setting:
                // 跳转到设置列表界面
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.cl_my_share:
                // 跳转到分享界面
                startActivity(new Intent(activity, ShareActivity.class));
                break;
            case R.id.cl_my_scanning:
                // 触发扫一扫
                presenter.scanQrCode();
                break;
            case R.id.cl_my_aboutus:
                // 跳转到关于我们界面
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.cl_my_feedback:
                // 跳转到意见反馈界面
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void showPhone(String appNumber, boolean offline, boolean showRedDot) {
        // Keeps the first three characters and everything from index 7 on, replacing indices 3 to
        // 6 with four stars: "12345678901" becomes "123****8901". The input needs at least seven
        // characters, or substring throws.
        mPhone.setText(appNumber.substring(0, 3) + "****" + appNumber.substring(7, appNumber.length()));
    }

    @Override
    public void showVersion(boolean offline, String version) {
        // The red dot is shown only for the offline state and is hidden otherwise.
        mImgRedDot.setVisibility(offline ? View.VISIBLE : View.GONE);
        mTxtVersion.setText(version);
    }

    @Override
    public void showSpaceSize(String spaceSize, int spaceProgress) {
        mTxtSize.setText(spaceSize);
        // A negative progress updates the text but leaves the bar where it was; the presenter
        // passes the whole-number percentage, so 25 puts the bar at 25.
        if (spaceProgress >= 0) {
            mSizeBar.setProgress(spaceProgress);
        }
    }

    @Override
    public void showSpaceError(int resId) {
        mTxtSize.setText(resId);
        // Resets the bar so a stale percentage is not left beside the error text.
        mSizeBar.setProgress(0);
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's view reference before the fragment is torn down, so the presenter
        // no longer holds this fragment.
        presenter.onComplete();
        super.onDestroy();
    }
}
