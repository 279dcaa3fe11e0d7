/*
 * Keeps the floating lock bubble running as a started service. onCreate subscribes to the event
 * bus. Each start command, when the saved float-lock flag is on, replaces any existing bubble with
 * a fresh one wired to the tap, long-press and landing handlers. It also re-registers the receiver
 * that snaps the bubble to an edge on configuration changes. ColorChangedEvent posts recolor the
 * bubble. onDestroy undoes the subscription, bubble and receiver, then starts the service again.
 */
package com.garvinex.suite.touchlock.sys.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.ColorChangedEvent;
import com.garvinex.suite.touchlock.receiver.ConfigChangeReceiver;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.util.DmUtil;
import com.garvinex.suite.touchlock.view.BubbleTapListener;
import com.garvinex.suite.touchlock.view.BubbleLandingListener;
import com.garvinex.suite.touchlock.view.BubbleLongPressListener;
import com.garvinex.suite.touchlock.view.BubbleView;
import com.zuimeia.ui.color.ColorResolver;

public class OneTouchService extends Service {
    BubbleTapListener bubbleClickListener = new BubbleTapHandler(this);
    BubbleLongPressListener bubbleLongPressListener = new BubbleLongPressHandler(this);
    BubbleLandingListener bubbleLandingListener = new BubbleLandingHandler(this);
    /**
     * Stays null until the first start command that runs with the flag on.
     */
    private ConfigChangeReceiver configReceiver;

    private void setupBubble() {
        BubbleView bubbleView = BubbleView.getInstance(getApplicationContext());
        bubbleView.show();
        bubbleView.setBubbleOnClickListener(bubbleClickListener);
        bubbleView.setBubbleOnLongClickListener(bubbleLongPressListener);
        bubbleView.setBubbleOnLandingListener(bubbleLandingListener);
    }

    private void startBubble() {
        registerConfigReceiver();
    }

    private void registerConfigReceiver() {
        // A later start command replaces the receiver that an earlier one registered.
        unregisterConfigReceiver();
        configReceiver = new ConfigChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        this.registerReceiver(configReceiver, filter);
    }

    private void unregisterConfigReceiver() {
        // Skips the call when no receiver was ever registered, for example in onDestroy after
        // start commands that ran with the flag off.
        if (configReceiver != null) {
            this.unregisterReceiver(configReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getInstance().register(this);
        // DmUtil is set up once per process, so a restarted service skips it.
        if (!DmUtil.isInitialized()) {
            DmUtil.init(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if (BubbleView.hasInstance()) {
            BubbleView.getInstance(getApplicationContext()).remove();
        }
        unregisterConfigReceiver();
        // restart itself so the floating bubble keeps running
        startService(new Intent(this, OneTouchService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With the flag off, the service keeps running but shows no bubble and registers no
        // receiver.
        if (LockManager.isFloatLockShown()) {
            if (!BubbleView.hasInstance()) {
                setupBubble();
            } else {
                // The existing bubble is removed before setup, so the view and its listeners are
                // rebuilt rather than shown twice.
                BubbleView.getInstance(getApplicationContext()).remove();
                setupBubble();
            }
            startBubble();
        }

        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which is harmless because this method never reads it.
        return START_STICKY;
    }

    @Subscribe
    public void updateBubbleStyle(ColorChangedEvent event) {
        // The event's tag is the swatch's view tag saved by TagClickListener; the resolver turns
        // it into the color applied to the bubble.
        ColorResolver resolver = ColorResolver.getInstance(getApplicationContext());
        BubbleView.getInstance(getApplicationContext()).setBubbleColor(
                resolver.resolve(event.tag));
    }

}
