/*
 * Immutable bus event carrying one position; subscribers match it by type.
 */
package com.garvinex.suite.touchlock.bus.event;

public class ScrollEvent {
    public final int position;

    public ScrollEvent(int position) {
        this.position = position;
    }
}
