/*
 * Opens the shared feedback screen through FeedbackLauncher from the settings fragment's host
 * activity when the feedback row is tapped.
 */
package com.garvinex.suite.touchlock.fragment;

import android.view.View;

import com.garvinex.common.feedback.FeedbackLauncher;

class FeedbackClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;
    FeedbackClickListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }

    @Override
    public void onClick(View v) {
        //Feedback
        FeedbackLauncher.launch(settingFragment.getActivity());
    }
}
