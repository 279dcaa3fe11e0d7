/*
 * Immutable bus event carrying one position; subscribers match it by type.
 */
package com.garvinex.suite.touchlock.bus.event;

public class SettingScrollPosEvent {
    public final int position;

    public SettingScrollPosEvent(int position) {
        this.position = position;
    }
}
