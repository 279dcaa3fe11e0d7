package com.garvinex.suite.touchlock.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that lets the app lock the screen (force-lock only, see res/xml/device_admin.xml).
 */
public class ScreenLockDeviceAdminReceiver extends DeviceAdminReceiver {
}
