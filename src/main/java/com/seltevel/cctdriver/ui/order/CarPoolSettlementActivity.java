/*
 * Shows an unpaid order's settlement from intent extras: the amount in "money", a "type" flag and
 * a DrivingOrder in "order". initView fills the price, avatar, addresses and a fixed status line,
 * and labels the action button from type. Tapping the action button sets result code 12 when type
 * is 1 and 13 otherwise, then finishes, so the caller tells the outcomes apart in its activity
 * result. The complaint button sends the order's user id, order number and order type.
 */
package com.seltevel.cctdriver.ui.order;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.DensityUtils;
import com.xilada.xldutils.utils.PhoneUtils;
import com.xilada.xldutils.utils.SpanUtils;

import java.util.Locale;

public class CarPoolSettlementActivity extends TitleActivity {

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_action)
    TextView tv_action;
    /**
     * Read once in initView; amounts and types never change while the screen is open.
     */
    private double money;
    private int type;
    private DrivingOrder order;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_pool_settlement;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("订单详情");
        addRightButton("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order's own type, not the screen's type extra.
                ActivityJumper.of(context).to(ComplaintActivity.class)
                        .putExtra("id", order.getUserId())
                        .putExtra("orderId", order.getOrdernum())
                        .putExtra("type", order.getOrderType())
                        .start();
            }
        });
        // With no extra, the default 0.0 shows as "0.00元" and the action defaults to type 0.
        money = getIntent().getDoubleExtra("money", 0.0);
        type = getIntent().getIntExtra("type", 0);
        // Must be present, since its fields are read right below and on every click.
        order = getIntent().getParcelableExtra("order");
        String priceText = String.format(Locale.CHINA, "%.2f元", money);
        // Same format as the detail screen: two decimals, with only the final unit character
        // recolored and set to 14sp.
        tv_price.setText(SpanUtils.colorSizeSpan(context, priceText, priceText.length() - 1, priceText.length(), R.color.textColor, DensityUtils.sp2px(context, 14.0F)));
        headImage.setImageURI(Uri.parse(order.getHeadUrl()));
        tv_start_address.setText(order.getStartAdd());
        tv_end_address.setText(order.getEndAdd());
        String status = String.format("订单状态:%s", "未支付");
        // Colors the first five characters, the label before the fixed status value.
        tv_order_status.setText(SpanUtils.colorSpan(context, status, 0, 5, R.color.textColorHint));
        // Only type 1 gets the next-stop label; any other value, including the default 0, gets the
        // finish label.
        if (type == 1) {
            tv_action.setText("前往下一站");
        } else {
            tv_action.setText("完成");
        }
    }


    @OnClick({R.id.tv_call_phone})
    void onCallPhone() {
        PhoneUtils.callPhone(context, order.getPhone());
    }

    @OnClick({R.id.tv_action})
    void onActionClick() {
        if (type == 1) {
            // Result codes 12 and 13 map to the two labels set in initView, so changing one needs
            // the matching change in the caller.
            setResult(12);
        } else {
            setResult(13);
        }
        finish();
    }
}
