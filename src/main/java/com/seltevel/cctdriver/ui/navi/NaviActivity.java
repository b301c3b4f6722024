/*
 * Starts a navigation screen for a route from the "start" and "end" LatLng extras. It converts
 * both into the base class's default points and binds the layout's navigation view with this
 * activity as its listener. When route calculation succeeds, it starts navigation with mode 1
 * instead of the base's emulator mode.
 */
package com.seltevel.cctdriver.ui.navi;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.seltevel.cctdriver.R;

public class NaviActivity extends NaviBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);

        // Both extras must be present. A missing one gives null, and reading its latitude then
        // throws.
        LatLng start = getIntent().getParcelableExtra("start");
        LatLng end = getIntent().getParcelableExtra("end");
        // The base onResume adds these two points to the route lists, and onCreate runs before
        // onResume.
        defaultStart = new NaviLatLng(start.latitude, start.longitude);
        defaultEnd = new NaviLatLng(end.latitude, end.longitude);

        /**
         * 获取AmapNaviView对象
         */
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        assert naviView != null;
        // The base lifecycle methods pass calls on to naviView, so it must be assigned and created
        // here, before onResume.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
    }

    /**
     * Requests a drive route only while the SDK reports GPS ready, using the end-point and
     * way-point lists with 0 as the last argument.
     */
    private void calculateRoute() {
        if (naviManager.isGpsReady())
            naviManager.calculateDriveRoute(endPoints, wayPoints,
                    0);
    }


    /**
     * Replaces the base handler, which starts emulator navigation and also speaks a notice; this
     * one only starts with mode 1.
     */
    @Override
    public void onCalculateRouteSuccess() {
        naviManager.startNavi(1);
    }


}
