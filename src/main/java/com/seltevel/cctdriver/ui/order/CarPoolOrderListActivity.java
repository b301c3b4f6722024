/*
 * Hosts the driver's order list as two tabs. Position 0 builds a CarPoolOrderFragment, and any
 * other position builds a CDOrderFragment. The title array is ordered to match those positions.
 */
package com.seltevel.cctdriver.ui.order;

import android.support.v4.app.Fragment;

import com.seltevel.cctdriver.fragment.CDOrderFragment;
import com.seltevel.cctdriver.fragment.CarPoolOrderFragment;
import com.xilada.xldutils.activitys.TabPagerActivity;

public class CarPoolOrderListActivity extends TabPagerActivity{
    @Override
    protected void initView() {
        super.initView();
        setTitleText("我的订单");
    }

    @Override
    protected Fragment createFragment(int position) {
        // Every position other than 0 falls through to the completed-orders fragment.
        if (position == 0){
            return new CarPoolOrderFragment();
        }
        return new CDOrderFragment();
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"待送达","已完成"};
    }
}
