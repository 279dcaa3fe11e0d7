/*
 * Called by BubbleView when a touch is released without dragging or long-pressing.
 */
package com.garvinex.suite.touchlock.view;

public interface BubbleTapListener {
    void onBubbleTap();
}
