/*
 * Stand-in for the shared UI library's scroll listener, which no registry serves.
 */
package com.zuimeia.ui.view;

public interface ScrollChangeListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
