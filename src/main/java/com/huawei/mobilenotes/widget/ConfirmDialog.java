/*
 * A centred confirmation dialog with a title, a plain or span-built message, cancel and confirm
 * buttons and an optional close button. Each setter stores its value in a field and also pushes it
 * to the matching view when that view is already bound. initViews copies every stored field onto
 * the views, so setters may be called before or after binding. All three buttons route through
 * handleClick, which reports cancel and confirm to the click listener and then dismisses.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.ColorUtils;

public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Consumes every long press on the message by returning true, so the TextView's own long-press
     * handling never runs. Nothing is stored for later, so this has an effect only once
     * mTxtMessage is bound; called earlier it does nothing.
     */
    public void disableMessageLongClick() {
        if (mTxtMessage != null) {
            mTxtMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * Resolves the string now with the dialog's context; the view is updated immediately only if
     * it is already bound, otherwise initViews applies the stored value.
     */
    public void setMessage(int messageResId) {
        message = getContext().getString(messageResId);
        if (message != null && mTxtMessage != null) {
            mTxtMessage.setText(message);
        }
    }

    @Override
    protected void setupWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Sizes the window to 80% of the display width, truncated: a 1080 px wide display gives
        // 864 px. Height stays whatever the window attributes already hold.
        lp.width = (int) (metric.widthPixels * 0.8F);
        window.setGravity(Gravity.CENTER);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (this.message != null && mTxtMessage != null) {
            mTxtMessage.setText(this.message);
        }
    }


    public void setTitleText(String title) {
        this.title = title;
        if (this.title != null && mTxtTitle != null) {
            mTxtTitle.setText(this.title);
        }
    }

    /**
     * Acts only when the value changes. closeVisible starts false, so the close button stays GONE
     * unless this is called with true.
     */
    public void setCloseVisible(boolean isCloseVisible) {
        if (closeVisible != isCloseVisible) {
            closeVisible = isCloseVisible;
            if (mIbtnClose != null) {
                mIbtnClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Builds the message by setting spans[0] and then appending spans[1] through spans[spanCnt -
     * 1]. spans must hold at least one element and at least spanCnt elements, and with spanCnt of
     * 0 or 1 only spans[0] is shown. Both arguments are kept so initViews can rebuild the same
     * text.
     */
    public void setMessageSpans(SpannableString[] spans, int spanCnt) {
        messageSpans = spans;
        spanCount = spanCnt;
        if (mTxtMessage != null) {
            mTxtMessage.setText(spans[0]);
            for (int i = 1; i < spanCnt; ++i) {
                mTxtMessage.append(spans[i]);
            }
            // LinkMovementMethod lets clickable spans in the message respond to taps, and the
            // transparent highlight hides the tint a tapped span would otherwise show.
            mTxtMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTxtMessage.setHighlightColor(Color.TRANSPARENT);
        }
    }

    public void setCancelText(int cancelTextResId) {
        cancelText = getContext().getString(cancelTextResId);
        if (cancelText != null && mBtnCancel != null) {
            mBtnCancel.setText(cancelText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (this.cancelText != null && mBtnCancel != null) {
            mBtnCancel.setText(this.cancelText);
        }
    }

    /**
     * Same change-only rule as setCloseVisible, but titleVisible starts true, so the title shows
     * by default.
     */
    public void setTitleVisible(boolean isTitleVisible) {
        if (titleVisible != isTitleVisible) {
            titleVisible = isTitleVisible;
            if (mTxtTitle != null) {
                mTxtTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setConfirmText(int confirmTextResId) {
        confirmText = getContext().getString(confirmTextResId);
        if (confirmText != null && mBtnConfirm != null) {
            mBtnConfirm.setText(confirmText);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (this.confirmText != null && mBtnConfirm != null) {
            mBtnConfirm.setText(this.confirmText);
        }
    }

    /**
     * A style resource of 0 means no style: it is stored but not applied, either here or in
     * initViews.
     */
    public void setConfirmStyle(int xmlStyleRes) {
        confirmStyleRes = xmlStyleRes;
        if (confirmStyleRes != 0 && mBtnConfirm != null) {
            ColorUtils.setTextAppearance(getContext(), mBtnConfirm, confirmStyleRes);
        }
    }

    @OnClick({R.id.ibtn_close, R.id.btn_cancel, R.id.btn_confirm})
    public void handleClick(View target) {
        int viewId = target.getId();
        switch (viewId) {
            case R.id.btn_confirm:
                // 3 identifies the confirm button; a true result keeps the dialog open
                if (getClickListener() != null) {
                    boolean cancel = getClickListener().onDialogClick(this, mBtnConfirm, 3);
                    if (cancel) return;
                }
                break;
            case R.id.btn_cancel:
                // 2 identifies the cancel button
                if (getClickListener() != null) {
                    getClickListener().onDialogClick(this, mBtnCancel, 2);
                }
                break;
            case R.id.ibtn_close:
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    /**
     * Applies every stored setting to the freshly bound views. Spans are applied after the plain
     * message, so when both were set the spans replace it.
     */
    @Override
    protected void initViews() {
        mIbtnClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        mTxtTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        if (title != null) {
            mTxtTitle.setText(title);
        }
        if (message != null) {
            mTxtMessage.setText(message);
        }
        if (messageSpans != null) {
            mTxtMessage.setText(messageSpans[0]);
            for (int i = 1; i < spanCount; ++i) {
                mTxtMessage.append(messageSpans[i]);
            }
            mTxtMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTxtMessage.setHighlightColor(Color.TRANSPARENT);
        }
        if (cancelText != null) {
            mBtnCancel.setText(cancelText);
        }
        if (confirmText != null) {
            mBtnConfirm.setText(confirmText);
        }
        if (confirmStyleRes != 0) {
            ColorUtils.setTextAppearance(getContext(), mBtnConfirm, confirmStyleRes);
        }
    }

    /**
     * Overrides the platform title so the text goes to the layout's own title view instead of the
     * window title. The string is resolved now and kept in title for initViews.
     */
    @Override
    public void setTitle(int titleResId) {
        title = getContext().getString(titleResId);
        if (title != null && mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_message)
    TextView mTxtMessage;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ibtn_close)
    ImageButton mIbtnClose;

    /**
     * Defaults: the title is shown and the close button is hidden; a confirmStyleRes of 0 leaves
     * the confirm button unstyled.
     */
    private boolean titleVisible = true;
    private boolean closeVisible;
    /**
     * The span array and the number of its leading elements to use; both are set together by
     * setMessageSpans.
     */
    private SpannableString[] messageSpans;
    private int spanCount;
    private String title;
    private CharSequence message;
    private String cancelText;
    private String confirmText;
    private int confirmStyleRes;

}
