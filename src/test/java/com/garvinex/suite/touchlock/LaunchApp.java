/*
 * Starts the app as a launcher would, then dumps what is visible as text and as PNG images. launch
 * starts the stub server, resolves the launcher activity through the package manager, builds it
 * with the launcher intent and runs each service it started. Once the recommended list holds rows,
 * it shows the settings screen, taps the recommend tab and shows that screen too. show draws the
 * window to a bitmap, prints the visible text through print and writes the image file.
 */
package com.garvinex.suite.touchlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as the Android host (mvn -q test -Dtest=LaunchApp): does the
 * launcher's part, runs the services the app starts, prints the screen and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        AppTestBase.server("start");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first MAIN/LAUNCHER activity of this package; if none matches, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        // The activity class comes from the resolved info, so the run follows the manifest rather
        // than a fixed class.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), intent).setup().get();
        // Unlike AppTestBase, each queued intent gets its own service, built from the class named
        // in the intent and given one start command.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService((Class<Service>) Class.forName(started.getComponent().getClassName()), started).create().startCommand(0, 1);
        }
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Waits until the list has at least one row besides its headers and footers, meaning the
        // server's data has arrived.
        AppTestBase.idleUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        show(activity, "settings");
        activity.findViewById(R.id.text_recommend).performClick();
        // A second of looper time lets the page change settle before the second dump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(activity, "recommended");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== screen: " + name);
        View decor = activity.getWindow().getDecorView();
        // Drawing first lets the pager finish its scroll, as a frame would.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        print(decor, decor);
        // The file is target/launch-<name>.png; PNG is lossless, so the quality value 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream("target/launch-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/launch-" + name + ".png");
    }

    /**
     * Walks the tree depth first and prints one line per visible text view. A view is skipped,
     * together with its children, when it is not shown or when its screen rectangle misses the
     * decor bounds; this leaves out pager pages that are off to the side.
     */
    private static void print(View view, View decor) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || !new Rect(0, 0, decor.getWidth(), decor.getHeight()).intersects(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())) {
            return;
        }
        // CompoundButton is checked before TextView because it is a subclass and would otherwise
        // print without its [on ] or [off] state.
        if (view instanceof CompoundButton) {
            System.out.println("[" + (((CompoundButton) view).isChecked() ? "on " : "off") + "] " + ((TextView) view).getText());
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), decor);
            }
        }
    }
}
