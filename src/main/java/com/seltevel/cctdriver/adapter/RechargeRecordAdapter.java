/*
 * Binds recharge records, each row showing time and an amount prefixed by the record's type
 * string.
 */
package com.seltevel.cctdriver.adapter;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.RechargeRecord;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

public class RechargeRecordAdapter extends BaseRecyclerAdapter<RechargeRecord> {

    public RechargeRecordAdapter(List<RechargeRecord> data) {
        super(data, R.layout.item_recharge_records_layout);
    }

    @Override
    public void onBind(int position, RechargeRecord record, RecyclerHolder holder) {
        holder.setText(R.id.tv_time, record.getTime());
        // The type string and money are put in as text, with no rounding or fixed decimals: "+"
        // and 100 give "+¥100".
        holder.setText(R.id.tv_money, String.format("%s¥%s", record.getTypeStr(), record.getMoney()));
    }
}
