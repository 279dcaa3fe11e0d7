/*
 * Immutable bus event carrying a tag string and an alpha int.
 */
package com.garvinex.suite.touchlock.bus.event;

public class ColorChangedEvent {
    public final String tag;
    public final int alpha;

    public ColorChangedEvent(String tag, int alpha) {
        this.tag = tag;
        this.alpha = alpha;
    }
}
