package com.garvinex.suite.touchlock.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, read once by init and again whenever init is called after a configuration
 * change.
 */
public class DmUtil {
    private static boolean initialized;
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
