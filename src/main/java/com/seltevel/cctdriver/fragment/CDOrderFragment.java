/*
 * Finished car-pool list: the base class loads rows from OrderApi for the driver id stored under
 * "userId" in preferences and shows them with FinishedOrderAdapter. A tap starts
 * CarPoolDetailActivity with the tapped CDOrder as the extra "data".
 */
package com.seltevel.cctdriver.fragment;

import com.seltevel.cctdriver.adapter.FinishedOrderAdapter;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.model.ResultData;
import com.seltevel.cctdriver.ui.order.CarPoolDetailActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The finished car-pool orders; a row opens its detail.
 */
public class CDOrderFragment extends RecyclerListFragment<CDOrder> {

    @Override
    protected BaseRecyclerAdapter<CDOrder> createAdapter(List<CDOrder> data) {
        return new FinishedOrderAdapter(data);
    }

    @Override
    protected Observable<ResultData<ArrayList<CDOrder>>> request() {
        return OrderApi.getFinishedCarPoolOrders(SPUtils.getString("userId"));
    }

    @Override
    protected void onItemClick(CDOrder order, int position) {
        // CDOrder is Parcelable, which lets the whole order travel in the intent under "data".
        ActivityJumper.of(getActivity()).to(CarPoolDetailActivity.class).putExtra("data", order).start();
    }
}
