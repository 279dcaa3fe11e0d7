/*
 * Static entry point for the app's saved settings, device-admin state and system actions. init
 * must be called with a Context before any other method, because every method here uses
 * appContext. Each setting is read or written through SettingsStore.getInstance(appContext) under
 * a fixed key. lockScreen first requests an interstitial ad through loadHomeAd and then locks the
 * device. AdLoadListener later shows the ad on the shared handler and records the show time that
 * gates the next request.
 */
package com.garvinex.suite.touchlock.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.activity.LockScreenActivity;
import com.garvinex.suite.touchlock.receiver.ScreenLockDeviceAdminReceiver;
import com.garvinex.suite.touchlock.util.DeviceCheck;
import com.garvinex.suite.utils.prefs.SettingsStore;

public class LockManager {
    private static Context appContext;
    /**
     * Created when the class is first initialized, so it binds to the Looper of the thread that
     * first touches LockManager. AdLoadListener posts the delayed ad display onto it.
     */
    static Handler handler = new Handler();

    public static void saveBubbleColorId(int colorId) {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        settingsStore.putInt("BUBBLE_COLOR_ID", colorId);
    }

    public static void saveAdShowTime(long adShowTime) {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        // Stores an absolute time in milliseconds, which getAdShowTime reads back for the 48-hour
        // check in loadHomeAd.
        settingsStore.putLong("AD_SHOW_TIME_SPAN", adShowTime);
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static void uninstallPackage(String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
        // appContext is not an Activity, so starting an activity from it needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static void saveFloatLockEnabled(boolean enable) {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        settingsStore.putBoolean("show_float_lock", enable);
    }

    public static boolean isAdminActive() {
        DevicePolicyManager dpm = (DevicePolicyManager) appContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(appContext, ScreenLockDeviceAdminReceiver.class);
        // True only while the user has enabled ScreenLockDeviceAdminReceiver as a device admin,
        // which lockNow requires.
        return dpm.isAdminActive(componentName);
    }

    public static void removeAdmin() {
        DevicePolicyManager dpm = (DevicePolicyManager) appContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(appContext, ScreenLockDeviceAdminReceiver.class);
        dpm.removeActiveAdmin(componentName);
    }

    public static void saveBubbleColorName(String colorName) {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        settingsStore.putString("BUBBLE_COLOR_NAME", colorName);
    }

    public static boolean isFloatLockShown() {

        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        return settingsStore.getBoolean("show_float_lock", false);
    }

    public static void lockScreen() {
        DevicePolicyManager dpm = (DevicePolicyManager) appContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Any failure here is swallowed, including a SecurityException from lockNow when admin is
        // inactive, so a tap then simply does nothing.
        try {
            LockManager.loadHomeAd();
            dpm.lockNow();
        } catch (Throwable t) {}
    }

    public static void createShortcut() {
        // Sends the launcher install-shortcut broadcast; the shortcut opens LockScreenActivity
        // under the app's shortcut label and icon.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                appContext.getResources().getString(R.string.lock_screen_short_cut));
        // 不允许重复创建
        intent.putExtra("duplicate", false);

        Intent shortCutIntent = new Intent(appContext, LockScreenActivity.class);

        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);

        // 快捷图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(appContext,
                R.drawable.shortcut);

        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        appContext.sendBroadcast(intent);
    }

    public static void uninstallSelf() {
        // Android blocks uninstalling an app while it is an active device admin, so admin rights
        // are dropped first.
        if (isAdminActive()) {
            removeAdmin();
        }
        uninstallPackage(appContext.getPackageName());
    }

    public static String getBubbleColorName() {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        // Falls back to "bubble_white" until a color is saved, while the paired id falls back to
        // 0.
        return settingsStore.getString("BUBBLE_COLOR_NAME", "bubble_white");
    }


    public static int getBubbleColorId() {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        return settingsStore.getInt("BUBBLE_COLOR_ID", 0);
    }

    public static long getAdShowTime() {
        SettingsStore settingsStore = SettingsStore.getInstance(appContext);
        return settingsStore.getLong("AD_SHOW_TIME_SPAN", 0);
    }

    public static void loadHomeAd() {
        try {
            // No ad is loaded when DeviceCheck.isSupported is true, when no SIM is present, or
            // when the SIM operator code begins with 460.
            if (DeviceCheck.isSupported()) {
                return;
            }
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
                return;
            }

            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && simOperator.startsWith("460")) {
                return;
            }

            long lastShowStamp = getAdShowTime();
            boolean shouldLoadAd = true;
            // A stored 0 means no ad has been shown yet, so the request goes ahead. Otherwise 48
            // hours (172,800,000 ms) must have passed since the last show. For example, a show 47
            // hours ago blocks the request.
            if (lastShowStamp > 0) {
                shouldLoadAd = (System.currentTimeMillis() - lastShowStamp) >= (1000L * 60 * 60 * 48);
            }

            if (shouldLoadAd) {
                final InterstitialAd interstitialAd = new InterstitialAd(appContext);
                interstitialAd.setAdUnitId(appContext.getString(R.string.home_launch_ad_unit_id));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is attached after loadAd; its onAdLoaded callback is what triggers
                // the display.
                interstitialAd.setAdListener(new AdLoadListener(interstitialAd));
            }
        } catch (Exception ignored) {}
    }

}
