/*
 * Robolectric tests of the recommendation page. They cover paging against a test server, the
 * request cache when that server is down, how Facebook and PingStart ads are merged into the list,
 * and the fragment's argument checks. Most tests read the fragment's package-private fields (page,
 * displayedApps, listView, canLoadMore and the Facebook ad fields) to wait on and check its state.
 * The describe helper turns a list into short tokens, so a whole ordering can be compared as one
 * string.
 */
package com.garvinex.common.recommendation;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fbads.sdk.FacebookAdsLoader;
import com.fbads.sdk.FacebookNativeAd;
import com.garvinex.suite.touchlock.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingstartads.sdk.model.NativeAdItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class RecommendationTest extends AppTestBase {

    @Before
    public void startServer() throws Exception {
        // Each test starts with the server up; tests that stop it restart it themselves.
        server("start");
    }

    private RecommendationListFragment loadedPage() throws InterruptedException {
        FragmentActivity activity = launchMain();
        click(activity.getWindow().getDecorView(), R.id.text_recommend);
        // This is the tag FragmentPagerAdapter gives the page at position 1 of the pager.
        RecommendationListFragment fragment = (RecommendationListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        // Waits until the fragment reports page 1, after its first load.
        idleUntil(() -> fragment.page == 1);
        return fragment;
    }

    private static RecommendationListFragment host(RecommendationListFragment fragment, Bundle args) {
        // Arguments are set before the fragment is added, since an added fragment cannot take new
        // arguments.
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now, so the fragment is created and its start-up work has run before
        // host returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    // Reports a scroll whose first visible row is the given one below the headers.
    private static void scrollToRow(RecommendationListFragment fragment, int rows) {
        ListView list = fragment.listView.getRefreshableView();
        // Example: with one header, 9 rows report item 10 as first visible, with five items
        // visible out of the list's full count.
        int first = list.getHeaderViewsCount() + rows;
        fragment.listView.onScroll(list, first, 5, list.getCount());
    }

    private static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // The pull-to-refresh footer is not selectable: select the spacer footer before it.
        list.setSelection(list.getCount() - 2);
        idleFor(100);
        long now = SystemClock.uptimeMillis();
        // The finger drags 300 pixels upward from y 400 in 20 ms steps, then lifts at y 100, to
        // pull from the list's end.
        int[] ys = {400, 380, 350, 250, 100};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * These ads carry only an id and a native-ad object of the chosen kind.
     */
    private static List<RecommendedAppModel> ads(int count, boolean facebook) {
        List<RecommendedAppModel> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecommendedAppModel ad = new RecommendedAppModel();
            ad.setId(i);
            ad.setNativeAd(facebook ? new FacebookNativeAd("fb", "", "", "", "") : new NativeAdItem("", "", "", ""));
            ads.add(ad);
        }
        return ads;
    }

    private static List<FacebookNativeAd> facebookAds(int count) {
        List<FacebookNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new FacebookNativeAd("Ad " + i, "", "", "", "Open"));
        }
        return ads;
    }

    private static String describe(List<RecommendedAppModel> models) {
        StringBuilder out = new StringBuilder();
        for (RecommendedAppModel model : models) {
            Object ad = model.getNativeAd();
            // Example: a Facebook ad with id 0, an app with id 1 and a PingStart ad with id 0 give
            // f0 a1 n0.
            out.append(ad == null ? "a" : ad instanceof FacebookNativeAd ? "f" : "n").append(model.getId()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void firstPageShowsTwoAppsARowAndOpensDownloadLinks() throws Exception {
        RecommendationListFragment fragment = loadedPage();
        // The first page holds 30 apps with ids 1 to 30.
        assertEquals(30, fragment.displayedApps.size());
        assertEquals(1, fragment.displayedApps.get(0).getId());
        assertEquals(30, fragment.displayedApps.get(29).getId());
        ListView list = fragment.listView.getRefreshableView();
        // 30 apps two to a row make 15 data rows, with headers and footers excluded.
        assertEquals(15, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Converts the first data row's adapter position to a child index among the visible rows.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        View right = row.findViewById(R.id.cell_right);
        RecommendedAppModel second = fragment.displayedApps.get(1);
        assertEquals(second.getTitle(), ((TextView) right.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(second.getActionText(), ((TextView) right.findViewById(R.id.txt_action)).getText().toString());
        right.performClick();
        Intent open = nextActivity();
        assertEquals(Intent.ACTION_VIEW + " " + second.getDownloadUrl(), open.getAction() + " " + open.getDataString());
    }

    @Test
    public void pullOrScrollNearTheEndLoadsTheNextPageUntilOneIsEmpty() throws Exception {
        RecommendationListFragment fragment = loadedPage();
        pullUp(fragment.listView);
        assertTrue(fragment.listView.isRefreshing());
        idleUntil(() -> fragment.page == 2);
        // The second page adds 15 apps, with ids up to 45.
        assertEquals(45, fragment.displayedApps.size());
        assertEquals(45, fragment.displayedApps.get(44).getId());
        assertFalse(fragment.listView.isRefreshing());

        scrollToRow(fragment, 9);
        // Row 9 of 23 is not near enough to the end to load.
        assertFalse(fragment.listView.isRefreshing());
        scrollToRow(fragment, 18);
        assertTrue(fragment.listView.isRefreshing());
        idleUntil(() -> !fragment.listView.isRefreshing());
        // The third page came back empty, so loading stops and page stays at 2.
        assertFalse(fragment.canLoadMore);
        assertEquals(2, fragment.page);
        scrollToRow(fragment, 18);
        assertFalse(fragment.listView.isRefreshing());
    }

    @Test
    public void serverDownServesCachedPagesAndRetriesTheFailedOne() throws Exception {
        loadedPage();
        server("stop");
        try {
            // Relaunched while the server is down, the page still shows 30 apps, which only the
            // cache from the first launch can supply.
            RecommendationListFragment offline = loadedPage();
            assertEquals(30, offline.displayedApps.size());
            scrollToRow(offline, 11);
            idleUntil(() -> !offline.listView.isRefreshing());
            // The failed second page leaves page and list unchanged, so the same scroll can ask
            // again.
            assertEquals(1, offline.page);
            assertEquals(30, offline.displayedApps.size());

            server("start");
            scrollToRow(offline, 11);
            idleUntil(() -> offline.page == 2);
            assertEquals(31, offline.displayedApps.get(30).getId());
        } finally {
            // Restarts the server even when an assertion fails, so later tests are not left
            // offline.
            server("start");
        }
    }

    @Test
    public void servedAdsJoinTheListFacebookFirstAndOnce() throws Exception {
        Bundle args = new Bundle();
        args.putString("fb_placement_id", "placement");
        args.putInt("pingstart_app_id", 1);
        args.putInt("pingstart_slot_id", 2);
        RecommendationListFragment fragment = new RecommendationListFragment();
        fragment.setChannel("touchlock_international");
        // The Facebook ads answer before the first page does.
        FacebookAdsLoader.serveAds(facebookAds(2));
        host(fragment, args);
        idleUntil(() -> fragment.page == 1);
        ArrayList<NativeAdItem> pingStart = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            pingStart.add(new NativeAdItem("native " + i, "", "", "Get"));
        }
        new NativeAdCallback(fragment).onNativeAdsLoaded(pingStart);
        idle();
        // The Facebook ads lead, five PingStart ads follow app 1 and the last two follow app 2: 2
        // + 30 + 7 = 39 entries.
        assertTrue(describe(fragment.displayedApps).startsWith("f0 f1 a1 n0 n1 n2 n3 n4 a2 n5 n6 a3 a4"));
        assertEquals(39, fragment.displayedApps.size());

        scrollToRow(fragment, 15);
        idleUntil(() -> fragment.page == 2);
        // Page two appends 15 apps without placing the ads again: 39 + 15 = 54.
        assertTrue(describe(fragment.displayedApps).startsWith("f0 f1 a1 n0"));
        assertEquals(54, fragment.displayedApps.size());

        RecommendationListFragment noIds = new RecommendationListFragment();
        noIds.setChannel("touchlock_international");
        // Without ad ids in the arguments, no Facebook loader is created.
        assertNull(host(noIds, new Bundle()).facebookAdManager);
    }

    @Test
    public void missingChannelFailsBeforeAnyRequest() {
        NullPointerException error = assertThrows(NullPointerException.class,
                () -> host(new RecommendationListFragment(), new Bundle()));
        // The channel check runs while hosting, before any request is made.
        assertEquals("Must call setChannel(String channel) method before request data.", error.getMessage());
    }

    @Test
    public void mergeAdsInsertsOnlyWhenItShould() {
        RecommendationListFragment fragment = new RecommendationListFragment();
        // Merging with true into an empty list adds nothing; false appends, except when there are
        // no ads.
        fragment.mergeAds(true, ads(3, false));
        assertTrue(fragment.displayedApps.isEmpty());
        fragment.mergeAds(false, ads(0, false));
        assertTrue(fragment.displayedApps.isEmpty());
        fragment.mergeAds(false, ads(2, false));
        assertEquals("n0 n1", describe(fragment.displayedApps));
    }

    @Test
    public void interleaveKeepsLeadingFacebookAdsAndGroupsOfFive() {
        RecommendationListFragment fragment = new RecommendationListFragment();
        fragment.displayedApps.addAll(ads(2, true));
        for (int id = 1; id <= 2; id++) {
            RecommendedAppModel app = new RecommendedAppModel();
            app.setId(id);
            fragment.displayedApps.add(app);
        }
        fragment.mergeAds(true, ads(12, false));
        // Each app but the last is followed by five ads, and all remaining ads follow the last
        // app: 5 after app 1, 7 after app 2.
        assertEquals("f0 f1 a1 n0 n1 n2 n3 n4 a2 n5 n6 n7 n8 n9 n10 n11", describe(fragment.displayedApps));
    }

    @Test
    public void facebookUsesAllLoadedAdsUnlessThreeOrFewerWereAsked() {
        // Each row is requested, loaded, used: 2 asked and 4 loaded keep 2; 3 asked and 2 loaded
        // keep 2; 10 asked and 12 loaded keep all 12.
        int[][] requestedLoadedUsed = {{2, 4, 2}, {3, 2, 2}, {10, 12, 12}};
        for (int[] row : requestedLoadedUsed) {
            RecommendationListFragment fragment = new RecommendationListFragment();
            fragment.facebookAdRequestCount = row[0];
            fragment.facebookAdManager = new FacebookAdsLoader(app(), "placement", row[0]);
            fragment.facebookAdManager.setListener(new FacebookAdCallback(fragment));
            FacebookAdsLoader.serveAds(facebookAds(row[1]));
            fragment.facebookAdManager.loadAds();
            idle();
            assertEquals(row[2], fragment.facebookAds.size());
        }
    }
}
