/*
 * Converts the recommendation list's scroll into a header offset. It posts that offset both to the
 * header as a ScrollEvent and to the settings page as a SettingScrollPosEvent, so both pages stay
 * at the same offset.
 */
package com.garvinex.suite.touchlock.fragment;

import android.widget.AbsListView;

import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.ScrollEvent;
import com.garvinex.suite.touchlock.bus.event.SettingScrollPosEvent;

class RecommendScrollListener implements AbsListView.OnScrollListener {
    final RecommendFragment recommendFragment;

    RecommendScrollListener(RecommendFragment fragment){
        recommendFragment=fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the first two positions post anything. Once item 2 or later is at the top, nothing
        // is sent and the header keeps its last state.
        if (firstVisibleItem == 0) {
            EventBus.getInstance().post(new ScrollEvent(0));
            EventBus.getInstance().post(new SettingScrollPosEvent(0));
        } else if (firstVisibleItem == 1) {
            // The header offset is headerHeight minus the bottom of the top visible child: 348 −
            // 248 gives scrollY 100. Math.max keeps it at 0 when that bottom lies below
            // headerHeight.
            int top = absListView.getChildAt(0).getBottom();
            int scrollY = Math.max(0, recommendFragment.headerHeight - top);
            EventBus.getInstance().post(new ScrollEvent(scrollY));
            EventBus.getInstance().post(new SettingScrollPosEvent(scrollY));
        }
    }
}
