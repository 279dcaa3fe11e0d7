/*
 * Stand-in for the Facebook ad network's native ads listener.
 */
package com.fbads.sdk;

public interface FacebookAdsListener {
    void onFacebookAdsLoaded();

    void onFacebookAdError(FacebookAdError error);
}
