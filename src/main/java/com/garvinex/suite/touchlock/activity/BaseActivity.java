package com.garvinex.suite.touchlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Subclasses set up data in initData, find their views in initViews and bind listeners in
 * bindListeners, in that order, right after super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        bindListeners();
    }

    public Context getActivityContext() {
        return this;
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void bindListeners();
}
