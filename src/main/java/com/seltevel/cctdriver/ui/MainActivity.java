/*
 * Drives the driver's home screen. It loads a dashboard from the server, switches the driver on
 * and off duty, reports the location fix while on duty, and shows pushed orders on a panel with a
 * countdown. Push strings arrive over RxBus and pass through handlePushMessage, which queues
 * driving orders in drivingOrders and car pool or delivery orders in carPoolOrders.
 * showNewDrivingOrder and showNewCarPoolOrder put the head of a queue on the panel;
 * resetOrderState removes it and shows the next one. onlineState, inTrip and hasNewOrder decide
 * which pushes are accepted and what the buttons do. userRole selects endpoints, report method
 * names and which queue resetOrderState uses.
 */
package com.seltevel.cctdriver.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechError;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.application.CApplication;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.model.HomeInfo;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.PushData;
import com.seltevel.cctdriver.net.model.util.JsonUtils;
import com.seltevel.cctdriver.net.service.CoreService;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.ui.more.MoreActivity;
import com.seltevel.cctdriver.ui.order.CarPoolOrderListActivity;
import com.seltevel.cctdriver.ui.order.CarPoolStateActivity;
import com.seltevel.cctdriver.ui.order.DeliveryDetailActivity;
import com.seltevel.cctdriver.ui.order.DeliveryOrdersActivity;
import com.seltevel.cctdriver.ui.order.DesignateDrivingOrderActivity;
import com.seltevel.cctdriver.ui.order.DrivingStateActivity;
import com.seltevel.cctdriver.ui.order.NewOrderReceivedActivity;
import com.seltevel.cctdriver.ui.order.OrderListActivity;
import com.seltevel.cctdriver.ui.userInfo.UserInfoActivity;
import com.seltevel.cctdriver.ui.wallet.MineWalletActivity;
import com.seltevel.cctdriver.utils.OrderCountDownTimer;
import com.seltevel.cctdriver.utils.RxBus;
import com.seltevel.cctdriver.utils.SpeechHelper;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.AppUtils;
import com.xilada.xldutils.utils.DensityUtils;
import com.xilada.xldutils.utils.DialogUtils;
import com.xilada.xldutils.utils.PermissionUtils;
import com.xilada.xldutils.utils.SPUtils;
import com.xilada.xldutils.utils.TimeUtils;
import com.xilada.xldutils.view.XTwoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as its own location listener and speech callback, so fixes and speech errors come
 * back to this instance.
 */
public class MainActivity extends TitleActivity implements AMapLocationListener, SpeechHelper.Callback {

