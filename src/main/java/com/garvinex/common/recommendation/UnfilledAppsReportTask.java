/*
 * Runs on the fragment's single-thread executor after a page is appended, collecting into a local
 * list the ids of the given models that hold no native ad.
 */
package com.garvinex.common.recommendation;

import java.util.ArrayList;
import java.util.List;

class UnfilledAppsReportTask implements Runnable {

    final RecommendationListFragment fragment;
    final List<RecommendedAppModel> models;

    UnfilledAppsReportTask(RecommendationListFragment _fragment, List<RecommendedAppModel> _models) {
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
    }
}
