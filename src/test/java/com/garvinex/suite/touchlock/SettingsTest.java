/*
 * Tests the settings page actions and the lock flows: shortcut creation, the ongoing lock
 * notification, uninstall, feedback and rating links, the lock-screen activity, and when the home
 * interstitial ad is loaded and shown. Before each test, every InterstitialAd the app constructs
 * is a Mockito mock that reports itself loaded and fires its callbacks at once, so ad code runs
 * without a network. The construction mock is closed after each test. Results are read from
 * Robolectric shadows: broadcasts, notifications, started activities, toasts and EventLogger log
 * lines.
 */
package com.garvinex.suite.touchlock;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Switch;

import com.garvinex.suite.touchlock.activity.LockScreenActivity;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.settings.LockNotifier;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

public class SettingsTest extends AppTestBase {
    /**
     * 48 h in milliseconds: 48 × 3,600,000 = 172,800,000.
     */
    private static final long HOURS_48 = 48 * 3600_000L;
    /**
     * Open for a single test; constructed() lists every ad the app built while it was open.
     */
    private MockedConstruction<InterstitialAd> interstitials;

    // Each interstitial loads at once and opens when shown.
    @Before
    public void fillInterstitials() {
        interstitials = mockConstruction(InterstitialAd.class, (ad, context) -> {
            when(ad.isLoaded()).thenReturn(true);
            // Setting a listener fires onAdLoaded at once and arms show() to fire onAdOpened on
            // that same listener, so both callbacks reach the app synchronously.
            doAnswer(call -> {
                AdListener listener = call.getArgument(0);
                doAnswer(show -> { listener.onAdOpened(); return null; }).when(ad).show();
                listener.onAdLoaded();
                return null;
            }).when(ad).setAdListener(any());
        });
    }

    @After
    public void closeInterstitials() {
        // Ends the construction mock, so InterstitialAd constructions after this test are real
        // again.
        interstitials.close();
    }

    private View settings() {
        return launchMain().findViewById(R.id.scroll_view);
    }

    private static Intent assertOpened(String action, String uri) {
        Intent intent = nextActivity();
        // Action and data are compared as one string, so a failure message shows both.
        assertEquals(action + " " + uri, intent.getAction() + " " + intent.getDataString());
        return intent;
    }

    private static boolean logged(String event) {
        // Events reach the log as messages under the EventLogger tag; this checks for an exact
        // match.
        return ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(log -> log.msg.equals(event));
    }

