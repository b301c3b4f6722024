/*
 * Supplies the base list with CarPoolOrderAdapter and a request for the car-pool trips of the
 * driver id saved under "userId"; each row is a CarPoolOrder holding its passengers' CDOrders.
 */
package com.seltevel.cctdriver.fragment;

import com.seltevel.cctdriver.adapter.CarPoolOrderAdapter;
import com.seltevel.cctdriver.model.CarPoolOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.ResultData;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The car-pool trips still to deliver, each with its passengers.
 */
public class CarPoolOrderFragment extends RecyclerListFragment<CarPoolOrder> {

    @Override
    protected BaseRecyclerAdapter<CarPoolOrder> createAdapter(List<CarPoolOrder> data) {
        return new CarPoolOrderAdapter(data);
    }

    /**
     * No onItemClick override, so the base class's empty default handles taps.
     */
    @Override
    protected Observable<ResultData<ArrayList<CarPoolOrder>>> request() {
        return OrderApi.getCarPoolOrders(SPUtils.getString("userId"));
    }
}
