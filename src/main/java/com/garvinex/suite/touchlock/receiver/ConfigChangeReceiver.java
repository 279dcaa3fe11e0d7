/*
 * On each configuration change it refreshes the shared BubbleView. The bubble keeps its y position
 * but is snapped to whichever side edge is nearer its current x, and the bubble box is turned to
 * face inward.
 */
package com.garvinex.suite.touchlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.view.BubbleView;

public class ConfigChangeReceiver extends BroadcastReceiver {

    /**
     * Reads the default display's current metrics, so after a rotation widthPixels already holds
     * the new width.
     */
    protected DisplayMetrics getScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BubbleView view = BubbleView.getInstance(context.getApplicationContext());
        view.refresh();

        int screenWidth = getScreenMetrics(context).widthPixels;
        int bubbleWidth = context.getResources().getDimensionPixelSize(R.dimen.bubble_size_w);

        float y = view.getTouchViewY();
        float x;

        // snap the bubble to the nearer screen edge
        if (view.getTouchViewX() < (screenWidth / 2f)) {
            x = 0;
            view.findViewById(R.id.box_bubble).setRotation(0);
        } else {
            // The bubble's left edge goes at the screen width minus the bubble width so it sits
            // flush right. For example, 1080 - 120 = 960. The 180-degree rotation mirrors the box
            // on this side.
            x = screenWidth - bubbleWidth;
            view.findViewById(R.id.box_bubble).setRotation(180);
        }

        view.moveTo((int) x, (int) y);
    }

}
