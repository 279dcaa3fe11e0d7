/*
 * Base for Robolectric tests that drive the app through its main activity and its started service.
 * It records what each test creates so that it can be taken down afterwards. Before each test it
 * reads the screen size into DmUtil. launchMain records each activity controller, and
 * runStartedServices keeps a single OneTouchService controller. After each test, endProcess
 * pauses, stops and destroys every recorded activity, then destroys the service if one is still
 * held. Static helpers advance the main looper, reach the device policy manager and admin
 * component, and take the next started activity.
 */
package com.garvinex.suite.touchlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garvinex.suite.touchlock.activity.MainActivity;
import com.garvinex.suite.touchlock.receiver.ScreenLockDeviceAdminReceiver;
import com.garvinex.suite.touchlock.sys.service.OneTouchService;
import com.garvinex.suite.touchlock.util.DmUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the host would, and undoes the process-wide state (bus registrations, the
 * bubble, the screen size) that a real process would lose when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Every controller launchMain has built, in launch order, so that endProcess can take each one
     * down.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Null until runStartedServices sees a start intent, and set back to null by destroyService,
     * so the next run builds and creates a fresh service.
     */
    private ServiceController<OneTouchService> service;

    // Starts (once per JVM, on the port of recommendation_endpoint) or stops the stub server.
    public static void server(String method) throws Exception {
        // The class is looked up by name at run time, so this compiles without it; if it is
        // absent, ClassNotFoundException reaches the caller.
        Class<?> server = Class.forName("RecommendationServer");
        if (method.equals("start")) {
            server.getMethod("start", int.class).invoke(null, 8090);
        } else {
            server.getMethod(method).invoke(null);
        }
    }

    /**
     * Polls every 20 ms for up to 15 s of wall time, running due main-looper tasks after each
     * sleep so that posted work can make the condition true. A final check fails with "timed out"
     * if it is still false.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle() {
        // Runs only the tasks already due on the paused main looper; the clock does not move, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper clock by millis and runs each delayed task that falls due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void readScreenSize() {
        // Runs before every test, so the display read is the one in force for that test, including
        // any qualifiers set earlier.
        DmUtil.init(app());
    }

    protected MainActivity launchMain() {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out before the caller reads them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activities.add(controller);
        // Runs work the activity posted while starting, such as starting services or loading
        // pages.
        idle();
        return controller.get();
    }

    // Runs the services that the app started, as the host would: one OneTouchService, created once.
    protected OneTouchService runStartedServices() {
        // Each getNextStartedService call removes one queued intent, so the loop drains the queue
        // and stops on null.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            // Only the first intent creates the service; later intents go to the same instance
            // through onStartCommand, as repeated startService calls would.
            if (service == null) {
                service = Robolectric.buildService(OneTouchService.class, intent).create();
            }
            // Every delivery uses flags 0 and startId 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        return service.get();
    }

    protected void destroyService() {
        service.destroy();
        service = null;
    }

    protected static ComponentName admin() {
        return new ComponentName(app(), ScreenLockDeviceAdminReceiver.class);
    }

    protected static DevicePolicyManager dpm() {
        return (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    protected static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @After
    public void endProcess() {
        for (ActivityController<?> controller : activities) {
            // Pause, stop and destroy run in lifecycle order for each activity, as a real process
            // end would drive them.
            controller.pause().stop().destroy();
        }
        // A test may already have destroyed the service through destroyService, which leaves the
        // field null.
        if (service != null) {
            destroyService();
        }
    }
}
