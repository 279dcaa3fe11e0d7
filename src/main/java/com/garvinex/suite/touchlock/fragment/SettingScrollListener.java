/*
 * Forwards the settings scroll offset to the header. While the settings page is selected it also
 * forwards the offset to the recommendation list, so that list keeps the same offset.
 */
package com.garvinex.suite.touchlock.fragment;

import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.RecommendScrollPosEvent;
import com.garvinex.suite.touchlock.bus.event.ScrollEvent;
import com.zuimeia.ui.view.ScrollChangeListener;

class SettingScrollListener implements ScrollChangeListener {

    final SettingFragment settingFragment;

    SettingScrollListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Offsets above scrollThreshold are not posted, because the header is fully collapsed from
        // there. With a threshold of 300, t = 250 is forwarded and t = 400 is not.
        if(t <= settingFragment.scrollThreshold) {
            EventBus.getInstance().post(new ScrollEvent(t));
            if(settingFragment.settingSelected) {
                EventBus.getInstance().post(new RecommendScrollPosEvent(t));
            }
        }
    }
}
