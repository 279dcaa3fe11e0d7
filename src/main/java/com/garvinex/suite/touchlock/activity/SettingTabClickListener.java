/*
 * Moves the main pager to page 0, the settings page, when its tab label is tapped;
 * MainPageListener then updates the tabs.
 */
package com.garvinex.suite.touchlock.activity;

import android.view.View;

class SettingTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0);
    }
}
