/*
 * The two fragment kinds a FragmentChangeEvent can name.
 */
package com.garvinex.suite.touchlock.bus.event;

public enum FragmentType {
    Setting, Recommends
}
