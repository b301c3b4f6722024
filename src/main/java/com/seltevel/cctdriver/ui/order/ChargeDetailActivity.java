/*
 * Builds a plain list of fee lines from the OrderInfo passed in. Each label and value pair is
 * added as its own TextView inside a LinearLayout, in the array's order.
 */
package com.seltevel.cctdriver.ui.order;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.OrderInfo;
import com.xilada.xldutils.activitys.TitleActivity;

import java.util.Locale;

/**
 * The fee rows of an order (extra "info"), one text row each.
 */
public class ChargeDetailActivity extends TitleActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_charge_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("收费明细");
        // The caller must put a Serializable OrderInfo under "info". Without it, info is null and
        // the first getter below throws.
        OrderInfo info = (OrderInfo) getIntent().getSerializableExtra("info");
        // Each row is a label and its formatted value. Reordering this array reorders what is
        // shown. The waiting time is printed as a bare number with no unit.
        String[][] rows = {
                {"起步价", yuan(info.getStartMoney())},
                {"里程", String.format(Locale.CHINA, "%.2f公里", info.getMileage())},
                {"里程费", yuan(info.getMileageMoney())},
                {"等待时间", String.valueOf(info.getWaitTime())},
                {"等待费", yuan(info.getWaitMoney())},
                {"其他费用", yuan(info.getOtherMoney())},
                {"抵扣金额", yuan(info.getDeducMoney())},
                {"服务费", yuan(info.getServerMoney())},
                {"应收金额", yuan(info.getSeeMoney())}};
        LinearLayout rowsView = (LinearLayout) findViewById(R.id.charge_detail_rows);
        for (String[] row : rows) {
            TextView rowView = new TextView(this);
            rowView.setText(String.format("%s：%s", row[0], row[1]));
            rowsView.addView(rowView);
        }
    }

    /**
     * Locale.CHINA fixes the decimal point whatever the device locale. For example, 12.5 gives
     * "¥12.50" and 3.456 gives "¥3.46".
     */
    private static String yuan(double money) {
        return String.format(Locale.CHINA, "¥%.2f", money);
    }
}
