/*
 * Base activity that drives the navigation SDK and voices its events. onCreate starts the
 * SpeechHelper, gets the AMapNavi instance and registers this activity as its listener. When the
 * SDK reports init success, it requests a drive route from startPoints to endPoints; a successful
 * route starts emulator navigation. Navigation text and route events are spoken through the
 * helper, and cancelling finishes the activity. Subclasses must assign naviView in onCreate,
 * because onResume, onPause and onDestroy call it without a null check.
 */
package com.seltevel.cctdriver.ui.navi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.seltevel.cctdriver.utils.SpeechHelper;

import java.util.ArrayList;
import java.util.List;

public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Used only when a subclass keeps them; NaviActivity replaces both from intent extras before
     * onResume.
     */
    protected NaviLatLng defaultEnd = new NaviLatLng(39.925846, 116.432765);
    protected NaviLatLng defaultStart = new NaviLatLng(39.925041, 116.437901);
    AMapNavi naviManager;
    AMapNaviView naviView;
    SpeechHelper naviHelper;
    List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * Neither this class nor NaviActivity assigns this list, so route requests pass null for way
     * points.
     */
    List<NaviLatLng> wayPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which subclasses call after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        naviHelper = SpeechHelper.getInstance(getApplicationContext());
        // The helper is initialised and started once here; onPause stops it and onDestroy destroys
        // it.
        naviHelper.init();
        naviHelper.start();
        naviManager = AMapNavi.getInstance(getApplicationContext());
        naviManager.addAMapNaviListener(this);
        naviManager.addAMapNaviListener(this);
        // Sets the speed for the emulator mode that onCalculateRouteSuccess starts.
        naviManager.setEmulatorNaviSpeed(150);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
        // The current defaults are appended on every resume, and nothing in this class clears the
        // lists.
        startPoints.add(defaultStart);
        endPoints.add(defaultEnd);

    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
        naviHelper.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view first, then stops navigation and destroys the shared navigator and the
        // speech helper.
        naviView.onDestroy();
        naviManager.stopNavi();
        naviManager.destroy();
        naviHelper.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
        // The route uses whatever the start and end lists hold when the SDK reports readiness;
        // wayPoints is null here.
        naviManager.calculateDriveRoute(startPoints, endPoints, wayPoints, 0);
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {
        // Voices each guidance string from the SDK as received; the int argument is ignored.
        naviHelper.speak(s);
    }

    @Override
    public void onEndEmulatorNavi() {
        naviHelper.speak("导航结束");
    }

    @Override
    public void onArriveDestination() {
        naviHelper.speak("到达目的地");
    }

    @Override
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

    }

    @Override
    public void onCalculateRouteSuccess() {
        // Simulated navigation at the emulator speed set in onCreate; NaviActivity overrides this
        // with mode 1.
        naviManager.startNavi(AMapNavi.EmulatorNaviMode);
        naviHelper.speak("路径计算就绪");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        naviHelper.speak("路径计算失败，请检查网络或输入参数");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        naviHelper.speak("您已偏航");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        naviHelper.speak("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviCancel() {
        // Closing the activity leads to onDestroy, which stops and destroys the navigator.
        finish();
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {
        Log.d("navi", "导航页面加载成功");
        Log.d("navi", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Deprecated
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }


}