    /**
     * These fields are filled by the view binder by id, so they must stay non-private. They become
     * null after the binder's unbind.
     */
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bottom)
    RelativeLayout bottomView;
    @BindView(R.id.ll_wallet)
    LinearLayout ll_wallet;
    @BindView(R.id.tv_work_status)
    TextView tv_work_status;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_new_order)
    FrameLayout ll_new_order;
    @BindView(R.id.ll_order_view)
    LinearLayout ll_order_view;
    @BindView(R.id.action_order_detail)
    TextView action_order_detail;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.ll_normal_status)
    LinearLayout ll_normal_status;
    @BindView(R.id.tv_car_pool)
    TextView tv_car_pool;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.xttv_orderTotalCount)
    XTwoTextView xttv_orderTotalCount;
    @BindView(R.id.xttv_score)
    XTwoTextView xttv_score;
    @BindView(R.id.xttv_orderCancelScale)
    XTwoTextView xttv_orderCancelScale;
    @BindView(R.id.xttv_rankingList)
    XTwoTextView xttv_rankingList;
    @BindView(R.id.tv_orderTotalMoney)
    TextView tv_orderTotalMoney;
    @BindView(R.id.tv_status)
    TextView tv_status;

    //接单状态 0未上班 1接单中
    private int onlineState = 0;
    /**
     * Set when a trip screen is opened, and cleared when a request-0 screen returns with result OK
     * or 10. While it is set, order pushes are dropped and location reports stop.
     */
    private boolean inTrip = false;
    /**
     * True while an order is on the panel. It blocks toggling work, lets the status button grab,
     * and keeps showNewDrivingOrder from replacing the order that is shown.
     */
    private boolean hasNewOrder = false;

    //高德地图
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * FIFO queue of pushed driving orders, added at the end. The head is the order on the panel;
     * resetOrderState removes it to show the next.
     */
    private List<DrivingOrder> drivingOrders = new ArrayList<>();
    /**
     * The driving order on the panel, or the one being entered. robOrder reads its number and
     * oType, and loadCurrentOrder overwrites it with the server's current order.
     */
    private DrivingOrder currentDrivingOrder;
    /**
     * Queue of car pool (orderType 6) and delivery (7) pushes. Each push is inserted at index 0,
     * so the newest is the head.
     */
    private ArrayList<CDOrder> carPoolOrders = new ArrayList<>();
    private CDOrder currentCarPoolOrder;
    //订单类型
    private int orderType;
    /**
     * Takes the order kind, the start and the end. For driving orders, the caller passes the end
     * address with the distance text appended as the third argument.
     */
    String newOrderFormat = "您收到新的%s订单，从%s出发，去往%s";//代驾 快车 专车 拼车

    /**
     * The last successful fix, used by startWork and reportLocation. Both values are 0 until the
     * first fix arrives.
     */
    private double latitude, longitude;
    /**
     * Kept so that onDestroy can unregister this exact observable from RxBus.
     */
    private Observable<String> pushSubscription;
    private Gson gson;
    /**
     * Counts calls to layoutListener. The count check makes it remove itself on its sixth call.
     */
    private int layoutPassCount = 0;
    private String userId;
    private int userRole;
    private String deviceId;//登录帐号的设备id
    /**
     * Set once a DRIVER_LOGIN push arrives. From then on, PING pushes get no reply.
     */
    private boolean loggedOutElsewhere = false;

    /**
     * Gives the normal status panel and the new order panel the height left between the wallet
     * row's bottom and the bottom bar. Example: a page of 1600 px, wallet bottom at 400 and a 200
     * px bar give the status panel 1000 px and the order panel 1000 px minus 8 dp. requestLayout
     * triggers further passes, and each one repeats the sizing until the count check removes the
     * listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int pageHeight = mSwipeRefreshLayout.getMeasuredHeight();
            AppUtils.log(pageHeight);
            int walletViewBottom = ll_wallet.getBottom();
            int bottomViewHeight = bottomView.getMeasuredHeight();
            LayoutParams normalLayoutParams = ll_normal_status.getLayoutParams();
            normalLayoutParams.height = pageHeight - walletViewBottom - bottomViewHeight;
            LayoutParams newOrderLayoutParams = ll_new_order.getLayoutParams();
            newOrderLayoutParams.height = pageHeight - walletViewBottom - bottomViewHeight
                    - DensityUtils.dpToPx(context, 8.0F);
            // When layoutPassCount reaches 5 (the sixth call), the listener is removed. This call
            // still applies its sizes and requests layout below.
            if (layoutPassCount >= 5) {
                mSwipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            ll_normal_status.requestLayout();
            ll_new_order.requestLayout();
            layoutPassCount++;
        }
    };
    /**
     * A 20 s window to grab a driving order, ticking each second. The status text shows whole
     * seconds, so 19500 ms left shows 19. When it runs out, resetOrderState drops the order and
     * shows the next.
     */
    private OrderCountDownTimer robCountDown = new OrderCountDownTimer(20 * 1000, 1000) {

        @Override
        public void onCountDown(long millisUntilFinished) {
            // While the screen is paused, the text is not updated, though the countdown keeps
            // running.
            if (!MainActivity.this.isPaused) {
                tv_order_status.setText(String.format("抢单\n%s", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onCountDownFinish() {
            resetOrderState();
        }
    };

    /**
     * A 15 s window for a car pool or delivery order. No tick is shown; when it runs out,
     * resetOrderState drops the order and shows the next.
     */
    private OrderCountDownTimer carPoolCountDown = new OrderCountDownTimer(15 * 1000, 1000) {

        @Override
        public void onCountDown(long millisUntilFinished) {

        }

        @Override
        public void onCountDownFinish() {
            resetOrderState();
        }
    };
    /**
     * Time of the first back press in the two-second exit window. 0 means no press is pending.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * userId and userRole are read first, because the push alias, every server call and each role
     * switch below use them. homeInfo gets an empty object before the first load, so stopWork and
     * reportLocation can read getTypeId before any reply arrives.
     */
    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
        userId = SPUtils.getString("userId");
        userRole = SPUtils.getInt("userRole");
        // Registers userId as this device's push alias. The outcome is only logged.
        JPushInterface.setAliasAndTags(this, userId, null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                AppUtils.logDebug("-别名设置-->" + i + "--->" + s);
            }
        });
        // deviceId is read here only if phone state permission already passes the check. Otherwise
        // request 12 is raised, onRequestPermissionsResult fills deviceId on a grant, and until
        // then it stays null.
        if (PermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE, "获取拨打电话", 12)) {
            deviceId = AppUtils.getDeviceId(this);
        }
        // CoreService runs alongside this screen. A DRIVER_LOGIN push stops it again.
        startService(new Intent(this, CoreService.class));
        // Pushes arrive as strings on this RxBus topic and are handled on the main thread because
        // they update views. Replies go out on "com.seltevel.driver.action".
        pushSubscription = RxBus.getInstance().register("com.seltevel.driver.action.receive", String.class);
        pushSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            // Left empty. In RxJava an error ends the subscription, so after one, no later push
            // reaches handlePushMessage and nothing is shown.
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
        });
        setTitleText("捷行司机");
        setTitleImageButton(R.mipmap.home_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with request 1, which onActivityResult does not check. A result code of
                // 11 from this screen, or from any other, logs out.
                ActivityJumper.of(MainActivity.this.context).to(MoreActivity.class).startForResult(1);
            }
        });
        setTitleTextButton("", R.mipmap.home_user_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.of(MainActivity.this.context)
                        .to(UserInfoActivity.class)
                        .start();
            }
        });
        setTitleColor(R.color.homeTitleColor);
        // init and configure run before the callback is set and before either show method calls
        // speak. onDestroy destroys the helper.
        speechHelper = SpeechHelper.getInstance(getApplicationContext());
        speechHelper.init();
        speechHelper.configure();
        speechHelper.setCallback(this);

        // Disabled until loadHomeInfo or startWork reports the driver on duty.
        tv_order_status.setEnabled(false);
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a fix every 5 s. Each good fix may send a location report.
        locationOption.setInterval(5 * 1000);
        //设置定位监听
        locationClient.setLocationListener(this);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        if (PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, "获取您的位置信息", 10)) {
            // Reached only when location permission already passes the check. Otherwise request 10
            // is raised, and onRequestPermissionsResult starts location on any answer except an
            // explicit denial.
            locationClient.startLocation();
        }
        // The listener removes itself after six calls; see layoutListener.
        mSwipeRefreshLayout.getViewTreeObserver().
                addOnGlobalLayoutListener(layoutListener);

        // Pull to refresh reruns the same dashboard load. The spinner is stopped inside
        // loadHomeInfo's callbacks, except on the locked-account path, which leaves the screen.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeInfo();
            }
        });
        homeInfo = new HomeInfo();
        loadHomeInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Only permissions[0] and grantResults[0] are read; each request raised in initData names one
     * permission. For request 10, a denial closes the screen: a dialog is shown first if the user
     * ticked "don't ask again", and otherwise it closes at once. For request 12, a grant reads the
     * device id and a denial leaves it null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPUtils.putBoolean(permissions[0], false);
        if (requestCode == 10) {
            // Any answer other than an explicit denial of location, including a different first
            // permission, starts location updates.
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //拒绝授权或拒绝并勾选不再提示
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                    //勾选了不再提示
                    //提示用户
                    DialogUtils.showDialog(this, "请注意", "本应用需要使用访问您的位置信息，否则无法正常使用！",
                            false, "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                }else {
                    finish();
                }
            } else {
                locationClient.startLocation();
            }

        } else if (requestCode == 12) {
            if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                //成功授权
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    deviceId = AppUtils.getDeviceId(this);
                }
            }
        }

    }

    /**
     * The last dashboard from the server. stopWork, and reportLocation for role 0, read its
     * typeId.
     */
    private HomeInfo homeInfo;

    /**
     * Fetches the dashboard on the io scheduler and applies it on the main thread. A locked
     * account logs out instead. Otherwise the stats are filled, onlineState is synced with the
     * server, and server states 1 and 3 trigger a check for a trip in progress.
     */
    private void loadHomeInfo() {
        showLoading();
        OrderApi.getHomeInfo(userId, userRole)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<HomeInfo>(this) {

                    @Override
                    public void onSuccess(String message, HomeInfo data) {
                        // An isLock value of 0 is the locked case here. logout finishes the
                        // screen, so the refresh spinner is left as is.
                        if (data.getIsLock() == 0) {
                            MainActivity.this.showToast("你的账户已锁定！暂时无法使用服务！");
                            logout();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.log(data);
                            homeInfo = data;
                            tv_time.setText(TimeUtils.formatTime(data.getCurrentTime()));
                            xttv_orderTotalCount.setBottomText(String.valueOf(data.getOrderTotalCount()));
                            xttv_score.setBottomText(data.getScore());
                            xttv_orderCancelScale.setBottomText(data.getOrderCancelScale());
                            xttv_rankingList.setBottomText(String.valueOf(data.getRankingList()));
                            tv_orderTotalMoney.setText(String.format(Locale.CHINA, "¥%.2f", data.getOrderTotalMoney()));
                            tv_status.setText(String.format("今日已接单:%s", data.getCount()));
                            ((CApplication) getApplication()).setToken(data.getPlatPhone());
                            // Server state 2 is off duty; every other value counts as on duty
                            // locally. Example: state 3 sets onlineState to 1, then asks for the
                            // list of current orders with loadCurrentOrder(1). State 1 asks for a
                            // single order.
                            int serverOnlineState = data.getOnlineState();
                            if (serverOnlineState == 2) {
                                onlineState = 0;
                                tv_order_status.setEnabled(false);
                                tv_order_status.setText("待接单");
                                tv_work_status.setText("上班");
                            } else {
                                onlineState = 1;
                                tv_order_status.setEnabled(true);
                                tv_order_status.setText("接单中");
                                tv_work_status.setText("下班");
                            }
                            if (serverOnlineState == 1) {
                                loadCurrentOrder(0);
                            } else if (serverOnlineState == 3) {
                                loadCurrentOrder(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped here as well, so a failed load can be retried by
                        // pulling again.
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * The timers are cancelled so that their finish callbacks cannot reset views of a destroyed
     * screen. The listener is unregistered before the location client is destroyed. The push
     * observable is unregistered so later pushes no longer reach this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        robCountDown.cancelCountDown();
        carPoolCountDown.cancelCountDown();
        locationClient.unRegisterLocationListener(this);
        locationClient.onDestroy();
        speechHelper.destroy();
        RxBus.getInstance().unregister("com.seltevel.driver.action.receive", pushSubscription);
    }

    /**
     * Handles one push string from the service. Only messages with code 0 act; a missing code
     * reads as -1 and is ignored. A missing "con" becomes an empty object, so orderType falls back
     * to -1 and no driving order is built. Order pushes are dropped while off duty (onlineState 0)
     * or in a trip. A malformed message (bad JSON, or a "con" that doesn't fit the order) is only
     * logged, so later pushes still arrive.
     */
    private void handlePushMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String method = jsonObject.optString("method");
            int code = jsonObject.optInt("code", -1);
            JSONObject con = jsonObject.optJSONObject("con") == null ? new JSONObject() : jsonObject.optJSONObject("con");
            if (code == 0) {
                if (TextUtils.equals(method, "GD_PLUSH")) {
                    if (onlineState != 0 && !inTrip) {
                        orderType = con.optInt("orderType", -1);
                        // This method accepts only orderType 3. The field keeps whatever value was
                        // read, even when nothing is queued.
                        if (orderType == 3) {
                            // The whole message is parsed again into PushData and the order comes
                            // from getData. A shape mismatch throws a RuntimeException, which the
                            // catch below logs.
                            currentDrivingOrder = gson.<PushData<DrivingOrder>>fromJson(
                                    message, new TypeToken<PushData<DrivingOrder>>() {
                                    }.getType()).getData();
                            // The order is appended to the queue. showNewDrivingOrder shows the
                            // head, so while one order is on the panel, this one waits.
                            drivingOrders.add(currentDrivingOrder);
                            showNewDrivingOrder();
                        }
                    }
                } else if (TextUtils.equals(method, "SPE_DRIVER_PLUSH")) {
                    if (onlineState != 0 && !inTrip) {
                        orderType = con.optInt("orderType", -1);
                        if (orderType == 2) {
                            currentDrivingOrder = gson.<PushData<DrivingOrder>>fromJson(
                                    message, new TypeToken<PushData<DrivingOrder>>() {
                                    }.getType()).getData();
                            drivingOrders.add(currentDrivingOrder);
                            showNewDrivingOrder();
                        }
                    }
                } else if (TextUtils.equals(method, "EXP_DRIVER_PLUSH")) {
                    if (onlineState != 0 && !inTrip) {
                        orderType = con.optInt("orderType", -1);
                        if (orderType == 0) {
                            currentDrivingOrder = gson.<PushData<DrivingOrder>>fromJson(
                                    message, new TypeToken<PushData<DrivingOrder>>() {
                                    }.getType()).getData();
                            drivingOrders.add(currentDrivingOrder);
                            showNewDrivingOrder();
                        }
                    }
                } else if (TextUtils.equals(method, "WASH_DRIVER_PLUSH_ORDER")) {
                    if (onlineState != 0 && !inTrip) {
                        orderType = con.optInt("orderType", -1);
                        // Type 4 is queued and shown like the other driving types, but
                        // showNewDrivingOrder builds no spoken text for it.
                        if (orderType == 4) {
                            currentDrivingOrder = gson.<PushData<DrivingOrder>>fromJson(
                                    message, new TypeToken<PushData<DrivingOrder>>() {
                                    }.getType()).getData();
                            drivingOrders.add(currentDrivingOrder);
                            showNewDrivingOrder();
                        }
                    }
                } else if (TextUtils.equals(method, "CP_D_PLUSH")) {
                    if (onlineState != 0 && !inTrip) {
                        // The push's own orderType is not checked here. 6 is set on the parsed
                        // order so that the show and detail code can tell it from delivery (7).
                        orderType = 6;
                        PushData<CDOrder> pushData = gson.fromJson(message,
                                new TypeToken<PushData<CDOrder>>() {
                                }.getType());
                        pushData.getData().setOrderType(orderType);
                        // Inserted at the front, so showNewCarPoolOrder puts this newest order on
                        // the panel.
                        carPoolOrders.add(0, pushData.getData());
                        showNewCarPoolOrder();
                        // The panel can't be seen while this screen is paused: the window shows it.
                        if (isPaused) {
                            ActivityJumper.of(context).to(NewOrderReceivedActivity.class)
                                    .putExtra("plug", pushData.getData().getPlug())
                                    .start();
                        }
                    }
                } else if (TextUtils.equals(method, "DV_D_PLUSH")) {
                    if (onlineState != 0 && !inTrip) {
                        orderType = 7;
                        PushData<CDOrder> pushData = gson.fromJson(message,
                                new TypeToken<PushData<CDOrder>>() {
                                }.getType());
                        pushData.getData().setOrderType(orderType);
                        carPoolOrders.add(0, pushData.getData());
                        showNewCarPoolOrder();
                    }
                } else if (TextUtils.equals(method, "PING")) {
                    // Each PING is answered through sendPingReply until another device has signed
                    // in with this account.
                    if (!loggedOutElsewhere) {
                        sendPingReply();
                    }
                } else if (TextUtils.equals(method, "DRIVER_LOGIN")) {
                    // The flag is set first, so a PING that still arrives after this point gets no
                    // reply.
                    loggedOutElsewhere = true;
                    stopService(new Intent(context, CoreService.class));
                    DialogUtils.showDialog(context, "请注意", "您的帐号在另一台设备登录！已退出当前设备！", false, "退出", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, null);
                }
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {method OK, code 0, msg SUCCESS, con {id, role 1, token deviceId}} and posts it as a
     * string on the outgoing RxBus topic. role is the literal 1 whatever userRole holds.
     */
    private void sendPingReply() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("method", "OK");
        dataMap.put("code", 0);
        dataMap.put("msg", "SUCCESS");
        Map<String, Object> con = new HashMap<>();
        con.put("id", userId);
        con.put("role", 1);
        con.put("token", deviceId);
        dataMap.put("con", new JSONObject(con));
        JSONObject jsonObject = new JSONObject(dataMap);
        RxBus.getInstance().post("com.seltevel.driver.action", jsonObject.toString());
    }

    /**
     * Shows the head of drivingOrders if nothing is on the panel yet; otherwise the new order only
     * waits in the queue. It speaks a line for types 3, 0 and 2, and starts the 20 s grab
     * countdown.
     */
    private void showNewDrivingOrder() {
        // An empty queue changes nothing. This is how the panel stays hidden after resetOrderState
        // removes the last order.
        if (drivingOrders.size() > 0) {
            // currentDrivingOrder is reset to the head, undoing handlePushMessage's assignment of
            // the new push. robOrder therefore grabs the order that is on screen.
            currentDrivingOrder = drivingOrders.get(0);
            if (!hasNewOrder) {
                orderType = currentDrivingOrder.getOrderType();
                tv_start_address.setText(currentDrivingOrder.getStartAdd());
                tv_end_address.setText(currentDrivingOrder.getEndAdd());
                // Example: 3.456 km is formatted with two decimals as 3.46. The same text is shown
                // below and appended to the spoken end address.
                String temp = String.format(Locale.CHINA, "距您约%.2f公里", currentDrivingOrder.getKilometre());
                String order = "";
                if (orderType == 3) {
                    order = String.format(newOrderFormat, "代驾", currentDrivingOrder.getStartAdd(),
                            currentDrivingOrder.getEndAdd() + temp);
                } else if (orderType == 0) {
                    order = String.format(newOrderFormat, "快车", currentDrivingOrder.getStartAdd(),
                            currentDrivingOrder.getEndAdd() + temp);
                } else if (orderType == 2) {
                    order = String.format(newOrderFormat, "专车", currentDrivingOrder.getStartAdd(),
                            currentDrivingOrder.getEndAdd() + temp);
                }
                // Types other than 3, 0 and 2 (type 4, for instance) leave order empty. Nothing is
                // spoken, but the panel is still shown.
                if (!TextUtils.isEmpty(order)) {
                    speechHelper.speak(order);
                }
                tv_distance.setText(temp);
                tv_car_pool.setVisibility(View.GONE);
                hasNewOrder = true;
                tv_order_status.setSelected(true);
                ll_new_order.setVisibility(View.VISIBLE);
                ll_normal_status.setVisibility(View.GONE);
                action_order_detail.setVisibility(View.GONE);
                tv_order_time.setVisibility(View.GONE);
                // When the countdown ends, resetOrderState drops this order and shows the next one
                // in the queue.
                robCountDown.startCountDown();
            }
        }
    }

    /**
     * Unlike the driving path, this replaces whatever is on the panel. A shown order is first
     * removed from the queue, then the new head is shown, spoken and given a 15 s countdown.
     */
    private void showNewCarPoolOrder() {
        if (carPoolOrders.size() > 0) {
            if (hasNewOrder) {
                // The order being shown is dropped, so the newly pushed one at index 0 takes over.
                // The dropped order does not come back.
                if (carPoolOrders.contains(currentCarPoolOrder)) {
                    carPoolOrders.remove(currentCarPoolOrder);
                }
            }
            hasNewOrder = true;
            currentCarPoolOrder = carPoolOrders.get(0);
            orderType = currentCarPoolOrder.getOrderType();
            if (orderType == 6) {
                tv_start_address.setText(currentCarPoolOrder.getStartAdd());
                tv_end_address.setText(currentCarPoolOrder.getEndAdd());
            } else if (orderType == 7) {
                // For delivery orders (7), getLand and getProject fill the two address fields
                // instead of the start and end addresses.
                tv_start_address.setText(currentCarPoolOrder.getLand());
                tv_end_address.setText(currentCarPoolOrder.getProject());
            }
            String order = "";
            if (orderType == 6) {
                order = String.format(newOrderFormat, "拼车", currentCarPoolOrder.getStartAdd(),
                        currentCarPoolOrder.getEndAdd());
            } else if (orderType == 7) {
                // Delivery has its own spoken format, taking the project value and then the land
                // value.
                order = String.format("收到订单%s件，领取地%s", currentCarPoolOrder.getProject(),
                        currentCarPoolOrder.getLand());
            }
            if (!TextUtils.isEmpty(order)) {
                // The helper is re-initialised and configured if it is not ready. The driving path
                // speaks without this check.
                if (!speechHelper.isReady()) {
                    speechHelper.reinit();
                    speechHelper.configure();
                }
                speechHelper.speak(order);
            }

            tv_order_time.setText(currentCarPoolOrder.getTime());
            tv_order_time.setVisibility(View.VISIBLE);
            tv_distance.setText((orderType == 6 ? "新拼车订单" : "新配送订单"));
            ll_new_order.setVisibility(View.VISIBLE);
            ll_order_view.setBackgroundColor(Color.WHITE);
            action_order_detail.setVisibility(View.VISIBLE);
            ll_normal_status.setVisibility(View.GONE);
            // Started for each order that goes on the panel. When it ends, resetOrderState drops
            // the order and shows the next one.
            carPoolCountDown.startCountDown();
        }
    }

    /**
     * Hides the panel, removes the current order from the queue for the user's role, and shows the
     * next one if any. Roles 3 and 4 use the car pool queue; every other role uses the driving
     * queue. Example: with driving queue [A, B] and A shown, A is removed and B goes on the panel
     * with its own countdown. The status texts are then restored from onlineState.
     */
    private void resetOrderState() {
        // Must be false before the show call below. Otherwise showNewDrivingOrder would refuse to
        // put the next order on the panel.
        hasNewOrder = false;
        tv_order_status.setSelected(false);
        ll_new_order.setVisibility(View.GONE);
        ll_normal_status.setVisibility(View.VISIBLE);
        if (userRole == 4 || userRole == 3) {
            // The current countdown is cancelled before the next order starts its own.
            carPoolCountDown.cancelCountDown();
            if (carPoolOrders.size() > 0) {
                if (carPoolOrders.contains(currentCarPoolOrder)) {
                    carPoolOrders.remove(currentCarPoolOrder);
                }
            }
            showNewCarPoolOrder();
        } else {
            robCountDown.cancelCountDown();
            if (drivingOrders.size() > 0) {
                if (drivingOrders.contains(currentDrivingOrder)) {
                    drivingOrders.remove(currentDrivingOrder);
                }
            }
            showNewDrivingOrder();
        }
        // This runs after the show call, so the status texts match the duty state even when a new
        // order has just gone on the panel.
        if (onlineState == 0) {
            tv_order_status.setEnabled(false);
            tv_order_status.setText("待接单");
            tv_work_status.setText("上班");
        } else {
            tv_order_status.setEnabled(true);
            tv_order_status.setText("接单中");
            tv_work_status.setText("下班");
        }
    }

    /**
     * Picks the start endpoint by role 0 to 4; any other role leaves the path empty. On success,
     * the driver is marked on duty locally without reloading the dashboard.
     */
    private void startWork() {
        String ssUrl = "";
        if (userRole == 1) {
            ssUrl = "app/express/work/start";
        } else if (userRole == 2) {
            ssUrl = "app/gendriver/start.work";
        } else if (userRole == 0) {
            ssUrl = "app/expert/driver/start";
        } else if (userRole == 4) {
            ssUrl = "app/sslDriver/startWork";
        } else if (userRole == 3) {
            ssUrl = "app/driverDel/startWork";
        }
        showLoading();
        // Sends the last known fix. Before the first fix, both coordinates are 0.
        OrderApi.startWork(ssUrl, userId, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<JsonObject>(this) {

                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        MainActivity.this.showToast(message);

                        onlineState = 1;
                        tv_order_status.setEnabled(true);
                        tv_order_status.setText("接单中");
                        tv_work_status.setText("下班");
                    }
                });

    }

    /**
     * Same role-to-path choice as startWork, using the stop endpoints. The typeId sent comes from
     * the last dashboard load, or from the empty HomeInfo if none has arrived yet.
     */
    private void stopWork() {
        showLoading();
        String ssUrl = "";
        if (userRole == 1) {
            ssUrl = "app/express/work/stop";
        } else if (userRole == 2) {
            ssUrl = "app/gendriver/stop.work";
        } else if (userRole == 0) {
            ssUrl = "app/expert/driver/stop";
        } else if (userRole == 4) {
            ssUrl = "app/sslDriver/stopWork";
        } else if (userRole == 3) {
            ssUrl = "app/driverDel/stopWork";
        }
        OrderApi.stopWork(ssUrl, userId, homeInfo.getTypeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<JsonObject>(this) {

                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        MainActivity.this.showToast(message);
                        onlineState = 0;
                        tv_order_status.setEnabled(false);
                        tv_order_status.setText("待接单");
                        tv_work_status.setText("上班");
                    }
                });
    }

    /**
     * The choice uses the local onlineState, not the server's. onClick calls this only while no
     * order is on the panel.
     */
    private void toggleWork() {
        if (onlineState == 0) {
            startWork();
        } else {
            stopWork();
        }
    }

    /**
     * Posts the current fix as a string on the outgoing RxBus topic, with the method name chosen
     * by role. Example for role 2: {method GD_LOCATION, code 0, msg SUCCESS, con {id, lon, lat}}.
     * Role 0 also adds homeInfo's typeId; any other role sends no method at all.
     */
    private void reportLocation() {
        Map<String, Object> dataMap = new HashMap<>();
        if (userRole == 2) {
            dataMap.put("method", "GD_LOCATION");
        } else if (userRole == 1) {
            dataMap.put("method", "EXP_DRIVER_LOCATION");
        } else if (userRole == 0) {
            dataMap.put("method", "SPE_DRIVER_LOCATION");
        } else if (userRole == 3) {
            dataMap.put("method", "DVD_ADDR_LOC");
        } else if (userRole == 4) {
            dataMap.put("method", "CPD_ADDR_LOC");
        }
        dataMap.put("code", 0);
        dataMap.put("msg", "SUCCESS");
        Map<String, Object> con = new HashMap<>();
        con.put("id", userId);
        con.put("lon", longitude);
        con.put("lat", latitude);
        if (userRole == 0) {
            con.put("typeId", homeInfo.getTypeId());
        }
        dataMap.put("con", new JSONObject(con));
        JSONObject jsonObject = new JSONObject(dataMap);
        RxBus.getInstance().post("com.seltevel.driver.action", jsonObject.toString());
    }

    /**
     * Type 0 checks a single order; state -1 shows only a warning. Type 1 checks a list, and an
     * empty or null list shows the same warning; otherwise its first trip is entered. Entering a
     * trip uses request 0, so returning clears inTrip.
     */
    private void loadCurrentOrder(int type) {
        if (type == 0) {
            OrderApi.getCurrentOrder(userId)
                    .subscribe(new ResultSubscriber<DrivingOrder>(this) {

                        @Override
                        public void onSuccess(String message, DrivingOrder data) {
                            // Stored so that the dialog's button can pass this order to the trip
                            // screen.
                            currentDrivingOrder = data;
                            if (data.getState() == -1) {
                                DialogUtils.showDialog(MainActivity.this.context, "请注意", "您有异常情况订单，请先重新上下班，否则可能无法正常接单。给您带来的不便还请见谅！",
                                        false, "确定", null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, null);
                            } else {
                                DialogUtils.showDialog(MainActivity.this.context, "请注意", "您有进行中的行程，是否进入？",
                                        false, "进入行程", null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                inTrip = true;
                                                // Passes type 1 with the order. robOrder opens the
                                                // same screen without that extra.
                                                ActivityJumper.of(MainActivity.this.context).to(DrivingStateActivity.class)
                                                        .putExtra("data", currentDrivingOrder)
                                                        .putExtra("type", 1)
                                                        .startForResult(0);
                                            }
                                        }, null);
                            }
                        }

                        @Override
                        protected boolean shouldShowError() {
                            return false;
                        }
                    });
        } else if (type == 1) {
            OrderApi.getCurrentOrders(userId)
                    .subscribe(new ResultSubscriber<ArrayList<DrivingOrder>>(this) {

                        @Override
                        public void onSuccess(String message, ArrayList<DrivingOrder> data) {
                            if (data != null && data.size() > 0) {
                                DialogUtils.showDialog(MainActivity.this.context, "请注意", "您有进行中的行程，是否进入？",
                                        false, "进入行程", null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens the first trip; the trip screen shows the
                                                // others in turn and its result clears inTrip.
                                                inTrip = true;
                                                ActivityJumper.of(MainActivity.this.context).to(DrivingStateActivity.class)
                                                        .putExtra("data", data.get(0))
                                                        .putExtra("type", 1)
                                                        .startForResult(0);
                                            }
                                        }, null);
                            } else {
                                DialogUtils.showDialog(MainActivity.this.context, "请注意", "您有异常情况订单，请先重新上下班，否则可能无法正常接单。给您带来的不便还请见谅！",
                                        false, "确定", null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, null);
                            }
                        }

                        @Override
                        protected boolean shouldShowError() {
                            return false;
                        }
                    });
        }
    }

    /**
     * Grabs currentDrivingOrder through an endpoint chosen by role. Roles other than 0 and 1 keep
     * the role 2 path. On success, the panel is cleared and the trip screen opened with request 0.
     * Error code 2 also clears the panel.
     */
    private void robOrder() {
        showLoading();
        String url = "app/gendriver/rob.order";
        if (userRole == 2) {
            url = "app/gendriver/rob.order";
        } else if (userRole == 0) {
            url = "app/expert/driver/rob";
        } else if (userRole == 1) {
            url = "app/exprescarpu/robOrder";
            // For role 1, an oType of 1 switches to the other endpoint; any other value keeps the
            // first.
            if (currentDrivingOrder.getoType() == 1) {
                url = "app/express/driver/robOrder";
            }
        }
        OrderApi.robOrder(url, currentDrivingOrder.getOrdernum(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<JsonObject>(this) {
                    @Override
                    protected void showErrorMessage(int code, String message) {
                        super.showErrorMessage(code, message);
                        // Code 2 drops the order and shows the next one. Other errors leave the
                        // order on the panel, so the driver can tap again until the countdown
                        // ends.
                        if (code == 2) {
                            robCountDown.cancelCountDown();
                            resetOrderState();
                        }
                    }

                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        // Saved before resetOrderState, which removes this order from the queue
                        // and may make the next queued order current.
                        DrivingOrder grabbed = currentDrivingOrder;
                        robCountDown.cancelCountDown();
                        resetOrderState();
                        // Blocks order pushes and location reports until the trip screen returns
                        // to onActivityResult with request 0.
                        inTrip = true;
                        if (userRole == 0) {
                            // For role 0, the end coordinates are taken from the reply's endlat
                            // and endlon and set on the order before it is passed on.
                            JsonUtils jsonUtils = new JsonUtils(data);
                            grabbed.setEndLat(jsonUtils.optDouble("endlat"));
                            grabbed.setEndLon(jsonUtils.optDouble("endlon"));
                        }
                        ActivityJumper jumper = ActivityJumper.of(MainActivity.this.context)
                                .putExtra("data", grabbed);
                        jumper.to(DrivingStateActivity.class);
                        jumper.startForResult(0);
                    }
                });
    }

    /**
     * Request 0 is used for trip screens and for the order detail screens. A result of OK or 10 on
     * it clears inTrip. A result of 11 from any request logs out. Other results leave inTrip
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                inTrip = false;
            }
        } else if (resultCode == 10) {
            if (requestCode == 0) {
                inTrip = false;
            }
        } else if (resultCode == 11) {
            logout();
        }
    }

    /**
     * Stored values are cleared through SPUtils before sign-in opens and this screen finishes.
     */
    private void logout() {
        SPUtils.clear();
        ActivityJumper.of(context).to(SignInActivity.class).start();
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix carries an error code and no coordinates.
        if (location != null && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Also copied to CApplication's static fields, together with the address, where other
            // code can read the last fix.
            CApplication.longitude = longitude;
            CApplication.latitude = latitude;
            CApplication.currentCity = location.getAddress();
            // 接单中且不在行程中时上报定位
            if (onlineState == 1 && !inTrip) {
                reportLocation();
            }
        }
    }


    private SpeechHelper speechHelper;

    /**
     * Two presses within 2 s send the task to the back instead of finishing, so this screen and
     * its push subscription stay alive. Example: presses at 0 s and 1.5 s leave the screen; at 0 s
     * and 2.5 s, the second press only shows the hint again.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            showToast("再按一次回到桌面");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
            // Reset so that the first press after coming back starts a new window.
            lastBackPressTime = 0;
        }
    }

    /**
     * Shared handler for the six views the binder connects with debounced listeners. Work toggling
     * is refused while an order is on the panel. The status button grabs only driving types 3, 2,
     * 0 and 4; car pool and delivery orders are opened through the detail link instead.
     */
    @OnClick({R.id.tv_work_status, R.id.tv_order_status, R.id.ll_wallet, R.id.action_order_detail,
            R.id.tv_closeOrderView, R.id.tv_order})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_work_status:
                if (!hasNewOrder) {
                    toggleWork();
                }
                break;
            case R.id.tv_order_status:
                if (hasNewOrder) {
                    if (orderType == 3 || orderType == 2 || orderType == 0 || orderType == 4) {
                        robOrder();
                    }
                }
                break;
            case R.id.ll_wallet:
                ActivityJumper.of(context).to(MineWalletActivity.class).start();
                break;
            case R.id.action_order_detail://进入拼车详情 货品托运详情
                // Only car pool and delivery orders set currentCarPoolOrder, so the link does
                // nothing until one of them has been shown.
                if (currentCarPoolOrder != null) {
                    if (currentCarPoolOrder.getOrderType() == 6) {
                        ActivityJumper.of(this).to(CarPoolStateActivity.class)
                                .putExtra("type", 1)
                                .putExtra("plug", currentCarPoolOrder.getPlug())
                                .startForResult(0);
                    } else {
                        ActivityJumper.of(this).to(DeliveryDetailActivity.class)
                                .putExtra("id", currentCarPoolOrder.getOrderId())
                                .startForResult(0);
                    }
                    // The detail screen takes over this order, so the panel moves on to the next
                    // queued one.
                    resetOrderState();
                }
                break;
            case R.id.tv_closeOrderView:
                // The grab countdown is cancelled even for car pool orders. resetOrderState then
                // cancels the countdown that matches the role.
                robCountDown.cancelCountDown();
                resetOrderState();
                break;
            case R.id.tv_order:
                // Roles 1 and 2 get DesignateDrivingOrderActivity, roles 3 and 4 their own lists;
                // role 0 and unknown roles use OrderListActivity.
                if (userRole == 2 || userRole == 1) {
                    ActivityJumper.of(context).to(DesignateDrivingOrderActivity.class).start();
                } else if (userRole == 3) {
                    ActivityJumper.of(context).to(DeliveryOrdersActivity.class).start();
                } else if(userRole == 4) {
                    ActivityJumper.of(context).to(CarPoolOrderListActivity.class).start();
                }else{
                    ActivityJumper.of(context).to(OrderListActivity.class).start();
                }
                break;
        }
    }

    /**
     * Speech errors are ignored. A later car pool or delivery announcement re-initialises the
     * helper if it is not ready.
     */
    @Override
    public void onSpeechError(SpeechError speechError) {

    }

}
