/*
 * Locks the device when the bubble is tapped, after logging the tap; LockManager.lockScreen also
 * requests an interstitial ad first and swallows any failures.
 */
package com.garvinex.suite.touchlock.sys.service;

import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.EventLogger;
import com.garvinex.suite.touchlock.view.BubbleTapListener;

class BubbleTapHandler implements BubbleTapListener {
    final OneTouchService service;

    BubbleTapHandler(OneTouchService service) {
        this.service = service;
    }

    @Override
    public void onBubbleTap() {
        EventLogger.logEvent("press_float_bubble");
        LockManager.lockScreen();
    }

}
