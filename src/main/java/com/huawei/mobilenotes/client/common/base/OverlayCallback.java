package com.huawei.mobilenotes.client.common.base;

/**
 *<pre>
 *地图点击回调接口
 *</pre>
 */
public interface OverlayCallback {
    /**
     * <pre>
     * 点击时候的回调，可以做些操作
     * </pre>
     * @param overlay 地图
     * @param Index 标注位置
     */
    void tapReturn(NoteOverlayBase overlay, int Index);
}
