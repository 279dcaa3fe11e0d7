package com.garvinex.suite.touchlock.bus;

import com.squareup.otto.Bus;

/**
 * The one bus of the process: the activity, both fragments and OneTouchService talk through it.
 */
public class EventBus {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
