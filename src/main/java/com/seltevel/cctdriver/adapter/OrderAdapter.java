/*
 * Lists orders for the signed-in user. Each row's status and end-address text depend on the user
 * role, and one action button runs a behavior chosen by the order's action code. The user id and
 * role are read from shared preferences when the adapter is built. Opening the driving state and
 * deleting use OrderApi, and a delete removes the order from the shared list and then refreshes.
 * The adapter's context must be a BaseActivity.
 */
package com.seltevel.cctdriver.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.ui.order.DrivingStateActivity;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.PhoneUtils;
import com.xilada.xldutils.utils.SPUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderAdapter extends BaseRecyclerAdapter<Order> {
    /**
     * Cached user id, used only by deleteOrder. openDrivingState reads the id from preferences
     * again.
     */
    private String userId;
    /**
     * Cached role. Role 3 changes both the status label and the end-address text.
     */
    private int userRole;

    public OrderAdapter(List<Order> data) {
        super(data, R.layout.item_order_list_layout);

        // Read once when the adapter is built; later preference changes are not seen by onBind or
        // deleteOrder.
        userId = SPUtils.getString("userId");
        userRole = SPUtils.getInt("userRole");
    }

    @Override
    public void onBind(final int position, final Order order, final RecyclerHolder holder) {
        holder.setText(R.id.tv_time, order.getTime());

        String stateStr = order.getStateStr();
        // getStateStr must not be null, or equals throws.
        if (userRole == 3 && stateStr.equals("司机代付")) {
            stateStr = "商家代付";
        }

        holder.setText(R.id.tv_status, stateStr);

        holder.setText(R.id.tv_start_address, order.getStartAddress());

        // For role 3 the end slot shows getSname instead of the end address.
        if (userRole == 3) {
            holder.setText(R.id.tv_end_address, order.getSname());
        } else {
            holder.setText(R.id.tv_end_address, order.getEndAddress());
        }

        TextView actionView = holder.getView(R.id.tv_action);
        actionView.setText(order.getActionStr());

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action codes: 0 opens the driving state, 1 forwards to the item click listener,
                // 2 calls the user, 3 deletes the order. Any other code does nothing.
                if (order.getAction() == 0) {
                    // The loading indicator is shown before the current-order request starts.
                    showLoading();
                    openDrivingState();
                } else if (order.getAction() == 1) {
                    // An item click listener must be set before an action-1 order is tapped, or
                    // this call fails on null.
                    onItemClickListener.onItemClick(holder.rootView, position);
                } else if (order.getAction() == 2) {
                    PhoneUtils.callPhone(context, order.getUserPhone());
                } else if (order.getAction() == 3) {
                    deleteOrder(order);
                }
            }
        });
    }

    private void openDrivingState() {
        OrderApi.getCurrentOrder(SPUtils.getString("userId"))
                .subscribe(new ResultSubscriber<DrivingOrder>((BaseActivity) context) {
                    @Override
                    public void onSuccess(String msg, DrivingOrder drivingOrder) {
                        // The fetched DrivingOrder is passed as "data", with "type" set to 1.
                        ActivityJumper.of(OrderAdapter.this.context)
                                .to(DrivingStateActivity.class)
                                .putExtra("data", drivingOrder)
                                .putExtra("type", 1)
                                .start();
                    }
                });
    }

    private void deleteOrder(final Order order) {
        showLoading();

        // The request runs on the IO scheduler and its result comes back on the main thread, so
        // onSuccess can safely change the list and refresh views.
        OrderApi.deleteOrder(userId, order.getOrderId(), userRole)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<JsonObject>((BaseActivity) context) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // On success, shows the server message and drops the deleted order from this
                        // list.
                        OrderAdapter.this.showToast(msg);
                        OrderAdapter.this.data.remove(order);
                        OrderAdapter.this.refresh();
                    }
                });
    }
}
