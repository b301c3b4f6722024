/*
 * Order list screen with two tabs. Each page is a DeliveryOrderFragment whose "type" argument is
 * its tab position.
 */
package com.seltevel.cctdriver.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seltevel.cctdriver.fragment.DeliveryOrderFragment;
import com.xilada.xldutils.activitys.TabPagerActivity;

public class DeliveryOrdersActivity extends TabPagerActivity {
    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的订单");
    }

    @Override
    protected Fragment createFragment(int position) {
        DeliveryOrderFragment fragment = new DeliveryOrderFragment();
        Bundle mBundle = new Bundle();
        // Position 0 is "全部" and position 1 is "待完成", following the order of getTabTitles.
        mBundle.putInt("type", position);
        fragment.setArguments(mBundle);

        return fragment;
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"全部", "待完成"};
    }

}
