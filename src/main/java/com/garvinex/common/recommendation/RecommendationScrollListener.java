/*
 * Forwards scroll events to the listener set on the fragment, then starts loading the next page
 * when the computed index falls in a narrow window near the end of the displayed list.
 */
package com.garvinex.common.recommendation;

import android.widget.AbsListView;

import com.garvinex.suite.utils.network.NetworkUtils;

class RecommendationScrollListener implements AbsListView.OnScrollListener {

    final RecommendationListFragment fragment;

    RecommendationScrollListener(RecommendationListFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: with one header, firstVisibleItem 12 and 30 displayed items, index is 22, which
        // lies between 20 and 24, so a load starts.
        int index = (firstVisibleItem - fragment.listView.getRefreshableView().getHeaderViewsCount()) * 2;
        if (index < 0) {
            index = 0;
        }
        if (fragment.canLoadMore && fragment.displayedApps.size() > 0 && index > fragment.displayedApps.size() - 10
                && index < fragment.displayedApps.size() - 6) {
            //当快滑动到底部时，显示加载状态并请求下一页（setRefreshing 不会通知刷新监听器）
            if (!fragment.listView.isRefreshing() && NetworkUtils.isAvailable(fragment.getActivity())) {
                fragment.listView.setRefreshing(false);
                fragment.loadRecommendedApps();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
