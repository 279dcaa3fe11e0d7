/*
 * Moves the main pager to page 1, the recommendation list, when its tab label is tapped;
 * MainPageListener then updates the tabs.
 */
package com.garvinex.suite.touchlock.activity;

import android.view.View;

class RecommendTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    RecommendTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
    }
}
