/*
 * Fills the title screen with a ViewPager whose page count and titles come from getTabTitles and
 * whose pages come from createFragment, so subclasses only supply those two.
 */
package com.xilada.xldutils.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.seltevel.cctdriver.R;

/**
 * A title screen whose content is a pager with one fragment per tab title.
 */
public abstract class TabPagerActivity extends TitleActivity {

    protected abstract Fragment createFragment(int position);

    protected abstract String[] getTabTitles();

    @Override
    protected int getLayoutResId() {
        return R.layout.xld_activity_tab_pager;
    }

    @Override
    protected void initView() {
        super.initView();
        // The titles are read once here, so the page count stays fixed for the life of this
        // adapter.
        final String[] titles = getTabTitles();
        ViewPager viewPager = (ViewPager) findViewById(R.id.xld_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when the fragment manager holds none
                // for it, so createFragment must return a new fragment for each position from 0 to
                // titles.length - 1.
                return createFragment(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
