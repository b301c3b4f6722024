/*
 * Shows one delivery order and lets the driver navigate to it, call the customer, complete the
 * delivery or delete the order. initData reads the order id from the intent and calls
 * loadOrderDetail. A successful load fills the rows and caches the order, its state and the phone
 * number that onClick later reads. It also sets up the action buttons. Completing the delivery
 * switches the screen to the finished layout and reloads. Deleting returns RESULT_OK and closes
 * the screen.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.application.CApplication;
import com.seltevel.cctdriver.model.DeliveryOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.ui.navi.NaviActivity;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.PhoneUtils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.util.Locale;

public class DeliveryDetailActivity extends TitleActivity {
    @BindView(R.id.ttlv_order_state)
    TwoTextLinearView ttlv_order_state;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ttlv_goods)
    TwoTextLinearView ttlv_goods;
    @BindView(R.id.ttlv_order_number)
    TwoTextLinearView ttlv_order_number;
    @BindView(R.id.ttlv_time)
    TwoTextLinearView ttlv_time;
    @BindView(R.id.ttlv_money)
    TwoTextLinearView ttlv_money;
    @BindView(R.id.ttlv_userName)
    TwoTextLinearView ttlv_userName;
    @BindView(R.id.ttlv_finish_time)
    TwoTextLinearView ttlv_finish_time;

    @BindView(R.id.action0)
    TextView action0;
    @BindView(R.id.action1)
    TextView action1;


    /**
     * Never null after initData: it is "" when the intent carries no "id" extra.
     */
    private String orderId;
    /**
     * Null until the first successful load; the tv_guide branch of onClick checks it before
     * navigating.
     */
    private DeliveryOrder order;
    /**
     * Stays 0 until a load succeeds. Values of 2 or more mean finished, and action1 then deletes
     * instead of completing.
     */
    private int state;
    /**
     * Starts as "" so callPhone gets a non-null string even before the order has loaded.
     */
    private String phone="";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_delivery_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("配送详情");

        orderId = getIntent().getStringExtra("id");
        orderId = orderId == null ? "" : orderId;

        // The loading indicator is shown before the request starts, and the subscriber is handed
        // this activity.
        showLoading();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // Each success overwrites every row, so the reload after completion also refreshes the
        // state text set locally.
        OrderApi.getDeliveryOrderDetail(orderId).subscribe(new ResultSubscriber<DeliveryOrder>(this) {
            @Override
            public void onSuccess(String message, DeliveryOrder data) {
                order = data;
                ttlv_order_state.setRightText(data.getStateStr());
                tv_address.setText(data.getAddress());
                ttlv_goods.setRightText(data.getProStr());
                ttlv_order_number.setRightText(data.getOrderNum());
                ttlv_time.setRightText(data.getAddTimeStr());
                // Locale.CHINA fixes "." as the decimal separator. A money value of 12.5 shows as
                // "¥12.50".
                ttlv_money.setRightText(String.format(Locale.CHINA, "¥%.2f", data.getOrderMoney()));
                ttlv_userName.setRightText(data.getName());
                ttlv_finish_time.setRightText(data.getConfirmTimeStr());

                // Cached so that onClick can choose between deleting and completing from the
                // current state (completeDelivery moves it to 2).
                state = data.getState();
                phone=data.getPhone();
                updateActionButtons(data.getState());
            }
        });

    }

    // State 2 and above: the delivery is finished and the order can only be deleted
    private void updateActionButtons(int state) {
        if (state >= 2) {
            ttlv_finish_time.setVisibility(View.VISIBLE);

            action0.setVisibility(View.GONE);
            action1.setText("删除订单");
            action1.setVisibility(View.VISIBLE);
        } else {
            ttlv_finish_time.setVisibility(View.GONE);

            // State 1 shows both buttons, "联系用户" and "完成配送". Any other state below 2 leaves the
            // visibility of action0 and action1 unchanged.
            if (state == 1) {
                action0.setVisibility(View.VISIBLE);
                action0.setText("联系用户");

                action1.setVisibility(View.VISIBLE);
                action1.setText("完成配送");
            }
        }
    }

    private void deleteOrder() {
        OrderApi.deleteDeliveryOrder(orderId).subscribe(new ResultSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String message, JsonObject data) {
                // RESULT_OK tells the caller that the deletion succeeded before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void completeDelivery() {
        showLoading();
        OrderApi.completeDeliveryOrder(orderId).subscribe(new ResultSubscriber<JsonObject>((BaseActivity) context) {
            @Override
            public void onSuccess(String message, JsonObject data) {
                // The state text is set at once, and the reload that follows replaces it with the
                // text from the server.
                ttlv_order_state.setRightText("待评价");
                state = 2;
                // Passing 2 reuses the finished layout: it shows the finish-time row and turns
                // action1 into "删除订单". The reload fills that row with the recorded finish time.
                updateActionButtons(2);
                loadOrderDetail();
            }
        });
    }

    @OnClick({R.id.tv_guide, R.id.action0, R.id.action1})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guide:
                // The order details may not have been loaded yet
                if (order == null) {
                    break;
                }
                // The route starts at the position held in CApplication and ends at the order's
                // location; NaviActivity receives them as the "start" and "end" extras.
                LatLng start = new LatLng(CApplication.latitude, CApplication.longitude);
                ActivityJumper.of(context).putExtra("start", start).putExtra("end", order.getLatLng()).to(NaviActivity.class).start();
                break;
            case R.id.action0:
                // Uses the phone number from the last successful load, or "" if none has succeeded
                // yet.
                PhoneUtils.callPhone(this, phone);
                break;
            case R.id.action1:
                // Example: with state 1 a tap completes the delivery. That sets state to 2, so the
                // next tap deletes the order.
                if (state >= 2) {
                    deleteOrder();
                } else {
                    completeDelivery();
                }
                break;
        }
    }
}
