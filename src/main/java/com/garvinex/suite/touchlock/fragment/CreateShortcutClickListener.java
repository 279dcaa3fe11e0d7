/*
 * Handles a tap on the create-shortcut row by logging the event, asking LockManager to create the
 * launcher shortcut and confirming with a short toast.
 */
package com.garvinex.suite.touchlock.fragment;

import android.view.View;
import android.widget.Toast;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.EventLogger;

class CreateShortcutClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;
    CreateShortcutClickListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent("create_shortcut");

        LockManager.createShortcut();

        // The toast uses the host activity as its context, so it needs the fragment to be
        // attached.
        Toast.makeText(settingFragment.getActivity(), R.string.short_cut_added, Toast.LENGTH_SHORT).show();
    }
}
