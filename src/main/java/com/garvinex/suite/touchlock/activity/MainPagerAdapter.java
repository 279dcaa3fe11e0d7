/*
 * Supplies the two main pages, settings at position 0 and recommendations at position 1. Each page
 * gets an empty-header height derived from the activity's measured header.
 */
package com.garvinex.suite.touchlock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.fragment.RecommendFragment;
import com.garvinex.suite.touchlock.fragment.SettingFragment;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Adds the tab strip to the measured header, so 300 px of header and 48 px of tabs give
        // 348 px. The value is only meaningful after MainLayoutListener has measured the header,
        // and that listener is what installs this adapter.
        int headerHeight = activity.headerHeight + activity.getResources().getDimensionPixelSize(R.dimen.tab_height);
        switch (position) {
            case 0:
                fragment = SettingFragment.newInstance(headerHeight);
                break;

            case 1:
                fragment = RecommendFragment.newInstance(activity.getActivityContext(), headerHeight);
                break;
        }
        // Positions outside 0..1 return null; getCount keeps the pager to those two positions.
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
