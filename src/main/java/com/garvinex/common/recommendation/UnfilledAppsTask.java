/*
 * Runs on the fragment's single-thread executor after the displayed list is replaced. It collects
 * the ids of the given models that have no native ad, then returns early when the fragment has no
 * activity or its activity is finishing.
 */
package com.garvinex.common.recommendation;

import java.util.ArrayList;
import java.util.List;

class UnfilledAppsTask implements Runnable {

    final RecommendationListFragment fragment;
    final List<RecommendedAppModel> models;

    UnfilledAppsTask(RecommendationListFragment _fragment, List<RecommendedAppModel> _models) {
        fragment = _fragment;
        models = _models;
    }

    @Override
    public void run() {
        List<String> unfilled = new ArrayList<String>();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getNativeAd() == null) {
                unfilled.add(models.get(i).getId() + "");
            }
        }
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.getActivity().isFinishing()) {
            return;
        }
    }
}
