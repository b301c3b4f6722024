/*
 * Delivery list page: rows come from OrderApi for the stored "userId" and the fragment's "type"
 * argument, and a tap opens DeliveryDetailActivity with only the order id.
 */
package com.seltevel.cctdriver.fragment;

import android.content.Intent;

import com.seltevel.cctdriver.adapter.DeliveryOrderAdapter;
import com.seltevel.cctdriver.model.DeliveryOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.ResultData;
import com.seltevel.cctdriver.ui.order.DeliveryDetailActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The delivery orders of the argument "type" (0 all, 1 unfinished); a row opens its detail.
 */
public class DeliveryOrderFragment extends RecyclerListFragment<DeliveryOrder> {

    @Override
    protected BaseRecyclerAdapter<DeliveryOrder> createAdapter(List<DeliveryOrder> data) {
        return new DeliveryOrderAdapter(data);
    }

    @Override
    protected Observable<ResultData<ArrayList<DeliveryOrder>>> request() {
        // Arguments must have been set by whoever creates this fragment, since getArguments
        // returns null otherwise; a Bundle lacking "type" yields 0.
        return OrderApi.getDeliveryOrders(SPUtils.getString("userId"), getArguments().getInt("type"));
    }

    @Override
    protected void onItemClick(DeliveryOrder order, int position) {
        Intent intent = new Intent(getActivity(), DeliveryDetailActivity.class);
        intent.putExtra("id", order.getOrderId());
        // Request code 1 is not checked by the base class, so a detail screen that finishes with
        // RESULT_OK makes the list reload.
        startActivityForResult(intent, 1);
    }
}
