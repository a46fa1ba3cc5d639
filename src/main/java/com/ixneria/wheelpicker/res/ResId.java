/*
 * Gives the wheel picker code stable names for the app's generated view ids.
 */
package com.ixneria.wheelpicker.res;

import com.huawei.mobilenotes.R;

/**
 * Description:滚轮选择框用到的控件ID
 */
public final class ResId {
    public static final int btn_complete = R.id.btn_complete;
    public static final int wheelview = R.id.wheelview;

    private ResId() {
    }
}
