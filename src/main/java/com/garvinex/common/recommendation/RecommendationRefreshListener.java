/*
 * A pull-up requests the next page through loadRecommendedApps, whose answer ends the refresh; a
 * pull-down does nothing in this listener.
 */
package com.garvinex.common.recommendation;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final RecommendationListFragment fragment;

    RecommendationRefreshListener(RecommendationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is kept in the fragment, so a pull after a failure asks for the same
        // page again.
        fragment.loadRecommendedApps();
    }
}
