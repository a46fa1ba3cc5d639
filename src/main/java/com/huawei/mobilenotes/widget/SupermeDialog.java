/*
 * Shows a dialog in one of two modes. View mode has a check-now button and a close icon. Open mode
 * has a cancel/confirm button row. The caller stores a mode with setClickListener, and show()
 * applies it after the base show by swapping the title, the tip text and which controls are
 * visible. Taps arrive in handleClick through Butter Knife and are passed to the CheckListener or
 * ConfirmListener when one is set.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

public class SupermeDialog extends BaseDialog {
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_vip_card)
    ImageView ivVipCard;
    @BindView(R.id.txt_vip_tip)
    TextView mTxtTip;
    @BindView(R.id.btn_checknow)
    Button mBtnCheckNow;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_btn_container)
    LinearLayout llBtnContainer;

    public enum DialogMode {
        VIEW_SUPERME, OPEN_SUPERME
    }

    /**
     * Stays null until setClickListener is called. While it is null, applyMode matches neither
     * branch and the layout shows as inflated.
     */
    private DialogMode mode;

    private Context context;

    public SupermeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_superme;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupWindow(Window window) {

    }

    /**
     * Close and cancel notify their listener and then fall through to dismiss(). Check-now and
     * confirm return early, so the dialog stays open after them. A null listener is simply
     * skipped, so close and cancel still dismiss.
     */
    @OnClick({R.id.iv_close, R.id.btn_checknow, R.id.btn_cancel, R.id.btn_confirm})
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_checknow:
                if (checkListener != null) checkListener.onCheckNow();
                return;
            case R.id.iv_close:
                if (checkListener != null) checkListener.onClose();
                break;
            case R.id.btn_cancel:
                if (confirmListener != null) confirmListener.onCancel();
                break;
            case R.id.btn_confirm:
                if (confirmListener != null) confirmListener.onConfirm();
                return;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string through the context passed to the constructor and writes it straight
        // into the bound title view.
        mTxtTitle.setText(context.getString(resId));
    }

    @Override
    public void show() {
        // The mode is applied on every show and only after the base show, so a mode changed while
        // the dialog is showing takes effect on the next show(). Tapping outside is then disabled.
        super.show();
        applyMode();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only records the mode. No listener is set and nothing on screen changes until show() runs
     * applyMode.
     */
    public void setClickListener(DialogMode mode) {
        this.mode = mode;
    }

    public interface CheckListener {
        void onCheckNow();

        void onClose();
    }

    private CheckListener checkListener;
    private ConfirmListener confirmListener;

    private void applyMode() {
        if (mode == DialogMode.VIEW_SUPERME) {
            showViewState();
        } else if (mode == DialogMode.OPEN_SUPERME) {
            showOpenState();
        }
    }

    /**
     * Public, so a caller can switch state directly. The two states are exact opposites in the
     * visibility of the check-now button, the close icon and the button row.
     */
    public void showViewState() {
        mTxtTitle.setText(context.getString(R.string.dialog_superme_view_titile));
        mTxtTip.setText(context.getString(R.string.dialog_superme_view_text));
        mBtnCheckNow.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.VISIBLE);
        llBtnContainer.setVisibility(View.GONE);
    }

    public void showOpenState() {
        mTxtTitle.setText(context.getString(R.string.dialog_superme_open_title));
        mTxtTip.setText(context.getString(R.string.dialog_superme_record_import_text));
        mBtnCheckNow.setVisibility(View.GONE);
        mIvClose.setVisibility(View.GONE);
        llBtnContainer.setVisibility(View.VISIBLE);
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }


}
