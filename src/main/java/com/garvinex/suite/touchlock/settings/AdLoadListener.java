package com.garvinex.suite.touchlock.settings;

import com.google.android.gms.ads.g;

/**
 * Both b and c save the current time, which restarts the 48-hour wait in loadHomeAd.
 */
final class AdLoadListener extends com.google.android.gms.ads.a_2 {
    final g interstitial;

    AdLoadListener(g mInterstitialAd) {
        interstitial = mInterstitialAd;
    }

    @Override
    public void a() {
        // Shows the ad one second later on LockManager.handler, and only when interstitial.a()
        // returns true.
        if (interstitial.a()) {
            LockManager.handler.postDelayed(new AdShowTask(this), 1000);
        }

    }

    @Override
    public void b() {
        LockManager.saveAdShowTime(System.currentTimeMillis());
    }

    @Override
    public void c() {
        LockManager.saveAdShowTime(System.currentTimeMillis());
    }
}
