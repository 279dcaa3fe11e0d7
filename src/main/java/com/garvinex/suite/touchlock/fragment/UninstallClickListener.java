/*
 * Logs an uninstall event and asks LockManager to uninstall this app when the uninstall row is
 * tapped.
 */
package com.garvinex.suite.touchlock.fragment;

import android.view.View;

import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.EventLogger;

class UninstallClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;
    UninstallClickListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }

    @Override
    public void onClick(View v) {
        //Uninstall
        EventLogger.logEvent("uninstall");

        LockManager.uninstallSelf();
    }
}
