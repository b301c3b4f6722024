/*
 * Lists delivery orders with up to three actions per row. Open orders can be navigated to, the
 * customer can be called, and the delivery can be marked done; finished orders can only be
 * deleted. Deleting or completing sends a request through OrderApi. On success the shared data
 * list or the order's state is updated and the adapter is refreshed. The adapter's context must be
 * a BaseActivity, because it is cast for the loading indicator and the subscriber.
 */
package com.seltevel.cctdriver.adapter;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.application.CApplication;
import com.seltevel.cctdriver.model.DeliveryOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.ui.navi.NaviActivity;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.PhoneUtils;

import java.util.List;

public class DeliveryOrderAdapter extends BaseRecyclerAdapter<DeliveryOrder> {

    public DeliveryOrderAdapter(List<DeliveryOrder> data) {
        super(data, R.layout.item_delivery_order_layout);
    }

    @Override
    public void onBind(int position, final DeliveryOrder order, RecyclerHolder holder) {
        holder.setText(R.id.tv_time, order.getAddTimeStr());
        holder.setText(R.id.tv_order_status, order.getStateStr());
        holder.setText(R.id.tv_address, order.getAddress());
        holder.setText(R.id.tv_content, order.getProStr());

        TextView action0View = holder.getView(R.id.action0);
        TextView action1View = holder.getView(R.id.action1);
        TextView action2View = holder.getView(R.id.action2);

        final int state = order.getState();
        // A state of 2 or more counts as finished: the call and navigate buttons are hidden and
        // action0 becomes delete.
        if (state >= 2) {
            action1View.setVisibility(View.GONE);
            action2View.setVisibility(View.GONE);
            action0View.setText("删除订单");
        } else {
            // The buttons are made visible again because a recycled row may have had them hidden.
            action1View.setVisibility(View.VISIBLE);
            action2View.setVisibility(View.VISIBLE);

            // Relabelled for every open state, since a recycled row may still read 删除订单.
            action0View.setText("完成配送");
        }

        // The start point is the application's static latitude and longitude, read when the row is
        // bound, not when it is clicked.
        final LatLng latLng = new LatLng(CApplication.latitude, CApplication.longitude);
        action2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NaviActivity receives the start LatLng and the order's own LatLng as the "start"
                // and "end" extras.
                ActivityJumper.of(context).putExtra("start", latLng).putExtra("end", order.getLatLng()).to(NaviActivity.class).start();
            }
        });

        action1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(context, order.getPhone());
            }
        });

        action0View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state was fixed when the row was bound. After finishDelivery sets it to 2
                // and refreshes, the rebound row captures the new state, so the same button then
                // deletes.
                if (state >= 2)
                    deleteOrder(order);
                else
                    finishDelivery(order);
            }
        });
    }

    /**
     * On success the order is removed from the shared list and the adapter is refreshed. On
     * failure the list is left unchanged.
     */
    private void deleteOrder(final DeliveryOrder order) {
        ((BaseActivity) context).showLoading();
        OrderApi.deleteDeliveryOrder(order.getOrderId())
                .subscribe(new ResultSubscriber<JsonObject>((BaseActivity) context) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        DeliveryOrderAdapter.this.data.remove(order);
                        DeliveryOrderAdapter.this.refresh();
                    }
                });
    }

    private void finishDelivery(final DeliveryOrder order) {
        ((BaseActivity) context).showLoading();
        OrderApi.completeDeliveryOrder(order.getOrderId())
                .subscribe(new ResultSubscriber<JsonObject>((BaseActivity) context) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // The state is set locally to 2, the first finished value, instead of
                        // reloading the order, so the refreshed row switches to delete mode
                        // straight away.
                        order.setState(2);
                        DeliveryOrderAdapter.this.refresh();
                    }
                });
    }
}
