/*
 * Turns the floating lock off on a long press. It logs the event and clears the saved flag, so
 * later start commands no longer rebuild the bubble. It then gives haptic feedback, removes the
 * bubble and posts a CloseFloatEvent for other subscribers.
 */
package com.garvinex.suite.touchlock.sys.service;

import android.view.HapticFeedbackConstants;

import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.CloseFloatEvent;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.EventLogger;
import com.garvinex.suite.touchlock.view.BubbleLongPressListener;
import com.garvinex.suite.touchlock.view.BubbleView;

class BubbleLongPressHandler implements BubbleLongPressListener {
    final OneTouchService service;

    BubbleLongPressHandler(OneTouchService service) {
        this.service = service;
    }

    @Override
    public void onBubbleLongPress() {
        EventLogger.logEvent("long_press_close_float");
        LockManager.saveFloatLockEnabled(false);
        // Feedback fires before the bubble is removed, while the view is still attached. The two
        // flags make it fire even when the user has turned haptics off.
        BubbleView.getInstance(service.getApplicationContext()).performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        if (BubbleView.hasInstance()) {
            BubbleView.getInstance(service.getApplicationContext()).remove();
        }
        EventBus.getInstance().post(new CloseFloatEvent());
    }

}
