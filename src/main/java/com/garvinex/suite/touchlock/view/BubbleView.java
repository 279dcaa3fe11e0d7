/*
 * Keeps one floating bubble window and turns raw touches into a tap, a long press, or a drag that
 * ends snapped to the left or right edge. The touch handler records the start point on down, moves
 * the window's layout params while dragging, and on release either lands or taps. The window
 * manager is called only while showing is true. DmUtil must be initialized before the first
 * instance, since the start height, the side test and the snap position all read its screen size.
 */
package com.garvinex.suite.touchlock.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.DmUtil;
import com.zuimeia.ui.color.ColorResolver;

/**
 * The floating lock bubble, shown over other apps through the WindowManager. There is one instance
 * at a time; remove drops it and the next getInstance builds a new one.
 */
public class BubbleView extends FrameLayout {
    /**
     * Holds the Context passed to the first getInstance until remove clears it.
     */
    private static BubbleView instance;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View bubble;
    private final int touchSlop;
    /**
     * One task object, so removeCallbacks cancels exactly what ACTION_DOWN posted.
     */
    private final Runnable longPressTask = new BubbleLongPressTask(this);
    private boolean showing;

    private BubbleTapListener tapListener;
    /**
     * Package-private so BubbleLongPressTask can reach it, as with longPressed.
     */
    BubbleLongPressListener longPressListener;
    private BubbleLandingListener landingListener;

    /**
     * Raw screen coordinates of the finger at down; drag offsets are measured from them.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Window position at down, to which drag offsets are added.
     */
    private int downX;
    private int downY;
    private boolean dragging;
    boolean longPressed;

    private BubbleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_bubble, this);
        bubble = findViewById(R.id.box_bubble);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Android 8.0 and later allow only TYPE_APPLICATION_OVERLAY for app overlays.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and focus to the window below.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Makes x and y offsets from the top-left corner, matching raw touch coordinates.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts at the left edge, half way down the screen.
        params.x = 0;
        // Example: a screen height of 1920 puts the bubble at y 960.
        params.y = DmUtil.getScreenHeight() / 2;
        setBubbleColor(ColorResolver.getInstance(context).resolve(LockManager.getBubbleColorName()));
    }

    public static BubbleView getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleView(context);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static boolean isShowing() {
        return instance != null && instance.showing;
    }

    public void show() {
        if (!showing) {
            windowManager.addView(this, params);
            showing = true;
        }
    }

    /**
     * Takes the bubble off the screen if it is showing, and drops the instance either way.
     */
    public void remove() {
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
        instance = null;
    }

    public void setBubbleOnClickListener(BubbleTapListener listener) {
        tapListener = listener;
    }

    public void setBubbleOnLongClickListener(BubbleLongPressListener listener) {
        longPressListener = listener;
    }

    public void setBubbleOnLandingListener(BubbleLandingListener listener) {
        landingListener = listener;
    }

    /**
     * mutate keeps the color change off other views sharing this drawable; the background must be
     * a GradientDrawable.
     */
    public void setBubbleColor(int color) {
        ((GradientDrawable) bubble.getBackground().mutate()).setColor(color);
    }

    public int getTouchViewX() {
        return params.x;
    }

    public int getTouchViewY() {
        return params.y;
    }

    /**
     * The position is kept even while hidden, so a later show uses it.
     */
    public void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (showing) {
            windowManager.updateViewLayout(this, params);
        }
    }

    /**
     * Reads the screen size again, after a configuration change.
     */
    public void refresh() {
        DmUtil.init(getContext());
    }

    /**
     * The bubble belongs to the half of the screen its left edge is in.
     */
    private BubbleSide sideOf(int x) {
        // Example with width 1080: x 539 is LEFT, x 540 is RIGHT.
        return x < DmUtil.getScreenWidth() / 2f ? BubbleSide.LEFT : BubbleSide.RIGHT;
    }

    /**
     * Snaps a dropped bubble to the nearer screen edge.
     */
    private void land() {
        BubbleSide lastSide = sideOf(downX);
        BubbleSide curSide = sideOf(params.x);
        int x = 0;
        if (curSide == BubbleSide.RIGHT) {
            // Example: width 1080 and a bubble_size_w of 150 give x 930, which puts the bubble's
            // right edge at the screen's edge.
            x = DmUtil.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.bubble_size_w);
        }
        moveTo(x, params.y);
        if (landingListener != null) {
            landingListener.onBubbleLanding(lastSide, curSide);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                longPressed = false;
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view moves with the finger, which would
                // shift view-relative ones.
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                // With a touchSlop of 24, dx 20 does nothing, while dx 30 starts the drag and
                // jumps to downX + 30; after a long press, moves are ignored.
                if (!longPressed && (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    removeCallbacks(longPressTask);
                    moveTo(downX + dx, downY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressTask);
                if (dragging) {
                    land();
                } else if (!longPressed && tapListener != null) {
                    tapListener.onBubbleTap();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag stays where it stopped, without landing.
                removeCallbacks(longPressTask);
                break;
        }
        // Consuming ACTION_DOWN is what makes later events of the gesture reach this view.
        return true;
    }
}
