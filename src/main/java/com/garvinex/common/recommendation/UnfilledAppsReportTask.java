package com.garvinex.common.recommendation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the fragment's single-thread executor and sees only the appended page.
 */
class UnfilledAppsReportTask implements Runnable {

    final RecommendationListFragment fragment;
    final List models;

    UnfilledAppsReportTask(RecommendationListFragment _fragment, List _models) {
        fragment = _fragment;
        models = _models;
    }


    @Override
    public void run() {
        List<String> unfilled = new ArrayList<String>();
        for (int i = 0; i < models.size(); i++) {
            if (((RecommendedAppModel) models.get(i)).getNativeAd() == null) {
                unfilled.add(((RecommendedAppModel) models.get(i)).getId() + "");
            }
        }
    }
}
