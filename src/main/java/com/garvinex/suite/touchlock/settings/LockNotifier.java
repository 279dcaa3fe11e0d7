/*
 * Posts and removes the app's ongoing notification, whose tap opens LockScreenActivity. init must
 * supply appContext before show, which uses it for resources and the builder. show and hide share
 * the fixed id 1000003, so a second show replaces the first and hide cancels whichever one is
 * posted. The static notification field only records whether show or hide ran last, which is what
 * isShowing reports.
 */
package com.garvinex.suite.touchlock.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.activity.LockScreenActivity;

public class LockNotifier {
    private static Notification notification;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static boolean isShowing() {
        // Tracks only this class's own show and hide calls, not the notification's real state in
        // the system.
        return notification != null;
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A resource id serves as a fixed request code. With FLAG_UPDATE_CURRENT, repeated calls
        // reuse one PendingIntent and refresh its contents.
        int reqCode = R.string.app_name;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The cast requires the shortcut drawable to be a bitmap; any other drawable type would
        // throw a ClassCastException.
        BitmapDrawable appIcon = (BitmapDrawable) appContext.getResources().getDrawable(R.drawable.shortcut);
        Bitmap icon = appIcon.getBitmap();
        String appName = appContext.getString(R.string.app_name);
        String text = appContext.getString(R.string.notification_tap_on_lock);

        Notification notification;
        // setPriority needs Jelly Bean or later, so older releases use the deprecated constructor
        // and setLatestEventInfo instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(appContext)
                    .setContentTitle(appName)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.notification_lock_shortcut)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        } else {
            notification = new Notification(R.drawable.shortcut, appName, System.currentTimeMillis());
            notification.setLatestEventInfo(appContext, appName, text, pendingIntent);
        }

        // This assignment replaces all flags with just FLAG_ONGOING_EVENT on both paths, which
        // keeps the notification from being swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = 1000003;
        notificationManager.notify(notificationId, notification);
        LockNotifier.notification = notification;
    }

    public static void hide(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationID = 1000003;
        notificationManager.cancel(notificationID);
        LockNotifier.notification = null;
    }

}
