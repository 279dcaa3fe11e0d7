/*
 * Stand-in for the shared UI library's base fragment, which no registry serves: it runs initData
 * from onCreate and hands the created view to the onViewCreated(View) hook.
 */
package com.zuimeia.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    protected void onViewCreated(View view) {
    }

    protected abstract void initData();
}
