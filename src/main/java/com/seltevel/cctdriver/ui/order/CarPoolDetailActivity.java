/*
 * Shows a finished carpool order. initView reads the CDOrder from the "data" extra, shows loading
 * and calls loadOrderDetail. That method fetches the order detail through OrderApi, and on success
 * passes price, score, evaluation flag and content to populateViews. Addresses and the phone
 * number come from the passed order; userId comes from the response. The complaint button
 * therefore sends a null user id if tapped before the request succeeds.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.util.JsonUtils;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.DensityUtils;
import com.xilada.xldutils.utils.PhoneUtils;
import com.xilada.xldutils.utils.SpanUtils;

import java.util.Locale;

public class CarPoolDetailActivity extends TitleActivity {

    @BindView(R.id.et_appraise)
    EditText et_appraise;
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
    /**
     * Must be present in the intent; getOrderId is called on it right away.
     */
    private CDOrder order;
    private String userId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_pool_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("订单详情");
        addRightButton("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads order and userId at click time, so it sees values assigned
                // after this registration.
                ActivityJumper.of(context).to(ComplaintActivity.class)
                        .putExtra("orderId", order.getOrderId())
                        .putExtra("type", 5)
                        .putExtra("id",userId)
                        .start();
            }
        });
        // Set after the complaint button is added but before loadOrderDetail, which needs the
        // order id.
        order = getIntent().getParcelableExtra("data");
        showLoading();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        OrderApi.getOrderDetail(order.getOrderId()).subscribe(new ResultSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String message, JsonObject jsonResp) {
                JsonUtils jsonUtils = new JsonUtils(jsonResp);
                // Field names must match the keys of the order-detail response.
                double price = jsonUtils.optDouble("ordermoney");
                double rating = jsonUtils.optDouble("score");
                int isEvaluate = jsonUtils.optInt("isEvaluate");
                String content = jsonUtils.optString("content");
                userId = jsonUtils.optString("userId");
                populateViews(price,rating,isEvaluate,content);
            }
        });
    }

    private void populateViews(double price, double rating, int isEvaluate, String content) {
        // Hidden by default; only the evaluated branch below shows it again.
        et_appraise.setVisibility(View.GONE);
        String status = String.format("订单状态:%s", "已完成");
        // Colors characters 0 to 5, the five-character label before the fixed status value, with
        // the hint color.
        tv_order_status.setText(SpanUtils.colorSpan(context,status, 0, 5,R.color.textColorHint));
        tv_start_address.setText(order.getStartAdd());
        tv_end_address.setText(order.getEndAdd());
        // Two decimals in the Chinese locale, then the unit character. For example, 12.5 becomes
        // "12.50元", six characters long.
        String priceText = String.format(Locale.CHINA, "%.2f元",price);
        // The span covers only the last character, the unit (index 5 to 6 in the example), and
        // gives it the text color at 14sp.
        tv_price.setText(SpanUtils.colorSizeSpan(context,priceText, priceText.length()-1,priceText.length(), R.color.textColor, DensityUtils.sp2px(context, 14.0F)));
        rb_score.setRating((float) rating);
        // Makes the bar display-only, so the driver cannot change the passenger's score.
        rb_score.setIsIndicator(true);
        // Any value other than 1 leaves the appraisal hidden; with 1, the stored content is shown
        // read-only.
        if (isEvaluate != 1){
            et_appraise.setEnabled(false);
        } else {
            rb_score.setIsIndicator(true);
            et_appraise.setVisibility(View.VISIBLE);
            et_appraise.setText(content);
            et_appraise.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_call_phone})
    void onClick(View v) {
        // Switches on the view id so more clickable ids can share this handler.
        switch (v.getId()) {
            case R.id.tv_call_phone:
                PhoneUtils.callPhone(context, order.getPhone());
                break;
        }
    }
}
