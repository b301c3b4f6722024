/*
 * Binds each Bill to a row showing its time and its signed amount.
 */
package com.seltevel.cctdriver.adapter;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.Bill;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;
import java.util.Locale;

public class BillAdapter extends BaseRecyclerAdapter<Bill> {

    public BillAdapter(List<Bill> data) {
        super(data, R.layout.item_bill_view);
    }

    @Override
    public void onBind(int position, Bill bill, RecyclerHolder holder) {
        holder.setText(R.id.tv_time, bill.getTime());
        // Type 1 gets a plus sign and any other type a minus; for example, type 2 with money 12.5
        // prints "-¥12.50". Locale.CHINA keeps the decimal point fixed.
        holder.setText(R.id.tv_money, String.format(Locale.CHINA, "%s¥%.2f", bill.getType() == 1 ? "+" : "-", bill.getMoney()));
    }
}
