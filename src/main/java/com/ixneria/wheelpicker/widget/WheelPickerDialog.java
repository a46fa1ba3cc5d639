/*
 * A dialog holding a single wheel and a confirm button, sized to the display width and anchored at
 * the bottom. The caller pushes items and the starting index into the wheel. Pressing confirm
 * closes the dialog and reports the wheel's index to the registered listener.
 */
package com.ixneria.wheelpicker.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixneria.wheelpicker.res.ResId;
import com.ixneria.wheelpicker.res.ResLayout;
import com.ixneria.wheelpicker.listener.OnItemSelectedListener;

/**
 * Description:使用WheelView实现的选择对话框
 */

public class WheelPickerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Assigned in initViews during the base constructor. It has no initializer here, so that value
     * survives.
     */
    private Button confirmButton;// 完成按钮
    private WheelView wheelView;
    private OnItemSelectedListener selectedListener;

    public WheelPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResLayout.wheel_picker;
    }


    /**
     * Usable right after construction, because initViews has already bound wheelView.
     */
    public void selectIndex(int selectedIndex) {
        wheelView.setSelectedIndex(selectedIndex);
    }

    @Override
    protected void configWindow(Window window) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕管理器；
        WindowManager wm = window.getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The width in the window attributes is set to the display width in pixels. The height is
        // left as the layout defines it.
        windowParams.width = metrics.widthPixels;// 设置宽度是屏幕宽度
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnSelectedListener(OnItemSelectedListener selectedListener){
        this.selectedListener=selectedListener;
    }


    @Override
    protected void initViews(Object... args) {
        confirmButton = (Button) contentView.findViewById(ResId.btn_complete);
        wheelView = (WheelView) contentView
                .findViewById(ResId.wheelview);
        confirmButton.setOnClickListener(this);
    }

    public int getSelectedIndex(){
        return wheelView.getSelectedIndex();
    }

    public void setItems(Object[] items) {
        wheelView.setWheelItemList(items);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            dismiss();
            // Runs before getSelectedIndex, so the index is read only after any current scroll has
            // been interrupted.
            wheelView.interruptCurrentScroll2();
            int selectedIndex=wheelView.getSelectedIndex();
            Log.d("WheelPicker","onClick()=>选择索引="+selectedIndex);
            // Without a listener, the choice is only logged.
            if (selectedListener != null) {
                selectedListener.onSelected(selectedIndex);
            }
        }
    }
}
