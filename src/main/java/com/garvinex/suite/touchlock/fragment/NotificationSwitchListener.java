/*
 * Shows or hides the lock notification through LockNotifier to match the switch, logging each
 * change.
 */
package com.garvinex.suite.touchlock.fragment;

import android.widget.CompoundButton;

import com.garvinex.suite.touchlock.settings.LockNotifier;
import com.garvinex.suite.touchlock.util.EventLogger;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment settingFragment;
    NotificationSwitchListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            EventLogger.logEvent("open_notification_lock");
            LockNotifier.show(settingFragment.getActivity());
        } else {
            EventLogger.logEvent("close_notification_lock");
            LockNotifier.hide(settingFragment.getActivity());
        }

        // Resets the switch to what LockNotifier reports, so it reflects the real notification
        // state after show or hide.
        settingFragment.syncNotificationSwitch();
    }
}
