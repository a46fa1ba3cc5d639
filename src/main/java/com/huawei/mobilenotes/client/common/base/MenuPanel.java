/*
 * Shows a menu dialog whose entries switch between two display modes, start a sync, open
 * SettingActivity or log out, passing most choices to a MenuPanelCallBack. Both constructors
 * inflate the layout and ask the callback for the current mode, so the callback must be non-null
 * at construction and the mode entry reflects its answer at that time. Any click, any touch that
 * reaches the dialog itself, or a first press of the menu key dismisses the panel. updateMenuView
 * can be called later to refresh the mode entry.
 */
package com.huawei.mobilenotes.client.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.setting.activity.SettingActivity;

/**
 * <pre>
 * 自定义一个菜单选择页面 用于用户登录后的各项操作
 *</pre>
 */
public final class MenuPanel extends Dialog implements android.view.View.OnClickListener {

    /**
     * Clickable menu rows; init wires each one to onClick.
     */
    private LinearLayout mLinearLayoutChange, mLineatLayoutSyn, mLinearLayoutSet, mLinearLayoutLogout;
    /**
     * mClose only dismisses, through the default branch of onClick; imageView and textView make up
     * the mode entry that updateMenuView changes.
     */
    private ImageView mClose, imageView;
    private TextView textView;
    private Context context;
    private MenuPanelCallBack callback;
    /**
     * Vertical window offset applied in show.
     */
    private static final int Y = 1000;

    public MenuPanel(Context context, MenuPanelCallBack callBack) {
        super(context, R.style.dialogSodino);
        this.context = context;
        this.callback = callBack;
        init();
    }

    public MenuPanel(Context context, int style, MenuPanelCallBack callBack) {
        super(context, style);
        this.context = context;
        this.callback = callBack;
        init();
    }

    @Override
    public void show() {
        // The position is set on every show, before super.show, so the window opens at x 0 and y
        // 1000 each time.
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.x = 0;
        layoutparams.y = Y;
        getWindow().setAttributes(layoutparams);
        super.show();
    }

    /**
     * <pre>
     * 初始化菜单和事件监听
     * </pre>
     */
    private void init() {
        setContentView(R.layout.layout_view_panel);
        mLinearLayoutChange = (LinearLayout) findViewById(R.id.ll_change);
        mLinearLayoutChange.setOnClickListener(this);
        mLineatLayoutSyn = (LinearLayout) findViewById(R.id.ll_syn);
        mLineatLayoutSyn.setOnClickListener(this);
        mLinearLayoutSet = (LinearLayout) findViewById(R.id.ll_set);
        mLinearLayoutSet.setOnClickListener(this);
        mLinearLayoutLogout = (LinearLayout) findViewById(R.id.ll_logout);
        mLinearLayoutLogout.setOnClickListener(this);
        mClose = (ImageView) findViewById(R.id.iv_down);
        mClose.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_change_image);
        textView = (TextView) findViewById(R.id.tv_change_text);
        getCurrentView();
    }

    @Override
    public void onClick(View v) {
        // After any branch, including the close icon, which falls to default, the panel is
        // dismissed below.
        switch (v.getId()) {
            case R.id.ll_change:
                callback.changeView();
                break;
            case R.id.ll_syn:
                callback.startSync();
                break;
            case R.id.ll_set:
                // Settings is opened here directly with the stored context rather than through the
                // callback.
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_logout:
                callback.logout();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down, so holding the key does not
        // dismiss again; the event is still passed on to Dialog.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog only receives touches its views did not consume, so a tap outside the rows closes
        // the panel; the event still goes to the superclass.
        if (isShowing()) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * <pre>
     * 获得当前是图标显示模式，还是列表显示模式
     * </pre>
     */
    private void getCurrentView() {
        // 0 means the label mode according to the callback contract; any other value, not only 1,
        // takes the else branch.
        if (callback.getCurrentView() == 0) {
            updateMenuView(true);
        } else {
            updateMenuView(false);
        }
    }

    /**
     * <pre>
     * 根据当前状态来改变界面内容，如果是列表模式，显示图标；如果是图标模式，显示列表；
     * </pre>
     * @param isViewDisplay
     */
    public void updateMenuView(boolean isViewDisplay) {
        // true shows the list icon with the display_list text, offering the list mode; false shows
        // the view icon and display_view text.
        if (isViewDisplay) {
            imageView.setBackgroundResource(R.drawable.icon_list);
            textView.setText(context.getString(R.string.display_list));
        } else {
            imageView.setBackgroundResource(R.drawable.icon_view);
            textView.setText(context.getString(R.string.display_view));
        }
    }

    /**
     * <pre>
     * 提供回调方法
     * </pre>
     *
     */
    public interface MenuPanelCallBack {
        /**
         * <pre>
         * 切换标签和列表模式
         * </pre>
         */
        void changeView();

        /**
         * <pre>
         * 启动同步服务
         * </pre>
         */
        void startSync();

        /**
         * <pre>
         *退出登录
         * </pre>
         */
        void logout();

        /**
         * <pre>
         * 获取当前显示状态，当前显示是标签还是条目
         * </pre>
         * @return 0代表标签状态；1代表条目状态
         */
        int getCurrentView();
    }
}
