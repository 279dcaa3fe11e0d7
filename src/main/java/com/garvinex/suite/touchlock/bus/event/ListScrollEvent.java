/*
 * Immutable bus event carrying a single enabled flag, set once.
 */
package com.garvinex.suite.touchlock.bus.event;

public class ListScrollEvent {
    public final boolean enabled;

    public ListScrollEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
