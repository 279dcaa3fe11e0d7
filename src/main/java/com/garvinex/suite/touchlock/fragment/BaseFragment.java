/*
 * Splits fragment setup into three steps that subclasses implement. initData runs in onCreate;
 * then, in onCreateView, createView inflates and returns the view and initViews wires it. Fields
 * filled in initData, such as values read from the arguments, are therefore ready when the view is
 * built.
 */
package com.garvinex.suite.touchlock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread.
     */
    protected Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = createView(inflater, container, savedInstanceState);

        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews(View view);

    protected abstract void initData();
}
