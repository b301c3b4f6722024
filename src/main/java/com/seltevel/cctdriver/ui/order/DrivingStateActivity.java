package com.seltevel.cctdriver.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.net.ApiEndpoints;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.util.JsonUtils;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;

/**
 * The trip in progress (extra "data"): its start and end, and a button that ends it on the server
 * and opens its settlement. The settlement's 完成 (result 13) ends this screen with RESULT_OK, on
 * which MainActivity takes orders again; 前往下一站 (result 12) shows the next trip in progress.
 */
public class DrivingStateActivity extends TitleActivity {
    private DrivingOrder order;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driving_state;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("行程中");
        showOrder((DrivingOrder) getIntent().getParcelableExtra("data"));
        findViewById(R.id.driving_state_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTrip();
            }
        });
    }

    private void showOrder(DrivingOrder order) {
        this.order = order;
        ((TextView) findViewById(R.id.driving_state_start)).setText(order.getStartAdd());
        ((TextView) findViewById(R.id.driving_state_end)).setText(order.getEndAdd());
    }

    /**
     * The endpoint is chosen by role as MainActivity.robOrder chooses its URL. The answer holds the
     * fare ("money") and whether another trip is in progress ("next", 1 or 0).
     */
    private void endTrip() {
        int userRole = SPUtils.getInt("userRole");
        String url = ApiEndpoints.GEN_DRIVER_END_BILLING;
        if (userRole == 0) {
            url = ApiEndpoints.EXPERT_DRIVER_STOP_BILLING;
        } else if (userRole == 1) {
            url = order.getoType() == 1 ? ApiEndpoints.EXPRESS_DRIVER_END_SERVICE : ApiEndpoints.EXPRESS_CAR_END_CHARGE;
        }
        showLoading();
        OrderApi.endTrip(url, order.getOrdernum(), SPUtils.getString("userId"))
                .subscribe(new ResultSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        JsonUtils jsonUtils = new JsonUtils(data);
                        ActivityJumper.of(context).to(CarPoolSettlementActivity.class)
                                .putExtra("money", jsonUtils.optDouble("money"))
                                .putExtra("type", jsonUtils.optInt("next"))
                                .putExtra("order", order)
                                .startForResult(0);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == 12) {
            OrderApi.getCurrentOrders(SPUtils.getString("userId"))
                    .subscribe(new ResultSubscriber<ArrayList<DrivingOrder>>(this) {
                        @Override
                        public void onSuccess(String message, ArrayList<DrivingOrder> data) {
                            if (!data.isEmpty()) {
                                showOrder(data.get(0));
                            }
                        }
                    });
        }
    }
}
