/*
 * Stand-in for the shared UI library's ScrollView, which no registry serves: a ScrollView that
 * reports each scroll change to one listener.
 */
package com.zuimeia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ZMScrollView extends ScrollView {
    private ScrollChangeListener listener;

    public ZMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
