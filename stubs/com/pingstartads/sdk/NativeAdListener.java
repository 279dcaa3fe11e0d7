/*
 * Stand-in for the PingStart ad network's native ads listener.
 */
package com.pingstartads.sdk;

import java.util.ArrayList;

public interface NativeAdListener {
    void onAdsLoaded();

    void onNativeAdsLoaded(ArrayList nativeAds);
}
