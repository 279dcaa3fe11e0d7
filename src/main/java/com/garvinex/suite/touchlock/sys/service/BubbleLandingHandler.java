/*
 * Turns the bubble box to face the other way whenever the bubble lands on a different side than
 * before. It does this by animating the rotation 180 degrees past the current angle over 100 ms.
 * Landing on the same side changes nothing.
 */
package com.garvinex.suite.touchlock.sys.service;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.view.BubbleLandingListener;
import com.garvinex.suite.touchlock.view.BubbleSide;
import com.garvinex.suite.touchlock.view.BubbleView;

class BubbleLandingHandler implements BubbleLandingListener {
    final OneTouchService service;

    BubbleLandingHandler(OneTouchService service) {
        this.service = service;
    }

    @Override
    public void onBubbleLanding(BubbleSide lastSide, BubbleSide curSide) {
        if (lastSide == curSide) {
            return;
        }

        Context appContext = service.getApplicationContext();
        View spreadBubble = BubbleView.getInstance(appContext)
                .findViewById(R.id.box_bubble);

        float rotation = 180f;
        float oldRotation = spreadBubble.getRotation();
        // The target is relative to the current angle, so a box at 180 animates to 360, which
        // draws the same as 0. The angle keeps growing with each flip rather than toggling between
        // two values.
        rotation += oldRotation;

        ObjectAnimator animator = ObjectAnimator.ofFloat(spreadBubble, "rotation", rotation);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

}
