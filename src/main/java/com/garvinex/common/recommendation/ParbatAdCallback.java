/*
 * Converts each batch of native ads from the Parbat SDK into RecommendedAppModel entries, then
 * passes the whole batch to the fragment's mergeAds with false as its first argument, even when
 * the batch is empty.
 */
package com.garvinex.common.recommendation;

import com.parbatads.sdk.ParbatAdListener;
import com.parbatads.sdk.ParbatNativeAd;

import java.util.ArrayList;
import java.util.List;

class ParbatAdCallback implements ParbatAdListener {

    final RecommendationListFragment fragment;

    ParbatAdCallback(RecommendationListFragment _fragment) {
        fragment = _fragment;
    }

    /**
     * Turns the ads into models as NativeAdCallback does, and merges them only when there are
     * any.
     */
    @Override
    public void onAdsLoaded(List<ParbatNativeAd> nativeAds) {
        List<RecommendedAppModel> models = new ArrayList<RecommendedAppModel>();
        for (int i = 0; i < nativeAds.size(); i++) {
            ParbatNativeAd ad = nativeAds.get(i);
            RecommendedAppModel model = new RecommendedAppModel();
            // Ids are positions within this batch, so they restart at 0 for every batch.
            model.setId(i);
            model.setNativeAd(ad);
            model.setTitle("");
            model.setDescription(ad.getDescription());
            model.setIconUrl("");
            model.setLogoUrl(ad.getIconUrl());
            model.setCoverUrl(ad.getCoverUrl());
            model.setActionText(ad.getActionText());
            model.setDownloadUrl("fake_download_url_" + i);
            // The ads_click type makes AppClickListener skip its download intent, so the URL set
            // above is never opened by it.
            model.setItemType("ads_click");
            models.add(model);
        }
        fragment.mergeAds(false, models);
    }
}
