/*
 * Order screen with one tab whose title depends on the stored userRole.
 */
package com.seltevel.cctdriver.ui.order;

import android.support.v4.app.Fragment;

import com.seltevel.cctdriver.fragment.OrderFragmentFactory;
import com.xilada.xldutils.activitys.TabPagerActivity;
import com.xilada.xldutils.utils.SPUtils;

public class DesignateDrivingOrderActivity extends TabPagerActivity {

    @Override
    protected void initData() {
        super.initData();
        setTitleText("我的订单");
    }

    @Override
    protected Fragment createFragment(int position) {
        // The position is ignored and type 0 is always requested. getTabTitles returns a single
        // title, so only one page is created.
        return OrderFragmentFactory.create(0);
    }


    // User role 2 gets the designated-driving tab, every other role the express-car tab
    @Override
    protected String[] getTabTitles() {
        return SPUtils.getInt("userRole") == 2 ? new String[]{"代驾订单"} : new String[]{"快车订单"};
    }
}
