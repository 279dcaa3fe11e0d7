package com.garvinex.suite.touchlock.util;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's usage events. They are written to the Android log under the tag EventLogger.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }
}
