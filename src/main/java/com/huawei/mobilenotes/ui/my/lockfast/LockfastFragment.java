/*
 * Renders the lockfast settings screen as the view half of a presenter pair. The presenter is
 * handed in through setPresenter, and the fragment forwards title-bar presses, row clicks, the
 * confirm dialog's reset button and sync events to it. In return, the presenter calls the show
 * methods to switch the email and password rows between the no-email, empty-email, inactive-email
 * and reset-confirm layouts, to raise dialogs, toasts and the shield animation, or to open the
 * password screen. The three dialogs are created in initView, so the dialog methods need initView
 * to have run first.
 */
package com.huawei.mobilenotes.ui.my.lockfast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.SyncUserParamEvent;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;
import com.huawei.mobilenotes.util.TextStyleUtils;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;

public class LockfastFragment extends BaseFragment implements LockfastView {

    /**
     * Set through setPresenter; every click, dialog and event handler dereferences it, so it must
     * be set before the view receives input.
     */
    private LockfastPresenter presenter;

    @BindView(R.id.img_shield_bg)
    ImageView mImgShieldBg;
    @BindView(R.id.img_shield)
    ImageView mImgShield;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.txt_email_tip)
    TextView mTxtEmailTip;
    @BindView(R.id.ly_email)
    LinearLayout mLyEmail;
    @BindView(R.id.txt_email_name)
    TextView mTxtEmailName;
    @BindView(R.id.txt_email_value)
    TextView mTxtEmailValue;
    @BindView(R.id.ly_change_password)
    LinearLayout mLyChangePassword;
    @BindView(R.id.txt_change_password)
    TextView mTxtChangePassword;
    @BindView(R.id.ly_forget_password)
    LinearLayout mLyForgetPassword;
    @BindView(R.id.txt_forget_password)
    TextView mTxtForgetPassword;

    /**
     * All three dialogs are created in initView; calling showProgress, dismissProgress, showPrompt
     * or showConfirmDialog before that would hit null.
     */
    private ProgressDialog progressDialog;
    private PromptDialog promptDialog;
    private ConfirmDialog confirmDialog;

    public static LockfastFragment newInstance() {
        return new LockfastFragment();
    }

    @Override
    public void setPresenter(LockfastPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void navigateToPassword(LockfastPasswordActivity.LockfastShowType type) {
        // The enum goes in as a Serializable extra under this key, so the password screen must
        // read the same key to get the show type.
        Intent intent = new Intent(getActivity(), LockfastPasswordActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.SHOW_TYPE", type);
        startActivity(intent);
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment handles no key events itself.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lockfast_frag;
    }

    @Override
    protected void initView() {
        // The left button goes through the activity's normal back handling, while the right
        // button's action is left entirely to the presenter.
        mTitleBar.setOnTitleBarClickListener((button, parent) -> {
            if (button == TitleBar.TitleBarButton.LEFT_BUTTON) {
                getActivity().onBackPressed();
            } else if (button == TitleBar.TitleBarButton.RIGHT_BUTTON) {
                presenter.onTitleBarRightClick();
            }
        });
        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setOnButtonClickListener((dialog, view, which, extra) -> {
            // Only the button reported as 2 triggers the reset; any other button does nothing
            // here.
            if (which == 2) {
                presenter.resetPassword();
            }
            return false;
        });
        promptDialog = new PromptDialog(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public boolean shouldAllowBack() {
        return false;
    }

    /**
     * Plays in two stages: the animated vector behind the shield starts first, and the icon's
     * animator set is started from that drawable's callback rather than immediately.
     */
    @Override
    public void showShieldAnimation() {
        //背景动画
        AnimatedVectorDrawableCompat drawable =
                AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.bg_lockfast_shield_animated);
        mImgShieldBg.setImageDrawable(drawable);
        //图标放大动画
        ObjectAnimator scaleStepOne = ObjectAnimator.ofFloat(mImgShield, "alpha", 0, 1f, 1f);
        scaleStepOne.setDuration(getResources().getInteger(R.integer.lockfast_shield_scale_anim_duration));
        ObjectAnimator scaleStepTwoX = ObjectAnimator.ofFloat(mImgShield, "scaleX", 0, 1.1f, 1f);
        scaleStepTwoX.setDuration(getResources().getInteger(R.integer.lockfast_shield_scale_anim_duration));
        ObjectAnimator scaleStepTwoY = ObjectAnimator.ofFloat(mImgShield, "scaleY", 0, 1.1f, 1f);
        scaleStepTwoY.setDuration(getResources().getInteger(R.integer.lockfast_shield_scale_anim_duration));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(scaleStepOne).with(scaleStepTwoX).with(scaleStepTwoY);
        drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void b(Drawable drawable) {
                // Bound view fields are nulled on unbind, so a callback arriving after the view is
                // gone skips the icon step instead of crashing.
                if (mImgShield != null) {
                    mImgShield.setVisibility(View.VISIBLE);
                    animatorSet.start();
                }
            }
        });
        // Started only after the callback is registered, so the drawable's notification cannot be
        // missed.
        drawable.start();
    }

    @Override
    public void showNoEmailState() {
        mTxtEmailTip.setText("");
        mTxtEmailTip.setVisibility(View.GONE);
        mLyEmail.setEnabled(false);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtEmailName, R.style.Text_Body_LightGray);
        mTxtEmailValue.setText("");

        mTxtChangePassword.setText(R.string.lockfast_set_password);
        mLyForgetPassword.setEnabled(false);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtForgetPassword,R.style.Text_Body_LightGray);
    }

    @Override
    public void showEmailEmptyState() {
        mTxtEmailTip.setText(R.string.lockfast_email_empty_tip);
        mTxtEmailTip.setVisibility(View.VISIBLE);
        mLyEmail.setEnabled(true);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtEmailName, R.style.Text_Body_Black);
        mTxtEmailValue.setText("");

        mTxtChangePassword.setText(R.string.lockfast_change_password);
        mLyForgetPassword.setEnabled(true);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtForgetPassword,R.style.Text_Body_Black);
    }

    @Override
    public void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showConfirmDialog() {
        confirmDialog.show();
    }

    @Override
    public void showInactiveEmail(String email) {
        mTxtEmailTip.setText(R.string.lockfast_email_inactive_tip);
        mTxtEmailTip.setVisibility(View.VISIBLE);
        mLyEmail.setEnabled(true);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtEmailName, R.style.Text_Body_Black);
        mTxtEmailValue.setText(email);

        mTxtChangePassword.setText(R.string.lockfast_change_password);
        mLyForgetPassword.setEnabled(true);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtForgetPassword,R.style.Text_Body_Black);
    }

    @Override
    public void showResetPasswordConfirm(String email) {
        mTxtEmailTip.setText("");
        mTxtEmailTip.setVisibility(View.GONE);
        mLyEmail.setEnabled(true);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtEmailName, R.style.Text_Body_Black);
        mTxtEmailValue.setText(email);
        confirmDialog.setMessage(String.format(getString(R.string.lockfast_confirm_reset_password_prompt_format), email));

        mTxtChangePassword.setText(R.string.lockfast_change_password);
        mLyForgetPassword.setEnabled(true);
        TextStyleUtils.setTextAppearance(getActivity(),mTxtForgetPassword,R.style.Text_Body_Black);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void showPrompt(String message) {
        promptDialog.setMessage(message);
        promptDialog.show();
    }

    @OnClick({R.id.ly_email, R.id.ly_change_password, R.id.ly_forget_password})
    public void handleClick(View view) {
        presenter.handleClick(view.getId());
    }

    @Subscribe
    public void handleSyncUserParam(SyncUserParamEvent event){
        presenter.handleSyncUserParam(event);
    }

    @Override
    public void s() {
        presenter.setActive(false);
        super.s();
    }
}
