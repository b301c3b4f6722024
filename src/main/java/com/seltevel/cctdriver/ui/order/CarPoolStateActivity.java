/*
 * Runs a driver's car-pool order screen: a map with the driver's marker and a driving route to the
 * selected passenger's pick-up point, a grid of passenger orders, and the selected order's time,
 * seat count and addresses. initView wires the map, a high-accuracy location client polling every
 * 5 seconds, the passenger grid and an RxBus subscription for push messages, then takes the orders
 * from the intent or, when type is 1, loads them by plug. Each location fix is posted back on the
 * bus and, once an order is selected, starts a route search whose result redraws the map.
 * currentOrder is shared by the grid, the fix handler, the route callback and the click handlers.
 * onDestroy releases the map, the location client, the bus subscription and the route listener.
 */
package com.seltevel.cctdriver.ui.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.JsonObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.adapter.CarPoolPassengerAdapter;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.PushData;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.ui.navi.NaviActivity;
import com.seltevel.cctdriver.ui.view.map.overlay.DriveRouteOverlay;
import com.seltevel.cctdriver.utils.RxBus;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.DialogUtils;
import com.xilada.xldutils.utils.SPUtils;
import com.xilada.xldutils.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarPoolStateActivity extends TitleActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener, SlidingUpPanelLayout.PanelSlideListener {

    private AMap aMap;//地图对象
    private Bundle savedInstanceState;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout sliding_layout;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;
    @BindView(R.id.rl_one_passenger)
    RelativeLayout rl_one_passenger;
    @BindView(R.id.rl_two_passenger)
    RelativeLayout rl_two_passenger;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_timeAndNumber)
    TextView tv_timeAndNumber;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_action)
    TextView tv_action;

    private String userId;
    /**
     * Start point for route searches and navigation. It is set by the first fix and afterwards
     * only by fixes precise enough to pass the check in onLocationChanged.
     */
    private LatLng lastLocation;

    private AMapLocationClient locationClient = null;
    /**
     * 司机的默认Marker
     */
    private Marker locationMarker;

    private CarPoolPassengerAdapter orderAdapter;
    private ArrayList<CDOrder> orders = new ArrayList<>();
    RouteSearch routeSearch;//路径规划
    private DriveRouteOverlay routeOverlay;//绘制路线
    private Observable<String> pushObservable;
    /**
     * Forwards each push string, observed on the main thread, to handlePushMessage; completion and
     * errors are ignored.
     */
    private Subscriber<String> pushSubscriber = new Subscriber<String>() {
        @Override
        public void onCompleted() {
        }
        @Override
        public void onError(Throwable e) {
        }
        @Override
        public void onNext(String message) {
            handleMessage(message);
        }
        public void handleMessage(String message) {
            handlePushMessage(message);
        }
    };

    /**
     * The order whose details are shown and routed to. It is null until selectDefaultOrder or a
     * grid tap sets it, and updateMarker, updateOrderInfo, finishOrder and the click handlers read
     * it without a null check.
     */
    private CDOrder currentOrder;
    private com.google.gson.Gson gson;
    private int type;//为1时按 plug 重新加载订单

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_pool_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void initView() {
        super.initView();
        mapView.onCreate(savedInstanceState);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        gson = new com.google.gson.Gson();
        setTitleText("拼车订单");
        // The panel starts expanded and is laid over the map instead of shrinking it.
        sliding_layout.setClipPanel(false);
        sliding_layout.setOverlayed(true);
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        sliding_layout.addPanelSlideListener(this);

        if (aMap == null) {
            aMap = mapView.getMap();
        }//隐藏缩放栏
        aMap.getUiSettings().setZoomControlsEnabled(false);
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes repeat every 5000 ms, and each one reports the driver's position and re-runs the
        // route search.
        locationOption.setInterval(5000);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

        userId = SPUtils.getString("userId");
        // The intent may carry no list; an empty one is substituted so the adapter and
        // selectDefaultOrder always have a list to work on.
        orders = getIntent().getParcelableArrayListExtra("data");
        type = getIntent().getIntExtra("type", 0);
        if (orders == null) {
            orders = new ArrayList();
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        // From here on orders is only changed in place (clear, addAll, add), and each change is
        // followed by orderAdapter.refresh().
        orderAdapter = new CarPoolPassengerAdapter(orders);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the already selected order does nothing. Tapping another order clears
                // the old selection, makes the tapped one currentOrder and refills the time and
                // address text.
                CDOrder order = orders.get(position);
                if (!order.isSelected()) {
                    orderAdapter.clearSelection();
                    order.setSelected(true);
                    currentOrder = order;
                    orderAdapter.refresh();
                    updateOrderInfo();
                }
            }
        });
        mRecyclerView.setAdapter(orderAdapter);

        // The subscription is observed on the main thread because handlePushMessage updates the
        // adapter and may finish the activity.
        pushObservable = RxBus.getInstance().register("com.seltevel.driver.action.receive", String.class);
        pushObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(pushSubscriber);

        // With type 1 the intent's list is replaced by the orders fetched for the plug extra, and
        // selection waits for that response. Otherwise the first order passed in is selected at
        // once.
        if (type == 1) {
            String plug = getIntent().getStringExtra("plug");
            showLoading();
            loadOrdersByPlug(plug);
        } else {
            selectDefaultOrder();
        }
    }

    /**
     * The list is replaced in place only when the response carries one; a null result leaves the
     * current orders and selection unchanged.
     */
    private void loadOrdersByPlug(String plug) {
        OrderApi.getOrdersByPlug(plug)
                .subscribe(new ResultSubscriber<ArrayList<CDOrder>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<CDOrder> results) {
                        if (results != null) {
                            orders.clear();
                            orders.addAll(results);
                            selectDefaultOrder();
                        }
                    }
                });
    }

    /**
     * A cancel push finishes the screen only when its code is 0; a missing code reads as -1 and is
     * ignored. A CP_D_PLUSH push is parsed again with Gson as PushData<CDOrder>, and its order is
     * appended to the grid without changing the selection. Any other method is ignored.
     */
    private void handlePushMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String method = json.optString("method");
            int code = json.optInt("code", -1);
            if (TextUtils.equals(method, "GU_PUSH_CANCEL_ORDER")) {
                if (code == 0) {
                    showToast("用户已取消订单！");
                    finish();
                }
            } else if (TextUtils.equals(method, "CP_D_PLUSH")) {
                TypeToken<PushData<CDOrder>> type = new TypeToken<PushData<CDOrder>>() {
                };
                CDOrder order = gson.<PushData<CDOrder>>fromJson(message, type.getType()).getData();
                orders.add(order);
                orderAdapter.refresh();
            }
        } catch (JSONException | RuntimeException e) {
            // A malformed message is logged and dropped; later pushes still arrive.
            e.printStackTrace();
        }
    }

    /**
     * Selects the first order, shows the two-passenger layout and hides the one-passenger layout.
     * With no orders it shows an error dialog whose button finishes the activity, and currentOrder
     * stays null.
     */
    private void selectDefaultOrder() {
        if (orders.size() > 0) {
            currentOrder = orders.get(0);
            rl_two_passenger.setVisibility(View.VISIBLE);
            rl_one_passenger.setVisibility(View.GONE);
            orderAdapter.clearSelection();
            currentOrder.setSelected(true);
            orderAdapter.refresh();
            updateOrderInfo();
        } else {
            //异常提示
            DialogUtils.showDialog(CarPoolStateActivity.this, "抱歉", "订单异常！无法展示订单信息！", false, "确定", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
                    , null);
        }
    }

    public void updateOrderInfo() {
        tv_timeAndNumber.setText(currentOrder.getTime() + "　　" + currentOrder.getCount() + "人");
        tv_start_address.setText(currentOrder.getStartAdd());
        tv_end_address.setText(currentOrder.getEndAdd());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (sliding_layout != null) {
            sliding_layout.removePanelSlideListener(this);
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()，销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        // The bus tag is unregistered first, then the subscriber is unsubscribed, so no further
        // push reaches handlePushMessage.
        RxBus.getInstance().unregister("com.seltevel.driver.action.receive", pushObservable);
        if (!pushSubscriber.isUnsubscribed()) {
            pushSubscriber.unsubscribe();
        }
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
            routeSearch = null;
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

    }

    /**
     * The first call creates the marker. Later calls recycle the old icon's bitmap before setting
     * a freshly inflated one, so repeated fixes do not keep unused bitmaps. The label measures to
     * currentOrder's pick-up point, so currentOrder must be set before this runs.
     */
    private void updateMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        if (locationMarker == null) {
            MarkerOptions options = new MarkerOptions();
            View view = View.inflate(this, R.layout.view_location_layout, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            // Example: a point 2500 m from the pick-up gives distanceBetween 2.5 and the label
            // 距您约2.50公里.
            String str = String.format(Locale.CHINA, "距您约%.2f公里", distanceBetween(latLng, currentOrder.getStartLatLng()));
            tv_content.setText(str);
            options.icon(BitmapDescriptorFactory.fromView(view));
            options.position(latLng);
            locationMarker = aMap.addMarker(options);
        } else {
            BitmapDescriptor bitmapDescriptor = locationMarker.getIcons().get(0);
            bitmapDescriptor.recycle();
            View view = View.inflate(this, R.layout.view_location_layout, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            String str = String.format(Locale.CHINA, "距您约%.2f公里", distanceBetween(latLng, currentOrder.getStartLatLng()));
            tv_content.setText(str);
            locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
            locationMarker.setPosition(latLng);
        }
    }

    /**
     * 驾车路径规划
     */
    private void searchDriveRoute(LatLonPoint start, LatLonPoint end) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // Mode 0 with no waypoints or avoid areas is used; the result arrives asynchronously in
        // onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    //地图定位变化的回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A failed fix carries an error code and no coordinates, so it is not taken.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            String longitude = String.valueOf(location.longitude);
            String latitude = String.valueOf(location.latitude);
            // The first successful fix is always kept, so lastLocation is non-null from then on.
            if (lastLocation == null) {
                lastLocation = location;
            }
            // A fix replaces lastLocation only when both coordinates print with at least four
            // fractional digits, because count is length minus the point's index plus one, which
            // is the fractional digits plus two. Example: "116.397428" has length 10 and its point
            // at 3, giving count 8, so it is kept. "116.39" gives count 4, so it is not kept.
            if (longitude.contains(".") && latitude.contains(".")) {
                int length_lon = longitude.length();
                int length_lat = latitude.length();

                int index_lon = longitude.indexOf(".");
                int index_lat = latitude.indexOf(".");

                int count_lon = length_lon - index_lon + 1;
                int count_lat = length_lat - index_lat + 1;

                if (count_lon >= 6 && count_lat >= 6) {
                    lastLocation = location;
                }
            }
            //上传司机位置
            reportDriverLocation(location);

            // The position is reported even with no order selected; only the route and marker
            // updates below need currentOrder.
            if (currentOrder == null) {
                return;
            }
            // The route starts at lastLocation, which may be an earlier fix than this one, while
            // the marker below is placed at this fix.
            LatLonPoint start = new LatLonPoint(lastLocation.latitude, lastLocation.longitude);
            LatLng endLatLng = currentOrder.getStartLatLng();
            LatLonPoint end = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
            searchDriveRoute(start, end);
            updateMarker(location);
        }
    }

    /**
     * aMap.clear removes every marker and overlay, so locationMarker is reset to make updateMarker
     * create a new one.
     */
    private void clearMap() {
        aMap.clear();
        locationMarker = null;
        if (routeOverlay != null)
            routeOverlay.removeFromMap();
    }

    /**
     * 结束订单
     */
    private void finishOrder() {
        // On success the server message is shown, RESULT_OK is returned to the caller and the
        // screen closes; any other outcome is left to ResultSubscriber.
        OrderApi.completeOrder(userId, currentOrder.getPlug())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<JsonObject>(CarPoolStateActivity.this) {
                    @Override
                    public void onSuccess(String msg, JsonObject results) {
                        showToast(msg);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @OnClick(R.id.tv_action)
    void onActionClick() {
        // Completion is requested only after the driver confirms, and loading is shown until
        // finishOrder's response.
        DialogUtils.showConfirmDialog(this,
                "提示", "你确定已送达全部乘客？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        finishOrder();
                    }
                });
    }

    @OnClick({R.id.tv_call_phone1, R.id.tv_request_location, R.id.tv_start_guide, R.id.tv_action, R.id.rl_one_passenger, R.id.rl_two_passenger, R.id.tv_end_guide, R.id.tv_call_phone})
    void OnClick(View view) {
        // tv_action, rl_one_passenger and rl_two_passenger also arrive here but have no case, so
        // this method does nothing for them. Both navigation cases pass lastLocation, which is
        // null until the first successful fix.
        switch (view.getId()) {
            case R.id.tv_call_phone1:
            case R.id.tv_call_phone:
                PhoneUtils.callPhone(context, currentOrder.getPhone());
                break;
            case R.id.tv_request_location:
                locationClient.startLocation();
                break;
            case R.id.tv_start_guide:
                //跳转到导航
                ActivityJumper.of(context)
                        .putExtra("start", lastLocation)
                        .putExtra("end", currentOrder.getStartLatLng())
                        .to(NaviActivity.class)
                        .start();
                break;
            case R.id.tv_end_guide:
                //跳转到导航
                ActivityJumper.of(context)
                        .putExtra("start", lastLocation)
                        .putExtra("end", currentOrder.getEndLatLng())
                        .to(NaviActivity.class)
                        .start();
                break;
        }
    }

    /**
     * 两点间的直线距离(km)
     */
    private double distanceBetween(LatLng location, LatLng locationDeparture) {
        // calculateLineDistance gives metres, so dividing by 1000 gives kilometres; for example,
        // 2500 m becomes 2.5.
        return AMapUtils.calculateLineDistance(location, locationDeparture) / 1000f;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Results that arrive after the activity is marked destroyed are dropped without touching
        // the map or showing a toast.
        if (!isDestroy){
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    // An empty path list leaves the map unchanged and shows no toast.
                    if (result.getPaths().size() > 0) {
                        // Only the first path is drawn. clearMap wipes the previous route and
                        // marker, the overlay is drawn without node icons and the camera zooms to
                        // fit it, then the driver marker is recreated at lastLocation.
                        clearMap();
                        final DrivePath drivePath = result.getPaths().get(0);
                        routeOverlay = new DriveRouteOverlay(
                                CarPoolStateActivity.this,
                                aMap,
                                drivePath,
                                result.getStartPos(),
                                result.getTargetPos());
                        routeOverlay.removeFromMap();
                        routeOverlay.setNodeIconVisibility(false);
                        routeOverlay.addToMap();
                        routeOverlay.zoomToSpan();
                        updateMarker(lastLocation);
                    } else if (result.getPaths() == null) {
                        showToast("路径规划失败！");
                    }
                } else {
                    showToast("路径规划失败！");
                }
            } else {
                showToast("路径规划失败！");
            }
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }


    /**
     * 上传司机位置
     */
    private void reportDriverLocation(LatLng location) {
        // The message has the same method, code and msg shape as incoming pushes, with con holding
        // the driver id and coordinates. It is posted on a bus tag different from the one this
        // screen listens on.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "EXP_DRIVER_LOCATION");
        map.put("code", 0);
        map.put("msg", "SUCCESS");
        Map<String, Object> con = new HashMap<>();
        con.put("id", userId);
        con.put("lon", location.longitude);
        con.put("lat", location.latitude);
        map.put("con", new JSONObject(con));
        JSONObject json = new JSONObject(map);
        RxBus.getInstance().post("com.seltevel.driver.action", json.toString());
    }
}
