package com.ixneria.wheelpicker.listener;

/**
 * Description:滚轮选中项回调
 */
public interface OnItemSelectedListener {
    /**
     * 选中项变化
     *
     * @param index 选中项索引
     */
    void onSelected(int index);
}
