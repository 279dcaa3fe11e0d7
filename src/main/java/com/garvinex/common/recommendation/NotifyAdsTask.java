/*
 * Merges the fragment's pending native ads into the displayed list when the posted task runs.
 */
package com.garvinex.common.recommendation;

class NotifyAdsTask implements Runnable {

    final NativeAdCallback callback;

    NotifyAdsTask(NativeAdCallback _callback) {
        callback = _callback;
    }

    @Override
    public void run() {
        callback.fragment.mergeAds(true, callback.fragment.pendingNativeAds);
    }
}
