/*
 * Handles a tap on a color swatch. The tapped view's id and String tag are saved as the bubble
 * color through LockManager. A ColorChangedEvent carrying the tag is then posted, and
 * OneTouchService resolves that tag into the new color.
 */
package com.garvinex.suite.touchlock.fragment;

import android.view.View;

import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.ColorChangedEvent;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.view.ViewClickListener;

class TagClickListener implements ViewClickListener {
    final SettingFragment owner;

    TagClickListener(SettingFragment settingFragment) {
        owner = settingFragment;
    }

    @Override
    public void onClick(View view) {
        int colorId = view.getId();
        // The view's tag must be a String, or this cast throws a ClassCastException.
        String tagName = (String) view.getTag();
        LockManager.saveBubbleColorId(colorId);
        LockManager.saveBubbleColorName(tagName);
        EventBus.getInstance().post(new ColorChangedEvent(tagName, 100));
    }
}
