/*
 * Base for custom dialogs: subclasses supply a layout id, view setup and window setup, and
 * onCreate runs them in a fixed order before applying a zoom animation and a transparent
 * background. One optional click listener is stored for subclasses to fetch through
 * getClickListener.
 */
package com.huawei.mobilenotes.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.huawei.mobilenotes.R;

public abstract class BaseDialog extends Dialog {

    private DialogClickListener listener;

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setupWindow(Window window);

    public DialogClickListener getClickListener() {
        return listener;
    }

    /**
     * 设置点击的监听器
     */
    public void setClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义dialog的点击事件
     */
    public interface DialogClickListener {
        /**
         * The meaning of buttonType, args and the boolean result is left to each subclass and
         * listener; nothing in this class reads them.
         */
        boolean onDialogClick(BaseDialog dialog, View view, int buttonType, Object... args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout must be set before binding so the bound views exist, and binding must come
        // before initViews so subclasses can use the bound fields.
        ButterKnife.bind(this);
        initViews();
        Window window = getWindow(); // 得到对话框的窗口
        // The subclass's window setup runs first, so the animation and background set below
        // replace any it chose.
        setupWindow(window);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.DialogZoom);
        // 设置对话框背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
