/*
 * Builds the driving-order list pages: create stores the tab type in the arguments Bundle, and the
 * nested OrderListFragment reads it back in request() together with the stored user id and role.
 * Tapping a row opens OrderDetailNewActivity with the order and its position, and a RESULT_OK
 * answer makes the base class reload.
 */
package com.seltevel.cctdriver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seltevel.cctdriver.adapter.OrderAdapter;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.ResultData;
import com.seltevel.cctdriver.ui.order.OrderDetailNewActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Makes the driving-order lists of the order tabs.
 */
public class OrderFragmentFactory {

    /**
     * @param type 0 all orders, 1 orders to pay
     */
    public static Fragment create(int type) {
        OrderListFragment fragment = new OrderListFragment();
        // Arguments are restored when Android re-creates a fragment, so the type goes here rather
        // than through a constructor.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The driver's orders of the argument "type"; a row opens the order's detail.
     */
    public static class OrderListFragment extends RecyclerListFragment<Order> {

        @Override
        protected BaseRecyclerAdapter<Order> createAdapter(List<Order> data) {
            return new OrderAdapter(data);
        }

        @Override
        protected Observable<ResultData<ArrayList<Order>>> request() {
            // "userRole" is read as an int from preferences; type is the value put in create, or 0
            // when the Bundle lacks it.
            return OrderApi.getOrders(SPUtils.getString("userId"), SPUtils.getInt("userRole"),
                    getArguments().getInt("type"));
        }

        @Override
        protected void onItemClick(Order order, int position) {
            Intent intent = new Intent(getActivity(), OrderDetailNewActivity.class);
            intent.putExtra("data", order);
            intent.putExtra("position", position);
            // Request code 1; the base class reloads on RESULT_OK whatever the code.
            startActivityForResult(intent, 1);
        }
    }
}
