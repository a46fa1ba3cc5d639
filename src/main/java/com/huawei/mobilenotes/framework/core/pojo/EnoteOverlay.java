/*
 * Adapts a list of ENote to NoteOverlayBase so a map can place one item per note, with its point
 * built from the note's latlng string. Indexes go straight into the list, so i must lie between 0
 * and size() - 1.
 */
package com.huawei.mobilenotes.framework.core.pojo;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.huawei.mobilenotes.client.common.base.NoteOverlayBase;
import com.huawei.mobilenotes.framework.utils.StringUtils;

import java.util.List;

/**
 *<pre>
 *地图实体层
 *</pre>
 */
public class EnoteOverlay implements NoteOverlayBase {

    private List<ENote> list;
    private Context context;

    /**
     * <pre>
     * 构造函数
     * </pre>
     * @param context
     * @param list
     */
    public EnoteOverlay(Context context, List<ENote> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public OverlayItem getOverlayItem(int i) {
        // Stays null when the note has no usable coordinates, so callers must skip null items.
        OverlayItem overlayitem = null;
        GeoPoint geopoint = getGeoPoint(i);
        if (geopoint != null) {
            overlayitem = new OverlayItem(geopoint, null, null);
        }
        return overlayitem;
    }

    @Override
    public void show(int i, MapView mapView) {
        // Shows a short toast built from the id of note i; the map view is not used.
        ENote note = list.get(i);
        Toast.makeText(context, note.getNoteid(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int size() {
        return list.size();
    }

    /**
     * <pre>
     * 根据百度坐标体系，重新定义经纬度数值；得到百度手机坐标定位
     * </pre>
     * @param i
     * @return
     */
    GeoPoint getGeoPoint(int i) {
        GeoPoint geopoint = null;
        String s = list.get(i).getLatlng();
        if (!StringUtils.isEmpty(s)) {
            String stemp[] = s.split(",");
            // split drops trailing empty strings, so "39.5," gives one part and no point, and
            // three parts also give none.
            if (stemp != null && stemp.length == 2) {
                // Degrees times one million, truncated toward zero: "39.5,116.25" gives 39500000
                // and 116250000; a non-numeric part throws NumberFormatException out of this
                // method.
                Integer latitude = Double.valueOf(Double.parseDouble(stemp[0]) * 1000000D).intValue();
                Integer longitude = Double.valueOf(Double.parseDouble(stemp[1]) * 1000000D).intValue();
                geopoint = new GeoPoint(latitude, longitude);
            }
        }
        return geopoint;
    }

}
