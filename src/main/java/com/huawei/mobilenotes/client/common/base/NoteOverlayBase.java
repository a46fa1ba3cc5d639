package com.huawei.mobilenotes.client.common.base;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

/**
 *<pre>
 *地点显示内容的抽象，需要使用地图必须实现此接口提供相应数据
 *</pre>
 */
public interface NoteOverlayBase {
    /**
     * <pre>
     * 返回当前数据
     * </pre>
     * @param i
     * @return
     */
    OverlayItem getOverlayItem(int i);

    /**
     * <pre>
     * 用户点击当前覆盖物时触发
     * </pre>
     * @param i
     * @param mapview
     */
    void show(int i, MapView mapview);

    /**
     * <pre>
     * 返回数据数量
     * </pre>
     * @return
     */
    int size();
}
