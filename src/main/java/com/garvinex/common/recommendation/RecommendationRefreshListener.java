package com.garvinex.common.recommendation;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.p;

class RecommendationRefreshListener implements p<ListView> {

    final RecommendationListFragment fragment;

    RecommendationRefreshListener(RecommendationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void a(g<ListView> refreshView) {
    }

    /**
     * Requests the page after the last one loaded; it never resets to page one.
     */
    @Override
    public void b(g<ListView> refreshView) {
        fragment.loadRecommendedApps();
    }
}
