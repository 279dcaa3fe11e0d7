/*
 * Stand-in for the PingStart ad network's native ads loader. No ad network is reachable here: a
 * load answers with no ads unless serveAds handed it some first; the answer comes on the main
 * looper.
 */
package com.pingstartads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingstartads.sdk.model.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {
    private static ArrayList<NativeAdItem> served = new ArrayList<NativeAdItem>();

    private boolean destroyed;

    public NativeAdLoader(Context context, int appId, int slotId) {
    }

    /**
     * The ads that the next load answers with.
     */
    public static void serveAds(List<NativeAdItem> ads) {
        served = new ArrayList<NativeAdItem>(ads);
    }

    public void load(final NativeAdListener listener) {
        final ArrayList<NativeAdItem> ads = served;
        served = new ArrayList<NativeAdItem>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onNativeAdsLoaded(ads);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
