/*
 * Tests the floating lock bubble. They cover turning it on from the settings switch, picking its
 * colour, tap and long-press handling, snapping to an edge after drags and configuration changes,
 * and removal when the service is destroyed. Most tests start with showBubble, which launches the
 * main screen, runs the started services, clicks the float switch, runs the services again and
 * returns the bubble singleton. Touches are raw MotionEvents dispatched straight to the bubble.
 * Whether the bubble is on screen is read from the window manager shadow's list of attached views.
 */
package com.garvinex.suite.touchlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Switch;

import com.garvinex.suite.touchlock.receiver.ConfigChangeReceiver;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.sys.service.OneTouchService;
import com.garvinex.suite.touchlock.view.BubbleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class BubbleTest extends AppTestBase {

    /**
     * Settings page of the activity showBubble launched last; tests read the switch, colour box
     * and radio buttons from it.
     */
    private View settings;

    // Turns the float lock on from the settings page and runs the services the app starts.
    private BubbleView showBubble() {
        settings = launchMain().findViewById(R.id.scroll_view);
        // Services are run before the click, so the one the launch started exists, and again after
        // it, for whatever the switch starts.
        runStartedServices();
        click(settings, R.id.swh_float_mode);
        runStartedServices();
        idle();
        return BubbleView.getInstance(app());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0, so each event is a fresh
        // gesture step at the given point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(BubbleView bubble, int dx) {
        // Presses at x 10, moves by dx while y goes from 200 to 230, and releases there; the 200
        // ms idle lets delayed work posted on release run before positions are read.
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 200);
        touch(bubble, MotionEvent.ACTION_MOVE, 10 + dx, 230);
        touch(bubble, MotionEvent.ACTION_UP, 10 + dx, 230);
        idleFor(200);
    }

    private static int color(BubbleView bubble) {
        // Reads the solid colour of the bubble box's GradientDrawable background; the cast fails
        // if the background is any other drawable.
        return ((GradientDrawable) bubble.findViewById(R.id.box_bubble).getBackground()).getColor().getDefaultColor();
    }

    private static boolean onScreen(View view) {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists the views added to the window manager and not yet removed, so
        // membership means the bubble window is attached.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(view);
    }

    private int rightEdge() {
        // Largest x the bubble can take: display width minus bubble width, the x the tests expect
        // after a snap to the right.
        return app().getResources().getDisplayMetrics().widthPixels - app().getResources().getDimensionPixelSize(R.dimen.bubble_size_w);
    }

    @Test
    public void floatSwitchShowsAndRemovesTheBubble() {
        BubbleView bubble = showBubble();
        assertTrue(LockManager.isFloatLockShown());
        assertTrue(BubbleView.isShowing() && onScreen(bubble));
        // The colour picker is visible only while the float lock is on, and gone once it is off.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.box_select_color).getVisibility());

        click(settings, R.id.swh_float_mode);
        assertFalse(BubbleView.isShowing() || onScreen(bubble));
        assertEquals(View.GONE, settings.findViewById(R.id.box_select_color).getVisibility());
    }

    @Test
    public void colourChoiceRecoloursBubbleAndIsRestored() {
        BubbleView bubble = showBubble();
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_white)).isChecked());
        // White is the default choice, opaque white 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, color(bubble));

        click(settings, R.id.radio_blue);
        assertFalse(((RadioButton) settings.findViewById(R.id.radio_white)).isChecked());
        assertEquals(R.id.radio_blue, LockManager.getBubbleColorId());
        assertEquals("bubble_blue", LockManager.getBubbleColorName());
        assertEquals(app().getColor(R.color.bubble_blue), color(bubble));

        // A second launch must show blue checked, so the choice is stored, not just held by the
        // first activity.
        View reopened = launchMain().findViewById(R.id.scroll_view);
        assertTrue(((RadioButton) reopened.findViewById(R.id.radio_blue)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.radio_white)).isChecked());
        // After remove, getInstance builds a new bubble, which must take the saved blue rather
        // than the default white.
        bubble.remove();
        assertEquals(app().getColor(R.color.bubble_blue), color(BubbleView.getInstance(app())));
    }

    @Test
    public void tapLocksTheScreen() {
        // An active admin lets the tap lock the device at once instead of asking for admin rights.
        shadowOf(dpm()).setActiveAdmin(admin());
        BubbleView bubble = showBubble();
        // Down and up at the same point with no time between them count as a tap, not a drag or a
        // long press.
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 200);
        touch(bubble, MotionEvent.ACTION_UP, 10, 200);
        assertTrue(ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(log -> log.msg.equals("press_float_bubble")));
        assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void longPressTurnsTheFloatLockOff() {
        BubbleView bubble = showBubble();
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 200);
        // Holding 10 ms past the long-press timeout lets the long-press callback fire before the
        // finger lifts.
        idleFor(ViewConfiguration.getLongPressTimeout() + 10);
        touch(bubble, MotionEvent.ACTION_UP, 10, 200);
        assertFalse(LockManager.isFloatLockShown());
        assertFalse(BubbleView.isShowing() || onScreen(bubble));
        assertFalse(((Switch) settings.findViewById(R.id.swh_float_mode)).isChecked());
        // A later start of the service must not bring the bubble back, so the off state must be
        // stored.
        app().startService(new Intent(app(), OneTouchService.class));
        runStartedServices();
        assertFalse(BubbleView.isShowing());
    }

    @Test
    public void draggedBubbleSnapsToNearerEdgeAndFlipsOnSideChange() {
        BubbleView bubble = showBubble();
        View box = bubble.findViewById(R.id.box_bubble);
        int half = app().getResources().getDisplayMetrics().widthPixels / 2;
        // Both drags start at x 10, so the first ends one pixel short of the second; snapping left
        // for half - 1 and right for half pins the boundary between the sides, and only the right
        // side flips the box 180 degrees.
        drag(bubble, half - 1);
        assertEquals(0, bubble.getTouchViewX());
        assertEquals(0f, box.getRotation(), 0f);

        drag(bubble, half);
        assertEquals(rightEdge(), bubble.getTouchViewX());
        assertEquals(180f, box.getRotation(), 0f);

        // A 40 px drag left from the right edge stays on the right half, so the bubble returns to
        // the right edge and keeps its flip.
        drag(bubble, -40);
        assertEquals(rightEdge(), bubble.getTouchViewX());
        assertEquals(180f, box.getRotation(), 0f);
    }

    @Test
    public void configurationChangeSnapsToTheNewWidth() {
        BubbleView bubble = showBubble();
        bubble.moveTo(200, 100);
        // On the new 640 dp width the test expects x 200 to snap left and, after the move, x 400
        // to snap right with y 100 kept.
        RuntimeEnvironment.setQualifiers("w640dp");
        // The broadcast is sent by hand so that the app's configuration receiver runs against the
        // new resources.
        app().sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle();
        assertEquals(0, bubble.getTouchViewX());
        assertEquals(0f, bubble.findViewById(R.id.box_bubble).getRotation(), 0f);

        bubble.moveTo(400, 100);
        app().sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle();
        assertEquals(rightEdge(), bubble.getTouchViewX());
        assertEquals(100, bubble.getTouchViewY());
        assertEquals(180f, bubble.findViewById(R.id.box_bubble).getRotation(), 0f);
    }

    @Test
    public void destroyedServiceRemovesBubbleAndRestarts() {
        BubbleView bubble = showBubble();
        app().startService(new Intent(app(), OneTouchService.class));
        runStartedServices();
        // Destroying the service must take the bubble off screen, unregister every
        // ConfigChangeReceiver and queue a new start of the service.
        destroyService();
        assertFalse(BubbleView.isShowing() || onScreen(bubble));
        for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof ConfigChangeReceiver);
        }
        assertNotNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void removingABubbleNeverShownDropsIt() {
        // getInstance creates the bubble without showing it; remove must still clear the
        // singleton.
        BubbleView never = BubbleView.getInstance(app());
        never.remove();
        assertFalse(BubbleView.hasInstance());
    }
}
