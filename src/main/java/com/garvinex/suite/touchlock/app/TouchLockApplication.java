/*
 * Initializes the app-wide helpers EventLogger, LockManager and LockNotifier once per process.
 * Application.onCreate runs before any of the app's activities, services or receivers are created.
 */
package com.garvinex.suite.touchlock.app;

import android.app.Application;

import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.settings.LockNotifier;
import com.garvinex.suite.touchlock.util.EventLogger;

public class TouchLockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //initialization
        EventLogger.init(getApplicationContext());
        LockManager.init(this);
        LockNotifier.init(this);

    }


}
