/*
 * Stand-in for the Parbat ad network's native ads listener.
 */
package com.parbatads.sdk;

import java.util.List;

public interface ParbatAdListener {
    void onAdsLoaded(List<ParbatNativeAd> ads);
}
