/*
 * Bus event with no fields; its type alone is the message.
 */
package com.garvinex.suite.touchlock.bus.event;

public class CloseFloatEvent {
}
