/*
 * Logs a good rating and opens the market listing for this app's own package name through
 * MarketLauncher, using the settings fragment's host activity.
 */
package com.garvinex.suite.touchlock.fragment;

import android.view.View;

import com.garvinex.suite.touchlock.util.EventLogger;
import com.garvinex.suite.touchlock.util.MarketLauncher;

class RateGoodClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;
    RateGoodClickListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("rate_good");
        MarketLauncher.openMarket(settingFragment.getActivity().getPackageName(), settingFragment.getActivity());
    }
}
