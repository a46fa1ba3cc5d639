/*
 * Base for dialogs that inflate their layout when constructed and hand it to subclasses to wire
 * up. When the dialog is created, it installs that view and applies a shared zoom animation and a
 * transparent background.
 */
package com.ixneria.wheelpicker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixneria.wheelpicker.res.ResStyle;

/**
 * Description:Dialog基类
 */

public abstract class BaseDialog extends Dialog {
    protected View contentView;

    public BaseDialog(Context context, Object... args) {
        super(context);
        // getLayoutId and initViews run inside this constructor, before subclass field
        // initializers. Subclass fields assigned in initViews must therefore have no initializers,
        // or they are reset afterwards.
        contentView = LayoutInflater.from(context)
                .inflate(getLayoutId(), null, false);// 创建View
        initViews(args);//初始化视图
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews(Object... args);

    /**
     * 设置Window属性
     */
    protected abstract void configWindow(Window window);

    /**
     * 布局的ID
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was inflated in the constructor, so configWindow and the window settings below
        // act on a window that already has its content.
        setContentView(contentView);
        Window window = getWindow();
        configWindow(window);//配置窗口属性
        window.setWindowAnimations(ResStyle.WheelDialogZoom);// 动画
        window.setBackgroundDrawableResource(android.R.color.transparent);// 背景透明
    }

}
