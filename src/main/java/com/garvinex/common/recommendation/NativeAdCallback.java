/*
 * Converts the native ads delivered by the PingStart loader into list models, replacing the
 * fragment's pendingNativeAds. It then posts NotifyAdsTask so that the merge into the displayed
 * list runs through the fragment's handler. A null list is ignored and leaves the earlier pending
 * ads in place.
 */
package com.garvinex.common.recommendation;

import com.pingstartads.sdk.NativeAdListener;
import com.pingstartads.sdk.model.NativeAdItem;

import java.util.ArrayList;

class NativeAdCallback implements NativeAdListener {

    final RecommendationListFragment fragment;

    NativeAdCallback(RecommendationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onNativeAdsLoaded(ArrayList nativeAds) {
        if(nativeAds != null){
            fragment.pendingNativeAds.clear();
            for (int i = 0; i < nativeAds.size(); i++) {
                NativeAdItem ad = (NativeAdItem) nativeAds.get(i);
                RecommendedAppModel model = new RecommendedAppModel();
                model.setId(i);
                model.setNativeAd(ad);
                model.setTitle("");
                model.setDescription(ad.getDescription());
                model.setIconUrl("");
                model.setLogoUrl(ad.getIconUrl());
                model.setCoverUrl(ad.getCoverUrl());
                model.setActionText(ad.getActionText());
                // Each ad gets a distinct download URL built from its index, for example
                // fake_download_url_2 for the third ad.
                model.setDownloadUrl("fake_download_url_" + i);
                model.setItemType("ads_click");
                fragment.pendingNativeAds.add(model);
            }
            fragment.handler.post(new NotifyAdsTask(this));
        }
    }
}
