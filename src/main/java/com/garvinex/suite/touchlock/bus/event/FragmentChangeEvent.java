/*
 * Immutable bus event naming one FragmentType, Setting or Recommends.
 */
package com.garvinex.suite.touchlock.bus.event;

public class FragmentChangeEvent {
    public final FragmentType type;

    public FragmentChangeEvent(FragmentType type) {
        this.type = type;
    }
}
