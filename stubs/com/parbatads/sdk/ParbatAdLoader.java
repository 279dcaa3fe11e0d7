/*
 * Stand-in for the Parbat ad network's native ads loader. No ad network is reachable here: a load
 * answers with no ads unless serveAds handed it some first; the answer comes on the main looper.
 */
package com.parbatads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ParbatAdLoader {
    private static List<ParbatNativeAd> served = new ArrayList<ParbatNativeAd>();

    private boolean destroyed;

    private ParbatAdLoader() {
    }

    public static ParbatAdLoader create(Context context, String appId, String slotId) {
        return new ParbatAdLoader();
    }

    /**
     * The ads that the next load answers with.
     */
    public static void serveAds(List<ParbatNativeAd> ads) {
        served = new ArrayList<ParbatNativeAd>(ads);
    }

    public void loadAds(Context context, final ParbatAdListener listener) {
        final List<ParbatNativeAd> ads = served;
        served = new ArrayList<ParbatNativeAd>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onAdsLoaded(ads);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
