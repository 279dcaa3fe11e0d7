/*
 * Called by BubbleLongPressTask once a still press outlasts the long-press timeout.
 */
package com.garvinex.suite.touchlock.view;

public interface BubbleLongPressListener {
    void onBubbleLongPress();
}
