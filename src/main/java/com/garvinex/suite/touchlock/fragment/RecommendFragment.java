/*
 * Shows the shared recommendation list under the same collapsing header as the settings page. An
 * empty header view is sized to the header height so the first item starts below the header. Its
 * scrolling drives the header through RecommendScrollListener, which is attached only while this
 * page is selected. When the settings page scrolls, updateScrollPos moves the list to the same
 * offset, so switching pages keeps the header and the content aligned.
 */
package com.garvinex.suite.touchlock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.garvinex.common.recommendation.RecommendationListFragment;
import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.FragmentChangeEvent;
import com.garvinex.suite.touchlock.bus.event.FragmentType;
import com.garvinex.suite.touchlock.bus.event.ListScrollEvent;
import com.garvinex.suite.touchlock.bus.event.RecommendScrollPosEvent;

public class RecommendFragment extends RecommendationListFragment {
    /**
     * Empty-header height in px from the arguments: the measured header plus the tab strip, as
     * computed by MainPagerAdapter.
     */
    int headerHeight;
    private ListView refreshableView;
    private boolean recommendSelected = false;

    public static RecommendFragment newInstance(Context context, int headerHeight) {
        RecommendFragment f = new RecommendFragment();
        f.setChannel("touchlock_international");
        // The header and footer views are added before the fragment has a view; onCreateView later
        // finds view_empty_header among them to size it.
        f.addHeaderView(View.inflate(context, R.layout.empty_header, null));
        f.addFooterView(View.inflate(context, R.layout.empty_footer, null));

        Bundle args = new Bundle();
        // Kept in the arguments Bundle because the system re-creates fragments with the
        // no-argument constructor, not newInstance.
        args.putInt("empty_header_height", headerHeight);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void initData() {
        super.initData();

        // onCreateView sizes the empty header from this value, and updateScrollPos and
        // RecommendScrollListener read it.
        headerHeight = getArguments().getInt("empty_header_height");

        EventBus.getInstance().register(this);
        //3 events: ListScrollEvent; FragmentChangeEvent; RecommendScrollPosEvent.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The inner ListView is kept for updateScrollPos; OVER_SCROLL_NEVER turns off over-scroll
        // effects at the list ends.
        refreshableView = getListView().getRefreshableView();
        refreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        View emptyHeaderView = refreshableView.findViewById(R.id.view_empty_header);
        // The cast requires the empty header's layout params to be LinearLayout.LayoutParams; any
        // other type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyHeaderView.getLayoutParams();
        params.height = headerHeight;
        emptyHeaderView.setLayoutParams(params);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    //=================================================================================================
    //******************************************** Events *************************************************
    //=================================================================================================

    @Subscribe
    public void observeListScroll(ListScrollEvent event) {

        // Enabled only while the recommendation page is selected (see MainPageListener); otherwise
        // null is passed so RecommendScrollListener is not attached.
        if (event.enabled) {
            setOnScrollListener(recommendScrollListener);
        } else {
            setOnScrollListener(null);
        }
    }

    @Subscribe
    public void updateCurrentFragment(FragmentChangeEvent event) {
        if (event.type == FragmentType.Recommends) {
            recommendSelected = true;
        } else {
            recommendSelected = false;
        }
    }

    @Subscribe
    public void updateScrollPos(RecommendScrollPosEvent event) {
        // refreshableView is null until onCreateView. Earlier events are ignored.
        if (refreshableView != null) {
            // Places the first item after the headers at headerHeight minus the settings offset.
            // With headerHeight 348 and position 100 its top lands 248 px down, the same place the
            // settings content sits.
            refreshableView.setSelectionFromTop(refreshableView.getHeaderViewsCount(), headerHeight - event.position);
            //getHeaderViewsCount -> the number of header views in this ListView.
        }
    }

    /**
     * One instance per fragment, reused each time list scrolling is enabled again.
     */
    AbsListView.OnScrollListener recommendScrollListener = new RecommendScrollListener(this);
}
