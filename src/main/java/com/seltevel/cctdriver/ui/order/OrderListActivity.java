/*
 * Shows the "我的订单" screen with two tabs, "全部" and "待支付", and builds each tab's page with
 * OrderFragmentFactory.create using the tab index, 0 or 1.
 */
package com.seltevel.cctdriver.ui.order;

import android.support.v4.app.Fragment;

import com.seltevel.cctdriver.fragment.OrderFragmentFactory;
import com.xilada.xldutils.activitys.TabPagerActivity;

public class OrderListActivity extends TabPagerActivity {

	@Override
	protected void initView() {

		super.initView();
		setTitleText("我的订单");

	}

	@Override
	protected Fragment createFragment(int i) {
		return OrderFragmentFactory.create(i);
	}

	@Override
	protected String[] getTabTitles() {
		return new String[]{"全部", "待支付"};
	}
}
