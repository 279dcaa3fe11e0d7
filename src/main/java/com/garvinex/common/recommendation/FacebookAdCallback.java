/*
 * Turns the ads loaded by the fragment's Facebook loader into list models and stores them in the
 * fragment's facebookAds. Once a page of apps is showing, it rebuilds the displayed list so that
 * updateDisplayedApps puts those ads first. Load errors are ignored.
 */
package com.garvinex.common.recommendation;

import com.fbads.sdk.FacebookAdError;
import com.fbads.sdk.FacebookAdsListener;
import com.fbads.sdk.FacebookNativeAd;

import java.util.ArrayList;
import java.util.List;

class FacebookAdCallback implements FacebookAdsListener {

    final RecommendationListFragment fragment;

    FacebookAdCallback(RecommendationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onFacebookAdsLoaded() {
        fragment.facebookAds.clear();
        int count = fragment.facebookAdManager.getAdCount();
        // With the default request count of 10 the cap never applies; with a request count of 3
        // and 5 ads loaded, count becomes 3.
        if (count >= fragment.facebookAdRequestCount && fragment.facebookAdRequestCount <= 3) {
            count = fragment.facebookAdRequestCount;
        }
        for (int i = 0; i < count; i++) {
            FacebookNativeAd ad = fragment.facebookAdManager.nextAd();
            RecommendedAppModel model = new RecommendedAppModel();
            model.setId(i);
            model.setNativeAd(ad);
            model.setTitle(ad.getTitle());
            model.setDescription(ad.getDescription());
            model.setIconUrl(ad.getIcon().getUrl());
            model.setLogoUrl("");
            model.setCoverUrl(ad.getCoverImage().getUrl());
            model.setActionText(ad.getActionText());
            model.setItemType("ads_click");
            fragment.facebookAds.add(model);
        }
        // Before the first page arrives the ads stay buffered, and that page picks them up.
        if (fragment.page == 0) {
            return;
        }
        // A copy is needed because updateDisplayedApps clears displayedApps before adding the
        // given list, which would empty the list being passed.
        List<RecommendedAppModel> list = new ArrayList<RecommendedAppModel>();
        list.addAll(fragment.displayedApps);
        fragment.updateDisplayedApps(list);
    }

    @Override
    public void onFacebookAdError(FacebookAdError error) {
    }
}
