/*
 * Shows the user's non-archived notes as markers on a full-screen Baidu map, and tapping a marker
 * opens that note's popup. onCreate builds the map, then requestData starts a DBSyncTask with this
 * activity as its IDBCallBack. The task hands its list of notes to requestReturned, which wraps
 * them in an EnoteOverlay inside a NoteItemizedOverlay. That overlay's tap callback then shows the
 * popup for the tapped position on the map view.
 */
package com.huawei.mobilenotes.client.business.display.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.common.base.NoteItemizedOverlay;
import com.huawei.mobilenotes.client.common.base.NoteOverlayBase;
import com.huawei.mobilenotes.client.common.base.OverlayCallback;
import com.huawei.mobilenotes.framework.core.db.DBSyncTask;
import com.huawei.mobilenotes.framework.core.db.IDBCallBack;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.EnoteOverlay;

import java.util.List;

public class NoteOverlayActivity extends MapActivity implements IDBCallBack{

    private BMapManager mMapManager;
    private MapView mapView;
    private MapController mapController;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.map);

        // The map manager must be created and initialised before initMapActivity is given it,
        // because the MapView found next depends on that setup.
        mMapManager = new BMapManager(getApplication());
        mMapManager.init("YOUR_BAIDU_MAP_KEY", null);
        super.initMapActivity(mMapManager);

        mapView = (MapView)findViewById(R.id.map_view);
        mapView.setTraffic(false);
        mapView.setBuiltInZoomControls(true);
        mapController = mapView.getController();
        // Zoom level 17 is set once here, and every later marker is shown at this scale until the
        // user zooms.
        mapController.setZoom(17);
        requestData();
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    protected void onResume() {
        // The manager exists only after onCreate, and the null check guards resumes that happen
        // before it was built.
        if (mMapManager != null){
            mMapManager.start();
        }
        super.onResume();
    }

    @Override
    public void requestReturned(List<ENote> result) {
        Drawable drawable = getResources().getDrawable(R.drawable.iconmarka);
        EnoteOverlay overlay = new EnoteOverlay(this, result);
        // Bounds are set to the icon's natural size so the marker has an area to draw in when the
        // overlay renders it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mapView.getOverlays().add(new NoteItemizedOverlay(drawable, overlay, new OverlayCallback() {

            @Override
            public void tapReturn(NoteOverlayBase overlay, int position) {
                // Passes the map view so the overlay can place the chosen item's popup on it.
                overlay.show(position, mapView);
            }
        }));
    }

    private void requestData() {

        // Asks for page 1 of non-archived notes, and requestReturned receives the result.
        DBSyncTask task = new DBSyncTask(this);
        task.setContext(this);
        task.setArchived(false);
        task.setCurPage(1);
        task.execute();
    }

}