    @Test
    public void createShortcutBroadcastsLockShortcut() {
        click(settings(), R.id.box_create_shortcut);
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        // The shortcut is the last broadcast sent; its duplicate extra is false, and its target
        // intent opens LockScreenActivity.
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Lock Screen", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertFalse(shortcut.getBooleanExtra("duplicate", true));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app().getResources().getResourceName(R.drawable.shortcut), icon.resourceName);
        Intent lock = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(app().getString(R.string.short_cut_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchPostsAndCancelsTheLockNotification() {
        View settings = settings();
        Switch notificationSwitch = (Switch) settings.findViewById(R.id.swh_notification_mode);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        click(settings, R.id.swh_notification_mode);
        // The notification is looked up by id 1000003; its flags must equal FLAG_ONGOING_EVENT
        // alone, and its content intent must open LockScreenActivity.
        Notification notification = shadowOf(manager).getNotification(1000003);
        assertEquals("Touch Lock", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app().getString(R.string.notification_tap_on_lock), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_lock_shortcut, notification.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags);
        assertEquals(LockScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(notificationSwitch.isChecked() && LockNotifier.isShowing());

        click(settings, R.id.swh_notification_mode);
        assertNull(shadowOf(manager).getNotification(1000003));
        assertFalse(notificationSwitch.isChecked() || LockNotifier.isShowing());
    }

    @Test
    public void uninstallRemovesAdminThenAsksToUninstall() {
        // The admin is active first, because Android will not uninstall an app that is an active
        // device admin; the click must deactivate it before the uninstall request.
        shadowOf(dpm()).setActiveAdmin(admin());
        click(settings(), R.id.box_uninstall_app);
        assertFalse(dpm().isAdminActive(admin()));
        assertOpened(Intent.ACTION_UNINSTALL_PACKAGE, "package:com.garvinex.suite.touchlock");
    }

    @Test
    public void feedbackAndRatingOpenEmailOrMarket() {
        View settings = settings();
        String mail = "mailto:" + app().getString(R.string.feedback_email);
        // Feedback and the bad rating both open mail to the feedback address; only feedback is
        // checked for the subject.
        click(settings, R.id.box_feedback);
        assertEquals("Touch Lock", assertOpened(Intent.ACTION_SENDTO, mail).getStringExtra(Intent.EXTRA_SUBJECT));
        click(settings, R.id.btn_evaluate_bad);
        assertOpened(Intent.ACTION_SENDTO, mail);

        // With no app resolving market links, the good rating opens the web store page; once a
        // resolver is registered for the market URI, the same click opens that instead.
        click(settings, R.id.btn_evaluate_good);
        assertOpened(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.garvinex.suite.touchlock");
        String market = "market://details?id=com.garvinex.suite.touchlock";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)),
                ShadowResolveInfo.newResolveInfo("Market", "market.app", "market.app.Details"));
        click(settings, R.id.btn_evaluate_good);
        assertOpened(Intent.ACTION_VIEW, market);
    }

    @Test
    public void lockScreenActivityLocksAsAdminOrAsksForAdmin() {
        Intent shortcut = new Intent(app(), LockScreenActivity.class);
        // Without an admin, the activity logs lock_screen, asks for admin rights and finishes.
        LockScreenActivity asked = Robolectric.buildActivity(LockScreenActivity.class, shortcut).setup().get();
        assertTrue(logged("lock_screen"));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextActivity().getAction());
        assertTrue(asked.isFinishing());

        shadowOf(dpm()).setActiveAdmin(admin());
        // With an admin active, it locks the keyguard, starts no activity and finishes.
        LockScreenActivity locked = Robolectric.buildActivity(LockScreenActivity.class, shortcut).setup().get();
        assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertNull(nextActivity());
        assertTrue(locked.isFinishing());
    }

    @Test
    public void eachLockShowsTheHomeInterstitialAtMostEvery48Hours() {
        LockManager.lockScreen();
        // The ad work runs one second after lockScreen: no show time is saved at 999 ms, and one
        // is saved at 1000 ms.
        idleFor(999);
        assertEquals(0, LockManager.getAdShowTime());
        idleFor(1);
        assertTrue(LockManager.getAdShowTime() > 0);

        // A last showing 47 h 59 min ago is inside the 48 h window, so this lock must keep the
        // saved time. Moving it two minutes earlier, to 48 h 1 min ago, lets the next lock show
        // the ad and store a newer time.
        long withinBound = System.currentTimeMillis() - HOURS_48 + 60_000;
        LockManager.saveAdShowTime(withinBound);
        LockManager.lockScreen();
        idleFor(2000);
        assertEquals(withinBound, LockManager.getAdShowTime());

        LockManager.saveAdShowTime(withinBound - 120_000);
        LockManager.lockScreen();
        idleFor(2000);
        assertTrue(LockManager.getAdShowTime() > withinBound);
    }

    @Test
    public void homeInterstitialSkipsChinaNoSimAndChineseOperators() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        Locale locale = Locale.getDefault();
        // The locale is restored in finally, so later tests keep the default even if loading
        // throws.
        Locale.setDefault(Locale.CHINA);
        try {
            LockManager.loadHomeAd();
        } finally {
            Locale.setDefault(locale);
        }
        // Besides the China locale, two further cases must skip loading: no SIM, and a ready SIM
        // with operator code 46001.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        LockManager.loadHomeAd();
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46001");
        LockManager.loadHomeAd();
        // None of the three calls may construct an InterstitialAd.
        assertTrue(interstitials.constructed().isEmpty());
    }
}
