/*
 * Waits for the first global layout of the main header and stores its measured height in
 * MainActivity.headerHeight. It then detaches itself so it runs once, and only after that installs
 * the pager adapter, whose fragments are sized from that height.
 */
package com.garvinex.suite.touchlock.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;

    MainLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.headerHeight = activity.switchBox.getMeasuredHeight();

        // removeOnGlobalLayoutListener exists from API 16; older releases only offer
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.switchBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.switchBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        activity.viewPager.setAdapter(new MainPagerAdapter(activity,activity.getSupportFragmentManager()));
    }
}
