package com.garvinex.suite.touchlock.view;

/**
 * Posted on touch down and removed on release or drag, so it runs only for a press held still for
 * the long-press timeout.
 */
class BubbleLongPressTask implements Runnable {
    final BubbleView view;

    BubbleLongPressTask(BubbleView bubbleView) {
        view = bubbleView;
    }

    @Override
    public void run() {
        view.longPressed = true;
        if (view.longPressListener != null) {
            view.longPressListener.onBubbleLongPress();
        }
    }
}
