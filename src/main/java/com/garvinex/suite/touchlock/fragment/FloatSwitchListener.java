/*
 * Applies the floating-lock switch. It saves the choice, then either starts OneTouchService or
 * removes the bubble if one is showing, and shows the bubble colour picker only while the switch
 * is on.
 */
package com.garvinex.suite.touchlock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.sys.service.OneTouchService;
import com.garvinex.suite.touchlock.util.EventLogger;
import com.garvinex.suite.touchlock.view.BubbleView;

class FloatSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment settingFragment;
    FloatSwitchListener(SettingFragment settingFragment){
        this.settingFragment=settingFragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Saved before either branch, so the stored setting follows the switch whether it was
        // turned on or off.
        LockManager.saveFloatLockEnabled(isChecked);

        if (isChecked) {
            EventLogger.logEvent("open_float");
            Intent startTachIntent = new Intent(settingFragment.getActivity(), OneTouchService.class);
            settingFragment.getActivity().startService(startTachIntent);
        } else {
            EventLogger.logEvent("close_float");
            // Switching off removes a visible bubble but does not stop OneTouchService here.
            if (BubbleView.isShowing()){
                BubbleView.getInstance(settingFragment.getActivity().getApplicationContext()).remove();
            }
        }

        // This listener also runs when SettingFragment.refreshFloatState changes the switch after
        // initViews, so the colour box follows those changes too.
        if (isChecked){  settingFragment.colorBox.setVisibility(View.VISIBLE);} else {
            settingFragment.colorBox.setVisibility(View.GONE);}


    }
}
