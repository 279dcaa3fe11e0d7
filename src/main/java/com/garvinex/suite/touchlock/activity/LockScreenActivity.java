/*
 * Locks the screen through LockManager and, when the device-admin grant is not active, sends the
 * user to the system screen that asks them to add ScreenLockDeviceAdminReceiver as device admin.
 * The activity finishes itself in every onResume, so it shows no screen of its own.
 */
package com.garvinex.suite.touchlock.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.receiver.ScreenLockDeviceAdminReceiver;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.EventLogger;

public class LockScreenActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindListeners() {

    EventLogger.logEvent("lock_screen");

    LockManager.lockScreen();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the admin is not active, the system add-device-admin screen is started with the
        // receiver component and the explanation string device_policy_manager_message.
        if (!LockManager.isAdminActive()){
        ComponentName componentName = new ComponentName(getActivityContext(), ScreenLockDeviceAdminReceiver.class);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_policy_manager_message));
        startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing here ends the activity as soon as it becomes visible, and again each time it
        // is resumed.
        finish();


    }
}
