/*
 * Gives the wheel picker code a stable name for its layout id.
 */
package com.ixneria.wheelpicker.res;

import com.huawei.mobilenotes.R;

/**
 * Description:滚轮选择框用到的布局
 */
public final class ResLayout {
    public static final int wheel_picker = R.layout.wheel_picker;

    private ResLayout() {
    }
}
