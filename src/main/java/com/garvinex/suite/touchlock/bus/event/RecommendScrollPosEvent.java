/*
 * Immutable bus event carrying one position; subscribers match it by type.
 */
package com.garvinex.suite.touchlock.bus.event;

public class RecommendScrollPosEvent {
    public final int position;

    public RecommendScrollPosEvent(int position) {
        this.position = position;
    }
}
