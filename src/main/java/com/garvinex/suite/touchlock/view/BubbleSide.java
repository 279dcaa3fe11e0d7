/*
 * The bubble's screen half; BubbleView compares its x with half the width.
 */
package com.garvinex.suite.touchlock.view;

public enum BubbleSide {
    LEFT, RIGHT
}
