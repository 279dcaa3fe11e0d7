package com.garvinex.suite.touchlock.settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Both onAdOpened and onAdClosed save the current time, which restarts the 48-hour wait in
 * loadHomeAd.
 */
final class AdLoadListener extends AdListener {
    final InterstitialAd interstitial;

    AdLoadListener(InterstitialAd interstitialAd) {
        interstitial = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad one second later on LockManager.handler, and only when
        // interstitial.isLoaded() returns true.
        if (interstitial.isLoaded()) {
            LockManager.handler.postDelayed(new AdShowTask(this), 1000);
        }

    }

    @Override
    public void onAdOpened() {
        LockManager.saveAdShowTime(System.currentTimeMillis());
    }

    @Override
    public void onAdClosed() {
        LockManager.saveAdShowTime(System.currentTimeMillis());
    }
}
