/*
 * Gives the wheel picker code a stable name for its style id.
 */
package com.ixneria.wheelpicker.res;

import com.huawei.mobilenotes.R;

/**
 * Description:滚轮选择框用到的样式
 */
public final class ResStyle {
    public static final int WheelDialogZoom = R.style.WheelDialogZoom;

    private ResStyle() {
    }
}
