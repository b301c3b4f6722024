/*
 * Shows the driver's bills in a vertical list. initView builds the RecyclerView over the bills
 * list, then initData shows the loading dialog and fetches the bills for the userId stored in
 * SPUtils. The result is appended to that same list and the adapter is refreshed.
 */
package com.seltevel.cctdriver.ui.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.adapter.BillAdapter;
import com.seltevel.cctdriver.model.Bill;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;

/**
 * The driver's bills.
 */
public class MineWalletActivity extends TitleActivity {

    private ArrayList<Bill> bills = new ArrayList<>();
    private BillAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("我的钱包");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.wallet_bills);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillAdapter(bills);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // TitleActivity.onCreate runs initView before initData, so adapter is already set when
        // this callback fires. A missing userId is sent as the empty string that SPUtils returns.
        OrderApi.getBills(SPUtils.getString("userId")).subscribe(new ResultSubscriber<ArrayList<Bill>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<Bill> data) {
                // A null result leaves the list as it was, but the adapter is still refreshed.
                if (data != null) {
                    bills.addAll(data);
                }
                adapter.refresh();
            }
        });
    }
}
