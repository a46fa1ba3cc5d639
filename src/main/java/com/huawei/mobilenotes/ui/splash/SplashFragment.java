/*
 * Implements the splash view on top of its host activity. It starts the app's background services
 * when its views are set up, attaches itself to the presenter on every resume and detaches on
 * destroy, and carries out the presenter's decisions. Each navigation starts the target screen
 * with the jump packet and then finishes the host. exitApp flags the host first, so that the
 * host's onDestroy also exits the app. The privacy prompt is a non-cancelable confirm dialog that
 * passes the pressed button back through the presenter's callback.
 */
package com.huawei.mobilenotes.ui.splash;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.guide.GuideActivity;
import com.huawei.mobilenotes.ui.login.LoginActivity;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.widget.AgreementClickableSpan;
import com.huawei.mobilenotes.widget.ConfirmDialog;

public class SplashFragment extends BaseFragment implements SplashContract.View2 {

    /**
     * The injected host, used as the context for dialogs and intents and finished after each
     * navigation.
     */
    SplashActivity activity;
    NoteApplication application;
    SplashContract.Presenter presenter;

    @BindView(R.id.img_fish)
    ImageView mImgFish;
    @BindView(R.id.img_text_zuo)
    ImageView mImgTextZuo;
    @BindView(R.id.img_text_zui)
    ImageView mImgTextZui;
    @BindView(R.id.img_text_dong)
    ImageView mImgTextDong;
    @BindView(R.id.img_text_ni)
    ImageView mImgTextNi;
    @BindView(R.id.img_text_de)
    ImageView mImgTextDe;
    @BindView(R.id.img_text_bi)
    ImageView mImgTextBi;
    @BindView(R.id.img_text_ji)
    ImageView mImgTextJi;
    @BindView(R.id.txt_app_version)
    TextView mTxtAppVersion;

    @Override
    public void exitApp() {
        // The flag has to be set before finish, since the activity reads it in onDestroy.
        this.activity.setCloseAppOnDestroy(true);
        this.activity.finish();
    }

    @Override
    public void showPrivacyDialog(ResultCallback callback) {
        // The five pieces form the message in this order; only the second and fourth get a
        // clickable agreement span, which covers their whole text and is built from that text.
        SpannableString[] spannables = {
                new SpannableString("感谢您使用和笔记！我们非常重视您的个人信息和隐私保护。我们现在更新了和笔记用户协议相关内容，" +
                        "请仔细阅读"),
                new SpannableString("《用户协议》"),
                new SpannableString("及"),
                new SpannableString("《隐私政策》"),
                new SpannableString("，我们将严格按照前述协议及政策，" +
                        "为您提供更好的服务。如您同意前述协议及政策，请点击“同意”并继续使用我们的产品及服务。")
        };
        spannables[1].setSpan(new AgreementClickableSpan(
                activity, spannables[1].toString()), 0, spannables[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannables[3].setSpan(new AgreementClickableSpan(
                activity, spannables[3].toString()), 0, spannables[3].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText("和笔记隐私更新");
        dialog.setConfirmText("同意");
        dialog.setCancelText("不同意");
        // With both ways of cancelling turned off, the user has to press a button to leave the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessageSpans(spannables, spannables.length);
        dialog.setClickListener((dialog1, view, which, custom) -> {
            // The pressed button id is passed on unchanged.
            callback.onResult(which);
            return false;
        });
        dialog.show();
        dialog.disableMessageLongClick();
    }

    @Override
    public void navigateToMain(JumpPacket jumpPacket) {
        Intent main = new Intent(activity, MainActivity.class);
        // Coming from the splash screen, the main screen is always told to update the token.
        main.putExtra("com.huawei.mobilenotes.extra.IS_UPDATE_TOKEN", true);
        main.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", jumpPacket);
        this.startActivity(main);
        this.activity.finish();
    }

    @Override
    public void navigateToGuide(boolean isTokenExpired, JumpPacket jumpPacket) {
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.JUMP_FROM", 0);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_TOKEN_EXPIRED", isTokenExpired);
        intent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", jumpPacket);
        this.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void navigateToLogin(boolean isTokenExpired, JumpPacket jumpPacket) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.IS_TOKEN_EXPIRED", isTokenExpired);
        intent.putExtra("com.huawei.mobilenotes.extra.JUMP_PACKET", jumpPacket);
        this.startActivity(intent);
        this.activity.finish();
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_frag;
    }

    @Override
    protected void initViews() {
        // Services are started from initViews, that is when the fragment's views are set up.
        application.startBackgroundServices();
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    // Attaches this view to the presenter.
    @Override
    public void onResume() {
        super.onResume();
        // Attaching happens on every resume, not once, so the presenter may receive this view
        // several times.
        presenter.attachView(this);
    }

    // Detaches this view from the presenter.
    @Override
    public void onDestroy() {
        // onComplete runs before super, so the presenter lets go of this view before the fragment
        // is torn down.
        presenter.onComplete();
        super.onDestroy();
    }
}
