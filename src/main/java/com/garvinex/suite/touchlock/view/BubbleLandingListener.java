package com.garvinex.suite.touchlock.view;

public interface BubbleLandingListener {
    /**
     * Called when a dragged bubble has snapped to a screen edge.
     */
    void onBubbleLanding(BubbleSide lastSide, BubbleSide curSide);
}
