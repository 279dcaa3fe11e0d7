/*
 * Reacts to the main pager's page selection by highlighting the chosen tab label and indicator. It
 * then posts bus events telling the fragments which page is active and whether the recommendation
 * list should report its scrolling. Only positions 0 and 1 are handled; any other position does
 * nothing.
 */
package com.garvinex.suite.touchlock.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.FragmentChangeEvent;
import com.garvinex.suite.touchlock.bus.event.FragmentType;
import com.garvinex.suite.touchlock.bus.event.ListScrollEvent;
import com.garvinex.suite.touchlock.util.EventLogger;

class MainPageListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.settingText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.recommendText.setTextColor(activity.getResources().getColor(R.color.white_80_alpha));

                activity.settingIndicator.setVisibility(View.VISIBLE);
                activity.recommendIndicator.setVisibility(View.INVISIBLE);

                // With the scroll listener off, RecommendFragment posts no ScrollEvents, so only
                // the settings scroll view drives the header on this page.
                EventBus.getInstance().post(new ListScrollEvent(false));

                // SettingFragment uses this to decide whether to mirror its scroll offset into the
                // recommendation list.
                EventBus.getInstance().post(new FragmentChangeEvent(FragmentType.Setting));

                break;

            case 1:
                EventLogger.logEvent("recommended_list_displays");

                activity.recommendText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.settingText.setTextColor(activity.getResources().getColor(R.color.white_80_alpha));

                activity.recommendIndicator.setVisibility(View.VISIBLE);
                activity.settingIndicator.setVisibility(View.INVISIBLE);

                // The recommendation list becomes the page that drives the header while it is
                // shown.
                EventBus.getInstance().post(new ListScrollEvent(true));

                EventBus.getInstance().post(new FragmentChangeEvent(FragmentType.Recommends));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
