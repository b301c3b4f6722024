/*
 * Lists car-pool orders, each row showing time, passenger count, start and end address, and one
 * button that cancels the order. Cancelling calls OrderApi.cancelOrder and, on success, removes
 * the order from the shared list and refreshes. The context must be a BaseActivity for the loading
 * indicator and the subscriber.
 */
package com.seltevel.cctdriver.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;
import java.util.Locale;

public class FinishedOrderAdapter extends BaseRecyclerAdapter<CDOrder> {

    public FinishedOrderAdapter(List<CDOrder> data) {
        super(data, R.layout.item_car_pool_orders_finished_layout);
    }

    @Override
    public void onBind(int position, final CDOrder cdOrder, RecyclerHolder holder) {
        TextView timeView = holder.getView(R.id.tv_time);
        // Two ideographic spaces separate the time and the count, for example "08:30" and 3 give
        // "08:30  3人".
        timeView.setText(String.format(Locale.CHINA, "%s\u3000\u3000%s人", cdOrder.getTime(), cdOrder.getCount()));

        TextView startView = holder.getView(R.id.tv_start_address);
        startView.setText(cdOrder.getStartAdd());

        TextView endView = holder.getView(R.id.tv_end_address);
        endView.setText(cdOrder.getEndAdd());

        TextView action0View = holder.getView(R.id.action0);
        action0View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(cdOrder);
            }
        });
    }

    /**
     * The loading indicator is shown before the request starts. The list changes only in
     * onSuccess, so a failed cancel leaves the row in place.
     */
    private void cancelOrder(final CDOrder cdOrder) {
        ((BaseActivity) context).showLoading();
        OrderApi.cancelOrder(cdOrder.getOrderId())
                .subscribe(new ResultSubscriber<JsonObject>((BaseActivity) context) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        FinishedOrderAdapter.this.data.remove(cdOrder);
                        FinishedOrderAdapter.this.refresh();
                    }
                });
    }
}
