package com.garvinex.suite.touchlock.settings;

/**
 * Runs on LockManager.handler's thread and shows the listener's interstitial.
 */
class AdShowTask implements Runnable {
  final  AdLoadListener listener;

    AdShowTask(AdLoadListener adLoadListener) {
        listener =  adLoadListener;
    }

    @Override
    public void run() {
        listener.interstitial.show();
    }
}
