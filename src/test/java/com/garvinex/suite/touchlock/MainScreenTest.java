/*
 * Tests the main screen: the header with the app name and lock switch, two tabs over a ViewPager,
 * the header that collapses as either page scrolls, and the device-admin flow behind the lock
 * switch. Each test launches MainActivity through the base class, drives it with clicks,
 * synthesized swipes or direct scroll calls, and then checks view state. assertSelected is the
 * shared check that the pager page and the tab styling agree.
 */
package com.garvinex.suite.touchlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.garvinex.suite.touchlock.activity.MainActivity;
import com.garvinex.suite.touchlock.sys.service.OneTouchService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainScreenTest extends AppTestBase {

    /**
     * Page 0 is settings and page 1 is recommended. The selected tab's text is opaque white and
     * its indicator visible; the other tab's text is 0xCCFFFFFF and its indicator invisible.
     */
    private static void assertSelected(MainActivity activity, int page) {
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        int[][] tabs = {{R.id.text_setting, R.id.image_setting_indicator}, {R.id.text_recommend, R.id.image_recommend_indicator}};
        for (int i = 0; i < 2; i++) {
            assertEquals(i == page ? 0xFFFFFFFF : 0xCCFFFFFF, ((TextView) activity.findViewById(tabs[i][0])).getCurrentTextColor());
            assertEquals(i == page ? View.VISIBLE : View.INVISIBLE, activity.findViewById(tabs[i][1]).getVisibility());
        }
    }

    @Test
    public void launchShowsHeaderTabsAndSettingsBelowSpacer() {
        MainActivity activity = launchMain();
        assertEquals("Touch Lock", ((TextView) activity.findViewById(R.id.txt_app_name)).getText().toString());
        assertFalse(((Switch) activity.findViewById(R.id.swh_lock)).isChecked());
        assertSelected(activity, 0);
        int header = activity.findViewById(R.id.box_switch).getHeight();
        int tabs = activity.getResources().getDimensionPixelSize(R.dimen.tab_height);
        View settings = activity.findViewById(R.id.scroll_view);
        assertTrue(settings.isShown());
        // The settings page begins with an empty header exactly as tall as header plus tabs, so
        // its first real row sits below both.
        assertEquals(header + tabs, settings.findViewById(R.id.view_empty_header).getHeight());
        // Launching must have queued a start of OneTouchService.
        assertEquals(OneTouchService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsAndSwipesSwitchPages() {
        MainActivity activity = launchMain();
        click(activity.getWindow().getDecorView(), R.id.text_recommend);
        assertSelected(activity, 1);
        click(activity.getWindow().getDecorView(), R.id.text_setting);
        assertSelected(activity, 0);
        swipe(activity.findViewById(R.id.view_pager), 300, 20);
        assertSelected(activity, 1);
        swipe(activity.findViewById(R.id.view_pager), 20, 300);
        assertSelected(activity, 0);
    }

    /**
     * Ten MOVE events 20 ms apart step evenly from fromX to toX at y 300, and UP comes at 220 ms.
     * For example, 300 to 20 moves 28 px per step. The 1 s idle lets the pager settle on its new
     * page.
     */
    private static void swipe(View pager, int fromX, int toX) {
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10f, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, toX, 300, 0));
        idleFor(1000);
    }

    @Test
    public void scrollingEitherPageCollapsesHeaderAndMovesTheOther() throws Exception {
        // The stub server fills the recommended list; waiting for more than four rows gives the
        // list something to scroll.
        server("start");
        MainActivity activity = launchMain();
        View box = activity.findViewById(R.id.box_switch);
        int h = box.getHeight();
        int spacer = h + activity.getResources().getDimensionPixelSize(R.dimen.tab_height);
        View scroll = activity.findViewById(R.id.scroll_view);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        idleUntil(() -> list.getCount() > 4);

        // Scrolling settings by h/2 must give a header h/2 tall, alpha 0.25, title scale 0.5 moved
        // up h/8, and the switch moved up h/3.
        scroll.scrollTo(0, h / 2);
        idle();
        assertEquals(h / 2, box.getLayoutParams().height);
        assertEquals(0.25f, box.getAlpha(), 0.001f);
        assertEquals(0.5f, activity.findViewById(R.id.txt_app_name).getScaleX(), 0.001f);
        assertEquals(-h / 8f, activity.findViewById(R.id.txt_app_name).getTranslationY(), 0.001f);
        assertEquals(-h / 3f, activity.findViewById(R.id.swh_lock).getTranslationY(), 0.01f);
        // The first row after the list's headers, found relative to the first visible position,
        // must sit at spacer - h/2, matching the settings page's offset.
        assertEquals(spacer - h / 2, list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).getTop());

        click(activity.getWindow().getDecorView(), R.id.text_recommend);
        // Putting list position 1 at top -h/4 must collapse the header to h - h/4 and scroll the
        // settings page to h/4, so the two pages stay in step.
        list.setSelectionFromTop(1, -h / 4);
        idle();
        assertEquals(h - h / 4, box.getLayoutParams().height);
        assertEquals(h / 4, scroll.getScrollY());
    }

    @Test
    public void lockSwitchAsksForDeviceAdminAndShowsTheRealState() {
        MainActivity activity = launchMain();
        Switch lock = (Switch) activity.findViewById(R.id.swh_lock);
        ShadowActivity shadow = shadowOf(activity);

        // With no admin active, a click opens the add-admin prompt with request code 100, the
        // admin component and the explanation text; cancelling leaves the switch off.
        lock.performClick();
        ShadowActivity.IntentForResult prompt = shadow.getNextStartedActivityForResult();
        assertEquals(100, prompt.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, prompt.intent.getAction());
        assertEquals(admin(), prompt.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(activity.getString(R.string.device_policy_manager_message),
                prompt.intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
        shadow.receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertFalse(lock.isChecked());

        lock.performClick();
        // The admin is made active before the OK result is delivered; the switch is expected to
        // show the real admin state, not just the result code.
        shadowOf(dpm()).setActiveAdmin(admin());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(lock.isChecked());

        // A click while on must deactivate the admin and turn the switch off without any prompt.
        lock.performClick();
        assertFalse(dpm().isAdminActive(admin()));
        assertFalse(lock.isChecked());
    }
}
