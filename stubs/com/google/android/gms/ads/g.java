/*
 * Stand-in for the ad network's interstitial ad (under the short names the app was built against).
 * No ad network is reachable here: it loads at once, reports the load on the main looper, and its
 * show only runs the listener's callbacks.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
    }

    /**
     * Sets the listener.
     */
    public void a(a_2 adListener) {
        listener = adListener;
    }

    /**
     * Loads the ad. The load is reported on the main looper, so a listener set after this call
     * still hears of it.
     */
    public void a(d_2 request) {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /**
     * Whether the ad has loaded.
     */
    public boolean a() {
        return loaded;
    }

    /**
     * Shows the ad: the listener hears b, then c.
     */
    public void b() {
        if (loaded && listener != null) {
            listener.b();
            listener.c();
        }
    }
}
