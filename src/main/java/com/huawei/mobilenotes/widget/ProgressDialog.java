/*
 * Shows a centered progress dialog with an animated image and an optional message, built on
 * BaseDialog through its layout, view-setup and window hooks. The message, cancel flags and
 * showing state are kept in fields, so values set before the layout's views are bound are applied
 * later in initViews. show and dismiss start and stop the image's frame animation when its
 * drawable is an AnimationDrawable. The showing flag lets initViews start the animation if show
 * ran before the views existed.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.mobilenotes.R;

public class ProgressDialog extends BaseDialog {

    private String message;

    private boolean cancelable;

    private boolean canceledOnTouchOutside;

    /**
     * True between show and dismiss; initViews reads it to decide whether to start the animation.
     */
    private boolean showing;

    @BindView(R.id.img_progress)
    ImageView mImgProgress;

    @BindView(R.id.txt_message)
    TextView mTxtMessage;

    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * If the resource string is null, the bound text stays as it was. The value is cached so
     * initViews can apply it if the view is not bound yet.
     */
    public void setMessage(int messageId) {
        message = getContext().getString(messageId);
        if (message != null && mTxtMessage != null) {
            mTxtMessage.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (message != null && mTxtMessage != null) {
            mTxtMessage.setText(message);
        }
    }

    @Override
    public void dismiss() {
        showing = false;
        if (mImgProgress != null && mImgProgress.getDrawable() != null
			&& mImgProgress.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) mImgProgress.getDrawable()).stop();
		}
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void initViews() {
        // Applies the cached flags directly. The setters below only forward changes, so
        // setCancelable(false) on a fresh dialog stores nothing new and reaches super only here.
        super.setCancelable(cancelable);
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Unlike show and dismiss, this reads the bound views without null checks, so they must be
        // bound before it runs.
        if (showing && mImgProgress.getDrawable() != null &&
			mImgProgress.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mImgProgress.getDrawable()).start();
        }
        if (message != null) {
            mTxtMessage.setText(message);
        }
    }

    @Override
    protected void setupWindow(Window dialogWindow) {
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Skips the call to super when the value matches the cached one.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            super.setCancelable(this.cancelable);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (this.canceledOnTouchOutside != canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            super.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
    }

    @Override
    public void show() {
        showing = true;
        if (mImgProgress != null && mImgProgress.getDrawable() != null
            && mImgProgress.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mImgProgress.getDrawable()).start();
        }
        super.show();
    }
}
