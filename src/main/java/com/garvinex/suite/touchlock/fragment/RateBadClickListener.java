/*
 * Logs a bad rating and opens the feedback screen through FeedbackLauncher rather than the store
 * page, using the settings fragment's activity.
 */
package com.garvinex.suite.touchlock.fragment;

import android.view.View;

import com.garvinex.common.feedback.FeedbackLauncher;
import com.garvinex.suite.touchlock.util.EventLogger;

class RateBadClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;
    RateBadClickListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("rate_bad");
        FeedbackLauncher.launch(settingFragment.getActivity());
    }
}
