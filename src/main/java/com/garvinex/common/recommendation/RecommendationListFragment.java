/*
 * Shows a paged list of recommended apps, 30 per page, fetched through a cached REST request, and
 * mixes ads from the ad loaders into it. Every list change goes through displayedApps, the list
 * the adapter reads, followed by notifyDataSetChanged and a task on the single-thread executor.
 * Facebook ads that arrive before the first page are buffered in facebookAds and placed at the top
 * by updateDisplayedApps, while PingStart ads are interleaved among the apps by mergeAds. The
 * channel must be set, or restored from saved state, before initData runs, or initData throws.
 */
package com.garvinex.common.recommendation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fbads.sdk.FacebookAdsListener;
import com.fbads.sdk.FacebookAdsLoader;
import com.fbads.sdk.FacebookNativeAd;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.parbatads.sdk.ParbatAdLoader;
import com.pingstartads.sdk.NativeAdLoader;
import com.garvinex.common.recommendation.restful.RestAdapterFactory;
import com.garvinex.common.recommendation.restful.RestfulRequest;
import com.garvinex.common.requestcache.RequestCacheFactory;
import com.zuimeia.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecommendationListFragment extends BaseFragment {

    static ArrayList<BaseFragment> fragmentCache = new ArrayList<BaseFragment>();

    PullToRefreshListView listView;
    ArrayList<RecommendedAppModel> recommendedApps = new ArrayList<RecommendedAppModel>();
    /**
     * Shared with the adapter created in initData, so it is changed in place and the adapter
     * notified; replacing the reference would leave the adapter reading the old list.
     */
    ArrayList<RecommendedAppModel> displayedApps = new ArrayList<RecommendedAppModel>();
    private RecommendationAdapter adapter;
    private ArrayList<View> headerViews = new ArrayList<View>();
    private ArrayList<View> footerViews = new ArrayList<View>();

    AbsListView.OnScrollListener scrollListener;

    private RestfulRequest restfulRequest;
    private String channel;
    // One worker at most, so tasks run in order. It ends after a minute without tasks, so a
    // destroyed fragment keeps no thread.
    private Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private String parbatAppId;
    private String parbatSlotId;
    private int pingStartAppId;
    private int pingStartSlotId;
    private String facebookPlacementId;
    private String tabType = "app_tab_list";

    /**
     * Cleared once a page comes back empty; the scroll listener then stops requesting pages.
     */
    boolean canLoadMore = true;

    private NativeAdLoader pingStartAdLoader;
    private ParbatAdLoader parbatAdLoader;
    FacebookAdsLoader facebookAdManager;
    int facebookAdRequestCount;

    /**
     * Count of pages loaded. The next request asks for page + 1, and a value of 0 means the next
     * result replaces the list rather than being appended.
     */
    int page = 0;

    List<RecommendedAppModel> loadedApps = new ArrayList<RecommendedAppModel>();

    @Override
    protected void initData() {
        parbatAppId = getArguments().getString("parbat_app_id", "");
        parbatSlotId = getArguments().getString("parbat_slot_id", "");
        pingStartAppId = getArguments().getInt("pingstart_app_id", 0);
        pingStartSlotId = getArguments().getInt("pingstart_slot_id", 0);
        facebookPlacementId = getArguments().getString("fb_placement_id", "");
        // Ten Facebook ads are requested unless the arguments say otherwise; a count of zero or
        // less makes loadFacebookAds skip loading and leaves facebookAdManager null.
        facebookAdRequestCount = getArguments().getInt("facebook_ad_request_count", 10);
        if (!TextUtils.isEmpty(parbatAppId) && !TextUtils.isEmpty(parbatSlotId)) {
            parbatAdLoader = ParbatAdLoader.create(getActivity(), parbatAppId, parbatSlotId);
        }
        // Both PingStart ids must be positive; the default of 0 leaves the loader null, so
        // loadPingStartAds does nothing.
        if (pingStartAppId > 0 && pingStartSlotId > 0) {
            pingStartAdLoader = new NativeAdLoader(getActivity(), pingStartAppId, pingStartSlotId);
        }
        if (!TextUtils.isEmpty(facebookPlacementId)) {
            // Facebook loading starts before the first page is requested, so its ads may land in
            // facebookAds before any app is shown.
            loadFacebookAds(facebookPlacementId);
        }
        RestAdapter restAdapter = RestAdapterFactory.create(getActivity());
        restfulRequest = new RequestCacheFactory().create(getActivity(), restAdapter, RestfulRequest.class);
        adapter = new RecommendationAdapter(getActivity(), displayedApps, parbatAdLoader);
        //无论如何都需要设置频道
        if (TextUtils.isEmpty(channel)) {
            // The check comes after the ad loaders are set up, so a missing channel throws after
            // any Facebook request has already started.
            throw new NullPointerException("Must call setChannel(String channel) method before request data.");
        }
        loadRecommendedApps();
    }

    /**
     * Header and footer views are attached only in onCreateView, so they must be added before the
     * view is created.
     */
    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recommendation_list_fragment, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        if (headerViews.size() > 0) {
            for (View headerView : headerViews) {
                listView.getRefreshableView().addHeaderView(headerView);
            }
        }
        if (footerViews.size() > 0) {
            for (View footerView : footerViews) {
                listView.getRefreshableView().addFooterView(footerView);
            }
        }
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        listView.setOnScrollListener(new RecommendationScrollListener(this));
        listView.setOnRefreshListener(new RecommendationRefreshListener(this));
        // PingStart and Parbat requests start here, after the list listeners are set, whereas the
        // Facebook request started earlier in initData.
        loadPingStartAds();
        loadParbatAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A channel set through setChannel takes precedence over the saved one; the key matches
        // the one written in onSaveInstanceState.
        if (TextUtils.isEmpty(channel) && savedInstanceState != null) {
            channel = savedInstanceState.getString("Channel");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("Channel", channel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
        if (pingStartAdLoader != null) {
            pingStartAdLoader.destroy();
        }
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    void updateDisplayedApps(List<RecommendedAppModel> models) {
        displayedApps.clear();
        // Buffered Facebook ads go at the top and are then cleared, so each batch is inserted by a
        // single rebuild; later rebuilds keep them only if they are already in the given list, as
        // interleaveAds arranges.
        if (!facebookAds.isEmpty()) {
            displayedApps.addAll(facebookAds);
            facebookAds.clear();
        }
        displayedApps.addAll(models);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        executor.execute(new UnfilledAppsTask(this, models));
    }

    private void appendApps(List<RecommendedAppModel> models) {
        displayedApps.addAll(models);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        executor.execute(new UnfilledAppsReportTask(this, models));
    }

    private void loadParbatAds() {
        if (parbatAdLoader != null) {
            parbatAdLoader.loadAds(getActivity(), new ParbatAdCallback(this));
        }
    }

    private void loadPingStartAds() {
        if (pingStartAdLoader != null) {
            pingStartAdLoader.load(new NativeAdCallback(this));
        }
    }

    /**
     * Filled by NativeAdCallback and read by NotifyAdsTask; each ad load replaces its contents.
     */
    List<RecommendedAppModel> pendingNativeAds = new ArrayList<RecommendedAppModel>();
    List<RecommendedAppModel> facebookAds = new ArrayList<RecommendedAppModel>();
    private FacebookAdsListener facebookCallback = new FacebookAdCallback(this);


    private void loadFacebookAds(String facebookPlacementId) {
        if (facebookAdRequestCount <= 0) {
            return;
        }
        facebookAdManager = new FacebookAdsLoader(getActivity(), facebookPlacementId, facebookAdRequestCount);
        facebookAdManager.setListener(facebookCallback);
        facebookAdManager.loadAds();
    }

    /**
     * Requests 30 items of page page + 1. Either answer first ends the refresh that the scroll or
     * the pull started. A null or empty result turns off further loading. A failure leaves page
     * unchanged, so the same page is asked for again.
     */
    final void loadRecommendedApps() {
        restfulRequest.queryRecommendedApps(tabType, channel, page + 1, 30, new Callback<List<RecommendedAppModel>>() {
            @Override
            public void success(List<RecommendedAppModel> models, Response response) {
                listView.onRefreshComplete();
                if (models == null || models.isEmpty()) {
                    canLoadMore = false;
                    return;
                }
                // The first page replaces the list so that buffered Facebook ads are put in front;
                // later pages are appended.
                loadedApps = models;
                if (page == 0) {
                    updateDisplayedApps(loadedApps);
                } else {
                    appendApps(loadedApps);
                }
                page++;
            }

            @Override
            public void failure(RetrofitError error) {
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Rebuilds the display in three parts: the leading Facebook ad entries are kept in place, each
     * remaining item is followed by up to five native ads, and any native ads left over come last.
     * For example, items A, B, C with ads a0 to a6 give A, a0 to a4, B, a5, a6, C.
     */
    private void interleaveAds(List<RecommendedAppModel> nativeAds) {
        List<RecommendedAppModel> mergedAds = new ArrayList<RecommendedAppModel>();
        int displayedIndex = 0;
        for (; displayedIndex < displayedApps.size(); displayedIndex++) {
            RecommendedAppModel app = displayedApps.get(displayedIndex);
            // Only the unbroken run of Facebook ads at the start is kept in front; a Facebook ad
            // further down is treated like any app.
            if (app.getNativeAd() instanceof FacebookNativeAd) {
                mergedAds.add(app);
            } else {
                break;
            }
        }

        int adIndex = 0;
        for (; displayedIndex < displayedApps.size(); displayedIndex++) {
            RecommendedAppModel displayedApp = displayedApps.get(displayedIndex);
            mergedAds.add(displayedApp);
            // after each displayed app, insert native ads up to the next group of five
            for (; adIndex < nativeAds.size(); adIndex++) {
                mergedAds.add(nativeAds.get(adIndex));

                // A group ends after the ad at index 4, 9, 14 and so on, or after the last ad;
                // adIndex is moved past it here because break skips the loop increment.
                if (adIndex % 5 == 4 || adIndex == nativeAds.size() - 1) {
                    adIndex++;
                    break;
                }
            }
        }
        // Native ads still left after every item has had its group are added at the end.
        if (adIndex < nativeAds.size()) {
            for (; adIndex < nativeAds.size(); adIndex++) {
                mergedAds.add(nativeAds.get(adIndex));
            }
        }
        // updateDisplayedApps clears displayedApps first, which is why the merge was built in a
        // separate list.
        updateDisplayedApps(mergedAds);
    }

    /**
     * With insert true the merge needs something already displayed, so ads arriving before the
     * first page are not merged by this call; with insert false it needs at least one native ad.
     */
    void mergeAds(boolean insert, List<RecommendedAppModel> nativeAds) {
        if (insert) {
            if (!displayedApps.isEmpty()) {
                interleaveAds(nativeAds);
            }
        } else {
            if (!nativeAds.isEmpty()) {
                interleaveAds(nativeAds);
            }
        }
    }
}
