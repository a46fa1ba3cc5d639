package com.ixneria.wheelpicker.model;

/**
 * Description:滚轮项
 */
public interface WheelItem {
    /**
     * 滚轮上显示的文字
     */
    String getText();
}
