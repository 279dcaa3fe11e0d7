/*
 * Turns the main lock switch into device-admin actions. Switching on starts the system add-admin
 * screen for a result, and switching off removes the admin through LockManager.
 */
package com.garvinex.suite.touchlock.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CompoundButton;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.receiver.ScreenLockDeviceAdminReceiver;
import com.garvinex.suite.touchlock.settings.LockManager;

class MainSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    MainSwitchListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {

            ComponentName componentName = new ComponentName(activity.getActivityContext(), ScreenLockDeviceAdminReceiver.class);
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_policy_manager_message));
            // MainActivity.onActivityResult re-reads the admin state for any result, so the switch
            // returns to off if the user declines.
            activity.startActivityForResult(intent, 100);

        } else {
            // This branch also runs when refreshLockState unchecks the switch because admin was
            // found inactive.
            LockManager.removeAdmin();
        }
    }
}
