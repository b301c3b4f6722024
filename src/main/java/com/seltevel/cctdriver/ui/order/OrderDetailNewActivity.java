/*
 * Shows one order's details and lets a cash-pay order be paid by Alipay or WeChat. initView sets
 * up the title, the complaint button and an RxBus subscription to "user_pay_action", then reads
 * the Order from the intent. For intent type 1 it fills the views straight from that Order.
 * Otherwise it chooses the complaint type from the stored user role and fetches an OrderInfo,
 * which showOrderInfo renders. Paying runs onCheckedChanged to pick payType, then onClick,
 * submitPay and PayHelper. An Alipay result comes back through handleMessage, and on success the
 * posted bus event marks the order paid and re-renders it. finish reports the list position back
 * only after a payment.
 */
package com.seltevel.cctdriver.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.model.OrderInfo;
import com.seltevel.cctdriver.model.PayInfo;
import com.seltevel.cctdriver.model.PayResult;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.utils.RxBus;
import com.seltevel.cctdriver.utils.PayHelper;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.AppUtils;
import com.xilada.xldutils.utils.PhoneUtils;
import com.xilada.xldutils.utils.DensityUtils;
import com.xilada.xldutils.utils.SPUtils;
import com.xilada.xldutils.utils.SpanUtils;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderDetailNewActivity extends TitleActivity implements Handler.Callback {
    /**
     * List position from the caller, returned by finish with RESULT_OK when the order was paid.
     */
    private int position;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rb_score)
    RatingBar rb_score;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.tv_price_detail)
    TextView tv_price_detail;
    @BindView(R.id.ll_appraise)
    LinearLayout ll_appraise;
    @BindView(R.id.et_appraise)
    EditText et_appraise;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.icon_ali_pay)
    RadioButton icon_ali_pay;
    @BindView(R.id.icon_weChat_pay)
    RadioButton icon_weChat_pay;
    private Order order;
    private OrderInfo orderInfo;
    /**
     * Filled from OrderInfo in showOrderInfo and sent to the complaint screen as "id"; it stays
     * empty until the order info loads.
     */
    private String userId = "";
    private int userRole;
    private boolean paid = false;// 是否支付成功
    /**
     * Becomes 5 for type-1 intents; otherwise user roles 0, 1, 2 and 3 map to 2, 0, 3 and 4, and
     * any other role keeps 0.
     */
    private int actionType = 0;// 投诉页面的类型
    /**
     * Set from the checked radio button's tag; submitPay treats 0 as Alipay and 1 as WeChat.
     */
    private int payType = -1;// 支付方式，-1 表示未选择
    private Handler handler;
    /**
     * Kept so onDestroy can unregister the same observable from the bus.
     */
    private Observable<String> paySubscription;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail_new;
    }

    @Override
    protected void initView() {

        super.initView();
        setTitleText("订单详情");
        addRightButton("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order is read when the button is clicked, so the value assigned later in
                // initView is the one used.
                ActivityJumper.of(context).to(ComplaintActivity.class)
                        .putExtra("orderId", order.getOrderId())
                        .putExtra("type", actionType).putExtra("id", userId).start();
            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.orange));
        // The Handler takes this activity as its Callback, so Alipay results sent to it arrive in
        // handleMessage on the thread that ran initView.
        handler = new Handler(OrderDetailNewActivity.this);

        paySubscription = RxBus.getInstance().register("user_pay_action", String.class);
        Action1<String> action1 = new Action1<String>() {
            @Override
            public void call(String action) {
                onPayActionChanged(action);
            }

            private void onPayActionChanged(String action) {
                // 收到支付事件：标记已支付并刷新显示
                paid = true;
                // Setting dState to 1 breaks showOrderInfo's cash-pay condition (dState 0 or -1),
                // so the re-render hides the pay panel and the pay button.
                order.setDState(1);
                // Re-renders from the OrderInfo cached by loadOrderInfo.
                showOrderInfo(orderInfo);

            }
        };
        paySubscription.subscribe(action1);
        PayHelper.registerWx(context, "YOUR_WECHAT_APP_ID");

        userRole = SPUtils.getInt("userRole");
        order = (Order) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        // Type 1 renders only from the Order passed in, with no network call, so orderInfo stays
        // null on this path.
        if (getIntent().getIntExtra("type", 0) == 1) {
            actionType = 5;
            String status = String.format("订单状态:%s", order.getShuttleStateStr());
            // Characters 0 to 5 cover the five-character label "订单状态:", so only the label takes
            // the hint colour and the status keeps the default.
            tv_order_status.setText(SpanUtils.colorSpan(context, status, 0, 5, R.color.textColorHint));
            tv_start_address.setText(order.getStartAddress());
            tv_end_address.setText(order.getEndAddress());
            // For example, 12.5 becomes "12.50元". The span from length-1 to length covers only the
            // final 元 character, which is drawn at 14sp.
            String price = String.format(Locale.CHINA, "%.2f元", order.getSeeMoney());
            tv_price.setText(SpanUtils.colorSizeSpan(context, price, price.length() - 1, price.length(), R.color.textColor, DensityUtils.sp2px(context, 14.0F)));
            tv_price_detail.setVisibility(View.GONE);
            ll_appraise.setVisibility(View.GONE);
            rb_score.setVisibility(View.GONE);
            et_appraise.setVisibility(View.GONE);
        } else {
            if (userRole == 0) {
                actionType = 2;
            } else if (userRole == 1) {
                actionType = 0;
            } else if (userRole == 2) {
                actionType = 3;
            } else if (userRole == 3) {
                actionType = 4;
            }
            showLoading();
            loadOrderInfo();
        }


    }

    private void loadOrderInfo() {
        // The fetched OrderInfo is stored in a field because showOrderInfo, submitPay and the
        // price-detail click all read it later.
        OrderApi.getOrderInfo(order.getOrderId(), userRole)
                .subscribe(new ResultSubscriber<OrderInfo>(this) {
                    @Override
                    public void onSuccess(String msg, OrderInfo orderInfo) {
                        OrderDetailNewActivity.this.orderInfo = orderInfo;
                        showOrderInfo(orderInfo);
                    }
                });

    }


    private void showOrderInfo(OrderInfo orderInfo) {
        // Every render starts with the optional panels hidden, so a re-render after payment does
        // not leave stale ones visible.
        et_appraise.setVisibility(View.GONE);
        rl_pay.setVisibility(View.GONE);
        tv_action.setVisibility(View.GONE);
        // The payment panel and pay button appear only for cash-pay orders whose dState is 0 or
        // -1.
        if (order.getIsCashPay() == 1 && (order.getDState() == 0 || order.getDState() == -1)) {
            // 需要现金支付代价时
            rl_pay.setVisibility(View.VISIBLE);
            tv_action.setVisibility(View.VISIBLE);
        }
        String stateStr = order.getStateStr();
        String status = String.format("订单状态:%s", stateStr);
        tv_order_status.setText(SpanUtils.colorSpan(context, status, 0, 5, R.color.textColorHint));
        tv_start_address.setText(order.getStartAddress());
        // For role 3 the end field shows getSname, the order's seeMoney is copied from the info,
        // and the fee-detail link is hidden.
        if (userRole == 3) {
            tv_end_address.setText(order.getSname());
            order.setSeeMoney(orderInfo.getSeeMoney());
            tv_price_detail.setVisibility(View.GONE);
        } else {
            tv_end_address.setText(order.getEndAddress());
            tv_price_detail.setVisibility(View.VISIBLE);
        }
        // The displayed price comes from orderInfo's orderMoney, the same amount submitPay
        // charges.
        String price = String.format(Locale.CHINA, "%.2f元", orderInfo.getOrderMoney());
        tv_price.setText(SpanUtils.colorSizeSpan(context, price, price.length() - 1, price.length(), R.color.textColor, DensityUtils.sp2px(context, 14.0F)));
        rb_score.setRating(orderInfo.getScore());
        rb_score.setIsIndicator(true);
        userId = orderInfo.getUserId();
        // When not evaluated, the comment box stays hidden from the reset above. When evaluated,
        // the stored content is shown read-only.
        if (orderInfo.getIsEvaluate() != 1) {// 未评价
            et_appraise.setEnabled(false);
        } else {
            rb_score.setIsIndicator(true);
            et_appraise.setVisibility(View.VISIBLE);
            et_appraise.setText(orderInfo.getContent());
            et_appraise.setEnabled(false);
        }
        // Orders whose state text is "司机代付" hide the whole rating and comment section.
        if (TextUtils.equals(stateStr, "司机代付")) {
            ll_appraise.setVisibility(View.GONE);
            et_appraise.setVisibility(View.GONE);
            rb_score.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(value = {R.id.icon_ali_pay, R.id.icon_weChat_pay})
    void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            // The button's tag must hold a numeric string, because parseInt throws on anything
            // else.
            payType = Integer.parseInt((String) view.getTag());
            AppUtils.log(view.getId());
            // The two radios are kept mutually exclusive by hand. The setChecked(false) here fires
            // this method again with checked false, which the outer if ignores.
            if (view.getId() == R.id.icon_weChat_pay) {
                icon_ali_pay.setChecked(false);
            } else {
                icon_weChat_pay.setChecked(false);
            }
        }
    }

    @OnClick(value = {R.id.tv_action, R.id.tv_call_phone, R.id.tv_price_detail})
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_call_phone:// 联系乘客
                PhoneUtils.callPhone(context, order.getUserPhone());
                break;
            case R.id.tv_action:// 去支付
                // payType stays -1 until a radio button is checked, so the pay button does nothing
                // but warn until then.
                if (payType == -1) {
                    showToast("请先选择一种支付方式！");
                    return;
                }
                showLoading();
                submitPay();
                break;
            case R.id.tv_price_detail:// 收费
                ActivityJumper.of(context).to(ChargeDetailActivity.class).putExtra("info", orderInfo).start();
                break;
        }
    }

    /**
     * 提交支付请求
     */
    private void submitPay() {
        // The charged amount is orderInfo's orderMoney; the request runs on the io scheduler and
        // the result is delivered on the main thread.
        OrderApi.createPay(payType, order.getOrderNum(), "司机代付", "示例出行司机代付", orderInfo.getOrderMoney())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<PayInfo>(this) {
                    @Override
                    public void onSuccess(String msg, PayInfo payInfo) {
                        // A payType of 0 starts Alipay, which reports back through handler; 1
                        // starts WeChat; any other value starts no payment.
                        if (payType == 0) {
                            PayHelper.payAli(OrderDetailNewActivity.this.context, payInfo.getOrderInfo(), handler);
                        } else if (payType == 1) {
                            PayHelper.payWeChat(payInfo);
                        }
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 支付宝支付结果
                // msg.obj is expected to be the Alipay result String that PayResult parses.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // Status "9000" shows the success toast, "8000" shows the pending-confirmation
                // toast, and any other status shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("支付成功");
                    // This post reaches this activity's own bus subscription, which sets paid and
                    // re-renders the order.
                    RxBus.getInstance().post("user_pay_action", "");

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showToast("支付结果确认中");

                } else {
                    showToast("支付失败");
                }
                break;
        }
        // Returns true for every message, so the Handler treats each one as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayHelper.release();
        // The subscription is removed so the bus stops delivering pay events to a destroyed
        // activity.
        if (paySubscription!=null){
            RxBus.getInstance().unregister("user_pay_action", paySubscription);
        }
    }

    @Override
    public void finish() {
        // The result with the position is set only when paid is true; otherwise the activity
        // finishes with the default result.
        if (paid) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
