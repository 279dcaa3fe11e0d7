/*
 * Stand-in for the Facebook ad network's native ads manager. No ad network is reachable here: a
 * load answers "no fill" unless serveAds handed it ads first; the answer comes on the main looper.
 */
package com.fbads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdsLoader {
    private static List<FacebookNativeAd> served = new ArrayList<FacebookNativeAd>();

    private final List<FacebookNativeAd> ads = new ArrayList<FacebookNativeAd>();
    private FacebookAdsListener listener;
    private int next;

    public FacebookAdsLoader(Context context, String placementId, int requestCount) {
    }

    /**
     * The ads that the next load answers with.
     */
    public static void serveAds(List<FacebookNativeAd> ads) {
        served = new ArrayList<FacebookNativeAd>(ads);
    }

    public void setListener(FacebookAdsListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        ads.clear();
        ads.addAll(served);
        served.clear();
        next = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onFacebookAdError(new FacebookAdError());
                } else {
                    listener.onFacebookAdsLoaded();
                }
            }
        });
    }

    public int getAdCount() {
        return ads.size();
    }

    /**
     * The loaded ads in turn, starting again after the last.
     */
    public FacebookNativeAd nextAd() {
        return ads.get(next++ % ads.size());
    }
}
